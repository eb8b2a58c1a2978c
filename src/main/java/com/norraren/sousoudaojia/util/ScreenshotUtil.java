/*
 * Renders a laid-out LinearLayout or RelativeLayout into an ARGB_8888 bitmap of the view's current
 * size. It can also save that bitmap as a JPEG, register it with the media store, and stack three
 * bitmaps vertically into one. Captures must run after layout, because a view with zero width or
 * height makes createBitmap throw. Saved captures go to the FileUtils compress folder, named by
 * the current time in milliseconds.
 */
package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    // 图片存储在磁盘上的位置
    private static final String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * The path is built once when the class loads, so its millisecond suffix stays the same for
     * the rest of the process.
     */
    public static String screenshotPath = sdcardRoot + "/ScreenshotUtil" + System.currentTimeMillis() + ".png";
    public static int pendingCount = 0;

    /**
     * draw renders the view and its children into the canvas at their current layout, and the
     * bitmap is saved only when saveCapture is true.
     */
    public static Bitmap captureLinearLayout(Context context, LinearLayout linearLayout,boolean saveCapture) {

        Bitmap b = Bitmap.createBitmap(
                linearLayout.getWidth(),
                linearLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        linearLayout.draw(canvas);
        if (saveCapture) {
            saveToGallery(context, b);
        }
        return b;
    }

    /**
     * The layout is drawn into a bitmap and returned without writing anything to disk.
     */
    public static Bitmap captureRelativeLayout(Context context, RelativeLayout relativeLayout, boolean saveCapture) {
        Bitmap b = Bitmap.createBitmap(
                relativeLayout.getWidth(),
                relativeLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        relativeLayout.draw(canvas);

        return b;

    }

    /**
     * This draws the same way as captureRelativeLayout, then passes the bitmap to saveToGallery
     * when saveCapture is true.
     */
    public static Bitmap captureRelativeLayoutAndSave(Context context, RelativeLayout relativeLayout, boolean saveCapture) {

        Bitmap b = Bitmap.createBitmap(
                relativeLayout.getWidth(),
                relativeLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        relativeLayout.draw(canvas);

        if (saveCapture) {
            saveToGallery(context, b);
        }

        return b;
    }

    /**
     * getCompressDir already creates the folder, so mkdir here normally finds it present. The
     * bitmap is written as a quality-100 JPEG, and the method returns early if the write fails.
     */
    public static void saveToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(FileUtils.getCompressDir());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream again after the explicit close, and the second
        // close does nothing.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
        } catch (IOException e) {
			e.printStackTrace();
			return;
        }
        // A media-store failure is only logged, and the scan broadcast is sent either way.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
			e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getPath()))));
    }

    //合并Bitmap为图片
    public static Bitmap stitchVertically(Bitmap bitmap, Bitmap bitmap1, Bitmap bitmap2) {
        // Only the head bitmap is checked for null. A null middle or tail throws on the getWidth
        // calls that follow.
        if (bitmap == null) {
            return null;
        }
        int bitmap_width = bitmap.getWidth();
        int bitmap1_width = bitmap1.getWidth();
        int bitmap2_width = bitmap2.getWidth();
        int bitmap_height = bitmap.getHeight();
        int bitmap1_height = bitmap1.getHeight();
        int bitmap2_height = bitmap2.getHeight();
        // The canvas takes the middle bitmap's width and the sum of all three heights. For
        // example, a 600x100 head, a 720x1000 middle and a 720x80 tail give 720x1180, with a
        // 120x100 white strip at (600,0). Parts wider than the middle are cut off at the right
        // edge.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap1_width, bitmap_height + bitmap1_height + bitmap2_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        //当头的宽度小于后面的宽度的时候，在canvas上面白色填充
        if(bitmap_width < bitmap1_width){
            System.out.println("绘制头");
            Bitmap whiteBitmap1 = Bitmap.createBitmap(bitmap1_width - bitmap_width,bitmap_height, Bitmap.Config.ARGB_8888);
            Canvas canvas3 = new Canvas(whiteBitmap1);
            canvas3.drawColor(Color.WHITE);
            canvas.drawBitmap(whiteBitmap1, bitmap_width, 0, null);
        }
        canvas.drawBitmap(bitmap1, 0, bitmap_height, null);
        canvas.drawBitmap(bitmap2, 0, bitmap_height + bitmap1_height, null);

        //当尾的部分宽度小于后面的部分，则用白色画出底部
        if(bitmap2_width < bitmap1_width){
            System.out.println("绘制");
            Bitmap whiteBitmap2 = Bitmap.createBitmap(bitmap1_width - bitmap2_width,bitmap2_height, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(whiteBitmap2);
            canvas2.drawColor(Color.WHITE);
            canvas.drawBitmap(whiteBitmap2, bitmap2_width, bitmap_height + bitmap1_height, null);
        }
        canvas.save();
        canvas.restore();
        // All three inputs are recycled, so callers must not draw or read them after this call.
        bitmap.recycle();
        bitmap1.recycle();
        bitmap2.recycle();
        return resultBitmap;
    }
}
