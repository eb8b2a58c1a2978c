/*
 * Lets the user type a link and opens it in WebViewTestUrlActivity, passing a fixed title and the
 * typed text as the "title" and "url" extras. The back button finishes the screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util2.ClearEditText;
import com.norraren.sousoudaojia.webview.WebViewTestUrlActivity;

/**
 * 测试链接
 */
public class TestLinkActivity extends BaseNewSuperActivity {

    private ImageView backImg;
    private TextView titleText;
    private ClearEditText linkInput;
    private Button testButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testlink;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {
        backImg = findView(R.id.back_img);
        titleText = findView(R.id.title_tv);
        linkInput = findView(R.id.edit_text);
        testButton = findView(R.id.test_btn);
    }

    @Override
    protected void initData() {
        titleText.setText("测试链接");
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        testButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.test_btn:
                // Trimming makes whitespace-only input count as empty.
                String link = linkInput.getText().toString().trim();
                if (TextUtils.isEmpty(link)) {
                    toastUtil.show(context, "请输入链接");
                    // Empty input shows a toast and returns before any Intent is built.
                    return;
                }
                Intent intent = new Intent(context, WebViewTestUrlActivity.class);
                intent.putExtra("title", "测试链接");
                // The trimmed text is passed as typed, with no scheme or format check here.
                intent.putExtra("url", link);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestFailed(String eCode, RequestCode tag) {

    }

    @Override
    public void onRequestSuccess(String message, RequestCode tag) {

    }
}
