/*
 * First step of setting a withdrawal password: the user types a password into a PwdEditText, and
 * the right-hand "下一步" text passes it on to ConfirmForgetPasswordActivity. The "code" and
 * "withdraw" extras this screen was started with go along unchanged. No network request is made
 * here, so both request callbacks are empty. A public static field points at the current instance
 * until that instance finishes.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.view.PwdEditText;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseNewSuperActivity {
    private ImageView backImage;
    private TextView titleText,rightText,hintText;
    private PwdEditText pwdEditText;
    /**
     * Read from the launching intent and forwarded as is; null when that intent lacks them.
     */
    private String code,withdraw;
    /**
     * Static handle to the most recent instance, set as the layout is requested, so other screens
     * can reach this activity; it is cleared when that instance finishes.
     */
    public static Activity activity;

    @Override
    protected int getLayoutId() {
        code = getIntent().getStringExtra("code");
        withdraw = getIntent().getStringExtra("withdraw");
        // Overwritten by each new instance, so it always refers to the most recent one.
        activity = ForgetPasswordActivity.this;
        return R.layout.forget_password_activity;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        rightText = (TextView) findView(R.id.tv_right);
        hintText = (TextView) findView(R.id.forget_pwd_hint); //输入等提示文字
        pwdEditText = (PwdEditText)findViewById(R.id.forget_pwd);
    }

    @Override
    protected void initData() {
        titleText.setText("设置提现密码");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("下一步");
        hintText.setText("请输入您要修改的提现密码");


    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        // Cleared only when the field still points at this instance and it is really finishing, so
        // a newer instance's reference is kept. An instance destroyed without finishing keeps it
        // until the next instance overwrites it.
        if (activity == this && isFinishing()) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent affirmforget;

        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                // Only emptiness is checked here; length and format are not.
                if (!TextUtils.isEmpty(pwdEditText.getText().toString())) {
                        affirmforget = new Intent(context,ConfirmForgetPasswordActivity.class);
                        affirmforget.putExtra("password",pwdEditText.getText().toString());
                        affirmforget.putExtra("code",code);
                        affirmforget.putExtra("withdraw",withdraw);
                        startActivity(affirmforget);
                } else {
                    toastUtil.show(ForgetPasswordActivity.this, "请输入密码");
                }
                break;
        }

    }

    @Override
    public void onRequestFailed(String msg, RequestCode code) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }
}
