/*
 * Rotates and repacks YUV 4:2:0 frames laid out as a full-size luma plane followed by interleaved
 * two-byte chroma pairs at half width and half height, width*height*3/2 bytes in all. Each method
 * reads the input and writes a newly allocated array of that size. The 90 and 270 rotations swap
 * the image's width and height, while the 180 rotation keeps them. planarToSemiPlanar ends by
 * passing its result through rotateYuv180. Width and height are expected to be even.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.yuv;

public class YuvRotator {

    /**
     * Output row r is input column r read bottom to top. A 4x2 luma plane abcd/efgh becomes
     * ea/fb/gc/hd.
     */
    public static byte[] rotateYuv90(byte[] data, int imageWidth, int imageHeight) {
        int frameSize = imageWidth * imageHeight;
        byte[] yuv = new byte[frameSize * 3 / 2];
        //安卓手机拍摄到的画面是横着的，这里需要顺时针旋转90度，回到正常位置
        int i = 0;
        for (int x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; y--) {
                //y 行号，x 列号，y*imageWidth+x 偏移量
                yuv[i] = data[y * imageWidth + x];
                i++;
            }
        }
        // Chroma is filled backwards from the last byte, taking pair columns from the right and
        // walking down the rows. Each pair is written second byte first, so its two bytes keep
        // their order.
        i = imageWidth * imageHeight * 3 / 2 - 1;
        for (int x = imageWidth - 1; x > 0; x = x - 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv[i] = data[(imageWidth * imageHeight) + y * imageWidth + x];
                i--;
                yuv[i] = data[(imageWidth * imageHeight) + y * imageWidth + (x - 1)];
                i--;
            }
        }
        return yuv;
    }

    /**
     * Luma is fully reversed (abcd/efgh becomes hgfe/dcba). The chroma pairs are reversed as
     * units, with k-1 copied before k so each pair's bytes stay in order.
     */
    public static byte[] rotateYuv180(byte[] data, int imageWidth, int imageHeight) {
        int frameSize = imageWidth * imageHeight;
        byte[] yuv = new byte[frameSize * 3 / 2];
        //安卓手机拍摄到的画面是横着的，这里需要旋转180度，回到正常位置
        int i = 0;


        for (int k = frameSize - 1; k >= 0; k--) {
            yuv[i] = data[k];
            i++;
        }
        for (int k = yuv.length - 1; k >= frameSize; k -= 2) {
            yuv[i] = data[k - 1];
            i++;
            yuv[i] = data[k];
            i++;
        }
        return yuv;
    }

    /**
     * Reads luma column by column, which transposes it. It then reads chroma as adjacent byte
     * pairs, one pair column at a time across the half-height rows, and reverses the whole result
     * with rotateYuv180. A 2x2 luma plane ab/cd becomes acbd, then dbca.
     */
    public static byte[] planarToSemiPlanar(byte[] src, int width, int height) {

        int imageSize = width * height;
        byte[] semiPlanar = new byte[imageSize * 3 / 2];
        int uvSize = 0;
        if (!(width == 0 && height == 0)) {
            // Number of chroma rows, height/2 rounded down.
            uvSize = height >> 1;
        }
        int offset = 0;
        int j = offset;
        for (int row = 0; row < width; row++) {
            int col = offset;
            for (int p = 0; p < height; p++) {
                semiPlanar[j++] = src[col + row];
                col += width;
            }
        }

        // UV 分量成对写入
        for (int row = 0; row < width; row += 2) {
            int col = imageSize;
            for (int p = 0; p < uvSize; p++) {
                semiPlanar[j++] = src[col + row];
                semiPlanar[j++] = src[col + row + 1];
                col += width;
            }
        }

        return rotateYuv180(semiPlanar, width, height);
    }

    /**
     * Output row r is input column width-1-r read top to bottom. A 4x2 plane abcd/efgh becomes
     * dh/cg/bf/ae.
     */
    public static byte[] rotateYuv270(byte[] data, int imageWidth, int imageHeight) {

        int frameSize = imageWidth * imageHeight;
        byte[] yuv = new byte[frameSize * 3 / 2];
        //安卓手机拍摄到的画面是横着的，这里需要顺时针旋转270度，回到正常位置
        int i = 0;
        for (int x = imageWidth - 1; x >= 0; x--) {
            for (int y = 0; y < imageHeight; y++) {
                //y 行号，x 列号，y*imageWidth+x 偏移量
                yuv[i] = data[y * imageWidth + x];
                i++;
            }
        }
        // Chroma is written forwards from the end of luma, taking pair columns from the right and
        // walking down the rows. Writing x-1 before x keeps each pair's byte order.
        i = frameSize;
        for (int x = imageWidth - 1; x > 0; x = x - 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv[i] = data[(imageWidth * imageHeight) + y * imageWidth + (x - 1)];
                i++;
                yuv[i] = data[(imageWidth * imageHeight) + y * imageWidth + x];
                i++;
            }
        }
        return yuv;
    }

}
