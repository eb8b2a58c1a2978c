/*
 * Shows an about page: a header with a back icon and a fixed title, and a WebView that loads a
 * page from the front server base address with JavaScript turned on. initData relies on initViews
 * having already set webView.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;

/**
 * 关于示例应用的页面
 */
public class AboutSsDriverActivity extends BaseNewSuperActivity {

    public ImageView backImage;
    public TextView titleText;
    //使用webview加载
    public WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_driver;
    }

    @Override
    protected void initViews() {
        backImage=(ImageView)findViewById(R.id.back_img);
        titleText=(TextView)findViewById(R.id.title_tv);
        titleText.setText("关于示例应用");
        webView=(WebView)findViewById(R.id.wv_about);
        //首先，设置WebView能够执行JS
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        // The address is the configured base API string with "/sousoujoin" appended.
        String mlocalURL = AppConstants.frontserverBaseApi+"/sousoujoin";
        webView.loadUrl(mlocalURL);

    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.back_img){
            finish();
        }
    }

    /**
     * No request is sent from this screen, so both request callbacks are left empty.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {

    }
}
