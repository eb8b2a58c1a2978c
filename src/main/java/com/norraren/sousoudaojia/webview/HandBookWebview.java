/*
 * Hosts a web page in a WebView, shows its title, and lets the page drive sharing and navigation
 * back into the app. getLayoutId reads the launch extras, initViews configures the WebView and
 * installs WebViewBridgeClient plus a chrome client, and initData loads the url. When a page
 * finishes loading, the client runs scripts that call the JavaScript object registered as
 * local_obj; it stores the share fields and posts a message so the share icon is updated on the
 * handler. The static jsBridge and currentActivity let sendToWebPage push payment and share
 * results to the page from onResume, and onDestroy clears them only while this instance still owns
 * them.
 */
package com.norraren.sousoudaojia.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.arrivehome.activity.NewRecycleHomeActivity;
import com.norraren.baseutils.view.BridgeBase;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.norraren.sousoudaojia.webview.jsbridge.WebJsBridge;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.net.URISyntaxException;

public class HandBookWebview extends BaseNewSuperActivity {
    /**
     * Message code posted by showSource, so the share icon is updated by the handler and not by
     * the JavaScript callback itself.
     */
    private static final int MSG_UPDATE_SHARE_BUTTON = 1;
    private LinearLayout titleMainView, handbookLayout, backLayout;
    private TextView titleView;
    private ImageView rightImageView;
    private boolean isFullScreen;
    private WebView webView;
    private TextView rightTextView;
    private IWXAPI wxApi;
    private String url;
    private String title;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImage;
    private String shareLink;
    public String shareType;
    String backUrl;
    private static final String injectionMarker = "**injection**";
    /**
     * Result passed to setResult when leaving through either the back key or the back button.
     */
    private static int resultCode = 11;//返回码
    /**
     * Launch origin from the is_from extra; the value "logoActivity" makes both back paths start
     * NewRecycleHomeActivity before finishing.
     */
    String fromPage = "";
    /**
     * Static so sendToWebPage can reach the live page without an instance; each initViews replaces
     * it, and onDestroy clears it only for the owning instance.
     */
    public static WebViewBridgeClient jsBridge;
    WebJsBridge shareHelper;
    /**
     * Set in initViews to the latest instance; onDestroy compares against it so it does not clear
     * a newer activity's bridge.
     */
    public static Activity currentActivity;
    @Override
    protected int getLayoutId() {
        // Extras are read here, before the layout id is returned; initData and the title callback
        // rely on url, title, shareLink and isFullScreen.
        Intent intent = getIntent();
        isFullScreen = intent.getBooleanExtra("isfullscreen", false);
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        shareLink = intent.getStringExtra("url_share");
        fromPage = intent.getStringExtra("is_from");
        return R.layout.activity_handbook;
    }

