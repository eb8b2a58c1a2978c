/*
 * Web view screen that opens a URL through the trade SDK and checks a backend login status after
 * pages finish loading. When the status is "1", it fetches a jump URL, for either an activity or a
 * goods item depending on which extras were given. It passes that URL to a share presenter and
 * then finishes. getLayoutId reads the intent extras and sets the static current activity.
 * initViews configures the WebView and creates the static bridge client, and initListeners hands
 * both to the trade SDK. A pending flag lets only one status-and-jump request chain run at a time.
 * onDestroy clears the shared statics only if this instance is still the current one.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.BaseR;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.view.JsBridgeWebViewClient;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.httpmodule.utils.ValueHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebviewActivityOne extends BaseParentNewSuperActivity implements HttpCallback {
    /**
     * Launch intent; every extra is read from it in getLayoutId. getStringExtra yields null for
     * any extra that is absent.
     */
    public Intent intent;
    public String url = "";
    private String title = "";
    private WebView webView;
    private LinearLayout titleBackLayout;
    private TextView titleView;
    private ImageView rightImageView;
    /**
     * Shared by all instances; each instance's initViews replaces it, and that instance's
     * onDestroy may clear it.
     */
    public static JsBridgeClient bridgeClient;
    /**
     * Set in getLayoutId; initListeners passes it to openByUrl as the host activity.
     */
    public static Activity currentActivity;
    private String jumpUrl;
    private String goodsId;
    private String goodsType;
    private ShareActions jumpPresenter;
    private String activityId;
    private String tmallTaobaoType;
    /**
     * True while a login-status request, or the jump request it started, is in flight. It is
     * cleared when either fails and when the status response arrives.
     */
    private boolean statusRequestPending;

    @Override
    protected int getLayoutId() {
        // Reads every launch extra here, alongside returning the layout.
        currentActivity = this;
        intent = getIntent();
        url = intent.getStringExtra("url");
        jumpUrl = intent.getStringExtra("jumpUrl");
        goodsId = intent.getStringExtra("goods_id");
        goodsType = intent.getStringExtra("goods_type");
        activityId = intent.getStringExtra("activity_id");
        tmallTaobaoType = intent.getStringExtra("isTypeTmallTaobao");
        return BaseR.Layout.base_activity_webviewone;
    }

    @Override
    protected void initViews() {
        // The share presenter receives the jump URL once one of the detail requests succeeds.
        jumpPresenter = SharePresenterFactory.create(this);
        // The dialog is cancelable, so the user can dismiss it while a request chain is still
        // pending.
        loadingDialog.setCancelable(true);
        titleBackLayout = (LinearLayout) findView(BaseR.Id.baseTitleBackLl);
        rightImageView = (ImageView) findView(BaseR.Id.baseRightImageView);
        rightImageView.setVisibility(View.GONE);
        titleView = (TextView) findView(BaseR.Id.baseTitleTv);
        titleView.setText(title);

        webView = (WebView) findView(BaseR.Id.baseX5WebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        // Caps the application cache at 1024 × 1024 × 5 = 5,242,880 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        webSettings.setAllowFileAccess(true);
        // Uses cached resources when available, even if stale, and goes to the network only
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        int currentapiVersion = Build.VERSION.SDK_INT;
        bridgeClient = new JsBridgeClient(webView);
        bridgeClient.initBridge();
        // Registered as the WebViewClient, so its onPageFinished drives the login-status check.
        webView.setWebViewClient(bridgeClient);

    }

    /**
     * Sends goods_id and goods_type; the reply arrives in onRequestSuccess under
     * GET_GOODSJUMPDETAIL.
     */
    private void requestGoodsJumpDetail() {
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/goods_jump_detail",
                this, RequestCode.GET_GOODSJUMPDETAIL, context);
        request.setFirstPair("goods_id", goodsId);
        request.setSecondPair("goods_type", goodsType);
        request.execute();
    }

    /**
     * Sends act_id; the reply is handled under APSM_SHOPACTIVITY_DETAIL.
     */
    private void requestShopActivityDetail() {
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Active/shop_active_detail",
                this, RequestCode.APSM_SHOPACTIVITY_DETAIL, context);
        request.setFirstPair("act_id", activityId);
        request.execute();
    }

    private void requestTaobaoLoginStatus() {
        //手淘状态
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/User/getTbLoginStatus",
                this, RequestCode.GET_TBLONGIN_STATUS, context);
        request.execute();

    }

    /**
     * WebViewClient that bridges JavaScript messages to the app and triggers the login-status
     * check when a page finishes.
     */
    class JsBridgeClient extends JsBridgeWebViewClient {

        public JsBridgeClient(WebView webView) {

            // The default handler given to the base class answers any message with a fixed string.
            super(BaseWebviewActivityOne.this, webView, new JsHandler() {
                @Override
                public void handle(Object data, JsResponse jsResponse) {
                    jsResponse.respond("Response for message from ObjC!");
                }
            });
            initBridge();
            // Parses the payload as JSON and reads "type", then logs the raw data. A payload that
            // is not JSON is caught and printed, and still logged.
            registerHandler("APP_Receive", new JsHandler() {
                @Override
                public void handle(Object data, JsResponse jsResponse) {
                    try {
                        JSONObject jsonObject = new JSONObject("" + data);
                        String type = jsonObject.optString("type");
                        if (TextUtils.equals(type, "15")) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logger.d("APP_Receive" + data);
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lets the base client finish its own page handling before this screen reacts.
            super.onPageFinished(view, url);
            // Any URL containing "taobao" just closes the dialog. Every other finished page shows
            // it again and triggers a login-status request, unless one, or a jump it started, is
            // still pending.
            if (url.contains("taobao")) {
                if (null != loadingDialog)
                    loadingDialog.cancel();
            } else {
                if (null != loadingDialog) {
                    loadingDialog.show();
                }
                if (!statusRequestPending) {
                    statusRequestPending = true;
                    requestTaobaoLoginStatus();
                }
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Delegates URL handling entirely to the bridge base class.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onClick(View v) {
        // The back area in the title bar closes the screen.
        if (v.getId() == BaseR.Id.baseTitleBackLl) {
            finish();
        } else if (v.getId() == BaseR.Id.baseRightTitleLl) {

        }

    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // A failure for any request code clears the pending flag, so the next qualifying page
        // finish can start a new status check.
        statusRequestPending = false;
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

        if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)) {
            loadingDialog.cancel();
            // Parses with Gson and forwards data.jumpUrl plus the type extra to the share
            // presenter, then closes this screen.
            ApsmGoodsListJumpMoble fromJson = new Gson().fromJson(result, ApsmGoodsListJumpMoble.class);
            jumpPresenter.shareWechatLink(fromJson.getData().getJumpUrl(), tmallTaobaoType);
            finish();
        } else if (RequestCode.APSM_SHOPACTIVITY_DETAIL.equals(requestCode)) {
            loadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonObjectdata = jsonObject.optJSONObject("data");
                // Reads the jump URL from data.jump_url and shares it the same way as the goods
                // branch. A JSON parse error is only printed, and the screen stays open.
                String jump_url = jsonObjectdata.optString("jump_url");
                jumpPresenter.shareWechatLink(jump_url, tmallTaobaoType);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (RequestCode.GET_TBLONGIN_STATUS.equals(requestCode)) {
            // Cleared first, then set again below when a jump request is chained, so page finishes
            // during that jump start no new status check.
            statusRequestPending = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonObjectdata = jsonObject.optJSONObject("data");
                // A reply without a data object just closes the dialog.
                if (jsonObjectdata == null) {
                    loadingDialog.cancel();
                    return;
                }
                String login_status = jsonObjectdata.optString("login_status");
                // For example, login_status "1" with no activity_id and goods_id and goods_type
                // both present requests the goods jump. A non-empty activity_id takes precedence
                // and requests the activity detail. Any other login_status leaves the flag false,
                // so a later page finish checks again.
                if (TextUtils.equals(login_status, "1")) {
                    if (TextUtils.isEmpty(activityId)) {
                        if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(goodsType)) {
                            statusRequestPending = true;
                            requestGoodsJumpDetail();
                        } else {
                            loadingDialog.cancel();
                        }
                    } else {
                        statusRequestPending = true;
                        requestShopActivityDetail();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.cancel();
            }
        }
    }

    @Override
    protected void initListeners() {
        // Opens the page automatically in the named client type, with a back URL, and falls back
        // to the H5 page if the native open fails.
        final AlibcShowParams alibcShowParams = new AlibcShowParams();

        // 设置页面打开方式
        alibcShowParams.setOpenType(OpenType.Auto);

        // 设置页面打开的默认方式
        alibcShowParams.setClientType("taobao");

        // 设置手淘唤起前的状态提示
        alibcShowParams.setBackUrl("alisdk://");

        // 设置默认的跳转失败模式
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // Taoke parameters start with three empty strings; only the pid is set afterward.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        //pid传入：
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        // 自定义参数部分
        HashMap<String, String> exParams = new HashMap<>();

        // Loads the launch URL into this screen's WebView with the bridge client as its
        // WebViewClient. Both trade callbacks only log.
        AlibcTrade.openByUrl(currentActivity, "", url,
                webView, bridgeClient, new WebChromeClient(),
                alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        Logger.d("request success" + alibcTradeResult.payResult.toString() + alibcTradeResult.resultType);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        Logger.d("code=" + code + ", msg=" + msg);
                    }
                });
    }

    @Override
    protected void initData() {
        // Both title views route taps to onClick.
        rightImageView.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press closes the screen rather than stepping back through the web
        // history; repeat events go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the cache and history, detaches the WebView, and then destroys it, before the
        // base teardown runs.
        webView.clearCache(true);
        webView.clearHistory();
        titleBackLayout.removeView(webView);
        webView.destroy();
        // Clears the statics only if no newer instance has already replaced them.
        if (currentActivity == this) {
            currentActivity = null;
            bridgeClient = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(ValueHolder holder) {
        // When this event is delivered, a first value of "10000" or "100000" closes the screen.
        if (TextUtils.equals(holder.getFirstValue(), "10000") || TextUtils.equals(holder.getFirstValue(), "100000")) {
            finish();
        } else if (TextUtils.equals(holder.getFirstValue(), "10001")) {

        }

    }

    public void initLoadingDialog() {
    }

}
