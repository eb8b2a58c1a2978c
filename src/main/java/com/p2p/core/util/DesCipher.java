/*
 * Runs DES in ECB mode without padding over raw byte arrays, with crypt picking the direction and
 * supplying the class's fixed key, plus a helper that renders bytes as a bracketed hex list.
 */
package com.p2p.core.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    static byte[] noKey = {};

    // mode 0 encrypts, any other value decrypts
    public static byte[] crypt(byte[] data, int mode) throws Exception{
        // encrypt and decrypt build a fresh Cipher on each call; with NoPadding the input length
        // must be a multiple of 8 bytes or doFinal throws.
        if(mode == 0) {
            return encrypt(data, noKey);
        } else {
            return decrypt(data, noKey);
        }
    }

    public static byte[] encrypt(byte[] plain, byte[] desKey) throws GeneralSecurityException, UnsupportedEncodingException {
        SecretKeySpec key = new SecretKeySpec(desKey, "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] ciphertext = cipher.doFinal(plain);
        return ciphertext;
    }

    public static byte[] decrypt(byte[] code, byte[] desKey) throws GeneralSecurityException, UnsupportedEncodingException {
        SecretKeySpec key = new SecretKeySpec(desKey, "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] ciphertext = cipher.doFinal(code);
        return ciphertext;
    }

    /**
     * Each byte becomes two lowercase hex digits, e.g. {0x0A, 0xFF} gives "[0a, ff]"; null or
     * empty input returns null rather than "[]".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        sb.append("[");
        if ((bytes != null) && (bytes.length > 0)) {
            for (int i = 0; i < bytes.length; i++) {
                String hexString = Integer.toHexString(bytes[i] & 0xFF);
                if (hexString.length() < 2) {
                    sb.append(0);
                }
                sb.append(hexString);
                if(i!=bytes.length - 1) {
                    sb.append(", ");
                }
            }
            sb.append("]");
            return sb.toString();
        }
        return null;
    }

}
