/*
 * Shows the promoter service agreement in a WebView, with two image toggles and a confirm button.
 * The agreed flag starts true, and each toggle sets it and swaps the two images so the highlighted
 * one matches. Confirm sends a signed submit request only while agreed; otherwise it shows a
 * toast. When the response for that request code succeeds, the screen opens
 * PromoterInviteRebateActivity and closes itself. The base class calls getLayoutId and the init
 * hooks, and the request delivers its results to onRequestSuccess or onRequestFailed.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.InviteInfoRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

public class PromoterServiceAgreementActivity extends BaseNewSuperActivity {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.promoterServiceAgreementWebView)
    WebView promoterServiceAgreementWebView;
    @BindView(R.id.agreePromoterServiceAgreementImage)
    ImageView agreePromoterServiceAgreementImage;
    @BindView(R.id.noAgreePromoterServiceAgreementImage)
    ImageView noAgreePromoterServiceAgreementImage;
    @BindView(R.id.promoterServiceAgreementCofinTv)
    TextView promoterServiceAgreementCofinTv;

    /**
     * Only the confirm branch reads this flag. It must stay in step with the images set in
     * initViews, which show the agree image as selected.
     */
    private boolean agreed = true;//默认同意条款

    @Override
    protected int getLayoutId() {
        return R.layout.promoter_service_agreement_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        titleTv.setText("服务协议");

        WebSettings settings = promoterServiceAgreementWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置允许运行JS脚本
        // getDir returns a private app directory named "database", creating it if needed. Its path
        // is used below as the geolocation database location.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath(); // 设置定位的数据库路径
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);// 开启DOM storage API 功能
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        promoterServiceAgreementWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条位置
        settings.setAppCacheMaxSize(1024 * 1024 * 5);// 最大缓存值5M
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);// 设置缩放按钮
        // With this mode a cached copy of the page is shown even when it is stale; the network is
        // used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        settings.setLoadsImagesAutomatically(true); // 自动载入图片
        settings.setAppCacheEnabled(true);//支持应用缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);//应用可以分析HTML的meta元素的viewport标记
        settings.setLoadWithOverviewMode(true);//适屏

        promoterServiceAgreementWebView.loadUrl("https://www.shop.example/Frontserver/Webapp/reg_server");

        // The starting images show agree as selected, matching agreed = true. The two drawables
        // are swapped in onViewClicked whenever a toggle is tapped.
        agreePromoterServiceAgreementImage.setBackgroundResource(R.drawable.promoter_service_agreement_imagepng);
        noAgreePromoterServiceAgreementImage.setBackgroundResource(R.drawable.promoter_service_agreement_unimagepng);
    }

    @OnClick({R.id.back_ll, R.id.agreePromoterServiceAgreementImage, R.id.noAgreePromoterServiceAgreementImage, R.id.promoterServiceAgreementCofinTv})
    public void onViewClicked(View view) {
        // The binding wires exactly these four view ids to this method, so each click is told
        // apart by its id.
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.agreePromoterServiceAgreementImage:
                agreed = true;
                agreePromoterServiceAgreementImage.setBackgroundResource(R.drawable.promoter_service_agreement_imagepng);
                noAgreePromoterServiceAgreementImage.setBackgroundResource(R.drawable.promoter_service_agreement_unimagepng);
                break;
            case R.id.noAgreePromoterServiceAgreementImage:
                agreed = false;
                agreePromoterServiceAgreementImage.setBackgroundResource(R.drawable.promoter_service_agreement_unimagepng);
                noAgreePromoterServiceAgreementImage.setBackgroundResource(R.drawable.promoter_service_agreement_imagepng);
                break;
            case R.id.promoterServiceAgreementCofinTv:
                // Nothing is sent while disagreed; the user only sees a long toast and stays on
                // this screen.
                if (agreed) {
                    submitResult();
                } else {
                    Toast.makeText(context, "同意协议才能确定", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private void submitResult() {
        // The last argument receives the callbacks. The result comes back to onRequestSuccess
        // tagged INVITE_SUBMIT_RESULT.
        InviteInfoRequest request = new InviteInfoRequest("https://www.shop.example/Store/Invite/submit_result", this, RequestCode.INVITE_SUBMIT_RESULT, this);
        request.sendSigned();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Only the submit code is acted on; a success for any other code changes nothing.
        if (RequestCode.INVITE_SUBMIT_RESULT.equals(requestCode)) {
            Intent intent = new Intent();
            intent.setClass(context, PromoterInviteRebateActivity.class);
            startActivity(intent);
            // Finishing here takes this screen off the back stack, so backing out of the rebate
            // screen skips the agreement.
            finish();
        }
    }

    /**
     * A failure changes nothing on screen, so the agreed state is kept and confirm can be tapped
     * again.
     */
    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Clicks on this screen reach onViewClicked through the binding; initListeners registers
     * nothing, so this method receives no clicks.
     */
    @Override
    public void onClick(View view) {

    }
}
