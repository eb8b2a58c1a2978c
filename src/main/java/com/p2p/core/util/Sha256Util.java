/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and returns the 32-byte digest as 64 lowercase
 * hex characters.
 */
package com.p2p.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Util {

    public static String sha256Hex(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(text.getBytes("UTF-8"));
        byte[] digest = md.digest();
        StringBuilder bu = new StringBuilder();
        for(byte b: digest) {
            String hexString = Integer.toHexString(b & 0xFF);
            // Pads single-digit bytes, e.g. 0x05 becomes "05", so each byte adds exactly two
            // characters.
            if (hexString.length() < 2) {
                bu.append(0);
            }
            bu.append(hexString);
        }
        return bu.toString();
    }

}
