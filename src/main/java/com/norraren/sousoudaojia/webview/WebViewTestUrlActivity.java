/*
 * Checks a user-entered URL by sending it an xUtils POST, and only on success loads the same URL
 * into a WebView configured for scripts, storage, zoom and caching. On error it shows a toast and
 * closes. The back image and the hardware back key both walk the WebView history, and at its start
 * they clear the cache and history and finish. The static instance gives other code a handle on
 * the open screen.
 */
package com.norraren.sousoudaojia.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import java.io.IOException;
import java.net.URISyntaxException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WebViewTestUrlActivity extends BaseNewSuperActivity {
    private static final String JS_INJECTION_MARKER = "**injection**";
    private WebView webView;
    private TextView titleText;
    private Intent intent;
    private String title;
    private String url;
    /**
     * Holds the most recently created screen. onDestroy clears it only while it still points to
     * this activity, so a newer instance keeps its reference.
     */
    public static Activity instance;

    @Override
    protected int getLayoutId() {
        // instance, title and url are set here, before the views are bound and before initData
        // sends the request.
        instance = this;
        intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        return R.layout.web_view;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.woaiwojia_web_view);
        titleText = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.back_img).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText(title);
        //网络请求测试url
        RequestParams params = new RequestParams(url);
        org.xutils.x.http().post(params, new Callback.CacheCallback() {
            @Override
            public void onSuccess(Object result) {
                // Any successful response, whatever its content, counts as a valid link and leads
                // to loading url.
                loadWebView((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a failed request the user sees "输入链接无效" and the screen closes.
                toastUtil.showToast(BaseParentNewSuperActivity.context, "输入链接无效，请重新输入");
                finish();
            }

            //该方法不需要去实现
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            //该方法不需要去实现
            @Override
            public void onFinished() {

            }

            //不使用缓存结果
            @Override
            public boolean onCache(Object result) {
                return false;
            }

            //加载webview
            public void loadWebView(String result) {
                webView.loadUrl(url);
                //设置滚动条样式
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                //设置WebChromeClient
                webView.setWebChromeClient(new WebChromeClient());
                //设置webSettings
                WebSettings webSettings = webView.getSettings();
                //设置支持JS
                webSettings.setJavaScriptEnabled(true);
                //设置本地存储
                String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }

                // 开启数据库存储
                webSettings.setDatabaseEnabled(true);
                webSettings.setGeolocationEnabled(true);
                // Geolocation data is stored under the app-private "database" directory obtained
                // above.
                webSettings.setGeolocationDatabasePath(cacheDirPath);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条
                // 5 * 1024 * 1024 = 5242880 bytes.
                webSettings.setAppCacheMaxSize(5 * 1024 * 1024);//设置缓冲大小，我们设置的是5M
                webSettings.setAllowFileAccess(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
                webSettings.setLoadsImagesAutomatically(true); //自动加载图片
                webSettings.setAppCacheEnabled(true); //允许使用appCache
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);

                //设置WebViewClient
                webView.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
                        if (paramString.startsWith("mailto:")) {
                            Intent localIntent = null;
                            try {
                                // Clearing the component and the selector and adding BROWSABLE
                                // means only activities that accept browsable links can resolve
                                // the mail link.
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
                            // Only http and https links load inside the WebView. Every other
                            // branch returns true.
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
                                // Every exception, a parse failure included, is only logged, and
                                // the link still counts as handled.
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
                            // Links starting with "com." or "m." are swallowed without loading or
                            // launching anything.
                            return true;
                        } else {
                            // Any other scheme is handed to whichever app handles that URI, in a
                            // new task.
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
                    }

                    public void onPageFinished(WebView view, String s) {
                        super.onPageFinished(view, s);
                    }

                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        WebResourceResponse response = super.shouldInterceptRequest(view, url);
                        // Example: "x**injection**b.js" is answered from the asset "b.js". If that
                        // open throws, the response from super is kept.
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
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            // Goes back in the WebView history when possible. At the first page it clears the
            // cache and history, then finishes.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.clearCache(true);
                webView.clearHistory();
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 设置web页面回退事件。
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history, back is consumed and the WebView goes back. Without it, the cache and
            // history are cleared and finish is called, then the key still reaches
            // super.onKeyDown.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                webView.clearCache(true);
                webView.clearHistory();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // instance is cleared only when it still refers to this activity, so a newer screen's
        // reference is not lost.
        if (instance == this) {
            instance = null;
        }
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {

    }
}
