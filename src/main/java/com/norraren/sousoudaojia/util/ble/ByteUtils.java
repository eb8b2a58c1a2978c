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
}
