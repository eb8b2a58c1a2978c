/*
 * Defines the byte layouts of a binary command protocol: int constants for command codes, result
 * and error codes and small enumerations, plus nested record classes that each map one fixed-size
 * structure. Decoding is done by constructors that take a byte array, sometimes with a start
 * offset, and read ints, shorts and floats at fixed offsets through the statically imported
 * ByteUtils helpers. Encoding is done by static encode or instance toBytes methods that allocate a
 * new zero-filled array of the record size and copy fields in, so any byte not written stays zero.
 * Some records embed others (Quad24 in PayloadBlock, TwoIntRecord and SingleInt in
 * CompositeRecord, SevenIntBlock in IndexedBlock, EncodingParams in ConfigPair, DateTime in
 * TimeRangeEntry and TimeRequest), so the inner sizes fix the outer offsets. Several encoders turn
 * a UTC offset in hundredths of an hour into a one-byte zone code using one branch scheme.
 */
package com.velrevia.protocol;

import android.util.Base64;

import com.velrevia.log.Logger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static com.norraren.sousoudaojia.util.ble.ByteUtils.bytesToFloat;
import static com.norraren.sousoudaojia.util.ble.ByteUtils.bytesToInt;
import static com.norraren.sousoudaojia.util.ble.ByteUtils.bytesToShort;
import static com.norraren.sousoudaojia.util.ble.ByteUtils.bytesToString;
import static com.norraren.sousoudaojia.util.ble.ByteUtils.floatToBytes;
import static com.norraren.sousoudaojia.util.ble.ByteUtils.intToBytes;
import static com.norraren.sousoudaojia.util.ble.ByteUtils.shortToBytes;

public class ProtocolMessages {
	/**
	 * Command codes are held as ints. Codes at 0x8000 or above, such as this one and the 0x8xxx,
	 * 0x9xxx and 0xFxxx groups, are positive here, but a two-byte field read into a short gives a
	 * negative value for them, so such a value must be masked with 0xFFFF before it is compared
	 * with these constants.
	 */
	public static final int CMD_F004 = 0xf004;
	public static final int RESULT_0 = 0;
	public static final int RESULT_MINUS_1 = -1;
	/**
	 * The error codes run without gaps from -1000 down to -1014. They share the int space with the
	 * result values 0 and -1 above, so any new code has to avoid all of these values.
	 */
	public static final int ERROR_1000 = -1000;
	public static final int ERROR_1001 = -1001;
	public static final int ERROR_1002 = -1002;
	public static final int ERROR_1003 = -1003;
	public static final int ERROR_1004 = -1004;
	public static final int ERROR_1005 = -1005;
	public static final int ERROR_1006 = -1006;
	public static final int ERROR_1007 = -1007;
	public static final int ERROR_1008 = -1008;
	public static final int ERROR_1009 = -1009;
	public static final int ERROR_1010 = -1010;
	public static final int ERROR_1011 = -1011;
	public static final int ERROR_1012 = -1012;
	public static final int ERROR_1013 = -1013;
	public static final int ERROR_1014 = -1014;
	public static final int LIMIT_1000 = 1000;
	public static final int LIMIT_64 = 64;
	/**
	 * 0x99999999 is above Integer.MAX_VALUE, so this constant is a negative int. Compare it with
	 * == against int values; a value that was widened to long without masking will not match it.
	 */
	public static final int MASK_99999999 = 0x99999999;
	public static final int STATE_0 = 0;
	public static final int STATE_MINUS_1 = -1;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	/**
	 * Magic values are compared as whole ints. They match only when bytesToInt decodes the four
	 * header bytes in the same byte order that produced these constants.
	 */
	public static final int FRAME_MAGIC_HXVF = 0x46565848;
	public static final int FRAME_MAGIC_HXAF = 0x46415848;
	public static final int MAGIC_43215678 = 0x43215678;
	public static final int CODE_46000000 = 0x46000000;
	public static final int CODE_46000001 = 0x46000001;
	public static final int CODE_46000002 = 0x46000002;
	public static final int ERROR_2999 = -2999;
	public static final int CMD_1000 = 0x1000;
	public static final int CMD_7105 = 0x7105;
	public static final int CMD_7106 = 0x7106;
	public static final int CMD_1001 = 0x1001;
	public static final int CMD_1002 = 0x1002;
	public static final int CMD_1011 = 0x1011;
	public static final int CMD_1012 = 0x1012;
	public static final int CMD_3103 = 0x3103;
	public static final int CMD_3104 = 0x3104;
	public static final int CMD_2000 = 0x2000;
	public static final int CMD_2001 = 0x2001;
	public static final int CMD_2002 = 0x2002;
	public static final int CMD_2003 = 0x2003;
	public static final int CMD_3101 = 0x3101;
	public static final int CMD_3102 = 0x3102;
	public static final int CMD_4101 = 0x4101;
	public static final int CMD_4102 = 0x4102;
	public static final int CMD_4103 = 0x4103;
	public static final int CMD_4104 = 0x4104;
	public static final int CMD_4105 = 0x4105;
	public static final int CMD_410C = 0x410c;
	public static final int CMD_5107 = 0x5107;
	public static final int CMD_5108 = 0x5108;
	public static final int CMD_5101 = 0x5101;
	public static final int CMD_5102 = 0x5102;
	public static final int CMD_6101 = 0x6101;
	public static final int CMD_6102 = 0x6102;
	public static final int CMD_7111 = 0x7111;
	public static final int CMD_7112 = 0x7112;
	public static final int CMD_7113 = 0x7113;
	public static final int CMD_7107 = 0x7107;
	public static final int CMD_7108 = 0x7108;
	public static final int CMD_7116 = 0x7116;
	public static final int CMD_7117 = 0x7117;
	public static final int CMD_8101 = 0x8101;
	public static final int CMD_9101 = 0x9101;
	public static final int CMD_9105 = 0x9105;
	public static final int CMD_3105 = 0x3105;
	public static final int CMD_3106 = 0x3106;
	public static final int CMD_F001 = 0xf001;
	public static final int CMD_F002 = 0xf002;
	public static final int CMD_410A = 0x410a;
	public static final int CMD_410B = 0x410b;
	public static final int CMD_3111 = 0x3111;
	public static final int CMD_3112 = 0x3112;
	public static final int CMD_4110 = 0x4110;
	public static final int CMD_4111 = 0x4111;
	public static final int CMD_5109 = 0x5109;
	public static final int CMD_5110 = 0x5110;
	public static final int CMD_6103 = 0x6103;
	public static final int CMD_6104 = 0x6104;
	public static final int CMD_6105 = 0x6105;
	public static final int CMD_6106 = 0x6106;
	public static final int CMD_6107 = 0x6107;
	public static final int CMD_6108 = 0x6108;
	public static final int CMD_9102 = 0x9102;
	public static final int CMD_8103 = 0x8103;
	public static final int CMD_7103 = 0x7103;
	public static final int CMD_7104 = 0x7104;
	public static final int CMD_410D = 0x410d;
	public static final int CMD_7101 = 0x7101;
	public static final int CMD_7102 = 0x7102;
	public static final int CMD_410E = 0x410e;
	public static final int CMD_410F = 0x410f;
	public static final int CMD_F005 = 0xf005;
	public static final int CMD_4121 = 0x4121;
	public static final int CMD_9103 = 0x9103;
	public static final int CMD_9107 = 0x9107;
	public static final int CMD_3207 = 0x3207;
	public static final int CMD_4125 = 0x4125;
	public static final int CMD_4126 = 0x4126;
	public static final int CMD_4127 = 0x4127;
	public static final int CMD_4128 = 0x4128;
	public static final int CMD_4129 = 0x4129;
	public static final int CMD_412A = 0x412a;
	public static final int CMD_412B = 0x412b;
	public static final int CMD_412D = 0x412d;
	public static final int CMD_4130 = 0x4130;
	public static final int CMD_412E = 0x412e;
	public static final int CMD_412F = 0x412f;
	public static final int CMD_4131 = 0x4131;
	public static final int CMD_4123 = 0x4123;
	public static final int CMD_413D = 0x413d;
	public static final int CMD_414E = 0x414e;
	public static final int CMD_414F = 0x414f;
	public static final int CMD_4141 = 0x4141;
	/**
	 * This has the same value as CMD_414F. Java rejects duplicate case constants, so the two names
	 * cannot both be labels in one switch.
	 */
	public static final int CMD_414F_ALIAS = 0x414f;
	public static final int CMD_4150 = 0x4150;
	public static final int CMD_4151 = 0x4151;
	public static final int CMD_4152 = 0x4152;
	public static final int CMD_4153 = 0x4153;
	public static final int CMD_4154 = 0x4154;
	public static final int CMD_4155 = 0x4155;
	public static final int CMD_4156 = 0x4156;
	public static final int CMD_4157 = 0x4157;
	public static final int CMD_4158 = 0x4158;
	public static final int CMD_4159 = 0x4159;
	public static final int CMD_415A = 0x415a;
	/**
	 * LENGTH_512 and MAX_LENGTH_512 are equal, and each equals the size of the 512-byte text areas
	 * in StringBlock512 and NamePacket.
	 */
	public static final int LENGTH_512 = 512;
	public static final int LENGTH_16 = 16;
	public static final int MAX_LENGTH_512 = 512;
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int LENGTH_128 = 128;
	public static final int LENGTH_64 = 64;
	public static final int FLAG_1 = 1;
	public static final int FLAG_0 = 0;
	public static final int FLAG_2 = 2;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	/**
	 * These are equal to FRAME_MAGIC_HXVF and FRAME_MAGIC_HXAF. Either name of a pair works in a
	 * comparison, but the two names of a pair cannot both be case labels in one switch.
	 */
	public static final int HEADER_MAGIC_HXVF = 0x46565848;
	public static final int HEADER_MAGIC_HXAF = 0x46415848;
	public static final int STREAM_1 = 1;
	public static final int STREAM_2 = 2;
	public static final int PROFILE_0 = 0;
	public static final int PROFILE_1 = 1;
	public static final int PROFILE_2 = 2;
	public static final int EVENT_0 = 0;
	public static final int EVENT_1 = 1;
	public static final int EVENT_2 = 2;
	public static final int EVENT_3 = 3;
	public static final int EVENT_4 = 4;
	public static final int EVENT_5 = 5;
	public static final int EVENT_6 = 6;
	public static final int EVENT_7 = 7;
	public static final int EVENT_8 = 8;
	public static final int EVENT_9 = 9;
	public static final int EVENT_10 = 10;
	public static final int EVENT_11 = 11;
	public static final int EVENT_12 = 12;
	public static final int EVENT_13 = 13;
	public static final int EVENT_14 = 14;
	public static final int EVENT_20 = 20;
	public static final int EVENT_21 = 21;
	public static final int EVENT_22 = 22;
	public static final int OPTION_0 = 0;
	public static final int OPTION_1 = 1;
	public static final byte BYTE_MODE_0 = 0;
	public static final byte BYTE_MODE_1 = 1;
	public static final byte BYTE_MODE_2 = 2;
	public static final byte BYTE_MODE_3 = 3;
	public static final int LENGTH_40 = 40;
	public static final short SHORT_TYPE_1 = 1;
	public static final short SHORT_TYPE_2 = 2;
	public static final short SHORT_TYPE_3 = 3;
	public static final short SHORT_TYPE_4 = 4;
	public static final short SHORT_TYPE_5 = 5;
	public static final int COUNT_4 = 4;
	public static final int ACTION_1 = 1;
	public static final int ACTION_2 = 2;
	public static final int ACTION_3 = 3;
	public static final int ACTION_4 = 4;
	public static final byte BYTE_FLAG_0 = 0;
	public static final byte BYTE_FLAG_1 = 1;
	public static final byte BYTE_TYPE_0 = 0;
	public static final byte BYTE_TYPE_1 = 1;
	public static final byte BYTE_TYPE_2 = 2;
	public static final byte BYTE_TYPE_3 = 3;
	public static final byte BYTE_TYPE_4 = 4;
	public static final byte BYTE_TYPE_5 = 5;
	public static final byte BYTE_TYPE_6 = 6;
	public static final int SELECT_0 = 0;
	public static final int SELECT_1 = 1;
	public static final int INDEX_0 = 0;
	public static final int INDEX_1 = 1;
	public static final int INDEX_2 = 2;
	public static final int ID_16 = 16;
	public static final int ID_23 = 23;
	public static final int ID_24 = 24;
	public static final int ID_25 = 25;
	public static final int STATUS_0 = 0;
	public static final int STATUS_1 = 1;
	public static final int STATUS_2 = 2;
	public static final int BLOCK_64 = 64;
	public static final int BLOCK_40 = 40;
	public static final int CMD_4117 = 0x4117;
	public static final int CMD_4801 = 0x4801;
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int FRAME_MAGIC_HXVS = 0x53565848;
	/**
	 * Like MASK_99999999, this code has the top bit set and is negative as a Java int.
	 */
	public static final int CODE_82000002 = 0x82000002;
	public static final String KEY_0 = "key0";
	public static final String KEY_1 = "key1";
	public static final String KEY_2 = "key2";
	public static final String KEY_3 = "key3";
	public static final String KEY_DOOR = "door";
	public static final String KEY_INFRA = "infra";
	public static final String KEY_BEEP = "beep";
	public static final String KEY_FIRE = "fire";
	public static final String KEY_GAS = "gas";
	public static final String KEY_SOCKET = "socket";
	public static final String KEY_TEMP = "temp";
	public static final String KEY_HUMI = "humi";
	public static final int MAX_COUNT_16 = 16;

