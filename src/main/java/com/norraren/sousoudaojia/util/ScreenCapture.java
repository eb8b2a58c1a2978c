/*
 * Grabs the current window as a bitmap from the decor view's drawing cache and drops the status
 * bar strip from the top. It can also write the result as a PNG under a relative sdcard path named
 * by the current time.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;


import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenCapture {

	public static Bitmap captureScreen(Activity activityView) { //截取屏幕
        View decorview = activityView.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        Bitmap screen = decorview.getDrawingCache();
        Rect frame = new Rect();
        decorview.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // The crop starts at row statusBarHeight and uses the display size, not the decor view's
        // size. A 1920-pixel-tall display with a 72-pixel status bar yields 1848 rows starting at
        // row 72.
        screen = Bitmap.createBitmap(screen, 0, statusBarHeight, activityView
                .getWindowManager().getDefaultDisplay().getWidth(), activityView
                .getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        return screen;
    }

    /**
     * Returns true only when compress, flush and close all completed. A missing folder makes the
     * FileOutputStream constructor throw, and the method then returns false.
     */
    private static boolean saveBitmapAsPng(Bitmap bitmap, String path) { //保存图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            }
        } catch (FileNotFoundException e) {
			e.printStackTrace();
        } catch (IOException e) {
			e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean captureAndSaveScreen(Activity activityView) {
        Bitmap shortbitmap = captureScreen(activityView);
        String filename = "";
        // The path is relative and has no leading slash, and its folder is not created here, so
        // saving depends on that folder already existing.
        filename =  "sdcard/QuavaNor/Screen/" + System.currentTimeMillis() + ".png";
        return saveBitmapAsPng(shortbitmap, filename);
    }
}
