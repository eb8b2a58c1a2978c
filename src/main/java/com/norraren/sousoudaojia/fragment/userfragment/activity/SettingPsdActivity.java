/*
 * First of two screens for setting a withdrawal password. It reads a "status" extra to choose the
 * tip text and whether the finish text shows. When the PwdEditText reports a complete entry, it
 * starts SettingPwdActivty with that entry as the "password" extra. It also publishes itself in a
 * static field so the confirm screen can close it once both entries match.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.view.PwdEditText;

/**
 * 设置提现密码
 */
public class SettingPsdActivity extends BaseNewSuperActivity {

    public ImageView backImg;
    public TextView titleText;
    private TextView tipText;
    private String status;
    private TextView finishText;
    public PwdEditText pwdInput;
    /**
     * Static handle to the live first-entry screen so the confirm screen can close it once both
     * entries match; it is cleared when this activity is destroyed.
     */
    public static Activity activityInstance;

    @Override
    protected int getLayoutId() {
        // The status extra is read and the static instance registered while the layout id is
        // supplied, because initData relies on status already being set.
        readIntentStatus();
        activityInstance = this;
        return R.layout.setting_psd_activity;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points at this instance, so a newer instance that has
        // already replaced it keeps its reference.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
    }

    private void readIntentStatus() {
        status = getIntent().getStringExtra("status");
    }

    @Override
    protected void initData() {
        titleText.setText("设置提现密码");
        // A null or missing status fails this comparison and falls into the re-enter branch, which
        // shows the finish text.
        if ("1".equals(status)) {
            tipText.setText("您还未设置提现密码，提现密码用于提现时验证身份");
            finishText.setVisibility(View.GONE);
        } else {
            tipText.setText("请再次输入提现密码");
            finishText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        tipText = (TextView) findView(R.id.tv_pass);
        backImg = findView(R.id.back_img);
        titleText = findView(R.id.title_tv);
        finishText = findView(R.id.setting_pwd_finish);
        pwdInput = (PwdEditText) findViewById(R.id.pet_pwd);//密码控件
        // Each completed entry launches a new confirm screen, so finishing the input twice opens
        // two confirm screens.
        pwdInput.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String content) {
                Intent intent = new Intent(SettingPsdActivity.this, SettingPwdActivty.class);
                intent.putExtra("password", content);
                startActivity(intent);
            }
        }); //密码输入完成监听
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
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
