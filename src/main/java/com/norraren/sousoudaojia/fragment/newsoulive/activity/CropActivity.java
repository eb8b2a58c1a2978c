/*
 * Does all its work in onCreate and shows no UI of its own. It reads the input, ratio and size
 * limits from the Intent UCrop built, then decodes, crops, scales and writes the image before
 * finishing with a result. Any exception from opening, decoding or writing the streams lands in
 * the one catch and yields RESULT_CANCELED. A zero ratio or size value switches off that step.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.kevin.crop.UCrop;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen UCrop opens: cuts the largest centred area of the requested aspect ratio out of
 * the input image, scales it down to the largest result size, writes it as JPEG to the output Uri
 * and answers RESULT_OK with that Uri (RESULT_CANCELED if the image can't be read or written).
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The defaults of 0 mean no ratio and no limit below, since each step only acts on
        // positive values.
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            Bitmap source;
            InputStream in = getContentResolver().openInputStream(input);
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // decodeStream returns null rather than throwing for data it can't decode, so that
            // case is handled here.
            if (source == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                // Cross-multiplying compares width/height with ratioX/ratioY without dividing: for
                // 4000×3000 at 1:1, 4000 > 3000, so width becomes 3000 and the crop is 3000×3000.
                if (width * ratioY > height * ratioX) {
                    width = (int) (height * ratioX / ratioY);
                } else {
                    height = (int) (width * ratioY / ratioX);
                }
            }
            // Halving the leftover on each axis centres the crop; for 4000×3000 cut to 3000×3000
            // the left edge is (4000 − 3000) / 2 = 500 and the top is 0.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            // Taking the smaller factor keeps both sides within their limits without changing the
            // shape; for 3000×3000 with maxX 1000 and maxY 800 the scale is 800/3000, giving about
            // 800×800.
            float scale = 1f;
            if (maxX > 0 && width > maxX) {
                scale = Math.min(scale, (float) maxX / width);
            }
            if (maxY > 0 && height > maxY) {
                scale = Math.min(scale, (float) maxY / height);
            }
            if (scale < 1f) {
                // Math.max(1, …) stops a side from rounding down to zero, which createScaledBitmap
                // would reject.
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (width * scale)),
                        Math.max(1, (int) (height * scale)), true);
            }
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                // Always JPEG at quality 90, whatever format the input had.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // The output Uri goes back under UCrop's own EXTRA_OUTPUT_URI key.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        // Every path ends in finish, so the screen closes after one pass whether or not the crop
        // worked.
        finish();
    }
}
