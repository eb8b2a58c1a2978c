/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, using the key's bytes both
 * as the DES key and as the IV. Ciphertext travels as Base64Util text. Because a DES IV must be
 * exactly eight bytes, the key string must encode to eight bytes.
 */
package com.norraren.httpmodule.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    public static String encryptDes(String data,String key) throws Exception {

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        //设置key
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey sKey = keyFactory.generateSecret(desKeySpec);
        //向量取自密钥本身

        String encrypted = "";
        // The IV bytes use the platform default charset, while the key spec above uses UTF-8.
        IvParameterSpec iv = new IvParameterSpec(key.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, sKey, iv);
        byte[] doFinal = cipher.doFinal(data.getBytes("UTF-8"));

        encrypted = new String(Base64Util.encode(doFinal));

        return encrypted;
    }

    public static String decryptDes(String data,String key) throws Exception {
        IvParameterSpec iv = null;
        iv = new IvParameterSpec(key.getBytes());
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher dcph = Cipher.getInstance("DES/CBC/PKCS5Padding");
        String decrypted = "";
        dcph.init(Cipher.DECRYPT_MODE, keyspec, iv);
        byte[] original = dcph.doFinal(Base64Util.decode(data.toCharArray()));

        // Decoded with the platform default charset, whereas encryption read the plaintext as
        // UTF-8.
        decrypted = new String(original);
        return decrypted;
    }
}
