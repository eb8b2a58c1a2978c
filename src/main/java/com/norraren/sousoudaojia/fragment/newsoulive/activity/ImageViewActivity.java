/*
 * Displays a local image file named by the "filename" extra as a downsampled, upright bitmap; a
 * tap anywhere on the root layout finishes the screen. FileUtil.getFilePath turns the file name
 * into a path. decodeScaledBitmap reads only the image bounds first, then picks a power-of-two
 * sample size against a target box of half the screen. It then decodes the file and rotates the
 * result by its EXIF orientation. The request callbacks, onClick and onPostInit are left empty.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.FileUtil;

import java.io.IOException;

/**
 * <p>
 * 大图展示
 * <p>
 *
 */
public class ImageViewActivity extends BaseNewSuperActivity {
    private RelativeLayout rootLayout;
    private ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_view;
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);
        imageView = (ImageView) findView(R.id.imageView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        Bitmap bitmap = decodeScaledBitmap(FileUtil.getFilePath(getIntent().getStringExtra("filename")));
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initListeners() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns null when the ExifInterface constructor throws IOException, or when the decode gives
     * nothing, after showing a not-found toast; otherwise returns the sampled bitmap turned
     * upright.
     */
    private Bitmap decodeScaledBitmap(String filepath) {

        Bitmap bitmap = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // First pass reads only the header: outWidth and outHeight are filled in and no pixel
        // memory is allocated.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, newOpts);//此时返回bm为空

        int width = newOpts.outWidth;
        int height = newOpts.outHeight;

        int mWidth;
        int mHeight;

        // Target box keeps the aspect ratio with the longer side at half the screen, e.g. a
        // 4000x3000 image on a 1080-wide screen gives 540x405. A 0x0 result (unreadable file)
        // takes the else branch with a zero target width; the decode below then finds no image.
        if (width > height) {
            mWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
            mHeight = mWidth * height / width;
        } else {
            mHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
            mWidth = height == 0 ? 0 : mHeight * width / height;
        }

        // rate doubles while both half-dimensions divided by it still exceed the target. For
        // 4000x3000 against 540x405, halfWidth is 2000 and halfHeight 1500: rate 1 passes and
        // becomes 2, rate 2 passes (750>405, 1000>540) and becomes 4, rate 4 fails (375 is not
        // above 405). The sample size is 4 and the decoded bitmap is about 1000x750.
        int rate = 1;
        if (height > mHeight || width > mWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (((halfHeight / rate) > mHeight) && ((halfWidth / rate) > mWidth)) {
                rate *= 2;
            }
        }

        try {
            newOpts.inSampleSize = rate;
            // The same options object is reused, so bounds-only mode has to be switched off here
            // or this decode would return no bitmap either.
            newOpts.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            bitmap = BitmapFactory.decodeFile(filepath, newOpts);
            if (bitmap != null) {
                ExifInterface exif = new ExifInterface(filepath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                // Only 90, 180 and 270 degree orientations are corrected; mirrored values are
                // shown as stored.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                    default:
                        break;
                }
                // The matrix stays identity unless one of the rotation cases matched; for 90 and
                // 270 the result swaps width and height.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                // bitmap stays null here, so initData skips setImageBitmap and the ImageView keeps
                // its layout content.
                toastUtil.show(context, getResources().getString(R.string.file_not_found));
            }

        } catch (IOException e) {
            // An IOException from reading EXIF throws away the bitmap that was already decoded.
            return null;
        }

        return bitmap;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestFailed(String exception, RequestCode code) {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {

    }
}
