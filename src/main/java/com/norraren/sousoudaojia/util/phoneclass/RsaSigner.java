/*
 * Signs a string, encoded as UTF-8, with SHA1WithRSA using a Base64-encoded PKCS#8 RSA private key
 * and returns the signature as Base64. Every failure, from key decoding to signing, is printed and
 * turned into a null return, so callers must check for null.
 */
package com.norraren.sousoudaojia.util.phoneclass;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    private static final String ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET = "UTF-8";

    /**
     * RSA签名
     * @param content 待签名数据
     * @param privateKey 私钥
     * @return 签名值
     */
    public static String sign(String content,String privateKey){
        try {
            // A key in another encoding, such as PKCS#1, makes generatePrivate throw, which ends
            // in null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( Base64Codec.decode(privateKey) );
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(priKey);
            signature.update( content.getBytes(CHARSET) );

            return Base64Codec.encode(signature.sign());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
