/*
 * Converts text into a lowercase hex digest of its UTF-8 bytes, using SHA-256 in one method (64
 * hex characters) and MD5 in the other (32).
 */
package com.cydara.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String sha256(String content) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(content.getBytes("UTF-8"));
        byte[] byteData = digest.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteData.length; i++) {
            // Masking with 0xff stops a negative byte such as -1 from widening to ffffffff, so it
            // gives "ff". A byte like 0x0a gives just "a", so a zero is prepended to keep every
            // byte two characters wide.
            String temp = Integer.toHexString(0xff & byteData[i]);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    /** The MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex characters. */
    public static String encrypt(String content) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(content.getBytes("UTF-8"));
        byte[] byteData = digest.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteData.length; i++) {
            String temp = Integer.toHexString(0xff & byteData[i]);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp);
        }
        return sb.toString();
    }
}
