/*
 * Encodes and decodes fixed-layout UDP discovery datagrams as big-endian ints at fixed byte
 * offsets. toBytes writes the header into a zeroed 1024-byte array. fromBytes checks the first int
 * against MessageTypes and the allowedCodes filter, and marks rejected or unreadable input with
 * ERROR_CODE instead of throwing. writeString and readString move zero-terminated text through
 * 64-byte slots after byte 512.
 */
package com.p2p.net;

import com.p2p.core.config.ProtocolCodes;

import java.nio.ByteBuffer;

public class DiscoveryPacket {
	public static final int HEADER_SIZE = 28;

	private int messageType;

	private int command;

	private int id;

	private String name;

	private int deviceType;

	private int flag;

	private int extra;

	private int rtspFlag;

	public static final int DEFAULT_RTSP_FLAG = 0;

	private int subType;

	public static final int SLOT_SIZE = 64;

	// a code of 0 accepts any packet
	public static int[] allowedCodes = ProtocolCodes.getInstance().getAllowedCodes();

	/**
	 * Writes eight ints at offsets 0 to 28 in this order: messageType, command, extra, rtspFlag,
	 * id, deviceType, flag, subType. The whole 1024-byte backing array is returned, so bytes from
	 * 32 on are zero. An extra of 0 is changed to 28 on the passed packet itself.
	 */
	public static byte[] toBytes(DiscoveryPacket packet) {

		if (packet.getExtra() == 0) {
			packet.setExtra(28);
		}

		if (packet.getRtspFlag() == 0) {
			packet.setRtspFlag(0);
		}
		ByteBuffer buff = ByteBuffer.allocate(1024);

		buff.putInt(packet.getMessageType());
		buff.putInt(packet.getCommand());
		buff.putInt(packet.getExtra());
		buff.putInt(packet.getRtspFlag());

		buff.putInt(packet.getId());

		buff.putInt(packet.getDeviceType());

		buff.putInt(packet.getFlag());
		buff.putInt(packet.getSubType());

		byte[] byteArray = buff.array();

		buff.clear();

		return byteArray;
	}

	/**
	 * Uses absolute reads, so the buffer's position is ignored. A buffer under four bytes, or a
	 * first int other than TYPE_REQUEST or TYPE_RESPONSE, yields a packet typed ERROR_CODE.
	 */
	public static DiscoveryPacket fromBytes(ByteBuffer buff) {
		int magic_number = -1;
		boolean typeValid = false;
		int[] types = DiscoveryPacket.MessageTypes.getValidTypes();
		DiscoveryPacket packet = new DiscoveryPacket();
		try {
			for (Integer type : types) {
				if (buff.getInt(0) == type.intValue()) {
					typeValid = true;
					break;
				}
			}
			if (typeValid) {

				// The raised limit lets the absolute reads up to offset 80 pass the bound check
				// however few bytes arrived. A buffer with capacity under 200 throws here and ends
				// as ERROR_CODE.
				buff.limit(200);
				packet.setMessageType(buff.getInt(0));
				packet.setCommand(buff.getInt(4));
				packet.setExtra(buff.getInt(8));

				packet.setRtspFlag(buff.getInt(12));
				packet.setId(buff.getInt(16));

				packet.setDeviceType(buff.getInt(20));

				packet.setFlag(buff.getInt(24));
				packet.setSubType(buff.getInt(80));
				magic_number = buff.getInt(25);

				boolean accept = false;
				for (int allowedCode : allowedCodes) {

					if (allowedCode == 0) {
						accept = true;
						break;
					}

					// Otherwise bit 0 of the int at offset 12 must be set and the int at 68 must
					// equal a code: with codes {5}, a packet holding 1 at 12 and 5 at 68 is kept.
					// An empty code list rejects everything.
					if ((buff.getInt(12) & 1 << 0) != 0
							&& buff.getInt(68) == allowedCode) {
						accept = true;
						break;
					}
				}
				if (!accept)
					packet.setMessageType(MessageTypes.ERROR_CODE);
			} else
				throw new Exception();
		} catch (Exception exception) {
			packet.setMessageType(MessageTypes.ERROR_CODE);
		}
		return packet;
	}

	public static class MessageTypes {
		public static final int ERROR_CODE = 9999;
		public static final int TYPE_REQUEST = 1;
		public static final int TYPE_RESPONSE = 2;

		public static int[] getValidTypes() {
			return new int[] { TYPE_REQUEST, TYPE_RESPONSE };
		}
	}

	// strings are stored in 64-byte slots starting at byte 512
	public static int writeString(ByteBuffer buff, String str, int startPos) {
		// Slot 2 starts at byte 640; a 70-byte string is cut to 63 bytes at 640..702 with the zero
		// at 703, and 3 is returned as the next slot.
		int bodyOffset = startPos * 64 + 512;
		byte[] bytes = str.getBytes();
		int i;
		for (i = 0; i < bytes.length && i < 63; i++) {
			buff.put(bodyOffset + i, bytes[i]);
		}

		buff.put(bodyOffset + i, (byte) 0);
		startPos = startPos + 1;

		return startPos;
	}

	/**
	 * Reads the backing array, so the buffer must be array-backed. Returns the slot's bytes before
	 * the first zero, or an empty string if none of its 64 bytes is zero.
	 */
	public static String readString(ByteBuffer buff, int offset) {
		String str = "";

		byte[] packet = buff.array();

		offset = offset * 64 + 512;

		for (int i = 0; i < SLOT_SIZE; ++i) {
			byte b = packet[offset + i];

			if (b == 0) {
				System.out.println((offset + ":" + (offset + i)));

				str = new String(packet, offset, i);
				break;
			}

		}

		return str;
	}

	public int getMessageType() {
		return this.messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getExtra() {
		return this.extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public int getRtspFlag() {
		return this.rtspFlag;
	}

	public void setRtspFlag(int rtspFlag) {
		this.rtspFlag = rtspFlag;
	}

	public int getCommand() {
		return this.command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDeviceType() {
		return this.deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getFlag() {
		return this.flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getSubType() {
		return this.subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}
}
