/*
 * Verifies the user's phone by SMS code before moving on to the password-reset screen. Opening the
 * screen asks the server to send a code at once, and the get-code button asks again. Each
 * successful send starts a 60-second countdown that disables that button and shows a confirmation
 * dialog. The next button runs an empty-input check and a fast-click guard, then posts the typed
 * code with the stored phone number. On success it starts ForgetPasswordActivity with the code and
 * the "withdraw" extra this screen received.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.CheckCodeRequestTask;
import com.norraren.sousoudaojia.request.ResetMessageRequestTask;
import com.norraren.sousoudaojia.util.ScreenUtil;

/**
 * 功能:验证手机号码
 */
public class VerifyTheMobilePhoneNumber extends BaseNewSuperActivity {
    /**
     * Static reference to the latest instance, so other screens can reach it; it is cleared when
     * this screen is destroyed.
     */
    public static Activity instance;
    private TextView titleText;
    private TextView rightText;
    private ImageView backImage;
    private EditText codeInput;
    private TextView getCodeText;
    /**
     * Null until the first code is sent, and replaced by a new timer on each later successful
     * send.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Copied from the launching intent and forwarded unchanged to ForgetPasswordActivity; it stays
     * null when no intent or extra is present.
     */
    private String withdrawFlag;
    /**
     * Built once in showCodeSentDialog and reused on later sends.
     */
    public Dialog codeSentDialog;
    private TextView dialogContentText;
    private TextView dialogOkButton;

    @Override
    protected int getLayoutId() {
        // Overwritten by each new instance, so it always points at the most recently created
        // screen.
        instance = VerifyTheMobilePhoneNumber.this;
        Intent intent = getIntent();
        if (intent != null) {
            withdrawFlag = intent.getStringExtra("withdraw");
        }
        return R.layout.verify_the_mobile_phone_number;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        rightText = (TextView) findView(R.id.tv_right);
        codeInput = (EditText) findView(R.id.verify_number_ed);
        getCodeText = (TextView) findView(R.id.tv_get_code_number);
    }

    @Override
    protected void initData() {
        titleText.setText("验证手机号码");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("下一步");
        //获取验证码
        requestResetMessage();
    }


    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                // The input is trimmed first, so spaces alone count as an empty code and no
                // request is sent.
                if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    toastUtil.show(VerifyTheMobilePhoneNumber.this, "请输入验证码");
                } else {
                    // A check that passes the empty test can still be dropped by the fast-click
                    // guard, which shows a toast instead of posting a second request.
                    if (!ScreenUtil.isFastClick()) {
                        requestCheckCode();//验证验证码
                    } else {
                        toastUtil.show(context, "您点击速度太快");
                    }
                }
                break;
            case R.id.tv_get_code_number:
                // A resend goes through the same success path, which starts a fresh countdown and
                // shows the dialog again.
                requestResetMessage();//获取验证码
                break;
        }
    }

    private void showCodeSentDialog() {
        if (codeSentDialog == null) {
            codeSentDialog = new Dialog(VerifyTheMobilePhoneNumber.this, R.style.MyDialog);
        }
        // The layout is set on every call, so the text view and button looked up below come from
        // the current content and the listener is attached again each time.
        codeSentDialog.setContentView(R.layout.dialog_alert1);
        codeSentDialog.setCanceledOnTouchOutside(false);
        codeSentDialog.show();
        dialogContentText = (TextView) codeSentDialog.findViewById(R.id.tvDialogContent);
        dialogContentText.setText("验证码已发送至您的手机\n请注意查收");
        dialogOkButton = (TextView) codeSentDialog.findViewById(R.id.btnDialogOk);
        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; the object is kept for the next send.
                codeSentDialog.cancel();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestResetMessage() {
        ResetMessageRequestTask resetMessageRequestTask = new ResetMessageRequestTask("https://www.service.example/Frontserver/User/get_reset_message", VerifyTheMobilePhoneNumber.this, RequestCode.USER_GET_RESET_MESSAGE, VerifyTheMobilePhoneNumber.this);
        resetMessageRequestTask.execute();
    }

    /**
     * 验证验证码
     */
    private void requestCheckCode() {
        CheckCodeRequestTask checkCodeRequestTask = new CheckCodeRequestTask("https://www.service.example/Frontserver/User/check_code", VerifyTheMobilePhoneNumber.this, RequestCode.USER_CHECK_CODE, VerifyTheMobilePhoneNumber.this);
        // The phone number comes from the stored user info, not from anything typed on this
        // screen.
        checkCodeRequestTask.setPhone(userInfo.getUserPhone());
        checkCodeRequestTask.setCode(codeInput.getText().toString().trim());
        checkCodeRequestTask.execute();
    }


    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.USER_GET_RESET_MESSAGE.equals(requestCode)) {
            // Total of 60,000 ms with a tick every 1,000 ms; each tick rewrites the button with
            // the seconds left.
            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
            countDownTimer.start();
            showCodeSentDialog();
        } else if (RequestCode.USER_CHECK_CODE.equals(requestCode)) {
            Intent intent = new Intent(context, ForgetPasswordActivity.class);//重置密码
            intent.putExtra("withdraw", withdrawFlag);
            // The same trimmed code that the server accepted is handed to the reset screen.
            intent.putExtra("code", codeInput.getText().toString().trim());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            // Calls onFinish directly without cancel(), so the button is re-enabled but the
            // countdown goes on and shows again on return; onDestroy cancels the timer.
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The field is cleared only if it still points at this screen, so a newer instance's
        // reference is kept.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * An inner class, so its callbacks write straight into the activity's get-code button.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeText.setText("重新获取");
            getCodeText.setBackgroundResource(R.drawable.click_solid_true);
            getCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            getCodeText.setBackgroundResource(R.drawable.click_solid_false);
            // Integer division drops the remainder: for example, 59,980 ms left gives 59 and shows
            // "59秒", so the label counts down from 59 rather than 60.
            getCodeText.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
