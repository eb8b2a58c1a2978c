/*
 * Converts between byte arrays and standard Base64 character arrays with '=' padding. Encoding
 * uses one alphabet, and decoding uses a 256-entry reverse table built once in the static block.
 * Encoding packs each group of up to three bytes into a 24-bit integer and emits four characters.
 * Decoding gathers six bits per valid character and emits a byte whenever eight or more bits are
 * pending.
 */
package com.norraren.httpmodule.utils;

public class Base64Util {
    /**
     * The '=' at index 64 is the padding character; encode picks it by indexing 64 when a group
     * lacks its second or third byte.
     */
    private static char[] BASE64_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
                    .toCharArray();

    /**
     * Indexed by the low eight bits of a char. Entries stay -1 for every character outside A–Z,
     * a–z, 0–9, '+' and '/', including '=', so decode skips them.
     */
    private static byte[] DECODE_TABLE = new byte[256];

    static {
        for (int i = 0; i < 256; i++)
            DECODE_TABLE[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++)
            DECODE_TABLE[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++)
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        for (int i = '0'; i <= '9'; i++)
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    public static char[] encode(byte[] binaryData) {
        // Four output chars for each started group of three input bytes, e.g. 4 bytes give (4 + 2)
        // / 3 * 4 = 8 chars; a null array throws NullPointerException here.
        char[] toReturn = new char[(binaryData.length + 2) / 3 * 4];
        int inLen = binaryData.length;
        int bit24 = 0;
        int inPos = 0;
        int outPos = 0;

        while (inPos < inLen) {
            // read 24-bit window
            bit24 = (binaryData[inPos++] & 0xff) << 8;

            boolean ok0 = false;
            boolean ok1 = false;

            if (inPos < inLen) {
                bit24 |= binaryData[inPos++] & 0xff;
                ok0 = true;
            }

            bit24 <<= 8;

            if (inPos < inLen) {
                bit24 |= binaryData[inPos++] & 0xff;
                ok1 = true;
            }

            // Characters are written from the group's last slot backwards, taking the low six bits
            // each time. For example, the single byte 0x4D leaves bit24 = 0x4D0000 with both flags
            // false, so slots 3 and 2 get '=' and the top sextets 19 and 16 give 'T' and 'Q',
            // producing "TQ==".
            int outAt = outPos + 3;
            toReturn[outAt--] = BASE64_ALPHABET[ok1 ? bit24 & 0x3f : 64];
            bit24 >>= 6;
            toReturn[outAt--] = BASE64_ALPHABET[ok0 ? bit24 & 0x3f : 64];
            bit24 >>= 6;
            toReturn[outAt--] = BASE64_ALPHABET[bit24 & 0x3f];
            bit24 >>= 6;
            toReturn[outAt--] = BASE64_ALPHABET[bit24 & 0x3f];
            outPos += 4;
        }
        return toReturn;
    }

    /**
     * Decodes base64 characters.
     *
     * @param encoded The base64 characters
     * @return The decoded bytes
     */
    public static byte[] decode(char[] encoded) {
        // Compute the output length from the input length and trailing '=' padding
        final int padding = (encoded.length + 3) / 4 * 3;
        // Each trailing '=' removes one byte from the three-per-quad estimate: "TQ==" gives (4 +
        // 3) / 4 * 3 = 3, then 2, then 1 byte.
        final int length = encoded.length > 0
                && encoded[encoded.length - 1] == '=' ? padding - 1 : padding;
        final byte[] uesc = new byte[encoded.length > 1
                && encoded[encoded.length - 2] == '=' ? length - 1 : length];

        int buffer = 0;
        int bits = 0;
        int opos = 0;

        for (int i = 0; i < encoded.length; i++) {
            final byte value = DECODE_TABLE[encoded[i] & 0xff];
            if (value >= 0) {
                buffer = buffer << 6 | value;
                bits += 6;
                if (bits >= 8) {
                    // Takes the oldest eight pending bits; older bits that were already used stay
                    // in buffer but are masked off by & 0xff.
                    uesc[opos++] = (byte) (buffer >> (bits -= 8) & 0xff);
                }
            }
        }

        // Thrown when the decoded byte count differs from the size predicted from the padding, as
        // happens when characters the table skips appear anywhere other than as trailing '='.
        if (opos != uesc.length) {
            throw new Error("miscalculated data length!");
        }
        return uesc;
    }
}