	public static class IntBuffer
	{
		int value;
		byte[] buffer = new byte[4];

		/**
		 * Returns 8 bytes with the value in bytes 0-3; bytes 4-7 stay zero because the array is
		 * freshly allocated.
		 */
		public static byte[] encode(int value){
			byte[] buf = new byte[8];
			System.arraycopy(intToBytes(value), 0, buf, 0, 4);
			return buf;
		}
	}

	/**
	 * An 848-byte configuration record. Its layout is id at 0, name 4-67, port 68, mode 72, flags
	 * 76, password 80-143, host 144-207, user 208-271, then three 64-byte keys, a 128-byte
	 * certificate and a 256-byte private key. The sizes add up as 272 + 192 + 128 + 256 = 848.
	 */
	public static class BigConfig
	{
		public int id;
		public byte[] name = new byte[64];
		public int port;
		public int mode;
		public int flags;
		public byte[] password = new byte[64];
		public byte[] host = new byte[64];
		public byte[] user = new byte[64];
		public byte[][] keys = new byte[3][64];
		public byte[] certificate = new byte[128];
		public byte[] privateKey = new byte[256];

		/**
		 * buf must hold at least 848 bytes; a shorter array makes the final arraycopy throw
		 * IndexOutOfBoundsException. Each text area is copied raw, so any trailing zeros stay in
		 * the arrays.
		 */
		public BigConfig(byte[] buf)
		{
			this.id = bytesToInt(buf, 0);
			System.arraycopy(buf, 4, this.name, 0, 64);
			this.port = bytesToInt(buf, 68);
			this.mode = bytesToInt(buf, 72);
			this.flags = bytesToInt(buf, 76);
			System.arraycopy(buf, 80, this.password, 0, 64);
			System.arraycopy(buf, 144, this.host, 0, 64);
			System.arraycopy(buf, 208, this.user, 0, 64);
			// The keys sit back to back at offsets 272, 336 and 400. After the loop idx is 464,
			// the start of the certificate, and adding 128 gives 592, the start of the private
			// key.
			int idx = 272;
			for (int i = 0; i < 3; i++)
			{
				System.arraycopy(buf, idx, this.keys[i], 0, 64);
				idx += 64;
			}
			System.arraycopy(buf, idx, this.certificate, 0, 128);
			idx += 128;
			System.arraycopy(buf, idx, this.privateKey, 0, 256);
		}

		/**
		 * Mirrors the constructor offset for offset, so decoding a buffer and re-encoding it gives
		 * the same 848 bytes.
		 */
		public byte[] toBytes()
		{
			byte[] buf = new byte[848];
			System.arraycopy(intToBytes(this.id), 0, buf, 0, 4);
			System.arraycopy(this.name, 0, buf, 4, 64);
			System.arraycopy(intToBytes(this.port), 0, buf, 68, 4);
			System.arraycopy(intToBytes(this.mode), 0, buf, 72, 4);
			System.arraycopy(intToBytes(this.flags), 0, buf, 76, 4);
			System.arraycopy(this.password, 0, buf, 80, 64);
			System.arraycopy(this.host, 0, buf, 144, 64);
			System.arraycopy(this.user, 0, buf, 208, 64);
			int idx = 272;
			for (int i = 0; i < 3; i++)
			{
				System.arraycopy(this.keys[i], 0, buf, idx, 64);
				idx += 64;
			}
			System.arraycopy(this.certificate, 0, buf, idx, 128);
			idx += 128;
			System.arraycopy(this.privateKey, 0, buf, idx, 256);
			return buf;
		}

		/**
		 * Clears the whole field before copying, so a shorter new name leaves no bytes of the old
		 * one behind. For example, "cam" fills bytes 0-2 and leaves 3-63 zero. Text longer than 64
		 * bytes is cut at 64 with no terminating zero. getBytes uses the platform default charset,
		 * so the limit counts encoded bytes, not characters.
		 */
		public void setName(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.name,(byte)0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.name, 0, k);
		}

