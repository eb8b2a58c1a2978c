/*
 * Shows the charging rules in a WebView that loads a fixed page with JavaScript enabled;
 * BackButtonHelper handles the back icon, and RuleUrlClient keeps links inside the same view. The
 * request and click callbacks do nothing.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.base.BackButtonHelper;

/**
 * 收费规则
 *
 */
public class ChargingRulesActivity extends BaseNewSuperActivity {

    private TextView titleTv;
    private ImageView backImg;
    private WebView chargeRuleWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_rules;
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("收费规则");
        backImg = (ImageView) findViewById(R.id.back_img);
        new BackButtonHelper(this).attachTo(backImg);
        chargeRuleWebView = (WebView) findViewById(R.id.charge_rule_webview);
        // Removes any JavaScript interface registered under this name before JavaScript is enabled
        // and the page loads.
        chargeRuleWebView.removeJavascriptInterface("searchBoxJavaBredge_");
        chargeRuleWebView.getSettings().setJavaScriptEnabled(true);
        chargeRuleWebView.loadUrl("https://www.service-host.example/Index/member/chargerole/types/app");
        // Set right after loadUrl, so link taps inside the loaded page go through RuleUrlClient.
        chargeRuleWebView.setWebViewClient(new RuleUrlClient());
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 在当前WebView中打开网页中的链接
     */
    private class RuleUrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this view and returning true tells the WebView that the host
            // handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }
}
