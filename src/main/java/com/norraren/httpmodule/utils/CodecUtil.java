/*
 * Static helpers that turn strings into lowercase hex digests, convert between byte arrays and
 * lowercase hex text, and wrap Android's Base64 codec for UTF-8 strings. The digest methods pass
 * their bytes through hex formatting, and hexToBytes reverses that formatting for lowercase input.
 * The Base64 pair encodes without line breaks and decodes with the default flags.
 */
package com.norraren.httpmodule.utils;

import android.util.Base64;


import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtil {

    private static final char[] EMPTY_CHARS = new char[]{};

    public static String md5Hex(String s) throws NoSuchAlgorithmException {

        MessageDigest md;
        // Any failure to obtain the digest is logged and turned into an empty result instead of a
        // thrown exception.
        try {
            md = MessageDigest.getInstance("");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Each char is cast to a byte, keeping only its low eight bits, so characters above U+00FF
        // are not hashed as their UTF-8 bytes.
        char[] data = s.toCharArray();
        byte[] by = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            by[i] = (byte) data[i];
        }
        byte[] digest = md.digest(by);
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < digest.length; j++) {
            int b = digest[j] & 0xFF; // this is to solve the problem that java
            // byte is from -128 to 127
            if (b < 16)
                buf.append("0");
            buf.append(Integer.toHexString(b));
        }
        return buf.toString();
    }

    /**
     * Builds two lowercase hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0a" plus "ff" =
     * "0aff"; an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex;
        }
        return result;
    }

    public static String sha1Hex(String str) {
        MessageDigest messageDigest = null;
        byte[] byteArray = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            // getBytes() without a charset uses the platform default encoding, so the digest of
            // non-ASCII text depends on it.
            messageDigest.update(str.getBytes());
            byteArray = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return bytesToHex(byteArray);
    }


    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }

        // Odd-length input drops its last character, e.g. "abc" yields one byte, built from "ab".
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }

        return d;
    }

    /**
     * Looks the char up in a lowercase digit string, so only 0–9 and a–f map to their values 0–15.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789abcdef".indexOf(c);
    }

    /**
     * Same formatting as bytesToHex, but null or empty input returns null rather than an empty
     * string.
     */
    public static String toHexString(byte[] sign) {
        StringBuilder result = new StringBuilder("");
        if (sign != null && sign.length > 0) {
            for (int i = 0; i < sign.length; ++i) {
                String tmp = Integer.toHexString(sign[i] & 0xFF);
                if (tmp.length() < 2) {
                    result.append(0);
                }
                result.append(tmp);
            }
            return result.toString();
        } else
            return null;

    }

    /**
     * NO_WRAP keeps the output on one line; null or empty input returns null.
     */
    public static String encodeBase64(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        String ret = null;
        byte[] input = null;
        try {
            input = str.getBytes("UTF-8");
            input = Base64.encode(input, 0, input.length, Base64.NO_WRAP);
            ret = new String(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String decodeBase64(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        String ret = null;
        byte[] output = null;
        try {
            output = str.getBytes("UTF-8");
            // DEFAULT ignores line breaks in the input; malformed Base64 makes Android's decoder
            // throw IllegalArgumentException, which this catch does not handle.
            output = Base64.decode(output, 0, output.length, Base64.DEFAULT);
            ret = new String(output, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
