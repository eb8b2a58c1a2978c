/*
 * Stand-in for the app's backend servers: the images it serves (the image captcha, and the pictures named
 * in seed.json), drawn without fonts so that it runs headless.
 */
package com.norraren.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Png {

    /** Segments a..g of a seven-segment digit, for 0-9. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Png() {
    }

    /** Digits drawn as seven-segment figures, dark on light. */
    static byte[] digits(String digits, int width, int height) throws IOException {
        BufferedImage image = plain(width, height, 0xF2F2F2);
        int cell = width / Math.max(1, digits.length());
        int w = cell * 3 / 5, h = height * 3 / 4, t = Math.max(2, Math.min(w, h) / 8);
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            int s = SEGMENTS[c - '0'];
            int x = i * cell + (cell - w) / 2, y = (height - h) / 2, mid = y + h / 2;
            int color = 0x1F3A93;
            if ((s & 1) != 0) fill(image, x, y, w, t, color);
            if ((s & 2) != 0) fill(image, x + w - t, y, t, h / 2, color);
            if ((s & 4) != 0) fill(image, x + w - t, mid, t, h / 2, color);
            if ((s & 8) != 0) fill(image, x, y + h - t, w, t, color);
            if ((s & 16) != 0) fill(image, x, mid, t, h / 2, color);
            if ((s & 32) != 0) fill(image, x, y, t, h / 2, color);
            if ((s & 64) != 0) fill(image, x, mid - t / 2, w, t, color);
        }
        return encode(image);
    }

    /** A picture of one colour taken from the name, so that different pictures look different. */
    static byte[] named(String name, int width, int height) throws IOException {
        return encode(plain(width, height, (name.hashCode() & 0x7F7F7F) | 0x404040));
    }

    private static BufferedImage plain(int width, int height, int color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        fill(image, 0, 0, width, height, color);
        return image;
    }

    private static void fill(BufferedImage image, int x, int y, int w, int h, int color) {
        for (int j = Math.max(0, y); j < Math.min(image.getHeight(), y + h); j++) {
            for (int i = Math.max(0, x); i < Math.min(image.getWidth(), x + w); i++) {
                image.setRGB(i, j, color);
            }
        }
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
