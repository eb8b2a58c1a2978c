/*
 * Shows a mentor's WeChat account and QR code image, with one button to copy the account and one
 * to save the QR area as a picture. Views are bound by ButterKnife. bindQrcodeData must run after
 * binding and before the copy button is tapped, since it stores the data that onClick reads.
 * Saving draws screenshot_qrcode_rl into a bitmap, writes it as a JPEG under external storage and
 * registers it with the gallery. The base class's loadingDialog is shown before capture and
 * dismissed inside saveBitmap on both success and failure.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ContactTheInstructorBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//导师二维码界面
public class MentorQrCodeFragment extends BaseLazyFragment {
    @BindView(R.id.menter_wechat_null_ll)//无数据
    LinearLayout menter_wechat_null_ll;
    @BindView(R.id.menter_qrcode_null_ll)//无数据
    LinearLayout menter_qrcode_null_ll;
    @BindView(R.id.mentor_qrcode_scrollview)//有数据
    ScrollView mentor_qrcode_scrollview;
    @BindView(R.id.screenshot_qrcode_rl)//截屏的内容
    RelativeLayout screenshot_qrcode_rl;
    @BindView(R.id.mentor_qr_code_wechat_tips)
    TextView mentorQrCodeWechatTips;
    @BindView(R.id.apsm_mentor_qrcode_iv)
    ImageView apsmMentorQrcodeIv;
    @BindView(R.id.mentor_qr_code_wechat_tv)
    TextView mentorQrCodeWechatTv;
    @BindView(R.id.mentor_qr_code_copy_btn)
    TextView mentorQrCodeCopyBtn;
    @BindView(R.id.mentor_qr_code_save_btn)
    TextView mentorQrCodeSaveBtn;
    @BindView(R.id.mentor_qr_code_wechat_ll)
    LinearLayout mentor_qr_code_wechat_ll;
    /**
     * Null until bindQrcodeData runs; the copy button reads the account from it.
     */
    ContactTheInstructorBean.DataBean.ParentQrcodeDataBean qrcodeData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mentor_qr_code;
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // The fragment itself listens, and onClick tells the two buttons apart by view id.
        mentorQrCodeCopyBtn.setOnClickListener(this);
        mentorQrCodeSaveBtn.setOnClickListener(this);
    }

/**
 * 接收数据
 */

public void bindQrcodeData(ContactTheInstructorBean.DataBean.ParentQrcodeDataBean qrcodeData){
    // qrcodeData must be non-null. The first two blocks only show views; the final if/else decides
    // which placeholder replaces them.
    this.qrcodeData=qrcodeData;
    if (!TextUtils.isEmpty(qrcodeData.getShow_url())){
        apsmMentorQrcodeIv.setVisibility(View.VISIBLE);
        mentorQrCodeSaveBtn.setVisibility(View.VISIBLE);
        // thumbnail(0.2f) first shows a version at 20% of full size while the full image loads.
        Glide.with(getActivity()).load(qrcodeData.getShow_url()).thumbnail(0.2f).into(apsmMentorQrcodeIv);
    }
    if(!TextUtils.isEmpty(qrcodeData.getWx_account())){
        mentor_qr_code_wechat_ll.setVisibility(View.VISIBLE);
        mentorQrCodeWechatTips.setVisibility(View.VISIBLE);
        mentorQrCodeWechatTv.setText(qrcodeData.getWx_account());
    }
    // Example: an empty account hides the whole scroll view and shows the no-WeChat placeholder,
    // even when a QR URL exists. An account with an empty URL hides the image and save button and
    // shows the no-QR placeholder. When both are present, no placeholder is shown.
    if (TextUtils.isEmpty(qrcodeData.getWx_account())) {
        mentor_qrcode_scrollview.setVisibility(View.GONE);
        menter_wechat_null_ll.setVisibility(View.VISIBLE);
    }else if(TextUtils.isEmpty(qrcodeData.getShow_url())){
        apsmMentorQrcodeIv.setVisibility(View.GONE);
        mentorQrCodeSaveBtn.setVisibility(View.GONE);
        menter_qrcode_null_ll.setVisibility(View.VISIBLE);
    }

}

@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.mentor_qr_code_copy_btn: //复制
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", qrcodeData.getWx_account()));
            Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
            break;
        case R.id.mentor_qr_code_save_btn: //保存
            // The dialog is dismissed in saveBitmap, not here, once the write succeeds or fails.
            loadingDialog.show();
            captureScreenshot(getActivity(), screenshot_qrcode_rl);//截取传入的view并保存到sd卡
            break;
        default:
            break;
    }
}

    /**
     * The layout must already be measured, because Bitmap.createBitmap throws
     * IllegalArgumentException for a width or height of 0. At 4 bytes per pixel, a 1080×1500 area
     * takes about 6.5 MB.
     */
    public Bitmap captureScreenshot(Context context, RelativeLayout rll) {
        Bitmap bitmap = null;
//这里开始截屏
        bitmap = Bitmap.createBitmap(rll.getWidth(), rll.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view hierarchy as it is currently shown, placeholders included.
        rll.draw(canvas);
        saveBitmap(context, bitmap);//保存图片到sd卡
        return bitmap;
    }

    /**
     * 保存图片到sd卡并通知系统图库
     *
     * @param bitmap 要保存的图片
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        // Every save goes into the same QuavaNor/compress folder; files are named by current
        // milliseconds, so two saves in one millisecond overwrite each other.
        File file = new File(Environment.getExternalStorageDirectory(), "QuavaNor/compress/");
        String fileName;
        File imageFile;
        if (!file.exists()) {// 判断文件夹是否存在,存在不做处理,否则创建文件夹
            file.mkdirs();
        }
        fileName = System.currentTimeMillis() + ".jpg";
        imageFile = new File(file, fileName);
        FileOutputStream fos = null;
        // Becomes true only after compress and flush finish without an exception; a failed close
        // resets it to false.
        boolean saved = false;
        try {
            // If opening or writing fails, the error is printed and the save stops below.
            fos = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            saved = true;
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
                    saved = false;
                }
            }
        }
        // On failure the method stops here, so no gallery entry and no media-scan broadcast are
        // made for a partial file.
        if (!saved) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return;
        }
// 把文件插入到系统图库
        try {
            // A FileNotFoundException here is only printed, and the method still goes on to the
            // broadcast and the success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
// 保存图片后发送广播通知更新数据库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imageFile.getPath()))));
        // Shown once the file above has been written.
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
  // Guarded by isShowing so a dialog that is already closed is not dismissed again.
  if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }



}
