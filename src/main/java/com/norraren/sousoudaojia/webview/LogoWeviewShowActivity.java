/*
 * Shows the page at AppConstants.regHtmlUrl in a WebView under a title bar with a back button.
 * ButterKnife injects the views and the back click through LogoWeviewShowActivity_ViewBinding;
 * initViews sets up the WebView settings and clients, and initData loads the page. Links that are
 * followed load in the same WebView, and the title bar shows the page title or a fixed agreement
 * title when the page gives none.
 */
package com.norraren.sousoudaojia.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;

public class LogoWeviewShowActivity extends BaseNewSuperActivity {


    @BindView(R.id.logoshow_webview_service)
    WebView logoshow_webview_service;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_ll)
    LinearLayout backLl;

    @Override
    protected void initViews() {
        super.initViews();

        logoshow_webview_service.getSettings().setJavaScriptEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        logoshow_webview_service.getSettings().setDatabaseEnabled(true);
        logoshow_webview_service.getSettings().setGeolocationEnabled(true);
        logoshow_webview_service.getSettings().setGeolocationDatabasePath(dir);
        logoshow_webview_service.getSettings().setDomStorageEnabled(true);
        logoshow_webview_service.getSettings().setLoadWithOverviewMode(true); /**整个的设置**/
        logoshow_webview_service.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);/*** 设置缓存大小*/
        // 5 MB app cache, the same value HandBookWebview uses.
        logoshow_webview_service.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
        logoshow_webview_service.getSettings().setAllowFileAccess(true);
        logoshow_webview_service.getSettings().setBuiltInZoomControls(false);
        // A cached copy is used even when stale; the network is used only when nothing is cached.
        logoshow_webview_service.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        logoshow_webview_service.getSettings().setLoadsImagesAutomatically(true);
        logoshow_webview_service.getSettings().setAppCacheEnabled(true);
        logoshow_webview_service.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        logoshow_webview_service.getSettings().setUseWideViewPort(true);
        logoshow_webview_service.getSettings().setLoadWithOverviewMode(true);

        logoshow_webview_service.setWebViewClient(new LogoWebViewClient());
        /**
         * 监听chorme状态
         */
        logoshow_webview_service.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title falls back to the fixed agreement title.
                if(TextUtils.isEmpty(title)) {
                    title_tv.setText("邻里帮用户协议");
                } else {
                    title_tv.setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        logoshow_webview_service.loadUrl(AppConstants.regHtmlUrl);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logowebview_show;
    }


    @OnClick(R.id.back_ll)
    public void onViewClicked() {
       finish();
    }


    private class LogoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this WebView and true is returned, so links never open
            // another app.
            view.loadUrl(url);
            return true;
        }
    }
}
