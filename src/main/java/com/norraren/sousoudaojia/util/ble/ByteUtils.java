package com.norraren.sousoudaojia.util.ble;

public class ByteUtils {

  /**
   * Convert short to bytes.
   */
  public static byte[] shortToBytes(short value) {
    byte[] data = new byte[2];
    data[0] = (byte) (value & 0xFF);
    data[1] = (byte) ((value & 0xFF00) >> 8);
    return data;
  }

  /**
   * Convert integer to bytes.
   */
  public static byte[] intToBytes(int value) {
    byte[] data = new byte[4];
    data[0] = (byte) (value & 0xFF);
    data[1] = (byte) ((value & 0xFF00) >> 8);
    data[2] = (byte) ((value & 0xFF0000) >> 16);
    data[3] = (byte) ((value & 0xFF000000) >> 24);
    return data;
  }

  /**
   * Convert bytes to integer.
   */
  public static int bytesToInt(byte[] data) {
    return ((data[3] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[0] & 0xFF);
  }

  /**
   * Convert the four bytes at offset, low byte first, to an integer.
   */
  public static int bytesToInt(byte[] data, int offset) {
    return ((data[offset + 3] & 0xFF) << 24) | ((data[offset + 2] & 0xFF) << 16)
        | ((data[offset + 1] & 0xFF) << 8) | (data[offset] & 0xFF);
  }

  /**
   * Convert the two bytes at offset, low byte first, to a short.
   */
  public static short bytesToShort(byte[] data, int offset) {
    return (short) (((data[offset + 1] & 0xFF) << 8) | (data[offset] & 0xFF));
  }

  /**
   * Convert float to bytes, low byte first.
   */
  public static byte[] floatToBytes(float value) {
    return intToBytes(Float.floatToIntBits(value));
  }

  /**
   * Convert the four bytes at offset, low byte first, to a float.
   */
  public static float bytesToFloat(byte[] data, int offset) {
    return Float.intBitsToFloat(bytesToInt(data, offset));
  }

  /**
   * Convert bytes to a string, up to the first zero byte.
   */
  public static String bytesToString(byte[] data) {
    int length = 0;
    while (length < data.length && data[length] != 0) {
      length++;
    }
    return new String(data, 0, length);
  }
}
