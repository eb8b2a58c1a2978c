package com.norraren.httpmodule.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtil {

    private static final String desKey = "REPLACE_WITH_24BYTE_KEY!";      //密钥
    private static final String desIv = "IV_8BYTE";                             //加密矢量
    private static final String charsetName = "utf-8";                          //加密字符集

    public static String encrypt(String str) throws Exception {

        // Create the ciphers
        DESedeKeySpec spec = new DESedeKeySpec(desKey.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

        // Initialization vector
        IvParameterSpec ivParameterSpec = new IvParameterSpec(desIv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);

        byte[] dbbs = new byte[0];
        dbbs = (!TextUtils.isEmpty(str)) ? cipher.doFinal(str.getBytes("utf-8")) : dbbs;
        return Base642.encode(dbbs);

    }

    public static String decrypt(String str) throws Exception {

        DESedeKeySpec spec = new DESedeKeySpec(desKey.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(desIv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
        byte[] dbbs = cipher.doFinal(Base642.decode(str));

        return new String(dbbs, charsetName);

    }

    public static String pad(String s) {
        try {
            byte[] b = s.getBytes("UTF8");
            // Pad the data as needed to fill in a whole number of blocks
            int bpad = 8 - (b.length % 8);
            byte[] padded_b = new byte[b.length + bpad];
            System.arraycopy(b, 0, padded_b, 0, b.length);
            for (int count = b.length; count < padded_b.length; count++) {
                padded_b[count] = 0;
            }
            s = new String(padded_b, "UTF8");
        } catch (UnsupportedEncodingException e) {
            System.out.println("Crypter.padding UnsupportedEncodingException");
            return null;
        }
        return s;
    }

    public static class Base642 {

        /**
         * Translates a byte array to a String of characters from a 64-element
         * working alphabet. <p> Three bytes are read from the input array and
         * translated to four characters of output. Each successive part of the
         * input array is offset by three bytes; each successive part of the
         * output String is offset by four characters. The last one, two or
         * three bytes are translated to four characters, which are appended
         * with 2 or 1 padding '='.
         *
         * @param in Byte array to encode
         * @return Encoded String representation
         */
        public static String encode(byte[] in) {
            int len = in.length;
            int bufLen = len * 3 / 2;
            StringBuffer buf = new StringBuffer(bufLen);
            int b0 = 0;
            int b1 = 0;
            int b2 = 0;
            int b3 = 0;

            int i = 0;
            for (int a = 0; i <= len - 3; i += 3) {
                // join three bytes into a 24-bit number
                int block = ((in[i] & 0xFF) << 16)
                        | ((in[i + 1] & 0xFF) << 8) | (in[i + 2] & 0xFF);

                // extract six-bit words (0..63) from the 24 bit number
                b0 = (block >> 18) & 0x3f;
                b1 = (block >> 12) & 0x3f;
                b2 = (block >> 6) & 0x3f;
                b3 = block & 0x3f;

                // append the coresponding characters, using the table
                buf.append(alphabet[b0]);
                buf.append(alphabet[b1]);
                buf.append(alphabet[b2]);
                buf.append(alphabet[b3]);
                a += 1;

                // put in a space after 15*4 characters have been written
                if (a >= 15) {
                    a = 0;
                    buf.append(" ");  //换空格
                }
            }

            if (i == len - 2) {
                // there are 2 bytes left
                // join the two bytes into a 24 bit number, with 0 padding
                int block = ((in[i] & 0xFF) << 16) | ((in[i + 1] & 0xFF) << 8);
                // extract six-bit words (0..63) from the 24 bit number
                b0 = (block >> 18) & 0x3f;
                b1 = (block >> 12) & 0x3f;
                b2 = (block >> 6) & 0x3f;
                // append the coresponding characters, using the table
                buf.append(alphabet[b0]);
                buf.append(alphabet[b1]);
                buf.append(alphabet[b2]);
                // append padding char
                buf.append("=");

            } else if (i == len - 1) {
                // there is one byte left
                // put the byte into a 24 bit number, with 0 padding
                int block = ((in[i] & 0xFF) << 16);
                // extract six-bit words (0..63) from the 24 bit number
                b0 = (block >> 18) & 0x3f;
                b1 = (block >> 12) & 0x3f;
                // append the coresponding characters, using the table
                buf.append(alphabet[b0]);
                buf.append(alphabet[b1]);
                // append padding chars
                buf.append("==");
            }

            return buf.toString();
        }

        private static final char[] alphabet
                = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                .toCharArray();

        private static int decodeChar(char c) {
            if (c >= 'A' && c <= 'Z') {
                return c - 'A';
            }
            if (c >= 'a' && c <= 'z') {
                return c - 'a' + 26;
            }
            if (c >= '0' && c <= '9') {
                return c - '0' + 26 + 26;
            }
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }

        public static byte[] decode(String s) {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                decodeInto(s, bos);
            } catch (IOException e) {
                throw new RuntimeException();
            }
            byte[] decodedBytes = bos.toByteArray();
            try {
                bos.close();
            } catch (IOException ex) {
                System.err.println("Error while decoding BASE64: "
                        + ex.toString());
            }
            return decodedBytes;
        }

        private static void decodeInto(String base64, OutputStream os)
                throws IOException {
            int len = base64.length();
            int i = 0;
            int n1, n2, n3, n4;
            while (true) {
                while (i < len && (base64.charAt(i) <= ' ')) {
                    i++;
                }

                if (i == len) {
                    break;
                }

                n1 = decodeChar(base64.charAt(i));
                n2 = decodeChar(base64.charAt(i + 1));
                n3 = decodeChar(base64.charAt(i + 2));
                n4 = decodeChar(base64.charAt(i + 3));
                int b = (n1 << 18) + (n2 << 12) + (n3 << 6) + n4;
                os.write((b >> 16) & 0xff);
                if (base64.charAt(i + 2) == '=') {
                    break;
                }
                os.write((b >> 8) & 0xff);
                if (base64.charAt(i + 3) == '=') {
                    break;
                }
                os.write(b & 0xff);
                i += 4;
            }

        }

    }

}
