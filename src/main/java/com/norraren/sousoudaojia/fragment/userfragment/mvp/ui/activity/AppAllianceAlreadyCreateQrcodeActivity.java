/*
 * Shows an already generated QR code image, loaded with Glide from the "url" intent extra, and
 * lets the user close the screen or save it. Saving hands the whole ConstraintLayout holding the
 * title and code image to ImageSaver. This runs 2000 ms later on a Handler while the loading
 * dialog is shown, then a toast follows.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.baseutils.b.ImageSaver;
import com.norraren.sousoudaojia.R;

/**
 * 已生成的二维码展示及保存页面.
 */
public class AppAllianceAlreadyCreateQrcodeActivity extends BaseSaveMoneyActivity {
    @BindView(R.id.appalliance_alreadycealready_qrcode_constraintlayout)
    ConstraintLayout appallianceAlreadycealreadyQrcodeConstraintlayout;
    @BindView(R.id.appalliance_alreadycealready_qrcode_close)
    ImageView appallianceAlreadycealreadyQrcodeClose;
    @BindView(R.id.appalliance_alreadycealready_qrcode_title)
    ImageView appallianceAlreadycealreadyQrcodeTitle;
    @BindView(R.id.appalliance_alreadycealready_qrcode_image)
    ImageView appallianceAlreadycealreadyQrcodeImage;
    @BindView(R.id.appalliance_alreadycealready_qrcode_download)
    ImageView appallianceAlreadycealreadyQrcodeDownload;
    /**
     * Read from the "url" extra in initData and passed unchanged to Glide.
     */
    private String qrcodeUrl;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The base initData runs first, before the extra is read and the image load starts.
        super.initData();
        qrcodeUrl = getIntent().getStringExtra("url");
        Glide.with(context).load(qrcodeUrl).into(appallianceAlreadycealreadyQrcodeImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appalliancealready_create_qrcode;
    }

    @OnClick({R.id.appalliance_alreadycealready_qrcode_close, R.id.appalliance_alreadycealready_qrcode_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appalliance_alreadycealready_qrcode_close:
                finish();
                break;
            case R.id.appalliance_alreadycealready_qrcode_download:
                // The Handler is made on the UI thread during the click, so the capture, the
                // dialog cancel and the toast all run there 2000 ms later. The toast appears once
                // captureConstraintLayout returns.
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ImageSaver.captureConstraintLayout(AppAllianceAlreadyCreateQrcodeActivity.this, appallianceAlreadycealreadyQrcodeConstraintlayout, true);
                        loadingDialog.cancel();
                        Toast.makeText(AppAllianceAlreadyCreateQrcodeActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                    }
                }, 2000);
                break;
        }
    }
}
