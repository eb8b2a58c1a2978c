/*
 * Shows the invite QR code passed in by NewInviteBonusActivity. initViews reads the "url" and
 * "img_qrcode" extras, loads that image URL into the view through the base class's imageLoader,
 * and pushes a spacer down by a quarter of the screen height. The only action is the back row,
 * which finishes the screen; no request is sent.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

public class NewTwoCodeActivity extends BaseNewSuperActivity {
    private String urlValue = "";
    private String qrcodeUrl = "";

    private LinearLayout backLayout;
    private ImageView qrcodeView;
    private View marginView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_two_code;
    }

    @Override
    protected void initViews() {
        backLayout = findView(R.id.back_ll);
        qrcodeView = findView(R.id.invite_two_code);
        marginView = findView(R.id.margin_view_two);
        urlValue = getIntent().getStringExtra("url");
        // getStringExtra returns null when the extra is absent, replacing the "" default before
        // the load call.
        qrcodeUrl = getIntent().getStringExtra("img_qrcode");
        imageLoader.displayImage(qrcodeUrl, qrcodeView, displayOptions);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = windowManager.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams(); //取控件当前的布局参数
        // The top margin is a quarter of the display height, for example 480 px on a 1920 px
        // screen. The side and bottom margins are set to 0, replacing any from the layout.
        linearParams.setMargins(0, height / 4, 0, 0);
        marginView.setLayoutParams(linearParams);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    /**
     * Both request callbacks stay empty because this screen sends no requests.
     */
    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String message, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {
    }
}
