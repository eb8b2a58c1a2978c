/*
 * Confirm screen for the withdrawal password, reusing the same layout as SettingPsdActivity. The
 * first entry arrives as the "password" extra, and the listener keeps the latest complete re-entry
 * in inputPwd. Tapping finish compares the two entries. If they match, it closes the first-entry
 * screen through its static field and sends SetDrawPwdRequest with the entry. A successful
 * response hides the keyboard, shows a toast and closes this screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.request.SetDrawPwdRequest;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.view.PwdEditText;

/**
 * 设置提现密码
 */
public class SettingPwdActivty extends BaseNewSuperActivity {

    private ImageView backImg;
    private TextView titleText;
    private TextView finishText;
    private PwdEditText pwdInput;
    /**
     * The first entry, passed in by SettingPsdActivity.
     */
    private String originalPwd;
    /**
     * Stays null until the PwdEditText reports a complete entry, and is overwritten by each later
     * completion.
     */
    private String inputPwd;
    private TextView tipText;

    @Override
    protected int getLayoutId() {
        originalPwd = getIntent().getStringExtra("password");
        return R.layout.setting_psd_activity;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        finishText.setOnClickListener(this);
    }

    // 提交提现密码
    private void requestSetDrawPwd() {
        SetDrawPwdRequest request = new SetDrawPwdRequest("https://www.service.example/Frontserver/Wallet/set_draw_pwd", this,
                RequestCode.WALLET_SET_DRAW_PWD, this);
        // The confirmed re-entry is sent; it equals originalPwd at this point because onClick only
        // calls this after the comparison passes.
        request.setPassword(inputPwd);
        request.execute();
    }

    @Override
    protected void initData() {
        titleText.setText("设置提现密码");
        tipText.setText("请再次输入提现密码");
        finishText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        userInfo = AppPrefs.getInstance(this);
        backImg = findView(R.id.back_img);
        titleText = findView(R.id.title_tv);
        tipText = findView(R.id.tv_pass);
        finishText = findView(R.id.setting_pwd_finish);
        pwdInput = (PwdEditText) findViewById(R.id.pet_pwd);//密码控件
        pwdInput.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String content) {
                inputPwd = content;
            }
        }); //密码输入完成监听
    }

    @Override
    public void onRequestFailed(String eCode, RequestCode tag) {

    }

    @Override
    public void onRequestSuccess(String message, RequestCode tag) {
        // Only the set-password tag is handled, so responses to other requests arriving here are
        // ignored.
        if (RequestCode.WALLET_SET_DRAW_PWD.equals(tag)) {
            KeyboardUtils.hideKeyboard(pwdInput);//隐藏键盘
            toastUtil.show(this, "设置密码成功");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.setting_pwd_finish:
                // If the user never completed the re-entry, inputPwd is null and this check fails,
                // so the mismatch toast is shown.
                if (originalPwd.equals(inputPwd)) {
                    if (SettingPsdActivity.activityInstance != null) {
                        // The first-entry screen is finished before the request is sent, whatever
                        // the request's outcome turns out to be.
                        SettingPsdActivity.activityInstance.finish();//关闭上一个页面
                    }
                    requestSetDrawPwd();
                } else {
                    toastUtil.show(this, "请确保两次密码输入一致");
                }
                break;
        }
    }
}
