package com.norraren.sousoudaojia.util.ble;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;


/**
 * Help to encrypt and decrypt data in AES algorithm. Support only
 * ECB/NoPadding transformation.
 */
public class BleCipher {

  private static final String TRANSFORMATION = "AES/ECB/NoPadding";
  private static final int KEY_LENGTH = 16;

  private byte[] key;
  private Key secretKey;
  private boolean enabled;

  /**
   * Set private key used by AES algorithm.
   *
   * @param key key used by AES algorithm.
   * @return true if key length is valid.
   */
  public boolean setKey(byte[] key) {
    if (key == null || key.length != KEY_LENGTH) return false;
    this.key = key;
    this.secretKey = new SecretKeySpec(this.key, "AES");
    setEnabled(true);
    return true;
  }

  /**
   * Encrypt data with AES algorithm if isEnabled()
   * return true and key is valid.
   */
  public byte[] encrypt(byte[] original) {
    if (!isEnabled() || secretKey == null) return original;
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
      return cipher.doFinal(original);
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
    } catch (BadPaddingException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Decrypt data with AES algorithm if isEnabled()
   * return true and key is valid.
   */
  public byte[] decrypt(byte[] original) {
    if (!isEnabled() || secretKey == null) return original;
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, secretKey);
      return cipher.doFinal(original);
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (BadPaddingException e) {
      e.printStackTrace();
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Get current key in use.
   */
  public byte[] getKey() {
    return key;
  }

  /**
   * Is encryption enabled.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Enable the key and encryption. If you want to enable it,
   * setKey first.
   */
  public void setEnabled(boolean enabled) {
    if (enabled && secretKey == null) return;
    this.enabled = enabled;
  }
}
