package com.norraren.baseutils.view;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norraren.baseutils.BaseR;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.utils.ValueHolder;

import org.greenrobot.eventbus.Subscribe;

/**
 * The shared web screen: shows the page of the "url" extra under the "title" extra, with a back
 * button; back steps through the page history before it closes the screen.
 */
public class BaseWebviewActivity extends BaseParentNewSuperActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return BaseR.Layout.base_activity_webviewone;
    }

    @Override
    protected void initViews() {
        findViewById(BaseR.Id.baseTitleBackLl).setOnClickListener(this);
        findViewById(BaseR.Id.baseRightImageView).setVisibility(View.GONE);
        TextView titleView = findView(BaseR.Id.baseTitleTv);
        titleView.setText(getIntent().getStringExtra("title"));
        webView = findView(BaseR.Id.baseX5WebView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == BaseR.Id.baseTitleBackLl) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * BaseParentNewSuperActivity registers every screen with EventBus, which needs a subscriber;
     * this screen has nothing to do with the request classes' messages.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder holder) {
    }
}
