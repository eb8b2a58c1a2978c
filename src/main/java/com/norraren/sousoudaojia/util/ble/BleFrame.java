/*
 * Packs a command frame into a fixed 16-byte array and parses it back, the size of one AES block,
 * which AES/ECB/NoPadding in BleCipher needs input to be a multiple of. toBytes writes a one-byte
 * type, then value and extra as four bytes each, low byte first through ByteUtils, and zero-fills
 * the rest. fromBytes reads the same layout back.
 */
package com.norraren.sousoudaojia.util.ble;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;


/**
 * Bluetooth message definition.
 */
public class BleFrame {

  public static final int CMD_NONE = 0;
  public static final int CMD_START = 1;
  public static final int CMD_STOP = 2;

  public static final int MODE_READ = 1;
  public static final int MODE_WRITE = 2;

  /**
   * Goes into extra by default, so it fills bytes 5 to 8 as 6E E6 00 00.
   */
  public static final int HEADER = 0x0000E66E;

  public byte type;

  public int value;

  public int extra = HEADER;


  /**
   * Turn the object into bytes.
   */
  public byte[] toBytes() {
    // Only the first 9 bytes are set, so bytes 9 to 15 stay zero.
    byte[] total = new byte[16];
    ByteArrayOutputStream startos = new ByteArrayOutputStream();
    startos.write(new byte[]{this.type}, 0, 1);
    startos.write(ByteUtils.intToBytes(this.value), 0, 4);
    startos.write(ByteUtils.intToBytes(this.extra), 0, 4);
    byte[] result = startos.toByteArray();
    System.arraycopy(result, 0, total, 0, result.length);
    try {
      startos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return total;
  }

  /**
   * Parse bytes to object.
   */
  public static BleFrame fromBytes(byte[] bytes) {
    // Anything other than exactly 16 bytes, including null, yields null rather than a partial
    // frame.
    if (bytes == null || bytes.length != 16) return null;
    ByteArrayInputStream startos = new ByteArrayInputStream(bytes);
    BleFrame frame = new BleFrame();
    byte[] type = new byte[1];
    startos.read(type, 0, 1);
    frame.type = type[0];
    byte[] data = new byte[4];
    startos.read(data, 0, 4);
    // Bytes 1 to 4 are read low byte first, mirroring toBytes.
    frame.value = ByteUtils.bytesToInt(data);
    byte[] extra = new byte[4];
    startos.read(extra, 0, 4);
    frame.extra = ByteUtils.bytesToInt(extra);
    try {
      startos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return frame;
  }
}
