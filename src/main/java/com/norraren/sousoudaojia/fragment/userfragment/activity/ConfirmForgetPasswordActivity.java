/*
 * Second step of setting a withdrawal password. It receives the first entry, a verification code
 * and a "withdraw" flag as extras, then asks the user to enter the password again. When both
 * entries match, it sends a ResetPasswordRequest with the code and the new password. On success it
 * hides the keyboard, closes earlier screens of the flow through their static references, shows a
 * toast and finishes itself.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ResetPasswordRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.view.PwdEditText;

public class ConfirmForgetPasswordActivity extends BaseNewSuperActivity {
    private ImageView backImg;
    private TextView titleTv, hintTv, finishTv;
    private PwdEditText pwdEditText;
    String password;
    String code;
    String withdraw;

    @Override
    protected void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        readIntentExtras();
        return R.layout.forget_password_activity;
    }

    /**
     * Called from getLayoutId. onClick dereferences password and onRequestSuccess dereferences
     * withdraw, so the starting intent must supply both extras.
     */
    private void readIntentExtras() {
        password = this.getIntent().getStringExtra("password");
        code = this.getIntent().getStringExtra("code");
        withdraw = this.getIntent().getStringExtra("withdraw");
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        hintTv = (TextView) findView(R.id.forget_pwd_hint);
        pwdEditText = (PwdEditText) findViewById(R.id.forget_pwd);
        finishTv = (TextView) findView(R.id.forget_pwd_finish);
    }

    @Override
    protected void initData() {
        titleTv.setText("设置提现密码");
        hintTv.setText("请确认您要修改的提现密码");
        finishTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        finishTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.forget_pwd_finish:
                // Only the new entry is trimmed. With password "123456", an entry of "123456 "
                // trims to a match, while a stored " 123456" never matches.
                if (TextUtils.isEmpty(pwdEditText.getText().toString().trim())) {
                    toastUtil.show(this, "请输入密码");
                } else if (!password.equals(pwdEditText.getText().toString().trim())) {
                    toastUtil.show(this, "新密码两次输入不一致");
                } else {
                    requestResetPassword();
                }
                break;
        }
    }

    private void requestResetPassword() {
        ResetPasswordRequest telPhoneRequest = new ResetPasswordRequest("https://www.shop-service.example/Frontserver/User/reset_pwd_bycode", this, RequestCode.USER_RESET_PWD_BYCODE, context);
        telPhoneRequest.setCode(code);
        // By this point the trimmed entry equals password, so either value would send the same
        // text.
        telPhoneRequest.setNewPwd(pwdEditText.getText().toString().trim());
        telPhoneRequest.send();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode code) {

    }

    @Override
    public void onRequestSuccess(String returnInfo, RequestCode code) {
        if (RequestCode.USER_RESET_PWD_BYCODE.equals(code)) {
            KeyboardUtils.hideKeyboard(pwdEditText);
            // Only flag "2" closes VerifyTheMobilePhoneNumberActivity; VerifyTheMobilePhoneNumber
            // is closed for any flag value.
            if (withdraw.equals("2")) {
                // These calls use static references to earlier screens in the flow; a verify
                // screen's reference is null once it is destroyed, and is then skipped.
                if (VerifyTheMobilePhoneNumberActivity.instance != null) {
                    VerifyTheMobilePhoneNumberActivity.instance.finish();
                }
            }
            if (VerifyTheMobilePhoneNumber.instance != null) {
                VerifyTheMobilePhoneNumber.instance.finish();
            }
            // This reference is used without a check, so ForgetPasswordActivity.activity must
            // still be set when success arrives.
            ForgetPasswordActivity.activity.finish();
            toastUtil.show(context, "设置密码成功");
            finish();
        }
    }
}
