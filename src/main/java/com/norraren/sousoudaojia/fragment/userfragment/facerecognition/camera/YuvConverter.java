/*
 * Turns NV21 camera frames into a rotated copy of the luma plane, or into ARGB pixels for a whole
 * frame or for one pixel. NV21 holds width*height luma bytes followed by interleaved V,U byte
 * pairs, one pair per 2x2 pixel block. Both ARGB paths use the same fixed-point formula and clamp
 * each channel to 18 bits before packing.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

public class YuvConverter {
    // Copies the Y plane only; rotation 90 also transposes it, optionally mirrored.
    public static byte[] rotateNv21(byte[] input, int width, int height, int rotation, boolean flipHorizontal) {
        // Returns null for a null input or a non-positive size. Otherwise the output is
        // width*height bytes, so chroma is never copied.
        if (width > 0 && height > 0 && input != null) {
            int frameSize = width * height;
            byte[] dst = new byte[frameSize];
            if (rotation == 0) {
                System.arraycopy(input, 0, dst, 0, frameSize);
            } else if (rotation == 90) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (!flipHorizontal) {
                            // Source pixel (x,y) goes to row width-x-1, column y of an output that
                            // is height bytes wide, a quarter turn counterclockwise. For width 4
                            // and height 2, (0,0) lands at 3*2+0 = 6, the start of the last row.
                            dst[(width - x - 1) * height + y] = input[y * width + x];
                        } else {
                            // Mirroring also reverses the column, so with the same sizes (0,0)
                            // lands at 3*2+1 = 7, the end of the last row.
                            dst[(width - x - 1) * height + (height - y - 1)] = input[y * width + x];
                        }
                    }
                }
            }
            return dst;
        } else {
            return null;
        }
    }

    // Fixed-point NV21 to ARGB conversion; channel values are clamped to 18 bits before packing.
    public static void nv21ToArgb(int[] argb, byte[] nv21, int outWidth, int outHeight) {
        int frameSize = outWidth * outHeight;
        int yp = 0;
        for (int j = 0; j < outHeight; j++) {
            // Each chroma row serves two luma rows, which j>>1 selects; for j=5 the pairs start at
            // frameSize + 2*outWidth.
            int uvp = frameSize + (j >> 1) * outWidth;
            int u = 0;
            int v = 0;
            for (int i = 0; i < outWidth; i++) {
                int y1192 = (nv21[yp] & 0xff) - 16;
                if (y1192 < 0) {
                    y1192 = 0;
                }
                // A new pair is read only on even columns, V first as NV21 stores it, and the odd
                // column reuses it; uvp advances two bytes per pair.
                if ((i & 1) == 0) {
                    v = (nv21[uvp++] & 0xff) - 128;
                    u = (nv21[uvp++] & 0xff) - 128;
                }
                // With neutral chroma (V=U=128) all three channels equal this value: luma 235
                // gives 219*1192 = 261048, which packs to byte 254.
                y1192 *= 1192;
                int r = y1192 + (1634 * v);
                int g = y1192 - (833 * v) - (400 * u);
                int b = y1192 + (2066 * u);
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                if (g < 0) {
                    g = 0;
                } else if (g > 262143) {
                    g = 262143;
                }
                if (b < 0) {
                    b = 0;
                } else if (b > 262143) {
                    b = 262143;
                }
                // Each clamped 18-bit channel contributes its top 8 bits: r moves up 6 into bits
                // 16-23, g down 2 into 8-15, b down 10 into 0-7, and alpha is fixed at 255.
                argb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                yp++;
            }
        }
    }

    // Converts a single pixel; y is taken as one-based.
    public static int nv21PixelToArgb(byte[] nv21, int outWidth, int outHeight, int x, int y) {
        int frameSize = outWidth * outHeight;
        // The chroma offset is shifted by x, so the VU pair read is the one that covers column x
        // of the chroma row.
        int uvp = frameSize + ((y - 1) >> 1) * outWidth + x;
        // With one-based y, y=1 reads the first luma row, starting at index x.
        int pos = (y - 1) * outWidth + x;
        int y1192 = (nv21[pos] & 0xff) - 16;
        if (y1192 < 0) {
            y1192 = 0;
        }
        int v, u;
        // On an even column uvp sits on V and U follows it; on an odd column it sits on U, one
        // byte after that pair's V, so both read the same pair.
        if ((x & 1) == 0) {
            v = (nv21[uvp] & 0xff) - 128;
            u = (nv21[uvp + 1] & 0xff) - 128;
        } else {
            u = (nv21[uvp] & 0xff) - 128;
            v = (nv21[uvp - 1] & 0xff) - 128;
        }
        y1192 *= 1192;
        int r = y1192 + (1634 * v);
        int g = y1192 - (833 * v) - (400 * u);
        int b = y1192 + (2066 * u);
        if (r < 0) {
            r = 0;
        } else if (r > 262143) {
            r = 262143;
        }
        if (g < 0) {
            g = 0;
        } else if (g > 262143) {
            g = 262143;
        }
        if (b < 0) {
            b = 0;
        } else if (b > 262143) {
            b = 262143;
        }
        return 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
    }
}
