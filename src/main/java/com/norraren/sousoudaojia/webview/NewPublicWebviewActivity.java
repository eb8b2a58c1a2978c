/*
 * Shows a web page whose address, title and service id arrive as Intent extras, and fetches that
 * service's click counts and share settings from a remote service at the same time. The WebView's
 * first onPageFinished and the request's success both call updateLoadingViews("2"), and pageLoaded
 * decides the timing, so the counters appear only after both the page and the data are in,
 * whichever comes last. The share fields are filled from several places: the current page URL in
 * onPageStarted, the page title in onReceivedTitle, the meta description through the JavaScript
 * bridge, and the server's share_* values. Whichever of these writes last wins.
 */
package com.norraren.sousoudaojia.webview;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ThirdPartyRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPublicWebviewActivity extends BaseNewSuperActivity {

    private static final String TAG = "NewPublicWebviewActivit";
    private static final String JS_INJECTION_MARKER = "**injection**";

    private String url = "";
    private String title = "";
    /**
     * The click count and person count come from the service response. They stay "" until a
     * response arrives, and updateLoadingViews hides the counter views while they are empty.
     */
    private String clickNum = "";
    private String clickMan = "";
    private String shareImg = "";
    private String type = "";
    private String shareTitle = "";
    private String shareDesc;
    private String shareUrl;
    /**
     * Stays null until a successful response sets it. The share button does nothing while it is
     * null or empty.
     */
    private String isFrame;

    private WebSettings webSettings;

    private TextView numberPersonText;
    private TextView numberText;

    private TextView titleText;
    private TextView backText;

    private WebView webView;
    private LinearLayout backLayout;
    private LinearLayout titleMainLayout;
    private LinearLayout showHomeLayout;
    private ImageView rightImage;

    /**
     * Set only by the first onPageFinished, so later page loads inside the WebView do not rerun
     * the loading-to-counters switch. onRequestSuccess reads it to know whether the page has
     * already finished.
     */
    private boolean pageLoaded = false;  //标志位 判断页面是否加载完成      
    private RelativeLayout isShowLayout;
    private ImageView loadingImage;

    @Override
    protected int getLayoutId() {
        // The extras are read here, so url, title and type hold the Intent values before
        // initWebView loads url and initData sets the title. getStringExtra gives null for any
        // extra that is missing.
        parseIntent();
        return R.layout.web_view;
    }

    /**
     * 解析传递进来的数据
     */
    private void parseIntent() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
    }


    @Override
    protected void initViews() {
        //回退视图
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleMainLayout = (LinearLayout) findView(R.id.title_main_view);
        //标题
        titleText = (TextView) findView(R.id.title_tv);
        //关闭按钮与右侧分享按钮
        backText = (TextView) findView(R.id.back_tv_left);
        rightImage = (ImageView) findView(R.id.tv_imageright);
        //视图本身
        webView = (WebView) findView(R.id.woaiwojia_web_view);
        //次数与人数
        numberPersonText = (TextView) findView(R.id.new_webview_number_person);
        numberText = (TextView) findView(R.id.new_webview_number);

        //loading动画
        isShowLayout = (RelativeLayout) findView(R.id.new_webview_isshow);
        loadingImage = (ImageView) findView(R.id.new_webview_sou_loading);
        showHomeLayout = (LinearLayout) findView(R.id.show_home_linear);
        // The drawable alpha runs from 0 to 255, so 150 leaves the counter backgrounds about 59%
        // opaque.
        numberPersonText.getBackground().setAlpha(150);
        numberText.getBackground().setAlpha(150);

        // Starts in the loading state: the counters are hidden and the loading animation runs
        // until the first page finishes.
        updateLoadingViews("1");
        backText.setVisibility(View.VISIBLE);
        backText.setText("关闭");
        // Must run last, because initWebView starts the load and its callbacks touch numberText,
        // numberPersonText and the loading views bound above.
        initWebView();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title bar is shown in portrait and hidden in landscape. Any other orientation value
        // leaves it as it is.
        if (newConfig.orientation == this.getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            titleMainLayout.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == this.getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            titleMainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置webview
     */
    private void initWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // This plain client is replaced further down by the one that tracks titles and handles
        // location prompts.
        webView.setWebChromeClient(new WebChromeClient());
        webSettings = webView.getSettings();

        // 暴露JS API
        webView.addJavascriptInterface(new NewPublicWebviewActivity.LocalJsBridge(), "local_obj");
        // 设置支持JS
        webSettings.setJavaScriptEnabled(true);
        //允许使用appCache
        webSettings.setAppCacheEnabled(true);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 10 * 1024 * 1024 = 10485760 bytes, that is 10 MiB.
        webSettings.setAppCacheMaxSize(10 * (1024 * 1024));
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Cached resources are used even when they are stale, and the network is used only for
        // resources that are not cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        webSettings.setLoadsImagesAutomatically(true); //自动加载图片
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持多窗口

        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode only exists from API 21. ALWAYS_ALLOW lets an https page load http
        // sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setBackgroundResource(R.color.transparent);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
                if (webView.getVisibility() == View.GONE) {
                    numberText.setVisibility(View.GONE);
                    numberPersonText.setVisibility(View.GONE);
                }
                if (paramString.startsWith("mailto:")) {
                    Intent localIntent = null;
                    try {
                        // With URI_INTENT_SCHEME a non-"intent:" URI becomes an ACTION_VIEW Intent
                        // carrying the URI as data. Clearing the component and the selector, and
                        // adding BROWSABLE, means only activities that accept browsable links can
                        // resolve it, not a component the link names.
                        localIntent = Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME);
                        localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        localIntent.setComponent(null);
                        localIntent.setSelector(null);
                        paramWebView.getContext().startActivity(localIntent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (paramString.endsWith(".mp3")) {
                    //使用系统提供的组件播放音乐
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(paramString), "audio/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (paramString.endsWith(".mp4") || paramString.endsWith(".3gp")) {
                    //使用系统提供的组件播放视频
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(paramString), "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (paramString.startsWith("http:") || paramString.startsWith("https:")) {
                    // Ordinary web links are the only ones that stay inside the WebView.
                    return false;
                } else if (paramString.startsWith("scheme:")
                        || paramString.startsWith("scheme:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(paramString));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (paramString.startsWith("intent:")) {
                    Intent intent = null;
                    try {
                        // Every exception here, a parse failure included, is only logged, and the
                        // link still counts as handled.
                        intent = Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (paramString.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paramString));
                    startActivity(intent);
                    return true;
                } else if (paramString.startsWith("com.") || paramString.startsWith("m.")) {
                    // URLs starting with "com." or "m." are swallowed: nothing is loaded and
                    // nothing is launched.
                    return true;
                } else {
                    // Any other scheme goes to whichever app handles that URI. A failure is logged
                    // and the WebView still does not load it.
                    Intent intent = null;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(paramString));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            }

            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                if (!TextUtils.isEmpty(s)) {
                    // shareUrl follows the latest page that starts loading. This can overwrite a
                    // share_url already set by the server response.
                    shareUrl = s;
                }
            }

            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Only the first finished page switches from the loading animation to the
                // counters.
                if (!pageLoaded) {
                    updateLoadingViews("2");
                    pageLoaded = true;
                }
                // This reads the "description" meta tag's content and the first image's src, then
                // passes them to showSource. If the page has no such meta tag or no image, the
                // expression throws inside the page and showSource is not called.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('meta')['description'].content,document.getElementsByTagName('img')[0].src.toString());");
                //第三方cookies会话同步
                CookieManager cookieManager = CookieManager.getInstance();
                // Reads the cookies stored for the finished URL, writes them back, and then syncs,
                // so the session cookies are persisted.
                String cookieString = cookieManager.getCookie(s);
                cookieManager.setCookie(s, cookieString);
                CookieSyncManager.getInstance().sync();
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                // Example: "x**injection**b.js" gives the asset "b.js". If opening the asset
                // throws, the response from super is returned, which is null by default, so the
                // request goes to the network.
                if (url != null && url.contains(JS_INJECTION_MARKER)) {
                    String controlJsFileName = url.substring(
                            url.indexOf(JS_INJECTION_MARKER)
                                    + JS_INJECTION_MARKER.length(), url.length());
                    try {
                        response = new WebResourceResponse("application/javascript",
                                "UTF8", getAssets().open(controlJsFileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onCloseWindow(WebView paramWebView) {
                super.onCloseWindow(paramWebView);
            }

            //获取title
            public void onReceivedTitle(WebView paramWebView, String paramString) {
                super.onReceivedTitle(paramWebView, paramString);
                if (!TextUtils.isEmpty(paramString)) {
                    // The page title becomes the share title unless it is empty. A later title or
                    // the server's share_title replaces it.
                    shareTitle = paramString;
                }
            }

            public void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback) {
                // Asks the user each time a page requests location. The third argument to invoke
                // is false, so the answer is not remembered.
                new AlertDialog.Builder(NewPublicWebviewActivity.this).setMessage("是否允许" + paramString + "使用您的位置？")
                        .setPositiveButton("允许", (dialog, which) -> paramCallback.invoke(paramString, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> paramCallback.invoke(paramString, false, false)).show();
                super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 判断是否显示动画及右侧次数与人数
     *
     * @param content 1:第一次开启界面或中间页开启都为该状态显示动画2: 加载完成显示次数及人数
     */

    private void updateLoadingViews(String content) {
        if ("1".equals(content)) {
            if (numberText.getVisibility() == View.VISIBLE) {
                numberText.setVisibility(View.GONE);
                numberPersonText.setVisibility(View.GONE);
            }
            if (isShowLayout.getVisibility() == View.GONE) {
                isShowLayout.setVisibility(View.VISIBLE);
                Animation imageAnim = AnimationUtils.loadAnimation(context, R.anim.myanim);
                loadingImage.setAnimation(imageAnim);
            }
        } else {
            if (isShowLayout.getVisibility() == View.VISIBLE) {
                isShowLayout.setVisibility(View.GONE);
            }
            if (numberText.getVisibility() == View.GONE || numberPersonText.getVisibility() == View.GONE) {
                Animation uploadTimeAnimation = AnimationUtils.loadAnimation(context, R.anim.number_right_left);
                if (TextUtils.isEmpty(clickNum)) {
                    numberText.setVisibility(View.GONE);
                } else {
                    numberText.setVisibility(View.VISIBLE);
                    numberText.setAnimation(uploadTimeAnimation);
                    numberText.setText(clickNum);
                }
                if (TextUtils.isEmpty(clickMan)) {
                    numberPersonText.setVisibility(View.GONE);
                } else {
                    numberPersonText.setVisibility(View.VISIBLE);
                    numberPersonText.setAnimation(uploadTimeAnimation);
                    numberPersonText.setText(clickMan);
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {
        titleText.setText(title);
        // The loading dialog shown by this request is cancelled in both onRequestSuccess and
        // onRequestFailed.
        requestThirdServiceClick();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    /**
     * Steps back through the WebView history when there is any, and makes the WebView visible
     * again. Otherwise it closes the screen.
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
            webView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll://左侧
                goBackOrFinish();
                break;
            case R.id.back_tv_left:
                // "关闭" closes the screen at once, even when the WebView has history.
                finish();
                break;
            case R.id.tv_imageright:
                // The share button does nothing until a response sets isFrame. The only values
                // acted on are "0" and "1".
                if (TextUtils.isEmpty(isFrame)) {
                    return;
                } else {
                    if ("0".equals(isFrame)) {
                        //非框架页
                        new ShareDialog(context, shareUrl, shareImg, shareTitle, shareDesc)
                                .showShare(configSp.getShareType(), false);//显示分享三方对话框
                    } else if ("1".equals(isFrame)) {
                        //框架页
                        new ShareDialog(context, AppConstants.shareLcgselUrl + "?h5_url=" + shareUrl, shareImg, shareTitle, shareDesc)
                                .showShare(configSp.getShareType(), false);//显示分享三方对话框

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        //清除缓存
        webView.clearCache(true);
        //清除历史记录
        webView.clearHistory();
        //从父布局移除后销毁WebView
        showHomeLayout.removeView(webView);
        // webView is detached from showHomeLayout before it is destroyed, and it must not be used
        // after this line.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history. Otherwise the default handling runs
        // and the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求第三方服务的点击与分享数据
     */
    private void requestThirdServiceClick() {
        loadingDialog.show();
        ThirdPartyRequest thirdPartyRequest = new ThirdPartyRequest("https://www.service-api.example/Frontserver/Newservice/third_service_click", this, RequestCode.SECOND_WEBVIEWDATA, this);
        // The "type" extra is sent as the third-party id, so a missing extra sends null.
        thirdPartyRequest.setThirdId(type);
        thirdPartyRequest.send();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Only SECOND_WEBVIEWDATA responses are parsed, but the loading dialog is cancelled for
        // every request code.
        if (RequestCode.SECOND_WEBVIEWDATA.equals(requestCode)) {
            try {
                // The response must be a JSON object with a "data" object; anything else throws
                // JSONException, which is logged, and no field is updated. optString gives "" for
                // a missing key, so a missing click_num hides that counter.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                clickNum = jsonObject.optString("click_num");
                clickMan = jsonObject.optString("click_man");
                String isShare = jsonObject.optString("is_share");
                isFrame = jsonObject.optString("is_frame");
                // If the page has already finished, the counters are shown now. Otherwise the
                // first onPageFinished shows them from the fields set here.
                if (pageLoaded) {
                    updateLoadingViews("2");
                }
                // "0" hides the share button. "1" overwrites all four share fields, and a missing
                // key sets a field to "". Any other value leaves the button as it was.
                if ("0".equals(isShare)) {
                    //选择不可以分享
                    rightImage.setVisibility(View.GONE);
                } else if ("1".equals(isShare)) {
                    shareTitle = jsonObject.optString("share_title");
                    shareImg = jsonObject.optString("share_img");
                    shareDesc = jsonObject.optString("share_desc");
                    shareUrl = jsonObject.optString("share_url");
                    rightImage.setBackgroundResource(R.drawable.dividually);
                    rightImage.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadingDialog.cancel();
    }

    /**
     * The page calls showSource through window.local_obj. A non-empty description replaces
     * shareDesc, while an empty one and the second argument are ignored.
     */
    final class LocalJsBridge {

        @JavascriptInterface
        public void showSource(String paramString1, String paramString2) {
            if (!TextUtils.isEmpty(paramString1)) {
                shareDesc = paramString1;
            }
        }
    }

    @Override
    protected void onPostInit() {

    }
}
