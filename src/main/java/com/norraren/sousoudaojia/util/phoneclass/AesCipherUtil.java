/*
 * Derives an AES-128 key and IV from a 32-character secretId plus cityId and note1, then encrypts
 * or decrypts text with AES/CBC, exchanging ciphertext as Base64. encrypt and decrypt build key
 * and IV identically, so text round-trips only when both get the same first three arguments; the
 * last argument, despite its name, is the plaintext or the Base64 ciphertext. Plaintext is
 * zero-padded to the block size and decrypted text is trimmed.
 */
package com.norraren.sousoudaojia.util.phoneclass;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法
 * 
 */
public class AesCipherUtil{
	
	//加密
	public static String encrypt(String secretId, String cityId,String note1,String secretKey) throws Exception{
		// The key is the MD5 of the first 16 characters of secretId joined with cityId and note1
		// by '#'; MD5's 16 bytes make an AES-128 key and a valid CBC IV. A secretId shorter than
		// 32 characters throws StringIndexOutOfBoundsException here or on the next line.
		byte[] passwordB  = md5((secretId.substring(0,16)+"#"+cityId+"#"+note1)); 
		byte[] passwordIv = md5((secretId.substring(16,32)+"#"+note1+"#"+cityId)); 

		for (int i = 0; i < passwordB.length; ++i)
			Integer.toHexString(passwordB[i]&0xFF);
		for (int i = 0; i < passwordIv.length; ++i) 
			Integer.toHexString(passwordIv[i]&0xFF);
		// secretKey is passed on as the content to encrypt.
		return aesEncrypt(passwordB, passwordIv,secretKey);
	}

	//解密
	public static String decrypt(String secretId, String cityId,String note1,String secretKey) throws Exception{
		byte[] passwordB  = md5((secretId.substring(0,16)+"#"+cityId+"#"+note1));
		byte[] passwordIv = md5((secretId.substring(16,32)+"#"+note1+"#"+cityId));
		return aesDecrypt(passwordB, passwordIv,secretKey);
	}

	private static String aesEncrypt(byte[] contentKey, byte[] contentIV,String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		int blockSize = cipher.getBlockSize();
		byte[] dataBytes = content.getBytes();
		int plaintextLength = dataBytes.length;
		//补零到块长度的整数倍
		if (plaintextLength % blockSize != 0) {
			// Example: 20 bytes with block size 16 gives 20 + (16 - 4) = 32, so 12 zero bytes
			// follow the text; an exact multiple, or empty input, gets no padding.
			plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
		}
		byte[] plaintext = new byte[plaintextLength];    
		System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

		SecretKeySpec keyspec = new SecretKeySpec(contentKey, "AES");
		IvParameterSpec ivspec = new IvParameterSpec(contentIV);
		cipher.init(Cipher.ENCRYPT_MODE, keyspec,ivspec);
		byte[] encrypted = cipher.doFinal(plaintext);
		for (int i = 0; i < encrypted.length; ++i) 
			Integer.toHexString(encrypted[i]&0xFF);
		return toBase64(encrypted).trim();
	}

	private static String aesDecrypt(byte[] contentKey, byte[]contentIV,String content) throws Exception {
		byte[] ciphertext = fromBase64(content);   
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		SecretKeySpec keyspec = new SecretKeySpec(contentKey, "AES");   
		IvParameterSpec ivspec = new IvParameterSpec(contentIV);
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);   
		byte[] decrypted = cipher.doFinal(ciphertext);
		// Trimming drops the zero padding, but also any leading or trailing whitespace of the
		// original text; bytes are decoded with the platform default charset, as aesEncrypt
		// encoded them.
		return new String(decrypted).trim();
	}

	//MD5摘要
	private static byte[] md5(String s) throws Exception {
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");  
		messageDigest.update(s.getBytes());
		return messageDigest.digest();
	}

	//Base64编码
	public static String toBase64(byte[] bytes){
		return Base64Codec.encode(bytes);
	}

	//Base64解码
	public static byte[] fromBase64(String base64) throws Exception{
		return Base64Codec.decode(base64);
	}
}
