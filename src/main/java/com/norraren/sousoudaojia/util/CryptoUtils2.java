package com.norraren.sousoudaojia.util;

import android.util.Base64;


import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils2 {
	
	  private static final char[] EMPTY_CHARS = new char[] {};
	  
	  /**
	   * Base64 encode a string
	   * @param text The text that needs to be encoded
	   * @return The base-64 encoded string
	   */
	  public static String base64Encode(String text)
	  {
	    if ((text == null) || (text.length() == 0))
	      return null;
	    try
	    {
	      byte[] t = text.getBytes("UTF-8");
	      return new String(Base64.encode(t, 0, t.length, Base64.NO_WRAP), "UTF-8");
	    }
	    catch (UnsupportedEncodingException e)
	    {
	    	e.printStackTrace();
	    }
	    return null;
	  }
	  
	  /**
	   * Base64 decode a string
	   * @param text The text that needs to be decoded
	   * @return The base-64 decoded string
	   */
	  public static String base64Decode(String text)
	  {
	    if ((text == null) || (text.length() == 0))
	      return null;
	    try
	    {
	      byte[] t = text.getBytes("UTF-8");
	      return new String(Base64.decode(t, 0, t.length, Base64.DEFAULT), "UTF-8");
	    }
	    catch (UnsupportedEncodingException e)
	    {
	    	e.printStackTrace();
	    }
	    return null;
	  }
	  
	  /** Convenience method to convert an array of octets into a hexadecimal (lower-case) string. */
	  public static String bytesToHexString(byte bytes[]) {
	    StringBuilder retString = new StringBuilder("");
	    
	    if ((bytes != null) && (bytes.length > 0)) {
		    for (int i = 0; i < bytes.length; ++i) {
		      String hexString = Integer.toHexString(0x00FF & bytes[i]);
		      if (hexString.length() < 2)
		        retString.append(0);
		      retString.append(hexString);
		    }
	    } else {
	    	return null;
	    }

	    return retString.toString();
	  }
	  
	   public static byte[] hexToBytes(String hex) {
	        if (hex != null && !hex.equals("")) {
	            final int len = hex.length() / 2;
	            final char[] hexArray = hex.toCharArray();
	            final byte[] result = new byte[len];

	            for (int i = 0; i < len; i++) {
	                final int x = i * 2;
	                int b = hexCharToNibble(hexArray[x]) << 4;
	                b |= hexCharToNibble(hexArray[x + 1]);
	                result[i] = (byte) (b);
	            }

	            return result;
	        }

	        return null;
	    }
	    
	    private static byte hexCharToNibble(char ch) {
	        return (byte) ("0123456789abcdef".indexOf(ch));
	}

	   /**
	    * Digest a string and return the digest as hex
	    * @param src The initial string
	    * @return The converted string
	    * @throws NoSuchAlgorithmException
	    */
	   public static String digestHex(String src) throws NoSuchAlgorithmException {
		   MessageDigest md5 = null;
		   try {
			   md5 = MessageDigest.getInstance("");
		   } catch (Exception e) {
			   e.printStackTrace();
			return "";
		}
		   char[] chars = src.toCharArray();
		   byte[] bytes = new byte[chars.length];
		   for (int i = 0; i < chars.length; i++) {
			   bytes[i] = (byte) chars[i];
		   }
		   byte[] md5Bytes = md5.digest(bytes);
		   StringBuffer hexValue = new StringBuffer();
		   for (int i = 0; i < md5Bytes.length; i++) {
			   int val = md5Bytes[i] & 0xff;
			   if (val < 16) {
				   hexValue.append("0");
			   }
			   hexValue.append(Integer.toHexString(val));
	    }

	   	return hexValue.toString();
	   }
	   
	   /**
	    * encode a string to SHA-1
	    * @param src The initial string
	    * @return The converted string
	    */
	   public static String sha1Hex(String src) {
		   MessageDigest sha = null;
      	   byte[] digest = null;
      	   try {
      		   sha = MessageDigest.getInstance("SHA-1");
      		   sha.update(src.getBytes());
      		   digest = sha.digest();
      	   } catch (NoSuchAlgorithmException e) {
      		   e.printStackTrace();
      	   }
      	   
           return bytesToHex(digest);
	   }
	   
	   public static String bytesToHex(byte[] b) {      
	        String hs="";  
	        String stmp="";  
	        for (int n=0 ; n<b.length ; n++) {  
	            stmp=(java.lang.Integer.toHexString(b[n] & 0xFF));  
	            if (stmp.length()==1) {  
	               hs= hs + "0"  + stmp;  
	            } else {  
	               hs= hs + stmp;  
	            }  
	        }
	        
	        return hs;      
	   }
}
