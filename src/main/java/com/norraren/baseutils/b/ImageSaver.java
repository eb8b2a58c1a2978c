/*
 * Renders layouts into bitmaps, saves bitmaps as JPEG files registered with the media library, and
 * stacks three bitmaps vertically. Each capture method draws its view onto an ARGB_8888 bitmap of
 * the view's current size and, when saveFlag is true, passes it to saveBitmapToGallery before
 * returning it. The concatenation recycles its three inputs, so the callers' bitmaps can't be used
 * afterwards.
 */
package com.norraren.baseutils.b;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 长截屏输出的路径
    public static String screenshotPath = storageDir + "/ScreenshotUtil" + System.currentTimeMillis() + ".png";

    public static int captureCount;


    /**
     * 获取某个LinearLayout的截屏的Bitmap，传入的是LinearLayout对象,当saveFlag指定为true时表示要保存在相册
     *
     * @param context
     * @param linearLayout
     * @return
     */
    public static Bitmap captureLinearLayout(Context context, LinearLayout linearLayout, boolean saveFlag) {
        // The view must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException. The same holds for the other capture methods.
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        linearLayout.draw(canvas);

        if (saveFlag) {
            saveBitmapToGallery(context, bitmap);
        }
        return bitmap;
    }

    /**
     * 获取某个RelativeLayout的截屏的Bitmap，传入的是RelativeLayout对象
     *
     * @param context
     * @param relativeLayout
     * @param saveFlag  是否保存到相册
     * @return
     */
    public static Bitmap captureRelativeLayout(Context context, RelativeLayout relativeLayout, boolean saveFlag) {
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        relativeLayout.draw(canvas);
        if (saveFlag) {
            saveBitmapToGallery(context, bitmap);
        }
        return bitmap;
    }


    /**
     * 获取某个RelativeLayout的截屏的Bitmap，传入的是RelativeLayout对象,当saveFlag指定为true时表示要保存在相册
     *
     * @param context
     * @param myRelativeLayout
     * @return
     */
    public static Bitmap captureRelativeLayoutAlt(Context context, RelativeLayout myRelativeLayout, boolean saveFlag) {
        Bitmap bitmap = Bitmap.createBitmap(myRelativeLayout.getWidth(), myRelativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myRelativeLayout.draw(canvas);

        if (saveFlag) {
            saveBitmapToGallery(context, bitmap);
        }
        return bitmap;
    }

    public static Bitmap captureConstraintLayout(Context context, ConstraintLayout constraintLayout, boolean saveFlag) {
        Bitmap bitmap = Bitmap.createBitmap(constraintLayout.getWidth(), constraintLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        constraintLayout.draw(canvas);

        if (saveFlag) {
            saveBitmapToGallery(context, bitmap);
        }
        return bitmap;
    }

    /**
     * 保存图片到相册目录
     * @param context
     * @param bitmap
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap){
        // Files go to PicStore/compress under external storage and are named by the current time
        // in milliseconds plus .jpg.
        File mediaFile = new File(Environment.getExternalStorageDirectory(), "PicStore/compress/");
        if(!mediaFile.exists()){//若此目录不存在，则创建此目录
            mediaFile.mkdirs();
        }

        // 获取当前时间，进一步转化为字符串
        String timeStamp = System.currentTimeMillis() + ".jpg";
        File outFile = new File(mediaFile, timeStamp);

        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            // Quality 100 is the highest JPEG setting. A failure to open or write the file returns
            // before anything is registered with the media library.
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

        // 添加到系统媒体库中，可使相册能够显示保存的图片
        try {
            // insertImage adds the saved file to the MediaStore with the timestamp as its title.
            // Its FileNotFoundException is only printed, and the scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), outFile.getAbsolutePath(), timeStamp, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Android 通过发一条广播，相册就会自动读取到图片。
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast points the media scanner at the file's own path, so the file is indexed
        // where it was written.
        Uri contentUri = Uri.fromFile(new File(outFile.getPath()));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }


    /**
     * 将传入的3个Bitmap竖直拼接合成一个新的Bitmap
     *
     * @param countBitmap
     * @param flightBitmap
     * @param payBitmap
     * @return
     */
    public static Bitmap concatBitmapsVertically(Bitmap countBitmap, Bitmap flightBitmap, Bitmap payBitmap) {
        // A null first bitmap returns null; the other two must be non-null.
        if (countBitmap == null) {
            return null;
        }

        // 获取3个bitmap的宽度
        int width_1 = countBitmap.getWidth();
        int width_2 = flightBitmap.getWidth();
        int width_3 = payBitmap.getWidth();

        int height_1 = countBitmap.getHeight();
        int height_2 = flightBitmap.getHeight();
        int height_3 = payBitmap.getHeight();

        // 合成后的bitmap的宽度取第二张图的宽度
        int width = width_2;
        // 获取合成后的bitmap的高度 高度取各个图片高度之和
        int height = height_1 + height_2 + height_3;

        // 生成合成后的bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Output width is the second bitmap's width and height is the sum of all three. E.g.
        // widths 800, 1080, 1000 and heights 200, 1500, 300 give 1080×2000, with a white 280×200
        // fill at (800, 0) and a white 80×300 fill at (1000, 1700). Any part of the first or third
        // bitmap that is wider than the second is cut off at the right edge.
        Canvas canvas = new Canvas(bitmap);

        // 画出第一张图片
        canvas.drawBitmap(countBitmap, 0, 0, null);

        // 画出第二张图片
        if (width_1 < width_2) {
            System.out.println("\u7ed8\u5236\u5934");
            // The white strip fills the gap to the right of a narrower first bitmap, so that area
            // is not left transparent.
            Bitmap bitmap_white = Bitmap.createBitmap((width_2 - width_1), height_1, Bitmap.Config.ARGB_8888);
            Canvas canvas_white = new Canvas(bitmap_white);
            canvas_white.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap_white, width_1, 0, null);
        }
        canvas.drawBitmap(flightBitmap, 0, height_1, null);


        // 画出第3张图片
        canvas.drawBitmap(payBitmap, 0, (height_1 + height_2), null);
        if (width_3 < width_2) {
            System.out.println("\u7ed8\u5236");
            Bitmap bitmap_white2 = Bitmap.createBitmap((width_2 - width_3), height_3, Bitmap.Config.ARGB_8888);
            Canvas canvas_white2 = new Canvas(bitmap_white2);
            canvas_white2.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap_white2, width_3, (height_1 + height_2), null);
        }

        canvas.save();
        canvas.restore();

        // Recycling frees the inputs' pixel memory; only the new bitmap remains usable.
        countBitmap.recycle();
        flightBitmap.recycle();
        payBitmap.recycle();
        return bitmap;
    }


}
