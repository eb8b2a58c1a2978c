/*
 * Shows a QR code image whose URL comes from the launching intent's "url" extra, and lets the user
 * either close the screen or capture a layout as a bitmap. initData loads that URL into two image
 * views through the inherited image loader and display options. The click handler either finishes
 * the activity or shows the inherited loading dialog and schedules the capture two seconds later
 * on a handler. onDestroy clears that handler so a pending capture cannot run after the activity
 * is gone.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.baseutils.b.ImageSaver;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

public class ShareQrCodeActivity extends BaseNewSuperActivity {

    @BindView(R.id.apsmShareQrCodeCloseImageView)
    ImageView apsmShareQrCodeCloseImageView;
    @BindView(R.id.apsmShareQrCodeImageView)
    ImageView apsmShareQrCodeImageView;
    @BindView(R.id.apsmShareQrCodeCutOutBgImageView)
    ImageView apsmShareQrCodeCutOutBgImageView;
    @BindView(R.id.apsmShareQrCodeTopImageView)
    ImageView apsmShareQrCodeTopImageView;
    @BindView(R.id.apsmShareQrCodeCutOutBgConstraintLayout)
    RelativeLayout apsmShareQrCodeCutOutBgConstraintLayout;
    @BindView(R.id.apsmShareQrCodeShowBgImageView)
    ImageView apsmShareQrCodeShowBgImageView;
    @BindView(R.id.apsmShareQrCodeShowTopImageView)
    ImageView apsmShareQrCodeShowTopImageView;
    @BindView(R.id.apsmShareQrShowCodeImageView)
    ImageView apsmShareQrShowCodeImageView;
    @BindView(R.id.apsmShareQrCodeDownLoadLl)
    LinearLayout apsmShareQrCodeDownLoadLl;
    /**
     * Set only in initData; it is null if the intent carries no "url" extra.
     */
    private String shareUrl;
    /**
     * Holds the result of the most recent capture; each download click that gets through replaces
     * it.
     */
    private Bitmap shareBitmap;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, normally the main thread, where the dialog and view calls below must run.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareqrcode;
    }

    @Override
    protected void initData() {
        shareUrl = getIntent().getStringExtra("url");
        // The same URL feeds both the image inside the captured layout and the visible preview
        // image.
        imageLoader.displayImage(shareUrl, apsmShareQrCodeImageView, displayOptions);
        imageLoader.displayImage(shareUrl, apsmShareQrShowCodeImageView, displayOptions);
    }

    @OnClick({R.id.apsmShareQrCodeCloseImageView, R.id.apsmShareQrCodeDownLoadLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsmShareQrCodeCloseImageView://关闭
                finish();
                break;
            case R.id.apsmShareQrCodeDownLoadLl://下载图片
                loadingDialog.show();
                //延迟两秒后截取布局保存
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the 2000 ms delay while the dialog shown above is still up.
                        // Each click that passes the debounce posts its own runnable, so two
                        // separate taps give two captures.
                        shareBitmap = ImageSaver.captureRelativeLayoutAlt(ShareQrCodeActivity.this, apsmShareQrCodeCutOutBgConstraintLayout, true);
                        loadingDialog.cancel();
                        Toast.makeText(ShareQrCodeActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                    }
                }, 2000);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including a capture that has
        // not run yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
