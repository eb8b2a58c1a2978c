/*
 * Shows a poster whose QR image Glide loads from the "qrcode" intent extra, and lets the user
 * close it or save it. Tapping the poster container finishes the activity. Tapping the save button
 * shows the loading dialog, then captureLayout draws that same container into a bitmap and passes
 * it straight to saveBitmap. saveBitmap writes the bitmap as a JPEG under external storage,
 * registers the file with the gallery, and dismisses the dialog on every path. The whole save runs
 * synchronously inside the click.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 饿了么海报展示
 */
public class NewApsmElemePosterActivity extends BaseNewSuperActivity {
    /**
     * These fields are assigned by NewApsmElemePosterActivity_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.new_apsm_eleme_poster_qrcode)
    ImageView newApsmElemePosterQrcode;
    @BindView(R.id.new_apsm_eleme_poster_btn)
    ImageView newApsmElemePosterBtn;
    @BindView(R.id.new_apsm_eleme_poster_scree)
    ConstraintLayout new_apsm_eleme_poster_scree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_eleme_poster;
    }

    @Override
    protected void initData() {
        Glide.with(this).load(getIntent().getStringExtra("qrcode")).into(newApsmElemePosterQrcode);

        // This container is the view captureLayout later draws, so the saved image holds exactly
        // what is shown inside it.
        new_apsm_eleme_poster_scree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        newApsmElemePosterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing else dismisses this dialog. Only saveBitmap does, and it runs
                // synchronously within this click.
                loadingDialog.show();
                captureLayout(NewApsmElemePosterActivity.this, new_apsm_eleme_poster_scree);
            }
        });
    }


    /**
     * The layout must already be measured, because createBitmap rejects a zero width or height.
     * ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 capture needs about 8.3 MB. The click
     * handler ignores the returned bitmap.
     */
    public Bitmap captureLayout(Context context, ConstraintLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the layout and all its children onto the bitmap-backed canvas in the layout's own
        // coordinates.
        layout.draw(canvas);
        saveBitmap(context, bitmap);
        return bitmap;
    }


    public void saveBitmap(Context context, Bitmap bitmap) {

        // The result of mkdirs is not checked. If the directory still doesn't exist, the
        // FileOutputStream below throws FileNotFoundException, which ends the save.
        File fileSave = new File(Environment.getExternalStorageDirectory(), "MyApp/compress/"); // 图片保存目录
        if (!fileSave.exists()) {
            fileSave.mkdirs();
        }
        // The name is the current epoch time in milliseconds, so successive saves normally produce
        // separate files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(fileSave, fileName); // 前面是父专辑路径，后面是要保存的文件名称
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so any
            // transparency in the capture is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failed write dismisses the dialog and returns without a toast.
            loadingDialog.dismiss();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            return;
        }

        // Errors from the write above end the save, so the media store insert, the scan
        // broadcast and the toast below run only after a successful write.
        String insertedUri = null;
        try {
            // insertImage adds the file's image to the media store and returns its URI string, or
            // null if the insert fails.
            insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (insertedUri == null) {
            // The scan broadcast is sent only when the insert failed, so the gallery can still
            // find the file on disk.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        }
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
