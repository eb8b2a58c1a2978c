/*
 * Triple-DES (DESede) CBC encryption of strings with a fixed key and IV, with the ciphertext
 * wrapped as Base64 text through the nested Base64Coder, plus a helper that zero-pads to the next
 * multiple of 8 bytes. encrypt turns UTF-8 text into Base64 ciphertext and decrypt reverses it, so
 * both must use the same key, IV and charset. Base64Coder's encoder inserts a space every 60
 * characters and its decoder skips whitespace, so its own output round-trips.
 */
package com.norraren.sousoudaojia.util;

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

public class CryptoUtils {

	/**
	 * Converted with the platform default charset; DESedeKeySpec needs at least 24 bytes from it.
	 */
	private static final String secretKey = "REPLACE_WITH_24_BYTE_KEY";
	/**
	 * DESede in CBC mode needs an IV of exactly 8 bytes; encrypt and decrypt must build the same
	 * one.
	 */
	private static final String ivSeed = "IV_8BYTE";
	private static final String charset = "utf-8";
	
	public static String encrypt(String strToEncrypt) throws Exception {  
        // The key and cipher are rebuilt on every call, so no cipher state is shared between calls
        // or threads.
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());  
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");  
        SecretKey desKey = skf.generateSecret(dks);  
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");  
        cipher.init(Cipher.ENCRYPT_MODE, desKey, new IvParameterSpec(ivSeed.getBytes()));  
        byte[] crypByte = new byte[0];
        // Null or empty input skips the cipher, and encoding zero bytes yields an empty string.
        if(!TextUtils.isEmpty(strToEncrypt)) {
        	crypByte = cipher.doFinal(strToEncrypt.getBytes(charset));  
        }
        return Base64Coder.encode(crypByte);
	}  
	
	public static String decrypt(String strToDecrypt) throws Exception {
		DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());  
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");  
        SecretKey desKey = skf.generateSecret(dks);  
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");  
        cipher.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec(ivSeed.getBytes()));
        // The input must be output of this class's encrypt; a wrong key, a wrong IV or truncated
        // data makes doFinal throw, and the exception reaches the caller.
        byte[] source = cipher.doFinal(Base64Coder.decode(strToDecrypt));
        return new String(source, charset);
	}
	
	/**  
	 * 安全数据处理  
	 * 在数据末尾补0，补到下一个8的倍数的长度  
	 */  
    public static String padding(String str)  
    {  
        byte[] oldByteArray;  
        try {  
            oldByteArray = str.getBytes("UTF8");  
            // A length already divisible by 8 still gets a full extra block: 5 bytes pad to 8, and
            // 8 bytes pad to 16.
            int numberToPad = 8 - oldByteArray.length % 8;  
            byte[] newByteArray = new byte[oldByteArray.length + numberToPad];  
            System.arraycopy(oldByteArray, 0, newByteArray, 0,oldByteArray.length);  
            for (int i = oldByteArray.length; i < newByteArray.length; ++i)  
            {  
                newByteArray[i] = 0;  
            }  
            // The zero bytes decode as NUL characters, so the result is numberToPad characters
            // longer than the input.
            return new String(newByteArray,"UTF8");  
        } catch (UnsupportedEncodingException e) {  
            System.out.println("Crypter.padding UnsupportedEncodingException");  
        }  
        // Reached only when UTF-8 is reported unsupported.
        return null;  
    }  
	
    public static class Base64Coder {   
//      除了"="号以外, 共有64个字符, 所以需要六位无符号整数用以表示这64个字符   
        private static final char base64[] = {   
//          A-Z, -> 0-25   
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',   
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',   
//          a-z 26-51   
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',   
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',   
//          0-9 52-61   
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',   
//          + / 62-63   
            '+', '/'   
        };   
  
        public static String encode( byte[] from ) {   
            // Output is about 4/3 of the input length, so a capacity of 1.5× avoids most regrowth.
            StringBuffer to = new StringBuffer( (int)(from.length*1.5) );   
            int i, outCharCount = 0;   
            int quantum;   
            // i <= end holds only while at least three bytes remain, so the loop consumes whole
            // triples and leaves 0 to 2 bytes for the tail.
            int end = from.length-3;   
            for( i = 0; i <= end; ) {   
//              每次循环分别取出三字节   
                quantum = (from[i++] & 0xFF) << 16;
                quantum |= (from[i++] & 0xFF) << 8;   
                quantum |= (from[i++] & 0xFF);   
//              再将这三字节分割成四个六位, 查表得到相应的字符, 拼接成字符串   
                to.append( base64[ (quantum>>18) & 0x3F ] );   
                to.append( base64[ (quantum>>12) & 0x3F ] );   
                to.append( base64[ (quantum>> 6) & 0x3F ] );   
                to.append( base64[ (quantum ) & 0x3F ] );   
                outCharCount += 4;   
                // After every 15 groups (60 characters) a space is inserted; decode skips
                // characters at or below ' ', so the encoding stays reversible.
                if(outCharCount >= 60) {   
                    outCharCount = 0;   
                    to.append(" ");   
                }   
            }   
  
            // Example: 4 input bytes give one full four-character group with left = 1, then two
            // more characters plus "==", eight in all.
            int left = from.length - i;   
            if( left > 0 ) {   
                quantum = (from[i++] & 0xFF) << 16;   
                to.append( base64[ (quantum>>18) & 0x3F ] );   
//              如果剩余一个字符，结尾会是"=="   
                if( left == 1 ) {   
                    to.append( base64[ (quantum>>12) & 0x3F ] )   
                    .append( "==" );   
//              如果剩余两个字符，结尾会是"="   
                } else {   
                    quantum |= (from[i] & 0xFF) << 8;   
                    to.append( base64[ (quantum>>12) & 0x3F ] )   
                    .append( base64[ (quantum>> 6) & 0x3F ] )   
                    .append( "=" );   
                }   
            }   
            return to.toString();   
        }   
  
        /**
         * Maps a Base64 character back to its 6-bit value. '=' maps to 0 so padded groups still
         * combine, and any other character throws.
         */
        private static int decodeChar(char key) {   
//          A-Z, -> 0-25   
            if(key >= 'A' && key <= 'Z')   
                return key - 'A';   
//          a-z 26-51   
            else if(key >= 'a' && key <= 'z')   
                return key - 'a' + 26;   
//          0-9 52-61   
            else if(key >= '0' && key <= '9')   
                return key - '0' + 26 + 26;   
//          + / 62-63   
            else if(key == '+')   
                return 62;   
            else if(key == '/')   
                return 63;   
            else if(key == '=')   
                return 0;   
            else   
                throw new RuntimeException("unexpected code: " + key);   
        }   
        /**  
         * Decodes the given Base64 encoded String to a new byte array. The byte array holding  
         * the decoded data is returned.  
         */  
  
        public static byte[] decode(String s) {   
            ByteArrayOutputStream bos = new ByteArrayOutputStream();   
            try {   
                decode(s, bos);   
            } catch (IOException e) {   
                // ByteArrayOutputStream writes do not throw IOException, so this branch is not
                // reached in practice.
                throw new RuntimeException();   
            }   
            byte[] decodedBytes = bos.toByteArray();   
            try {   
                bos.close();   
                bos = null;   
            } catch (IOException ex) {   
                System.err.println("Error while decoding BASE64: " + ex.toString());   
            }   
            return decodedBytes;   
        }   
  
        private static void decode(String s, OutputStream os) throws IOException {   
            int i = 0, len = s.length();   
            while (true) {   
                // Skips whitespace and control characters between groups, which undoes the spaces
                // that encode inserts.
                while (i < len && s.charAt(i) <= ' ')   
                    i++;   
                if (i == len)   
                    break;   
                // Each group needs four characters after the skipped whitespace; a shorter final
                // group indexes past the end and throws.
                int tri = (decodeChar(s.charAt(i)) << 18)   
                        + (decodeChar(s.charAt(i + 1)) << 12)   
                        + (decodeChar(s.charAt(i + 2)) << 6)   
                        + (decodeChar(s.charAt(i + 3)));   
                os.write((tri >> 16) & 255);   
                // A '=' in the third position leaves one byte in the group, and one in the fourth
                // position leaves two. Decoding stops at the first padded group.
                if (s.charAt(i + 2) == '=')   
                    break;   
                os.write((tri >> 8) & 255);   
                if (s.charAt(i + 3) == '=')   
                    break;   
                os.write(tri & 255);   
                i += 4;   
            }   
        }   
    }   
}