		public void setPassword(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.password, (byte) 0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.password, 0, k);
		}

		public void setHost(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.host, (byte) 0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.host, 0, k);
		}

		public void setUser(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.user, (byte) 0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.user, 0, k);
		}

		/**
		 * Writes only the first of the three key slots. keys[1] and keys[2] keep whatever the
		 * constructor decoded.
		 */
		public void setKey(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.keys[0], (byte) 0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.keys[0], 0, k);
		}

		/**
		 * Same clear-then-copy rule as setName, with a 128-byte limit. A 200-byte string keeps its
		 * first 128 bytes.
		 */
		public void setCertificate(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.certificate, (byte) 0);
			int k = bstr.length > 128 ? 128 : bstr.length;
			System.arraycopy(bstr, 0, this.certificate, 0, k);
		}

		/**
		 * Same clear-then-copy rule, with a 256-byte limit to match the private key area at
		 * 592-847.
		 */
		public void setPrivateKey(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.privateKey, (byte) 0);
			int k = bstr.length > 256 ? 256 : bstr.length;
			System.arraycopy(bstr, 0, this.privateKey, 0, k);
		}
	}

	public static class WrappedConfig
	{
		byte[] reserved = new byte[8];
		public BigConfig config;
		public int id;

		/**
		 * Builds an 860-byte buffer: the 848-byte config at 0-847, flag at 848-851, and bytes
		 * 852-859 left zero.
		 */
		public static byte[] encode(BigConfig config, int flag){
			byte[] buf = new byte[860];
			System.arraycopy(config.toBytes(),0,buf,0,848);
			System.arraycopy(intToBytes(flag), 0, buf, 848, 4);
			return buf;
		}
	}

	/**
	 * A 476-byte layout: id 0, name 4-67, flags 68, mode 72, password 76-139, host 140-203, a
	 * single 256-byte keys area 204-459, port 460, timeout 464 and token 468-475. The field order
	 * differs from BigConfig, with flags before mode and port near the end.
	 */
	public static class ConfigV2
	{
		public int id;
		public byte[] name = new byte[64];
		public int flags;
		public int mode;
		public byte[] password = new byte[64];
		public byte[] host = new byte[64];
		public byte[] keys = new byte[256];
		public int port;
		public int timeout;
		public byte[] token = new byte[8];

		/**
		 * buf must hold at least 476 bytes, because the token copy reads up to offset 475.
		 */
		public ConfigV2(byte[] buf)
		{
			this.id = bytesToInt(buf, 0);
			System.arraycopy(buf, 4, this.name, 0, 64);
			this.flags = bytesToInt(buf, 68);
			this.mode = bytesToInt(buf, 72);
			System.arraycopy(buf, 76, this.password, 0, 64);
			System.arraycopy(buf, 140, this.host, 0, 64);
			System.arraycopy(buf, 204, this.keys, 0, 256);
			this.port = bytesToInt(buf, 460);
			this.timeout = bytesToInt(buf, 464);
			System.arraycopy(buf, 468, this.token, 0, 8);
		}

		/**
		 * Allocates 848 bytes although the layout ends at 476, so bytes 476-847 are always zero.
		 * The output is therefore the same length as BigConfig.toBytes.
		 */
		public byte[] toBytes()
		{
			byte[] buf = new byte[848];
			System.arraycopy(intToBytes(this.id), 0, buf, 0, 4);
			System.arraycopy(this.name, 0, buf, 4, 64);
			System.arraycopy(intToBytes(this.flags), 0, buf, 68, 4);
			System.arraycopy(intToBytes(this.mode), 0, buf, 72, 4);
			System.arraycopy(this.password, 0, buf, 76, 64);
			System.arraycopy(this.host, 0, buf, 140, 64);
			System.arraycopy(this.keys, 0, buf, 204, 256);
			System.arraycopy(intToBytes(this.port), 0, buf, 460, 4);
			System.arraycopy(intToBytes(this.timeout), 0, buf, 464, 4);
			System.arraycopy(this.token, 0, buf, 468, 8);
			return buf;
		}

		public void setName(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.name,(byte)0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.name, 0, k);
		}

		public void setPassword(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.password, (byte) 0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.password, 0, k);
		}

		public void setHost(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.host, (byte) 0);
			int k = bstr.length > 64 ? 64 : bstr.length;
			System.arraycopy(bstr, 0, this.host, 0, k);
		}

		/**
		 * Clear-then-copy over the 256-byte keys area. Input beyond 256 encoded bytes is dropped.
		 */
		public void setKeys(String s){
			byte[] bstr = s.getBytes();
			Arrays.fill(this.keys, (byte) 0);
			int k = bstr.length > 256 ? 256 : bstr.length;
			System.arraycopy(bstr, 0, this.keys, 0, k);
		}


	}
	
	public static class TimezoneStamp
	{

		/**
		 * Builds 20 bytes: reserved at 0-3, protocol at 4-7 and values from offset 8. values may
		 * be at most 12 bytes long; a longer array makes arraycopy throw.
		 */
		public static byte[] encode(int reserved, int protocol, byte[] values){
			byte[] buf = new byte[20];
			byte data[] = intToBytes(reserved);
			byte proto[] = intToBytes(protocol);
			System.arraycopy(data, 0, buf, 0, 4);
			System.arraycopy(proto, 0, buf, 4, 4);
			System.arraycopy(values, 0, buf, 8, values.length);
			// Raw UTC offset in hundredths of an hour, mapped to the device's zone index
			int value;
		    TimeZone tz=TimeZone.getDefault();   
		    // getRawOffset is in milliseconds and excludes daylight saving. Dividing by 3600 and
		    // then by 10 gives hundredths of an hour; for UTC+8, 28800000 / 3600 = 8000 and 8000 /
		    // 10 = 800.
		    int k=(int)(tz.getRawOffset()/3600l);
		    k/=10;
		    // The branches work as follows. Whole-hour east offsets map to the hour count (800
		    // gives 8). Zero and whole-hour west offsets map to 24 plus the hours (0 gives 24,
		    // -500 gives 29). Half-hour east offsets map to 72 plus the hours (550 gives 77), and
		    // half-hour west offsets to 48 plus the hours (-350 gives 51). Java's % keeps the sign
		    // of the dividend, which is why -50 is tested. Any other remainder, such as 575 for
		    // UTC+5:45, falls through to 0.
		    if(k%100 == 0 && k>0)
		    	value = k/100;
		    else if(k%100 == 0 && k <= 0)
		    	value =  ((-k/100)+24);
		    else if(k%100 == 50 && k>0)
		    	value =  ((k/100)+72);
		    else if(k%100 == -50 && k<0)
		    	value =  ((-k/100)+48);
		    else value = 0;
			// This runs after values is copied, so byte 16 holds the zone code even when values is
			// long enough to reach that byte.
			buf[16] = (byte) value;
			return buf;
		}
	}

	public static class DeviceInfo
	{
		public int reserved;
		public byte[] name = new byte[64];
		public byte[] version = new byte[64];
		public byte[] serial = new byte[64];
		public byte[] model = new byte[256];
		public int type;
	}

	public static class KeyBlock
	{
		public byte[] key = new byte[32];

		/**
		 * Copies only the first 32 bytes; buf must have at least that many.
		 */
		public KeyBlock(byte[] buf)
		{
			System.arraycopy(buf, 0, this.key, 0, 32);
		}
	}

	/**
	 * A 28-byte token record: id at 0-3, seq at 4-7, a 16-byte token at 8-23, and bytes 24-27 zero
	 * on encode.
	 */
	public static class TokenHeader
	{
		public int id;
		public int seq;
		public byte[] token = new byte[16];
		public byte[] salt = new byte[4];

		/**
		 * Reads only the first 24 bytes.
		 */
		public TokenHeader(byte[] buf)
		{
			this.id = bytesToInt(buf, 0);
			this.seq = bytesToInt(buf, 4);
			System.arraycopy(buf, 8, this.token, 0, 16);
		}

		/**
		 * token must be at least 16 bytes long; only its first 16 bytes are copied, so extra bytes
		 * are ignored.
		 */
		public static byte[] encode(int id,int seq,byte[] token){
			byte[] buf = new byte[28];
			byte a1[] = intToBytes(id);
			byte a2[] = intToBytes(seq);
		    System.arraycopy(a1,0,buf,0,4);
		    System.arraycopy(a2,0,buf,4,4);
		    System.arraycopy(token,0,buf,8,16);
		    return buf;
		}
	}
	
	public static class MixedHeader {
		public int id;
		public short w;
		public short h;
		public byte[] reserved = new byte[3];
		public byte f1;
		public byte f2;
		public byte f3;
		public byte f4;
		public byte f5;

		/**
		 * Reads 13 bytes: the id, w and h as two-byte shorts at 4 and 6, and five single bytes at
		 * 8-12. buf must hold at least 13 bytes.
		 */
		public MixedHeader(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.w = bytesToShort(buf, 4);
			this.h = bytesToShort(buf, 6);
			this.f1 = buf[8];
			this.f2 = buf[9];
			this.f3 = buf[10];
			this.f4 = buf[11];
			this.f5 = buf[12];
		}
	}

	/**
	 * A 1024-byte block: a 24-byte Quad24 header followed by 1000 payload bytes.
	 */
	public static class PayloadBlock
	{
		Quad24 header = new Quad24();
		byte[] payload = new byte[1000];

		public PayloadBlock() {
		}

		public PayloadBlock(byte[] buf) {
			// Parses the header from bytes 0-23 and copies the payload from 24-1023, so buf needs
			// at least 1024 bytes.
			this.header = new Quad24(buf);
			System.arraycopy(buf, 24, this.payload, 0, 1000);
		}

		public byte[] toBytes() {
			// Using Quad24.size() for both the length and the payload offset keeps this method in
			// step with the header layout.
			byte[] buf = new byte[Quad24.size() + 1000];
			System.arraycopy(this.header.toBytes(), 0, buf, 0, Quad24.size());
			System.arraycopy(this.payload, 0, buf, Quad24.size(), 1000);
			return buf;
		}
	}

	/**
	 * An 11-byte record: code at 0-3, flag at 4, and bytes 5-10 zero on encode.
	 */
	public static class CodeHeader
	{
		public int code;
		public byte flag;
		public byte[] reserved = new byte[3];

		/**
		 * Reads only bytes 0-4.
		 */
		public CodeHeader(byte[] buf)
		{
			this.code = bytesToInt(buf, 0);
			this.flag = buf[4];
		}

		public byte[] toBytes() {
			byte[] buf = new byte[11];
			byte[] cbuf = intToBytes(this.code);
			byte xflag = this.flag;

			System.arraycopy(cbuf,0,buf,0,4);
		    buf[4] = xflag;
			return buf;
		}

		/**
		 * Only the low 8 bits of flag survive. For example, 300 & 0xff is 44, and 0x1ff gives
		 * 0xff, which is -1 as a Java byte.
		 */
		public static byte[] encode(int code,int flag){
			byte[] buf = new byte[11];
			byte cbuf[] = intToBytes(code);
			byte xflag = (byte) (0xff & flag);
			System.arraycopy(cbuf,0,buf,0,4);
			buf[4] = xflag;
			return buf;
		}
	}

	/**
	 * Six ints in 24 bytes: a1, b1, c1 and d1 at 0-15, then two extra ints at 16 and 20.
	 */
	public static class Quad24
	{
		int a1;
		int b1;
		int c1;
		int d1;

		int[] extra = new int[2];

		public Quad24()
		{
		}

		public Quad24(byte[] buf)
		{
			this.a1 = bytesToInt(buf, 0);
			this.b1 = bytesToInt(buf, 4);
			this.c1 = bytesToInt(buf, 8);
			this.d1 = bytesToInt(buf, 12);

			// The loop reads offsets 16 and 20, which is why buf must hold 24 bytes.
			for (int i = 0; i < 2; i++)
			{
				this.extra[i] = bytesToInt(buf, 16 + i * 4);
			}
		}

		public byte[] toBytes()
		{
			byte[] buf = new byte[24];

			byte[] abuf = intToBytes(this.a1);
			byte[] bbuf = intToBytes(this.b1);
			byte[] cbuf = intToBytes(this.c1);
			byte[] dbuf = intToBytes(this.d1);

			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    System.arraycopy(cbuf,0,buf,8,4);
		    System.arraycopy(dbuf,0,buf,12,4);

			for (int i = 0; i < 2; i++)
			{
				byte[] xbuf = intToBytes(this.extra[i]);
				System.arraycopy(xbuf,0,buf,16 + i * 4,4);
			}

			return buf;
		}

		/**
		 * Must stay equal to the length written by toBytes. PayloadBlock uses it both to size its
		 * buffer and to place the payload.
		 */
		public static int size()
		{
			return 24;
		}
	}

	/**
	 * Four ints in 16 bytes. It has the same first 16 bytes as Quad24 but no extra ints.
	 */
	public static class QuadInts
	{
		public int a1;
		public int b1;
		public int c1;
		public int d1;

		public QuadInts() {
		}

		public QuadInts(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.b1 = bytesToInt(buf, 4);
			this.c1 = bytesToInt(buf, 8);
			this.d1 = bytesToInt(buf, 12);
		}

		public static int size() {
			return 16;
		}

		/**
		 * Overwrites all four fields from bytes 0-15, so one instance can be reused for several
		 * replies instead of constructing a new one.
		 */
		public void parse(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.b1 = bytesToInt(buf, 4);
			this.c1 = bytesToInt(buf, 8);
			this.d1 = bytesToInt(buf, 12);
		}

		public static byte[] encode(int a1,int b1,int c1,int d1){
			byte[] buf = new byte[16];
			byte[] abuf = intToBytes(a1);
			byte[] bbuf = intToBytes(b1);
			byte[] cbuf = intToBytes(c1);
			byte[] dbuf = intToBytes(d1);

			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    System.arraycopy(cbuf,0,buf,8,4);
		    System.arraycopy(dbuf,0,buf,12,4);
		    return buf;
		}
	}

	/**
	 * Two ints in 8 bytes. encode and toBytes produce the same layout, one from arguments and one
	 * from the fields.
	 */
	public static class TwoInts
	{
		public int a1;
		public int b1;

		public TwoInts(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.b1 = bytesToInt(buf, 4);
		}

		public static byte[] encode(int a1,int b1){
			byte[] buf = new byte[8];
			byte[] abuf = intToBytes(a1);
			byte[] bbuf = intToBytes(b1);
			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    return buf;
		}

		public byte[] toBytes() {
			byte[] buf = new byte[8];
			byte[] abuf = intToBytes(this.a1);
			byte[] bbuf = intToBytes(this.b1);
			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    return buf;
		}
	}

	/**
	 * A 516-byte record: 512 bytes of text followed by an int length at 512-515.
	 */
	public static class StringBlock512
	{
		byte[] data = new byte[512];
		int length;

		public StringBlock512(byte[] buf) {
			System.arraycopy(buf, 0, this.data, 0, 512);
			this.length = bytesToInt(buf, 512);
		}

		/**
		 * The encoded name must fit in 512 bytes, otherwise arraycopy throws. Shorter text is
		 * followed by zeros up to offset 511. The length argument is written as given and is not
		 * checked against the name.
		 */
		public static byte[] encode(String name,int length){
			byte[] buf = new byte[516];
			byte[] a1 = name.getBytes();
			byte[] a2 = intToBytes(length);
			System.arraycopy(a1,0,buf,0,a1.length);
			System.arraycopy(a2,0,buf,512,4);
		    return buf;
		}
	}

	/**
	 * A 112-byte entry: id 0, port 4, name 8-23, password 24-39, data 40-103, flagA at 104, flagB
	 * at 105, and bytes 106-111 zero on encode.
	 */
	public static class EntryRecord
	{
		public int id;
		public int port;
		public byte[] name = new byte[16];
		public byte[] password = new byte[16];
		public byte[] data = new byte[64];
		public byte[] mac = new byte[6];
		public byte flagA;
		public byte flagB;

		/**
		 * Builds an entry with port 0, both flags 0, and the name and data left zero. A password
		 * longer than 16 encoded bytes keeps only its first 16.
		 */
		public EntryRecord(int id, String password) {
			this.id = id;
			this.port = 0;

			byte[] pass = password.getBytes();
			int k = pass.length >= 16 ? 16 : pass.length;

			System.arraycopy(pass, 0, this.password, 0, k);
			this.flagA = 0;
			this.flagB = 0;
		}

		/**
		 * buf must hold at least 106 bytes, since flagB is read at offset 105.
		 */
		public EntryRecord(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.port = bytesToInt(buf, 4);

			System.arraycopy(buf, 8, this.name, 0, 16);
			System.arraycopy(buf, 24, this.password, 0, 16);
			System.arraycopy(buf, 40, this.data, 0, 64);

			this.flagA = buf[104];
			this.flagB = buf[105];
		}

		/**
		 * Same layout read from offset onward, so a caller can walk packed entries; NodeTable
		 * steps the offset by 112 for each one.
		 */
		public EntryRecord(byte[] buf, int offset) {
			this.id = bytesToInt(buf, offset + 0);
			this.port = bytesToInt(buf, offset + 4);

			System.arraycopy(buf, offset + 8, this.name, 0, 16);
			System.arraycopy(buf, offset + 24, this.password, 0, 16);
			System.arraycopy(buf, offset + 40, this.data, 0, 64);
			this.flagA = buf[offset + 104];
			this.flagB = buf[offset + 105];
		}

		/**
		 * Name and password are encoded with the default charset and cut to 16 bytes each. Data is
		 * encoded as UTF-8 and cut to 64 bytes, which can split a multi-byte character at the
		 * limit.
		 */
		public static byte[] encode(int id,int port,String name,String password,String data,byte flag1,byte flag2){
			byte[] buf = new byte[112];
			byte[] a1 = intToBytes(id);
			byte[] a2 = intToBytes(port);
			byte[] a3 = name.getBytes();
			byte[] a4 = password.getBytes();
			System.arraycopy(a1, 0, buf, 0, 4);
			System.arraycopy(a2, 0, buf, 4, 4);
		    System.arraycopy(a3,0,buf,8,a3.length < 16 ?a3.length:16);
		    System.arraycopy(a4,0,buf,24,a4.length < 16 ?a4.length:16);
			// UTF-8 is a charset every Java runtime must support, so this catch is not expected to
			// run. If it did, the data area would simply stay zero.
			try {
				byte[] bytes = data.getBytes("utf-8");
				System.arraycopy(bytes,0,buf,40,bytes.length < 64 ?bytes.length:64);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		    buf[104] = flag1;
		    buf[105] = flag2;
		    return buf;
		}

		/**
		 * Re-encodes through strings rather than copying the arrays. Zero padding in data decodes
		 * to NUL characters, which encode back to zero bytes. Data bytes that are not valid UTF-8
		 * decode to replacement characters and so do not come back unchanged.
		 */
		public byte[] toBytes() {
			String data = "";

			try {
				data = new String(this.data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return encode(id, port, bytesToString(this.name), bytesToString(this.password), data, flagA, flagB);
		}
	}

	public static class AuthBlock
	{
		int id;
		byte[] credentials = new byte[128];

		/**
		 * Writes the id at 0-3 and the Base64 text of "user:password" from offset 4. For example,
		 * "user:pass" is 9 bytes and encodes to 12 characters.
		 */
		public static byte[] encode(int id, String user, String password){
			byte[] buf = new byte[132];
			// Flag 2 is Base64.NO_WRAP, so no line break is added and the output is exactly 4 *
			// ceil(n / 3) bytes for n input bytes. It must fit in the 128 bytes after the id,
			// which allows at most 96 input bytes including the colon; a longer result makes
			// arraycopy throw.
			byte[] up = Base64.encode((user + ":" + password).getBytes(), 2);
			byte[] a1 = intToBytes(id);
			System.arraycopy(a1,0,buf,0,4);
		    System.arraycopy(up,0,buf,4,up.length);
		    return buf;
		}
	}

	/**
	 * Holds a count at offset 0 followed by eight 112-byte entries starting at offset 4, 900 bytes
	 * in all.
	 */
	public static class NodeTable
	{
		public int count;
		public EntryRecord[] nodes = new EntryRecord[8];

		/**
		 * All eight slots are parsed whatever count says. Callers must use count to know which
		 * entries are meaningful, and buf needs at least 4 + 8 * 112 = 900 bytes.
		 */
		public NodeTable(byte[] buf) {
			this.count = bytesToInt(buf, 0);

			int idx = 4;
			for (int i = 0; i < 8; i++) {
				this.nodes[i] = new EntryRecord(buf, idx);
				idx += 112;
			}
		}
	}

	/**
	 * Five ints in a 28-byte record. Bytes 20-27 stay zero on encode and are not read on decode.
	 */
	public static class FiveInts
	{
		public int a1;
		public int a2;
		public int a3;
		public int a4;
		public int a5;

		public byte[] reserved = new byte[8];

		public FiveInts(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
			this.a4 = bytesToInt(buf, 12);
			this.a5 = bytesToInt(buf, 16);
		}

		public static byte[] encode(int a1,int a2,int a3,int a4,int a5){
			byte[] buf = new byte[28];
			byte[] abuf = intToBytes(a1);
			byte[] bbuf = intToBytes(a2);
			byte[] cbuf = intToBytes(a3);
			byte[] dbuf = intToBytes(a4);
			byte[] ebuf = intToBytes(a5);
			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    System.arraycopy(cbuf,0,buf,8,4);
		    System.arraycopy(dbuf,0,buf,12,4);
		    System.arraycopy(ebuf,0,buf,16,4);
			return buf;
		}

		public byte[] toBytes() {
			byte[] buf = new byte[28];
			byte[] abuf = intToBytes(this.a1);
			byte[] bbuf = intToBytes(this.a2);
			byte[] cbuf = intToBytes(this.a3);
			byte[] dbuf = intToBytes(this.a4);
			byte[] ebuf = intToBytes(this.a5);
			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    System.arraycopy(cbuf,0,buf,8,4);
		    System.arraycopy(dbuf,0,buf,12,4);
		    System.arraycopy(ebuf,0,buf,16,4);
			return buf;
		}
	}
	
	 public static class Base64Pair
	  {
	    public byte[] first = new byte[64];
	    public byte[] second = new byte[64];
	    public int flag;
	    
		/**
		 * Returns null when either argument is null. Otherwise it builds 132 bytes: the NO_WRAP
		 * Base64 of user at 0-63, that of pass at 64-127, and xflag at 128-131. Each encoded part
		 * must be at most 64 bytes, so at most 48 raw bytes; for example, 48 bytes give exactly 64
		 * characters.
		 */
		public static byte[] encode(int xflag,String user,String pass){
			if (user == null || pass == null)
		        return null;
			byte[] buf = new byte[132];
			byte[] up = Base64.encode(user.getBytes(), 2);
			byte[] u = Base64.encode(pass.getBytes(), 2);
			byte[] cbuf = intToBytes(xflag);
			System.arraycopy(up,0,buf,0,up.length);
		    System.arraycopy(u,0,buf,64,u.length);
		    System.arraycopy(cbuf,0,buf,128,4);
		    return buf;
		}
	  }
	  public static class DualConfig {
		    Base64Pair first;
		    Base64Pair second;
		    
		    /**
		     * Joins two 132-byte blocks into 264 bytes. Each argument needs at least 132 bytes,
		     * and a null argument throws here, so a null result from Base64Pair.encode must be
		     * handled before this call.
		     */
		    public static byte[] combine(byte[] first,byte[] second)
		    {
		      byte[] buf = new byte[264];
		      System.arraycopy(first, 0, buf, 0, 132);
		      System.arraycopy(second, 0, buf, 132, 132);
		      return buf;
		    }
		  }
	  
	  public static class Frame112 {
		    public int id;
		    public int seq;
		    public byte b1;
		    public byte b2;
		    public byte[] key = new byte[32];
		    public byte[] value = new byte[64];
		    public int tail;
		    
		    /**
		     * Layout: id 0-3, seq 4-7, b1 at 8, b2 at 9, key from 10 (up to 32 bytes), value from
		     * 42 (up to 64 bytes) and tail at 108-111. Bytes 106-107 stay zero. A key longer than
		     * 32 bytes would run into the value area, and the value copy overwrites the overlap.
		     */
		    public static byte[] encode(int id,
				    int seq,
				    byte b1,
				    byte b2,
				    byte[] key,
				    byte[] value,
				    int tail){
		    	byte[] buf = new byte[112];
		    	byte[] abuf = intToBytes(id);
		    	byte[] bbuf = intToBytes(seq);
		    	System.arraycopy(abuf, 0, buf, 0, 4);
		    	System.arraycopy(bbuf, 0, buf, 4, 4);
		    	buf[8] = b1;
		    	buf[9] = b2;
		    	System.arraycopy(key, 0, buf, 10, key.length);
		    	System.arraycopy(value, 0, buf, 42, value.length);
		    	System.arraycopy(intToBytes(tail), 0, buf, 108, 4);
		    	return buf;
		    }
		  }
	  public static class Frame106 {
		    public int id;
		    public int seq;
		    public byte b1;
		    public byte b2;
		    public byte[] key = new byte[32];
		    public byte[] value = new byte[64];
		    
		    /**
		     * Reads the first 106 bytes, which is Frame112 without its padding and tail.
		     */
		    public Frame106(byte[] buf)
		    {
		      this.id = bytesToInt(buf, 0);
		      this.seq = bytesToInt(buf, 4);
		      this.b1 = buf[8];
		      this.b2 = buf[9];
		      System.arraycopy(buf, 10, this.key, 0, 32);
		      System.arraycopy(buf, 42, this.value, 0, 64);
		    }
		    
		    /**
		     * Same layout as Frame112 without bytes 106-111. value may be at most 64 bytes here,
		     * because the buffer ends at 106.
		     */
		    public static byte[] encode(int id,int seq,byte b1,
		    byte b2,
		    byte[] key,
		    byte[] value){
		    	byte[] buf = new byte[106];
		    	byte[] abuf = intToBytes(id);
		    	byte[] bbuf = intToBytes(seq);
		    	System.arraycopy(abuf, 0, buf, 0, 4);
		    	System.arraycopy(bbuf, 0, buf, 4, 4);
		    	buf[8] = b1;
		    	buf[9] = b2;
		    	System.arraycopy(key, 0, buf, 10, key.length);
		    	System.arraycopy(value, 0, buf, 42, value.length);
		    	return buf;
		    }
		  }
	  
	  public static class ConfigPair
	  {
	    public EncodingParams first;
	    public EncodingParams second;
	    
	    public byte[] toBytes()
	    {
	      return combine(this.first, this.second);
	    }
	    
	    /**
	     * Places the two 28-byte EncodingParams back to back in 56 bytes, first at 0 and second at
	     * 28.
	     */
	    public static byte[] combine(EncodingParams p1,EncodingParams p2){
	    	byte[] buf = new byte[56];
	    	byte[] b1 = p1.toBytes();
	    	byte[] b2 = p2.toBytes();
	    	System.arraycopy(b1, 0, buf, 0, 28);
	    	System.arraycopy(b2, 0, buf, 28, 28);
	    	return buf;
	    }
	    
	    /**
	     * buf must hold 56 bytes. The second set of parameters is read from offset 28.
	     */
	    public ConfigPair(byte[] buf) {
	      this.first = new EncodingParams(buf, 0);
	      this.second = new EncodingParams(buf, 28);
	    }


	    public ConfigPair(EncodingParams a,EncodingParams b) {
	      this.first = a;
	      this.second = b;
	    }
	  }
	  
	  /**
	   * Seven ints in 28 bytes. The wire order is width, fps, codec, bitrate, quality, gop,
	   * profile; encode, toBytes and both buffer constructors use this order.
	   */
	  public static class EncodingParams
	  {
	    public int width;
	    public int fps;
	    public int codec;

	    public int bitrate;
	    public int quality;
	    public int gop;
	    public int profile;
	    
	    public byte[] toBytes()
	    {
	      return encode(this.width, this.fps, this.codec, this.bitrate, this.quality, this.gop, this.profile);
	    }
	    
	    public static byte[] encode(int width,int fps,int codec,int bitrate,int quality,int gop,int profile){
	    	byte[] buf = new byte[28];
	    	byte[] abuf = intToBytes(width);
	    	byte[] bbuf = intToBytes(fps);
	    	byte[] cbuf = intToBytes(codec);
	    	byte[] dbuf = intToBytes(bitrate);
	    	byte[] ebuf = intToBytes(quality);
	    	byte[] fbuf = intToBytes(gop);
	    	byte[] gbuf = intToBytes(profile);
			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    System.arraycopy(cbuf,0,buf,8,4);
		    System.arraycopy(dbuf,0,buf,12,4);
		    System.arraycopy(ebuf,0,buf,16,4);
		    System.arraycopy(fbuf,0,buf,20,4);
		    System.arraycopy(gbuf,0,buf,24,4);
		    return buf;
	    }
	    
	    public EncodingParams(int width,int fps,int codec,int bitrate,int quality,int gop,int profile) {
	      this.width = width;
	      this.fps = fps;
	      this.bitrate = bitrate;
	      this.quality = quality;
	      this.gop = gop;
	      this.codec = codec;
	      this.profile = profile;
	    }
	    
	    public EncodingParams(byte[] buf) {
	      this.width = bytesToInt(buf, 0);
	      this.fps = bytesToInt(buf, 4);
	      this.codec = bytesToInt(buf, 8);
	      this.bitrate = bytesToInt(buf, 12);
	      this.quality = bytesToInt(buf, 16);
	      this.gop = bytesToInt(buf, 20);
	      this.profile = bytesToInt(buf, 24);
	    }
	    
	    public EncodingParams(byte[] buf, int offset) {
	      this.width = bytesToInt(buf, offset + 0);
	      this.fps = bytesToInt(buf, offset + 4);
	      this.codec = bytesToInt(buf, offset + 8);
	      this.bitrate = bytesToInt(buf, offset + 12);
	      this.quality = bytesToInt(buf, offset + 16);
	      this.gop = bytesToInt(buf, offset + 20);
	      this.profile = bytesToInt(buf, offset + 24);
	    }
	    
	    /**
	     * Fills preset values chosen by type and num. width and codec are always left 0, and any
	     * other type or num leaves every field 0. For example, type 2 with num 0 sets fps 1,
	     * bitrate 12, quality 1024, gop 1 and profile 24, which toBytes then writes at offsets 4,
	     * 12, 16, 20 and 24.
	     */
	    public EncodingParams(int num, int type) {
	      this.width = 0;
	      if (type == 2)
	      {
	        if (num == 0)
	        {
	          this.fps = 1;
	          this.bitrate = 12;
	          this.quality = 1024;
	          this.profile = 24;
	          this.gop = 1;
	        }
	        else if (num == 1)
	        {
	          this.fps = 0;
	          this.bitrate = 15;
	          this.quality = 400;
	          this.profile = 15;
	          this.gop = 1;
	        }
	        else if (num == 2)
	        {
	          this.fps = 0;
	          this.bitrate = 10;
	          this.quality = 256;
	          this.profile = 10;
	          this.gop = 1;
	        }
	      }
	      else if (type == 0)
	      {
	        // For type 0, num selects among three presets; only num 0 sets fps to 1.
	        if (num == 0)
	        {
	          this.fps = 1;
	          this.gop = 2;
	          this.bitrate = 5;
	          this.quality = 256;
	          this.profile = 10;
	        }
	        else if (num == 1)
	        {
	          this.fps = 0;
	          this.bitrate = 12;
	          this.quality = 256;
	          this.profile = 24;
	          this.gop = 2;
	        }
	        else if (num == 2)
	        {
	          this.fps = 0;
	          this.bitrate = 10;
	          this.quality = 128;
	          this.profile = 10;
	          this.gop = 3;
	        }
	      }
	      else if (type == 1)
	      {
	        // For type 1, presets 1 and 2 differ only in gop (2 versus 3).
	        if (num == 0)
	        {
	          this.fps = 1;
	          this.bitrate = 4;
	          this.quality = 128;
	          this.profile = 8;
	          this.gop = 3;
	        }
	        else if (num == 1)
	        {
	          this.fps = 0;
	          this.bitrate = 6;
	          this.quality = 128;
	          this.profile = 12;
	          this.gop = 2;
	        }
	        else if (num == 2)
	        {
	          this.fps = 0;
	          this.bitrate = 6;
	          this.quality = 128;
	          this.profile = 12;
	          this.gop = 3;
	        }
	      }
	    }
	  }


	/**
	 * A 514-byte record: 512 bytes of text followed by a two-byte length at 512-513.
	 */
	public static class NamePacket {
		public byte[] data = new byte[512];
		public short length;

		public NamePacket(byte[] buf) {
			System.arraycopy(buf, 0, this.data, 0, 512);
			this.length = bytesToShort(buf, 512);
		}

		/**
		 * A null name leaves the text area all zero. A non-null name must encode to at most 512
		 * bytes, otherwise arraycopy throws.
		 */
		public static byte[] encode(String name, short length) {
			byte[] buf = new byte[514];
			if (name != null) {
				byte[] a1 = name.getBytes();
				System.arraycopy(a1, 0, buf, 0, a1.length);
			}
			byte[] a2 = shortToBytes(length);
			System.arraycopy(a2, 0, buf, 512, 2);
			return buf;
		}
	}

	public static class TwoIntRecord {
		public int first;
		public int second;

		/**
		 * Reads two ints starting at offset, so the caller chooses where this record sits in a
		 * larger buffer.
		 */
		public TwoIntRecord(byte[] buf, int offset) {
			this.first = bytesToInt(buf, offset + 0);
			this.second = bytesToInt(buf, offset + 4);
		}

		public static byte[] encode(int a1, int a2) {
			byte[] buf = new byte[8];
			byte[] abuf = intToBytes(a1);
			byte[] bbuf = intToBytes(a2);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 4);
			return buf;
		}

		public byte[] toBytes() {
			return encode(this.first, this.second);
		}
	}

	public static class SingleInt {
		public int value;

		public SingleInt(byte[] buf, int offset) {
			this.value = bytesToInt(buf, offset + 0);
		}

		public static byte[] encode(int value) {
			byte[] buf = new byte[4];
			System.arraycopy(intToBytes(value), 0, buf, 0, 4);
			return buf;
		}

		public byte[] toBytes() {
			return encode(this.value);
		}
	}

	/**
	 * A 16-byte record: id 0-3, an 8-byte TwoIntRecord at 4-11 and a SingleInt at 12-15.
	 */
	public static class CompositeRecord {
		public int id;
		public TwoIntRecord time;
		public SingleInt value;

		public CompositeRecord(byte[] buf, int offset) {
			this.id = bytesToInt(buf, offset + 0);
			this.time = new TwoIntRecord(buf, offset + 4);
			this.value = new SingleInt(buf, offset + 12);
		}

		/**
		 * Builds the record from its parts' own encoders. The copy offsets 4 and 12 depend on
		 * TwoIntRecord encoding to exactly 8 bytes.
		 */
		public static byte[] encode(int id, int first, int second, int value) {
			byte[] buf = new byte[16];
			byte[] abuf = intToBytes(id);
			byte[] bbuf = TwoIntRecord.encode(first, second);
			byte[] dbuf = SingleInt.encode(value);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 8);
			System.arraycopy(dbuf, 0, buf, 12, 4);
			return buf;
		}

		/**
		 * time and value must be set, or this throws NullPointerException; the buffer constructor
		 * always sets both.
		 */
		public byte[] toBytes() {
			return encode(id, time.first, time.second, value.value);
		}
	}

	public static class Triplet32 {
		public int id;
		public int seq;
		public int extra;
		public byte[] raw = new byte[32];

		/**
		 * Reads only bytes 0-11.
		 */
		public Triplet32(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.seq = bytesToInt(buf, 4);
			this.extra = bytesToInt(buf, 8);
		}
	}

	public static class Status {
		public int id;
		public int seq;
		public byte flag;
		public byte[] reserved = new byte[3];

		public Status() {
		}

		/**
		 * Reads 9 bytes: id, seq and a single flag byte at offset 8.
		 */
		public Status(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.seq = bytesToInt(buf, 4);
			this.flag = buf[8];
		}
		
		/**
		 * Same reads as the buffer constructor, so an instance built with the empty constructor
		 * can be filled or refilled later.
		 */
		public void parse(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.seq = bytesToInt(buf, 4);
			this.flag = buf[8];
		}
	}

	public static class Credential {
		public byte[] key = new byte[16];
		public byte[] iv = new byte[4];

		public Credential(byte[] buf) {
			System.arraycopy(buf, 0, this.key, 0, 16);
		}

		/**
		 * Writes up to 16 encoded bytes of username into a 20-byte buffer; bytes 16-19 and any
		 * unused part of the first 16 stay zero. A name longer than 16 bytes is cut.
		 */
		public static byte[] encode(String username) {
			byte[] buf = new byte[20];
			byte[] abuf = username.getBytes();
			int k = abuf.length >= 16 ? 16 : abuf.length;
			System.arraycopy(abuf, 0, buf, 0, k);
			return buf;

		}

		/**
		 * Goes through bytesToString and encode, so the result depends on how bytesToString treats
		 * the zero bytes in key.
		 */
		public byte[] toBytes() {

			String key = bytesToString(this.key);
			return encode(key);
		}
	}

	public static class Holder {
		Status status;
		byte[] body = new byte[0];
	}

	public static class Triplet {
		public int id;
		public int seq;
		public int extra;
		byte[] raw = new byte[8];

		public Triplet(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.seq = bytesToInt(buf, 4);
			this.extra = bytesToInt(buf, 8);
		}

		/**
		 * Writes three ints into a 20-byte buffer; bytes 12-19 stay zero.
		 */
		public static byte[] encode(int id, int seq, int extra) {
			byte[] buf = new byte[20];
			byte[] abuf = intToBytes(id);
			byte[] bbuf = intToBytes(seq);
			byte[] cbuf = intToBytes(extra);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 4);
			System.arraycopy(cbuf, 0, buf, 8, 4);
			return buf;
		}
	}

	public static class FloatPoint {
		public int id;
		public float x;
		public float y;

		public FloatPoint(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.x = bytesToFloat(buf, 4);
			this.y = bytesToFloat(buf, 8);
		}

		/**
		 * Twelve bytes: id at 0-3, then x and y as four-byte floats at 4 and 8.
		 */
		public static byte[] encode(int id, float x, float y) {
			byte[] buf = new byte[12];
			System.arraycopy(intToBytes(id), 0, buf, 0, 4);
			System.arraycopy(floatToBytes(x), 0, buf, 4, 4);
			System.arraycopy(floatToBytes(y), 0, buf, 8, 4);
			return buf;
		}

		public byte[] toBytes() {
			return encode(id, x, y);
		}
	}

	public static class SearchRequest {
		int id;
		DateTime from;
		DateTime to;
		byte dst;
		byte src;
		byte[] range = new byte[2];

		/**
		 * Builds 24 bytes: id 0-3, from time 4-11, to time 12-19, src at 20, the zone code at 21,
		 * and bytes 22-23 zero. The zone code is computed from the default time zone exactly as in
		 * TimezoneStamp.encode; for example, UTC-5 gives 29.
		 */
		public static byte[] encodeSearch(int id,long from,long to,byte src)
		{
			int value;
		    TimeZone tz=TimeZone.getDefault();   
		    int k=(int)(tz.getRawOffset()/3600l);
		    k/=10;
		    if(k%100 == 0 && k>0)
		    	value = k/100;
		    else if(k%100 == 0 && k <= 0)
		    	value =  ((-k/100)+24);
		    else if(k%100 == 50 && k>0)
		    	value =  ((k/100)+72);
		    else if(k%100 == -50 && k<0)
		    	value =  ((-k/100)+48);
		    else value = 0;
			
			Calendar fromCal = Calendar.getInstance(TimeZone.getDefault());
			Calendar toCal = Calendar.getInstance(TimeZone.getDefault());
			fromCal.setTimeInMillis(from);
			toCal.setTimeInMillis(to);
			
			// These logs print Calendar.MONTH as is, so they show months 0-11. Only the encoded
			// buffer adds 1.
			System.out.println("search from "+ fromCal.get(Calendar.YEAR)+"/"+fromCal.get(Calendar.MONTH)+"/"+fromCal.get(Calendar.DAY_OF_MONTH)+
					" "+fromCal.get(Calendar.HOUR_OF_DAY)+":"+fromCal.get(Calendar.MINUTE)+":"+fromCal.get(Calendar.SECOND));
			System.out.println("       to   "+ toCal.get(Calendar.YEAR)+"/"+toCal.get(Calendar.MONTH)+"/"+toCal.get(Calendar.DAY_OF_MONTH)+
					" "+toCal.get(Calendar.HOUR_OF_DAY)+":"+toCal.get(Calendar.MINUTE)+":"+toCal.get(Calendar.SECOND));
			
			// The current time is printed only for comparison; it does not affect the buffer.
			long curtime = System.currentTimeMillis();
			Calendar nowCal = Calendar.getInstance(TimeZone.getDefault());
		    nowCal.setTimeInMillis(curtime);
			System.out.println("       to   "+ nowCal.get(Calendar.YEAR)+"/"+nowCal.get(Calendar.MONTH)+"/"+nowCal.get(Calendar.DAY_OF_MONTH)+
					" "+nowCal.get(Calendar.HOUR_OF_DAY)+":"+nowCal.get(Calendar.MINUTE)+":"+nowCal.get(Calendar.SECOND));

			SimpleDateFormat format = new SimpleDateFormat();
			format.setTimeZone(TimeZone.getDefault());
			System.out.println(" curtime:"+format.format(nowCal.getTime()));
			

			byte[] buf = new byte[24];
			byte[] abuf = intToBytes(id);

			System.arraycopy(abuf,0,buf,0,4);
		    // Adds 1 to MONTH to give a 1-based month. DAY_OF_WEEK is 1 for Sunday through 7 for
		    // Saturday, and seconds are forced to 0, so both ends of the range are precise only to
		    // the minute.
		    System.arraycopy(DateTime.encode(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH)+1, fromCal.get(Calendar.DAY_OF_MONTH), fromCal.get(Calendar.DAY_OF_WEEK),fromCal.get(Calendar.HOUR_OF_DAY), fromCal.get(Calendar.MINUTE), 0), 0, buf, 4, 8);
		    System.arraycopy(DateTime.encode(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH)+1, toCal.get(Calendar.DAY_OF_MONTH), toCal.get(Calendar.DAY_OF_WEEK),toCal.get(Calendar.HOUR_OF_DAY), toCal.get(Calendar.MINUTE), 0), 0, buf, 12, 8);
		    buf[20] = src;
		    // value is already between 0 and 95, so the 0xff mask leaves it unchanged.
		    buf[21] = (byte) (0xff & value);
		    return buf;

		}
		
		/**
		 * Same buffer as encodeSearch, but the zone comes from value, already in hundredths of an
		 * hour, instead of the default time zone. For example, 800 gives 8, 0 gives 24, 550 gives
		 * 77, -350 gives 51 and 575 gives 0. The from and to times are still split into fields
		 * using the default time zone.
		 */
		public static byte[] encodeSearchWithZone(int id,long from,long to,int value,byte src)
		{
			Calendar fromCal = Calendar.getInstance(TimeZone.getDefault());
			Calendar toCal = Calendar.getInstance(TimeZone.getDefault());
			fromCal.setTimeInMillis(from);
			toCal.setTimeInMillis(to);
			
			System.out.println("search from "+ fromCal.get(Calendar.YEAR)+"/"+fromCal.get(Calendar.MONTH)+"/"+fromCal.get(Calendar.DAY_OF_MONTH)+
					" "+fromCal.get(Calendar.HOUR_OF_DAY)+":"+fromCal.get(Calendar.MINUTE)+":"+fromCal.get(Calendar.SECOND));
			System.out.println("       to   "+ toCal.get(Calendar.YEAR)+"/"+toCal.get(Calendar.MONTH)+"/"+toCal.get(Calendar.DAY_OF_MONTH)+
					" "+toCal.get(Calendar.HOUR_OF_DAY)+":"+toCal.get(Calendar.MINUTE)+":"+toCal.get(Calendar.SECOND));
			
			long curtime = System.currentTimeMillis();
			Calendar nowCal = Calendar.getInstance(TimeZone.getDefault());
		    nowCal.setTimeInMillis(curtime);
			System.out.println("       to   "+ nowCal.get(Calendar.YEAR)+"/"+nowCal.get(Calendar.MONTH)+"/"+nowCal.get(Calendar.DAY_OF_MONTH)+
					" "+nowCal.get(Calendar.HOUR_OF_DAY)+":"+nowCal.get(Calendar.MINUTE)+":"+nowCal.get(Calendar.SECOND));

			SimpleDateFormat format = new SimpleDateFormat();
			format.setTimeZone(TimeZone.getDefault());
			System.out.println(" curtime:"+format.format(nowCal.getTime()));
			

			byte[] buf = new byte[24];
			byte[] abuf = intToBytes(id);

			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(DateTime.encode(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH)+1, fromCal.get(Calendar.DAY_OF_MONTH), fromCal.get(Calendar.DAY_OF_WEEK),fromCal.get(Calendar.HOUR_OF_DAY), fromCal.get(Calendar.MINUTE), 0), 0, buf, 4, 8);
		    System.arraycopy(DateTime.encode(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH)+1, toCal.get(Calendar.DAY_OF_MONTH), toCal.get(Calendar.DAY_OF_WEEK),toCal.get(Calendar.HOUR_OF_DAY), toCal.get(Calendar.MINUTE), 0), 0, buf, 12, 8);
		    buf[20] = src;
		    int k = 0;
		    if(value%100 == 0 && value>0)
		    	k = value/100;
		    else if(value%100 == 0 && value <= 0)
		    	k =  ((-value/100)+24);
		    else if(value%100 == 50 && value>0)
		    	k =  ((value/100)+72);
		    else if(value%100 == -50 && value<0)
		    	k =  ((-value/100)+48);
		    else k = 0;
		    buf[21] = (byte) (0xff & k);
		    return buf;

		}
		
		/**
		 * Converts hours to hundredths, so 5.5 becomes 550. It uses different bases from the
		 * encoders: half-hour east adds 48 (550 gives 53) and half-hour west adds 36 (-3.5 gives
		 * 39). Whole hours match the encoders (8 gives 8, -5 gives 29). Any other remainder leaves
		 * src unchanged.
		 */
		public void setZone(float zone){
			zone = (float)(zone*100);
			int szone = (int) zone;
			if(szone%100 == 0 && szone>0)
		    	src = (byte) (szone/100);
		    else if(szone%100 == 0 && szone <= 0)
		    	src =  (byte) (((-szone)/100)+24);
		    else if(szone%100 == 50 && szone>0)
		    	src =  (byte) ((szone/100)+48);
		    else if(szone%100 == -50 && szone<0)
		    	src =  (byte) (((-szone)/100)+36);
		}
	}

	public static class ListRecord {
		int id, count;
		byte flag, mode;
		TimeRangeEntry[] files;
		byte[] raw = new byte[2];
	}

	public static class TimeRangeEntry {
		public byte[] reserved = new byte[3];
		public DateTime start;
		public DateTime end;
		public int length;
		public byte type;

		/**
		 * A 24-byte entry: start time 0-7, end time 8-15, length 16-19, type at 20 and three
		 * reserved bytes 21-23.
		 */
		public TimeRangeEntry(byte[] buf) {
			this.start = new DateTime(buf, 0);
			this.end = new DateTime(buf, 8);
			this.length = bytesToInt(buf, 16);
			this.type = buf[20];
			System.arraycopy(buf, 21, this.reserved, 0, 3);
		}

		public static int size() {
			return 24;
		}
	}

	public static class FiveFields {
		int id, num1, num2;
		short num3, num4;
		/**
		 * Sixteen bytes: three ints at 0, 4 and 8, then two shorts at 12 and 14.
		 */
		public static byte[] encode(int id,int num1,int num2,short num3,short num4){
			byte[] buf = new byte[16];

			byte[] abuf = intToBytes(id);
			byte[] bbuf = intToBytes(num1);
			byte[] cbuf = intToBytes(num2);
			byte[] dbuf = shortToBytes(num3);
			byte[] ebuf = shortToBytes(num4);
			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    System.arraycopy(cbuf,0,buf,8,4);
		    System.arraycopy(dbuf,0,buf,12,2);
		    System.arraycopy(ebuf,0,buf,14,2);
		    return buf;
		}
	}

	public static class TimeRequest {
		int id;
		short index;
		DateTime time;
		byte[] raw = new byte[2];

		/**
		 * Sixteen bytes: id 0-3, index as a short at 4-5, the 8-byte time at 6-13, and bytes 14-15
		 * zero. time must hold at least 8 bytes.
		 */
		public static byte[] encode(int id, short index, byte[] time) {
			byte[] buf = new byte[16];
			byte[] abuf = intToBytes(id);
			byte[] bbuf = shortToBytes(index);

			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 2);
			System.arraycopy(time, 0, buf, 6,8);
			return buf;
		}
		// Same layout as encode, plus the encoded local timezone at byte 14
		public static byte[] encodeWithZone(int id, short index, byte[] time){
			byte[] buf = new byte[16];
			byte[] abuf = intToBytes(id);
			byte[] bbuf = shortToBytes(index);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 2);
			System.arraycopy(time, 0, buf, 6,8);
			
			int value;
		    TimeZone tz=TimeZone.getDefault();   
		    // Zone code from the default time zone, mapped exactly as in TimezoneStamp.encode;
		    // UTC+5:30 gives 77.
		    int k=(int)(tz.getRawOffset()/3600l);
		    k/=10;
		    if(k%100 == 0 && k>0)
		    	value = k/100;
		    else if(k%100 == 0 && k <= 0)
		    	value =  ((-k/100)+24);
		    else if(k%100 == 50 && k>0)
		    	value =  ((k/100)+72);
		    else if(k%100 == -50 && k<0)
		    	value =  ((-k/100)+48);
		    else value = 0;
			
			
			Logger.log("timezone----------:"+value);
			// Byte 14 holds the zone code; byte 15 stays zero.
			buf[14] = (byte) value;
			return buf;
		}
		
		/**
		 * Like encode, but serialises a DateTime object, whose toBytes always returns exactly 8
		 * bytes.
		 */
		public static byte[] encodeTime(int id, short index, DateTime time) {
			byte[] buf = new byte[16];
			byte[] abuf = intToBytes(id);
			byte[] bbuf = shortToBytes(index);

			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 2);
			System.arraycopy(time.toBytes(), 0, buf, 6,8);
			return buf;
		}

	}

	public static class DateTime {
		public short year;
		public byte month;
		public byte day;
		public byte hour;
		public byte minute;
		public byte second;
		public byte weekday;

		/**
		 * Reads 8 bytes from offset: the year as a short, then month, day, hour, minute, second
		 * and weekday. The month is expected to be 1-based.
		 */
		public DateTime(byte[] buf, int offset) {
			this.year = bytesToShort(buf, offset + 0);
			this.month = buf[offset + 2];
			this.day = buf[offset + 3];
			this.hour = buf[offset + 4];
			this.minute = buf[offset + 5];
			this.second = buf[offset + 6];
			this.weekday = buf[offset + 7];
		}

		/**
		 * Converts the fields to GMT milliseconds, adds the hours and splits the result back into
		 * fields. Rollover is therefore handled by Calendar; for example, hour 23 plus 2 becomes
		 * hour 1 of the next day, with day, month, year and weekday all recomputed. A negative
		 * offset moves the time back.
		 */
		public void shiftHours(int offset) {
			long value = toMillis();
			value += (offset * 3600 * 1000);
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
			c.setTimeInMillis(value);
			this.year = (short) c.get(Calendar.YEAR);
			this.month = (byte) (c.get(Calendar.MONTH) + 1);
			this.day = (byte) c.get(Calendar.DAY_OF_MONTH);
			this.hour = (byte) c.get(Calendar.HOUR_OF_DAY);
			this.minute = (byte) c.get(Calendar.MINUTE);
			this.second = (byte) c.get(Calendar.SECOND);
			this.weekday = (byte) c.get(Calendar.DAY_OF_WEEK);
		}

		/**
		 * Interprets the fields as GMT; the month is stored 1-based and Calendar needs it 0-based.
		 * Milliseconds are cleared, so equal fields always give the same value.
		 */
		public long toMillis() {
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
			c.set(this.year, this.month - 1, this.day, this.hour, this.minute,
					this.second);
			c.set(Calendar.MILLISECOND, 0);
			long time = c.getTimeInMillis();
			return time;
		}

		/**
		 * The week argument comes before hour in the parameter list but is written last, at byte
		 * 7. Every value is truncated to its field width, and the year is cast to a short.
		 */
		public static byte[] encode(int year, int month, int day, int week,
				int hour, int minute, int second) {
			byte[] buf = new byte[8];
			byte[] ey = shortToBytes((short) year);
			System.arraycopy(ey, 0, buf, 0, 2);
			buf[2] = (byte) month;
			buf[3] = (byte) day;
			buf[4] = (byte) hour;
			buf[5] = (byte) minute;
			buf[6] = (byte) second;
			buf[7] = (byte) week;
			return buf;
		}

		/**
		 * Writes the same 8-byte layout as encode, using the stored fields.
		 */
		public byte[] toBytes() {
			byte[] buf = new byte[8];
			byte[] ey = shortToBytes(year);
			System.arraycopy(ey, 0, buf, 0, 2);
			buf[2] = month;
			buf[3] = day;
			buf[4] = hour;
			buf[5] = minute;
			buf[6] = second;
			buf[7] = weekday;
			return buf;
		}

		/**
		 * Reads the fields as wall-clock values in the default time zone and formats them in that
		 * same zone. The output therefore shows the stored fields unchanged, unlike toMillis,
		 * which interprets them as GMT.
		 */
		@Override
		public String toString() {
			Calendar c = Calendar.getInstance(TimeZone.getDefault());
			c.set(this.year, this.month - 1, this.day, this.hour, this.minute,
					this.second);
			Date date = c.getTime();
			SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return SDF.format(date);
		}
		
		/**
		 * Same fields as toString, with dots between the date parts.
		 */
		public String toDottedString() {
			Calendar c = Calendar.getInstance(TimeZone.getDefault());
			c.set(this.year, this.month - 1, this.day, this.hour, this.minute,
					this.second);
			Date date = c.getTime();
			SimpleDateFormat SDF = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss");
			return SDF.format(date);
		}
	}

	/**
	 * Thirty-six bytes: 32 bytes of data followed by four single bytes.
	 */
	public static class Block36 {
		public byte[] data = new byte[32];
		public byte b1;
		public byte c1;
		public byte d1;
		public byte e1;

		public Block36(byte[] buf) {
			System.arraycopy(buf, 0, this.data, 0, 32);
			this.b1 = buf[32];
			this.c1 = buf[33];
			this.d1 = buf[34];
			this.e1 = buf[35];
		}

		/**
		 * data may be at most 32 bytes, and a shorter array leaves the rest of this.data zero.
		 */
		public Block36(
				byte[] data,
				byte b1,
				byte c1,
				byte d1,
				byte e1) {
			System.arraycopy(data, 0, this.data, 0, data.length);
			this.b1 = b1;
			this.c1 = c1;
			this.d1 = d1;
			this.e1 = e1;
		}

		public static int size() {
			return 36;
		}
		
	}

	public static class ThreeFields {
		public int a1;
		public int b1;
		public int c1;
		
		/**
		 * Twelve bytes: three ints at 0, 4 and 8.
		 */
		public static byte[] encode(int a1,int b1,int c1){
			byte[] buf = new byte[12];
			byte[] abuf=intToBytes(a1);
			byte[] bbuf=intToBytes(b1);
			byte[] cbuf=intToBytes(c1);
			System.arraycopy(abuf,0,buf,0,4);
		    System.arraycopy(bbuf,0,buf,4,4);
		    System.arraycopy(cbuf,0,buf,8,4);
		    return buf;
		}
	}

	public static class FiveByteArrays {
		public int id;
		public byte[] a1 = new byte[64];
		public byte[] b1 = new byte[64];
		public byte[] c1 = new byte[64];
		public byte[] d1 = new byte[64];
		public byte[] e1 = new byte[64];
		public int f1;
		public int g1;
		public int h1;

		/**
		 * Reads 332 bytes: an id, five 64-byte areas from offset 4 to 323, then f1 at 324 and g1
		 * at 328. h1 is read only when the reply is longer than 332 bytes, so for a 332-byte reply
		 * it stays 0.
		 */
		public FiveByteArrays(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			System.arraycopy(buf, 4, this.a1, 0, 64);
			System.arraycopy(buf, 68, this.b1, 0, 64);
			System.arraycopy(buf, 132, this.c1, 0, 64);
			System.arraycopy(buf, 196, this.d1, 0, 64);
			System.arraycopy(buf, 260, this.e1, 0, 64);

			this.f1 = bytesToInt(buf, 324);
			this.g1 = bytesToInt(buf, 328);

			if(buf.length > 332){
			     this.h1 = bytesToInt(buf, 332);
			}
		}
	}

	public static class DoubleBlock {
		public byte[] first = new byte[32];
		public byte[] second = new byte[32];
		public byte[] third = new byte[32];
		public byte[] fourth = new byte[32];
		public byte[] fifth = new byte[32];
		public int flag;
		public int extra;

		/**
		 * Layout: first 0-31, second 32-63, flag 64-67, third 68-99, fourth 100-131. A reply
		 * longer than 132 bytes also carries fifth at 132-163 and extra at 164-167; otherwise
		 * those fields stay zero.
		 */
		public DoubleBlock(byte[] buf) {
			System.arraycopy(buf, 0, this.first, 0, 32);
			System.arraycopy(buf, 32, this.second, 0, 32);
			this.flag = bytesToInt(buf, 64);
			System.arraycopy(buf, 68, this.third, 0, 32);
			System.arraycopy(buf, 100, this.fourth, 0, 32);
			if (buf.length > 132) {
				System.arraycopy(buf, 132, this.fifth, 0, 32);
				this.extra = bytesToInt(buf, 164);
			}
		}
	}

	public static class ThreeInts {
		int a1, b1, c1;
	}

	public static class PointerBlock {
		int index = 0;
		DateTime time;
		int duration;
		byte[] raw = new byte[4];

		public PointerBlock(DateTime time, int duration) {
			this.time = time;
			this.duration = duration;
		}

		/**
		 * Twenty bytes: index 0-3 (0 unless changed), time 4-11, duration 12-15, and bytes 16-19
		 * zero. time must not be null.
		 */
		public byte[] toBytes() {

			byte[] buf = new byte[20];
			byte[] ibuf = intToBytes(this.index);
			byte[] tbuf = this.time.toBytes();
			byte[] dbuf = intToBytes(this.duration);

			System.arraycopy(ibuf, 0, buf, 0, 4);
			System.arraycopy(tbuf, 0, buf, 4, 8);
			System.arraycopy(dbuf, 0, buf, 12, 4);
			return buf;
		}
	}

	public static class IntRecord {
		public int first;
		public int second;

		public static byte[] encode(int a1, int a2) {
			byte[] buf = new byte[8];
			byte[] abuf = intToBytes(a1);
			byte[] bbuf = intToBytes(a2);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 4);
			return buf;
		}

		/**
		 * Reads two ints from offsets 0 and 4.
		 */
		public IntRecord(byte[] buf) {
			int idx = 0;
			this.first = bytesToInt(buf, 0);
			this.second = bytesToInt(buf, idx + 4);
		}

		public IntRecord() {
		}
	}

	public static class IntPair {
		public int first;
		public int second;
		public byte[] raw = new byte[4];

		/**
		 * Writes two ints into 12 bytes, leaving 8-11 zero, while the constructor reads only bytes
		 * 0-7.
		 */
		public static byte[] encode(int a1, int a2) {
			byte[] buf = new byte[12];
			byte[] abuf = intToBytes(a1);
			byte[] bbuf = intToBytes(a2);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 4);
			return buf;
		}

		public IntPair(byte[] buf) {
			this.first = bytesToInt(buf, 0);
			this.second = bytesToInt(buf, 4);
		}

	}

	public static class IntPairNoZero {
		public int first;
		public int second;
		public byte[] raw = new byte[4];

		/**
		 * Same 12-byte encode and 8-byte decode as IntPair.
		 */
		public static byte[] encode(int a1, int a2) {
			byte[] buf = new byte[12];
			byte[] abuf = intToBytes(a1);
			byte[] bbuf = intToBytes(a2);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 4);
			return buf;
		}

		public IntPairNoZero(byte[] buf) {
			this.first = bytesToInt(buf, 0);
			this.second = bytesToInt(buf, 4);
		}

	}

	public static class FourInts
	{
		int reserved;
		int id;
		int a1;
		int a2;
	}

	public static class DeviceDetails {
		public byte[] name = new byte[32];
		public byte[] label = new byte[32];
		public byte[] description = new byte[64];
		public byte[] serial = new byte[32];
		public byte[] model = new byte[40];
		public byte[] vendor = new byte[40];
		public byte[] firmware = new byte[40];
		public byte[] extra = new byte[64];
		public byte[] reserved = new byte[8];
		public int id;
		public int version;
		public int kind;
		public int width;
		public int height;
		public int mode;

		/**
		 * A 312-byte layout: id 0, name 4-35, label 36-67, version 68, description 72-135, serial
		 * 136-167, model 168-207, kind 208, vendor 212-251, firmware 252-291, width 292, height
		 * 296, mode 300 and reserved 304-311. buf must hold at least 312 bytes.
		 */
		public DeviceDetails(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			System.arraycopy(buf, 4, this.name, 0, 32);
			System.arraycopy(buf, 36, this.label, 0, 32);
			this.version = bytesToInt(buf, 68);
			System.arraycopy(buf, 72, this.description, 0, 64);
			System.arraycopy(buf, 136, this.serial, 0, 32);
			System.arraycopy(buf, 168, this.model, 0, 40);
			this.kind = bytesToInt(buf, 208);
			System.arraycopy(buf, 212, this.vendor, 0, 40);
			System.arraycopy(buf, 252, this.firmware, 0, 40);
			this.width = bytesToInt(buf, 292);
			this.height = bytesToInt(buf, 296);
			this.mode = bytesToInt(buf, 300);
			System.arraycopy(buf, 304, this.reserved, 0, 8);
		}
	}

	public static class PaddedTriplet {
		public byte[] reserved = new byte[4];
		public int first;
		public int second;
		public int third;

		public PaddedTriplet(byte[] buf) {
			this.first = bytesToInt(buf, 0);
			this.second = bytesToInt(buf, 4);
			this.third = bytesToInt(buf, 8);
		}

		/**
		 * Writes three ints into 16 bytes; 12-15 stay zero.
		 */
		public static byte[] encode(int first, int second, int third) {
			byte[] buf = new byte[16];
			byte[] abuf = intToBytes(first);
			byte[] bbuf = intToBytes(second);
			byte[] cbuf = intToBytes(third);
			System.arraycopy(abuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, 4);
			System.arraycopy(cbuf, 0, buf, 8, 4);
			return buf;
		}
	}

	public static class IntValue {
		public int value;

		public static byte[] encode(int value) {
			byte[] buf = new byte[4];
			System.arraycopy(intToBytes(value), 0, buf, 0, 4);
			return buf;
		}

		public byte[] toBytes() {
			return encode(this.value);
		}

		public IntValue(byte[] buf) {
			// bytesToInt reads the value from the start of buf.
			this.value = bytesToInt(buf);
		}
	}

	public static class RowTable {
		public byte[][] rows;
		public int id;

		/**
		 * An int id at 0-3 followed by seven 49-byte rows at offsets 4, 53, 102 and on, 347 bytes
		 * in all.
		 */
		public RowTable(byte[] buf) {
			this.rows = new byte[7][49];
			this.id = bytesToInt(buf, 0);
			int idx = 4;
			for (int i = 0; i < 7; i++) {
				System.arraycopy(buf, idx, this.rows[i], 0, 49);
				idx += 49;
			}
		}

		/**
		 * Writes the same 4 + 7 * 49 = 347 bytes. Each row array must hold at least 49 bytes, and
		 * rows set by hand need all seven entries non-null.
		 */
		public byte[] toBytes() {
			byte[] buf = new byte[347];
			byte[] ibuf = intToBytes(this.id);
			int idx = 4;
			System.arraycopy(ibuf, 0, buf, 0, 4);
			for (int i = 0; i < 7; i++) {
				System.arraycopy(this.rows[i], 0, buf, idx, 49);
				idx += 49;
			}
			return buf;
		}
	}

	public static class TenInts {
		public int a1;
		public int a2;
		public int a3;
		public int a4;
		public int a5;
		public int a6;
		public int a7;
		public int a8;
		public int a9;
		public int a10;

		/**
		 * Ten ints in 40 bytes, in order at offsets 0-36.
		 */
		public TenInts(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
			this.a4 = bytesToInt(buf, 12);
			this.a5 = bytesToInt(buf, 16);
			this.a6 = bytesToInt(buf, 20);
			this.a7 = bytesToInt(buf, 24);
			this.a8 = bytesToInt(buf, 28);
			this.a9 = bytesToInt(buf, 32);
			this.a10 = bytesToInt(buf, 36);
		}

		public static byte[] encode(int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10) {
			byte[] buf = new byte[40];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(a6), 0, buf, 20, 4);
			System.arraycopy(intToBytes(a7), 0, buf, 24, 4);
			System.arraycopy(intToBytes(a8), 0, buf, 28, 4);
			System.arraycopy(intToBytes(a9), 0, buf, 32, 4);
			System.arraycopy(intToBytes(a10), 0, buf, 36, 4);
			return buf;
		}

		public byte[] toBytes() {
			byte[] buf = new byte[40];
			System.arraycopy(intToBytes(this.a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(this.a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(this.a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(this.a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(this.a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(this.a6), 0, buf, 20, 4);
			System.arraycopy(intToBytes(this.a7), 0, buf, 24, 4);
			System.arraycopy(intToBytes(this.a8), 0, buf, 28, 4);
			System.arraycopy(intToBytes(this.a9), 0, buf, 32, 4);
			System.arraycopy(intToBytes(this.a10), 0, buf, 36, 4);
			return buf;
		}
	}

	public static class SevenInts {
		public int a1;
		public int a2;
		public int a3;
		public int a4;
		public int a5;
		public int a6;
		public int a7;

		/**
		 * Seven ints in 28 bytes; this class decodes from offset 0 only.
		 */
		public static byte[] encode(int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
			byte[] buf = new byte[28];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(a6), 0, buf, 20, 4);
			System.arraycopy(intToBytes(a7), 0, buf, 24, 4);
			return buf;
		}

		public SevenInts(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
			this.a4 = bytesToInt(buf, 12);
			this.a5 = bytesToInt(buf, 16);
			this.a6 = bytesToInt(buf, 20);
			this.a7 = bytesToInt(buf, 24);
		}
	}

	public static class ElevenInts {
		public int a1;
		public int a2;
		public int a3;
		public int a4;
		public int a5;
		public int a6;
		public int a7;
		public int a8;
		public int a9;
		public int a10;
		public int a11;

		/**
		 * Eleven ints in 44 bytes, in order at offsets 0-40.
		 */
		public ElevenInts(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
			this.a4 = bytesToInt(buf, 12);
			this.a5 = bytesToInt(buf, 16);
			this.a6 = bytesToInt(buf, 20);
			this.a7 = bytesToInt(buf, 24);
			this.a8 = bytesToInt(buf, 28);
			this.a9 = bytesToInt(buf, 32);
			this.a10 = bytesToInt(buf, 36);
			this.a11 = bytesToInt(buf, 40);
		}

		public static byte[] encode(int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11) {
			byte[] buf = new byte[44];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(a6), 0, buf, 20, 4);
			System.arraycopy(intToBytes(a7), 0, buf, 24, 4);
			System.arraycopy(intToBytes(a8), 0, buf, 28, 4);
			System.arraycopy(intToBytes(a9), 0, buf, 32, 4);
			System.arraycopy(intToBytes(a10), 0, buf, 36, 4);
			System.arraycopy(intToBytes(a11), 0, buf, 40, 4);
			return buf;
		}

		public byte[] toBytes() {
			byte[] buf = new byte[44];
			System.arraycopy(intToBytes(this.a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(this.a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(this.a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(this.a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(this.a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(this.a6), 0, buf, 20, 4);
			System.arraycopy(intToBytes(this.a7), 0, buf, 24, 4);
			System.arraycopy(intToBytes(this.a8), 0, buf, 28, 4);
			System.arraycopy(intToBytes(this.a9), 0, buf, 32, 4);
			System.arraycopy(intToBytes(this.a10), 0, buf, 36, 4);
			System.arraycopy(intToBytes(this.a11), 0, buf, 40, 4);
			return buf;
		}
	}

	public static class FourIntRequest {
		int a1;
		int a2;
		int a3;
		int a4;
		byte[] reserved = new byte[4];

		/**
		 * Writes four ints into 20 bytes; 16-19 stay zero.
		 */
		public static byte[] encode(int a1, int a2, int a3, int a4) {
			byte[] buf = new byte[20];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(a4), 0, buf, 12, 4);
			return buf;
		}
	}

	/**
	 * Seven ints in 28 bytes that can be read from any offset, which lets IndexedBlock embed it
	 * after a four-byte id.
	 */
	public static class SevenIntBlock {
		public int a1;
		public int a2;
		public int a3;
		public int a4;
		public int a5;
		public int a6;
		public int a7;

		public static byte[] encode(int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
			byte[] buf = new byte[28];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(a6), 0, buf, 20, 4);
			System.arraycopy(intToBytes(a7), 0, buf, 24, 4);
			return buf;
		}

		public byte[] toBytes() {
			byte[] buf = new byte[28];
			System.arraycopy(intToBytes(this.a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(this.a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(this.a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(this.a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(this.a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(this.a6), 0, buf, 20, 4);
			System.arraycopy(intToBytes(this.a7), 0, buf, 24, 4);
			return buf;
		}

		public SevenIntBlock(byte[] buf, int offset) {
			this.a1 = bytesToInt(buf, offset + 0);
			this.a2 = bytesToInt(buf, offset + 4);
			this.a3 = bytesToInt(buf, offset + 8);
			this.a4 = bytesToInt(buf, offset + 12);
			this.a5 = bytesToInt(buf, offset + 16);
			this.a6 = bytesToInt(buf, offset + 20);
			this.a7 = bytesToInt(buf, offset + 24);
		}

		public SevenIntBlock(int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
			this.a1 = a1;
			this.a2 = a2;
			this.a3 = a3;
			this.a4 = a4;
			this.a5 = a5;
			this.a6 = a6;
			this.a7 = a7;
		}
	}

	public static class IndexedBlock {
		public int id;
		public SevenIntBlock block;

		/**
		 * A 32-byte record: id at 0-3 and the 28-byte block at 4-31. The block length fills the
		 * buffer exactly.
		 */
		public static byte[] encode(int id, SevenIntBlock block) {
			byte[] buf = new byte[32];
			byte[] ibuf = intToBytes(id);
			byte[] bbuf = block.toBytes();
			System.arraycopy(ibuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, bbuf.length);
			return buf;
		}

		public byte[] toBytes() {
			byte[] buf = new byte[32];
			byte[] ibuf = intToBytes(this.id);
			byte[] bbuf = this.block.toBytes();
			System.arraycopy(ibuf, 0, buf, 0, 4);
			System.arraycopy(bbuf, 0, buf, 4, bbuf.length);
			return buf;
		}

		/**
		 * Parses the block from offset 4, so buf must hold 32 bytes.
		 */
		public IndexedBlock(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.block = new SevenIntBlock(buf, 4);
		}

		public IndexedBlock(int id, SevenIntBlock block) {
			this.id = id;
			this.block = block;
		}
	}

	public static class FourIntValues {
		public int a1;
		public int a2;
		public int a3;
		public int a4;

		/**
		 * Four ints in 16 bytes; the buffer constructor reads the same offsets.
		 */
		public byte[] toBytes() {
			byte[] buf = new byte[16];
			System.arraycopy(intToBytes(this.a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(this.a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(this.a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(this.a4), 0, buf, 12, 4);
			return buf;
		}

		public FourIntValues(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
			this.a4 = bytesToInt(buf, 12);
		}
	}

	public static class NameRequest {
		int id;
		byte[] name = new byte[16];

		/**
		 * The name must encode to at most 16 bytes, because it starts at 4 in a 20-byte buffer; a
		 * longer name makes arraycopy throw. Shorter names are followed by zeros.
		 */
		public static byte[] encode(int id, String name) {
			byte[] buf = new byte[20];
			byte[] ibuf = intToBytes(id);
			byte[] nbuf = name.getBytes();
			System.arraycopy(ibuf, 0, buf, 0, 4);
			System.arraycopy(nbuf, 0, buf, 4, nbuf.length);
			return buf;
		}
	}

	public static class FourIntReply {
		public int a1;
		public int a2;
		public int a3;
		public int a4;

		public FourIntReply(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
			this.a4 = bytesToInt(buf, 12);
		}
	}

	public static class Block128 {
		int id;
		byte[] data = new byte[128];

		/**
		 * data must hold at least 128 bytes, and only the first 128 are copied after the id.
		 */
		public static byte[] encode(int id, byte[] data) {
			byte[] buf = new byte[132];
			System.arraycopy(intToBytes(id), 0, buf, 0, 4);
			System.arraycopy(data, 0, buf, 4, 128);
			return buf;
		}
	}

	public static class IntPairRequest {
		public int first;
		public int second;

		/**
		 * Two ints in 8 bytes, the same layout as TwoInts.encode.
		 */
		public static byte[] encode(int a1, int a2) {
			byte[] buf = new byte[8];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			return buf;
		}
	}

	public static class LengthPrefixedData {
		public int id;
		public int length;
		public short type;
		public byte[] data;

		/**
		 * The header is id 0-3, length 4-7 and type 8-9, so buf needs at least 10 bytes. The body
		 * starts at 10.
		 */
		public LengthPrefixedData(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.length = bytesToInt(buf, 4);
			this.type = bytesToShort(buf, 8);
			// The declared length is clamped to the bytes that are actually present. For example,
			// a 30-byte buffer declaring 100 yields 20 data bytes, and a negative length yields an
			// empty array, so the copy below never reads past the end of buf.
			int available = Math.max(0, buf.length - 10);
			if (this.length < 0 || this.length > available) {
				this.length = this.length < 0 ? 0 : available;
			}
			this.data = new byte[this.length];
			System.arraycopy(buf, 10, this.data, 0, this.length);
		}
	}

	public static class IntPairPacket {
		int first;
		int second;

		/**
		 * Two ints in 8 bytes.
		 */
		public static byte[] encode(int a1, int a2) {
			byte[] buf = new byte[8];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			return buf;
		}
	}

	public static class SixInts {
		public int a1;
		public int a2;
		public int a3;
		public int a4;
		public int a5;
		public int a6;

		/**
		 * Keeps the six values for a later encode call; this class has no toBytes.
		 */
		public SixInts(int a1, int a2, int a3, int a4, int a5, int a6) {
			this.a1 = a1;
			this.a2 = a2;
			this.a3 = a3;
			this.a4 = a4;
			this.a5 = a5;
			this.a6 = a6;
		}

		public SixInts(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
			this.a4 = bytesToInt(buf, 12);
			this.a5 = bytesToInt(buf, 16);
			this.a6 = bytesToInt(buf, 20);
		}

		/**
		 * Six ints in 24 bytes, the same order the buffer constructor reads.
		 */
		public static byte[] encode(int a1, int a2, int a3, int a4, int a5, int a6) {
			byte[] buf = new byte[24];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(a3), 0, buf, 8, 4);
			System.arraycopy(intToBytes(a4), 0, buf, 12, 4);
			System.arraycopy(intToBytes(a5), 0, buf, 16, 4);
			System.arraycopy(intToBytes(a6), 0, buf, 20, 4);
			return buf;
		}
	}

	public static class ThreeIntRecord {
		public int a1;
		public int a2;
		public int a3;

		public ThreeIntRecord(byte[] buf) {
			this.a1 = bytesToInt(buf, 0);
			this.a2 = bytesToInt(buf, 4);
			this.a3 = bytesToInt(buf, 8);
		}

		/**
		 * Three ints in 12 bytes, the same offsets the buffer constructor reads.
		 */
		public static byte[] encode(int a1, int a2, int a3) {
			byte[] buf = new byte[12];
			System.arraycopy(intToBytes(a1), 0, buf, 0, 4);
			System.arraycopy(intToBytes(a2), 0, buf, 4, 4);
			System.arraycopy(intToBytes(a3), 0, buf, 8, 4);
			return buf;
		}
	}

	public static class FloatValues {
		public int id;
		public float first;
		public float second;

		/**
		 * Same 12-byte layout as FloatPoint: the id followed by two four-byte floats.
		 */
		public static byte[] encode(int id, float first, float second) {
			byte[] buf = new byte[12];
			System.arraycopy(intToBytes(id), 0, buf, 0, 4);
			System.arraycopy(floatToBytes(first), 0, buf, 4, 4);
			System.arraycopy(floatToBytes(second), 0, buf, 8, 4);
			return buf;
		}

		public byte[] toBytes() {
			return encode(id, first, second);
		}

		public FloatValues(byte[] buf) {
			this.id = bytesToInt(buf, 0);
			this.first = bytesToFloat(buf, 4);
			this.second = bytesToFloat(buf, 8);
		}
	}
}