    @Override
    protected void initData() {
        // Registers the app with the WeChat API using the id held in configSp.
        wxApi = WXAPIFactory.createWXAPI(this, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());
        // The loading dialog stays open until onPageFinished cancels it.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // A missing or empty url skips loading entirely.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        if (isFullScreen) {// 全屏显示
            showFullScreen();
        }
        // A url_share extra turns the right text into a button that opens that link externally; it
        // also stops messageHandler from changing the page-driven share icon.
        if (!TextUtils.isEmpty(shareLink)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("继续分享");
            rightTextView.setOnClickListener(this);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the title bar; on API 21 and later it also lays content out behind a transparent
     * status bar, while older versions only lose the title bar.
     */
    private void showFullScreen() {
        titleMainView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 调用该方法将当前view置为全屏状态
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 调用此方法设置状态栏背景色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initViews() {
        // Recorded first so onDestroy can tell whether the static fields still belong to this
        // instance.
        currentActivity = this;
        titleMainView = findView(R.id.title_main_view);
        titleView = findView(R.id.title_tv);
        backLayout = findView(R.id.back_ll);
        rightImageView = findView(R.id.tv_imageright);
        handbookLayout = findView(R.id.handbook_linear);
        // The share icon starts hidden and is shown only once the page reports title, content and
        // url.
        rightImageView.setBackgroundResource(R.drawable.dividually);
        rightImageView.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webview_service);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes JsBridgeInterface to page scripts as window.local_obj, which the scripts run in
        // onPageFinished call.
        webView.addJavascriptInterface(new JsBridgeInterface(), "local_obj");
        // The geolocation permission database is kept in the app's private database directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true); /**整个的设置**/
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);/*** 设置缓存大小*/
        // App cache limit of 5 MB: 1024 * 1024 * 5 = 5,242,880 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // A cached copy is used whenever one exists, even if stale; the network is used only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //启动java、js反向交互
        jsBridge = new WebViewBridgeClient(webView);
        jsBridge.initBridge();
        //配置桥梁
        webView.setWebViewClient(jsBridge);
        //分享辅助类
        shareHelper = new WebJsBridge(context, HandBookWebview.this, webView);
        /**
         * 监听chorme状态
         */
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                super.onReceivedTitle(view, receivedTitle);
                if(TextUtils.isEmpty(receivedTitle)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(receivedTitle);
                }
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissionsCallback callback) {
                // Asks the user on each request; the third argument false means the choice is not
                // retained, so the prompt can appear again.
                new AlertDialog.Builder(HandBookWebview.this).setMessage("是否允许" + origin + "使用您的位置？")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false)).show();
            }
        });
    }


    @Override
    protected void initListeners() {
        // tv_right gets its listener in initData, and only when shareLink is non-empty.
        backLayout.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
    }

    /**
     * 网页分享信息完整时显示分享按钮
     */
    private void updateShareButton() {
        // Title, content and url must all be non-empty; image and type are not checked.
        if (!TextUtils.isEmpty(shareTitle)
                && !TextUtils.isEmpty(shareContent)
                && !TextUtils.isEmpty(shareUrl)) {
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setVisibility(View.GONE);
        }
    }
    /**
     * Created on the main thread, so the JavaScript callback, which runs on another thread, can
     * hand view updates back to it.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_SHARE_BUTTON:
                    // 判断是否显示web端分享
                    if (TextUtils.isEmpty(shareLink)) {
                        updateShareButton();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    final class JsBridgeInterface {
        @JavascriptInterface
        public void showSource(String title, String src, String content,
                               String link, String type) {
            Logger.d("InJavaScriptLocalObj");
            // Arguments arrive in the order title, image, content, link, type, which matches the
            // element reads in onPageFinished, so src holds the share_image text.
            shareTitle = title;
            shareContent = content;
            shareUrl = link;
            shareImage = src;
            shareType = type;
            // Posts a message instead of touching views, because this method runs off the UI
            // thread.
            messageHandler.sendEmptyMessage(MSG_UPDATE_SHARE_BUTTON);
        }

        @JavascriptInterface
        public void showBackUrl(String url) {

            backUrl = url;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A launch from "logoActivity" first starts NewRecycleHomeActivity; in every case the
            // result is set and the activity finishes.
            if(!TextUtils.isEmpty(fromPage)&&"logoActivity".equals(fromPage)){
                Intent intent=new Intent(this,NewRecycleHomeActivity.class);
                startActivity(intent);
            }
            setResult(resultCode);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_imageright:
                // The dialog uses the latest values from showSource; the icon is visible only
                // after title, content and url were set.
                ShareDialog shareDialog = new ShareDialog(
                        context, shareUrl, shareImage,
                        shareTitle, shareContent);
                shareDialog.showShare(shareType, false);
                break;
            case R.id.back_ll:
                if(!TextUtils.isEmpty(fromPage)&&"logoActivity".equals(fromPage)){
                    Intent intent=new Intent(this,NewRecycleHomeActivity.class);
                    startActivity(intent);
                }
                setResult(resultCode);
                finish();
                break;
            case R.id.tv_right:
                // Opens shareLink with ACTION_VIEW; this button is visible only when shareLink is
                // non-empty.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(shareLink);
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it is destroyed.
        handbookLayout.removeView(webView);
        webView.destroy();
        // A newer HandBookWebview may already have replaced the static fields in its initViews;
        // clearing only when this instance is current keeps that one's bridge.
        if (currentActivity == this) {
            currentActivity = null;
            jsBridge = null;
        }
    }

    /**
     * Sends a string to the page through the bridge and does nothing when no page is alive; any
     * reply is ignored by the empty callback.
     */
    public static void sendToWebPage(String number) {
        if (jsBridge == null) {
            return;
        }
        jsBridge.send(number, new BridgeBase.JsResponseCallback() {

            @Override
            public void onCallback(Object data) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Payment comes first: if both flags are set, only payment is handled on this resume and
        // the share flag waits for a later one.
        if (WebviewPublic.sPayReturning) {
            handlePayResult();
        } else if (WebviewPublic.sShareReturning) {
            // defaultTypeValue "2" reports shareSuccess and any other value reports shareFail;
            // resetting it to "1" and clearing the flag keeps the result from being sent again.
            if (AppConstants.defaultTypeValue.equals("2")) {
                sendToWebPage("shareSuccess");
            } else {
                sendToWebPage("shareFail");
            }
            AppConstants.defaultTypeValue = "1";
            WebviewPublic.sShareReturning = false;
        }
    }

    /**
     * 支付结果回调
     */
    private void handlePayResult() {
        // Maps stored codes to page messages: "0" sends success, "-1" fail, "-2" cancle, and any
        // other code sends nothing; resetting to "1" and clearing sPayReturning keeps a later
        // resume from repeating the report.
        String payResult = userInfo.getPayResult();
        if (payResult.equals("0")) {
            toastUtil.show(context, "支付成功");
            sendToWebPage("success");
        } else if (payResult.equals("-1")) {
            sendToWebPage("fail");
            toastUtil.show(context, "支付失败");
        } else if (payResult.equals("-2")) {
            sendToWebPage("cancle");
            toastUtil.show(context, "用户取消");
        }
        userInfo.setPayResult("1");
        WebviewPublic.sPayReturning = false;
    }
    /**
     * WebView client that also carries the JS bridge; it routes URL loads and pulls share data
     * from each loaded page.
     */
    class WebViewBridgeClient extends BridgeBase {

        public WebViewBridgeClient(WebView webView) {
            //如果页面需要与js直接交互，传入如下参数
            super(HandBookWebview.this, webView, new JsMessageHandler() {
                @Override
                public void handle(Object data, JsResponseCallback callback) {
                    callback.onCallback("Response for message from ObjC!");
                }
            });
            initBridge();
            // Messages the page sends under APP_Receive are passed to shareHelper.
            registerHandler("APP_Receive", new JsMessageHandler() {
                @Override
                public void handle(Object data, JsResponseCallback callback) {
                    shareHelper.handleJsMessage(data);
                    Logger.d("APP_Receive" + data);
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            // Reads the innerHTML of share_title, share_image, share_content, share_url and
            // share_type into showSource; if any element is missing, getElementById returns null,
            // the script throws and showSource is not called.
            view.loadUrl("javascript:window.local_obj.showSource("
                    + "document.getElementById('share_title').innerHTML,"
                    + "document.getElementById('share_image').innerHTML,"
                    + "document.getElementById('share_content').innerHTML,"
                    + "document.getElementById('share_url').innerHTML,"
                    + "document.getElementById('share_type').innerHTML"
                    + ");");
            // back_url is read in its own script, so a missing share element does not stop it.
            view.loadUrl("javascript:window.local_obj.showBackUrl("
                    + "document.getElementById('back_url').innerHTML" + ");");
        }

        /**
         * 对url进行解析通过Webview对硬件设备发起调用 总体上分成两类：第一类是通过特定Schema
         * 启动特定的Activity，第二类是通过特定Schema调用特定接口执行JS操作。
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Bridge scheme URLs are always consumed; only those containing the queue-message
            // marker trigger flushMessageQueue.
            if (url.startsWith("wvjbscheme")) {
                if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                    flushMessageQueue();
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                // 解析mailto关键字
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                view.getContext().startActivity(intent);
                return true;
            } else if (url.endsWith(".mp3")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "audio/*");
                activity.startActivity(intent);
                return true;
            } else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                activity.startActivity(intent);
                activity.finish();
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            } else if (url.startsWith("scheme:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } else if (url.startsWith("scheme:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } else if (url.startsWith("intent:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } else if (url.startsWith("com.") || url.startsWith("m.")) {
                return true;
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                          WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

}
