/*
 * Changes the withdrawal password. The user types the current password and the new one twice, and
 * a reset request is posted once local checks pass. The finish button runs the checks in a fixed
 * order and shows a toast for the first one that fails. Only when all of them pass does
 * requestResetPassword send the current and new values; its success shows a toast and closes the
 * screen. The forget-password link hands off to VerifyTheMobilePhoneNumber with "withdraw" set to
 * "2".
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.ResetPasswordRequestTask;
import com.norraren.sousoudaojia.util.KeyboardUtils;

/**
 * 功能：验证手机号码-修改密码
 */

public class VerifyTheMobilePhoneNumberActivity extends BaseNewSuperActivity {
    /**
     * Points at the most recently created screen and is cleared in onDestroy only while it still
     * refers to that screen.
     */
    public static Activity instance;
    private LinearLayout backLayout;
    private TextView titleText;
    private EditText currentPasswordInput;
    private TextView forgetPasswordText;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView finishButton;

    @Override
    protected int getLayoutId() {
        instance = VerifyTheMobilePhoneNumberActivity.this;
        return R.layout.verifythemobilephonenumber_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleText = (TextView) findView(R.id.title_tv);
        currentPasswordInput = (EditText) findView(R.id.yuan_password_ed);
        forgetPasswordText = (TextView) findView(R.id.forget_password_tv);
        newPasswordInput = (EditText) findView(R.id.new_password_ed);
        confirmPasswordInput = (EditText) findView(R.id.con_new_password_ed);
        finishButton = (TextView) findView(R.id.change_forget_pwd_finish_wancheng);
    }

    @Override
    protected void initData() {
        titleText.setText("修改提现密码");
    }

    @Override
    protected void initListeners() {
        // Opens the soft keyboard on the current-password field as soon as listeners are set up.
        KeyboardUtils.setSoftInput(currentPasswordInput, "open");
        backLayout.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // Hides the keyboard before closing, but only if it is showing for this field.
                if (KeyboardUtils.isSoftInputActive(currentPasswordInput)) {
                    KeyboardUtils.hideSoftInput(currentPasswordInput);
                }
                finish();
                break;
            case R.id.forget_password_tv:
                Intent intent = new Intent(context, VerifyTheMobilePhoneNumber.class);
                // The "2" value is passed through the phone-verification screen on to
                // ForgetPasswordActivity.
                intent.putExtra("withdraw", "2");
                startActivity(intent);
                break;
            case R.id.change_forget_pwd_finish_wancheng:
                // Each field is trimmed, then checked for being empty before its length, in the
                // order current, new, confirm, then the match. Only the first failing check shows
                // a toast.
                if (TextUtils.isEmpty(currentPasswordInput.getText().toString().trim())) {
                    toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "请输入当前密码");
                } else if (currentPasswordInput.getText().toString().trim().length() < 6) {
                    toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "当前密码必须是6位");
                } else if (TextUtils.isEmpty(newPasswordInput.getText().toString().trim())) {
                    toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "请输入新密码");
                } else if (newPasswordInput.getText().toString().trim().length() < 6) {
                    toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "新密码必须是6位");
                } else if (TextUtils.isEmpty(confirmPasswordInput.getText().toString().trim())) {
                    toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "请确认新密码");
                } else if (confirmPasswordInput.getText().toString().trim().length() < 6) {
                    toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "确认新密码必须是6位");
                } else if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                    toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "新密码两次输入不一致");
                } else {
                    requestResetPassword();
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void requestResetPassword() {
        ResetPasswordRequestTask resetPasswordRequestTask = new ResetPasswordRequestTask("https://www.service.example/Frontserver/User/reset_password", VerifyTheMobilePhoneNumberActivity.this, RequestCode.USER_RESET_PASSWORD, VerifyTheMobilePhoneNumberActivity.this);
        resetPasswordRequestTask.setOldPwd(currentPasswordInput.getText().toString().trim());
        // The confirm field is sent as the new password; by this point it equals the new-password
        // field after trimming.
        resetPasswordRequestTask.setNewPwd(confirmPasswordInput.getText().toString().trim());
        resetPasswordRequestTask.execute();
    }


    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.USER_RESET_PASSWORD.equals(requestCode)) {
            toastUtil.show(VerifyTheMobilePhoneNumberActivity.this, "修改密码成功");
            // The screen closes only on success. A failed request leaves the typed values in
            // place.
            finish();
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        // Cleared before calling super, and only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
