/*
 * Encodes the text with ZXing's QR writer using a UTF-8 hint, then copies the resulting module
 * matrix into an ARGB_8888 bitmap one pixel per module cell.
 */
package com.norraren.sousoudaojia.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of the given text as a bitmap: set modules in the given colour, the rest white.
 */
public class QrCodeUtil {

    public static Bitmap createQrBitmap(String content, int width, int height, int color)
            throws WriterException, UnsupportedEncodingException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Without this hint the writer uses its default character set, which cannot carry Chinese
        // text.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // Sizes come from the matrix rather than the arguments, because the writer can return a
        // larger matrix when the code needs more room than was asked for.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index, e.g. x=3, y=2 in a 100-wide matrix lands at 2*100+3=203; the
                // colour should include its own alpha, since white here is fully opaque.
                pixels[y * w + x] = matrix.get(x, y) ? color : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
