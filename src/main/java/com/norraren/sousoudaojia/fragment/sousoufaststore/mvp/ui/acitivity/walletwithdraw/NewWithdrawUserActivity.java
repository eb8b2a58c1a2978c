/*
 * Runs a withdrawal screen. It asks the presenter for the user's withdrawal info, using the "type"
 * extra, and fills a hidden layout once showWithdrewUser answers. The submit button is enabled
 * only while an account is entered, the amount is above zero and no more than the withdrawable
 * amount, and the agreement image is selected. Submitting sends the amount in hundredths to the
 * presenter to request a code, and showSendCodeResult then opens a code dialog with a 60-second
 * resend countdown. Typing a four-character code submits the withdrawal, and onWithdrawResult
 * replaces the code dialog with a result dialog whose button closes the screen.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.NewWithdrawPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.NewWithdrawView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewWithdrewSendCodeModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewWithdrewUserModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.AmountInputFilter;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements NewWithdrawView so the presenter can call back into showWithdrewUser,
 * showSendCodeResult, onWithdrawResult and the loading methods.
 */
public class NewWithdrawUserActivity extends BaseNewSuperActivity implements NewWithdrawView {

    @BindView(R.id.new_withdrew_user_main)
    ConstraintLayout new_withdrew_user_main;
    @BindView(R.id.new_withdrew_user_black)
    ImageView newWithdrewUserBlack;
    @BindView(R.id.apsm_myconmmission_title)
    TextView apsmMyconmmissionTitle;
    @BindView(R.id.apsm_myconmmission_headportrait)
    ImageView apsmMyconmmissionHeadportrait;
    @BindView(R.id.apsm_myconmmission_nametext)
    TextView apsmMyconmmissionNametext;
    @BindView(R.id.apsm_myconmmission_looklist)
    TextView apsmMyconmmissionLooklist;
    @BindView(R.id.apsm_myconmmission_looklist_image)
    ImageView apsmMyconmmissionLooklistImage;
    @BindView(R.id.apsm_myconmmission_zhifubao_editetext)
    EditText apsmMyconmmissionZhifubaoEditetext;
    @BindView(R.id.apsm_myconmmission_money_editetext)
    EditText apsmMyconmmissionMoneyEditetext;
    @BindView(R.id.apsm_myconmmission_allmoney_text)
    TextView apsmMyconmmissionAllmoneyText;
    @BindView(R.id.apsm_myconmmission_allmoney_exceedhint)
    TextView apsm_myconmmission_allmoney_exceedhint;
    @BindView(R.id.apsm_myconmmission_allmoney_button)
    TextView apsmMyconmmissionAllmoneyButton;
    @BindView(R.id.apsm_myconmmission_money_button)
    TextView apsmMyconmmissionMoneyButton;
    @BindView(R.id.apsm_myconmmission_attention_conetxt)
    TextView apsmMyconmmissionAttentionConetxt;
    @BindView(R.id.apsm_myconmmission_clicktextview)
    TextView apsm_myconmmission_clicktextview;
    @BindView(R.id.apsm_myconmmission_clickweb)
    TextView apsm_myconmmission_clickweb;
    @BindView(R.id.apsm_myconmmission_clickimage)
    ImageView apsm_myconmmission_clickimage;
    private NewWithdrawPresenter presenter;
    /**
     * "#.##" gives at most two decimals, with no trailing zeros and no grouping, so 100.0 formats
     * as "100" and 12.5 as "12.5".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#.##");
    /**
     * Stays 0 until showWithdrewUser parses the server string.
     */
    private double withdrawableAmount; // 当前用户可提现金额
    private boolean zhifubaoFilled = false; // 是否已输入支付宝账号
    /**
     * True only when the typed amount is greater than 0 and no more than withdrawableAmount.
     */
    private boolean amountValid = false; // 输入金额是否有效
    /**
     * Read from the launching intent and forwarded unchanged to every presenter request and to the
     * record screen.
     */
    private String type; // 提现类型
    /**
     * Created on first use and then reused; its content view is set again each time it is shown.
     */
    private Dialog codeDialog; // 提现
    private Dialog successDialog; // 提现成功
    @Override
    protected int getLayoutId() {
        return R.layout.activity_newwithdraw_user_layout;
    }
    @Override
    protected void initViews() {
        super.initViews();
        // The main layout stays hidden until showWithdrewUser has filled it from the server response.
        new_withdrew_user_main.setVisibility(View.GONE);
        presenter = new NewWithdrawPresenter(context, this);
        // Every edit to the amount field passes through AmountInputFilter before the amount
        // watcher sees the text.
        InputFilter[] filters = {new AmountInputFilter()};
        apsmMyconmmissionMoneyEditetext.setFilters(filters);
        /**
         * 默认是选中的
         */
        apsm_myconmmission_clickimage.setSelected(true);
    }
    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null when the extra is absent, and that null is passed on as is.
        type = getIntent().getStringExtra("type");
        // The answer comes back through showWithdrewUser, which also makes the layout visible.
        presenter.requestWithdrawalInfo(type);
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        apsmMyconmmissionZhifubaoEditetext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 判断支付宝账号是否填入
                if (!TextUtils.isEmpty(charSequence)) {
                    zhifubaoFilled = true;
                    // Each watcher and toggle sets its own flag and then calls updateSubmitButton,
                    // which recomputes the submit button's state from all three conditions.
                    updateSubmitButton();
                } else {
                    zhifubaoFilled = false;
                    updateSubmitButton();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        apsmMyconmmissionMoneyEditetext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    // Any text that parses to zero, such as "0" or "0.00", is invalid, but the
                    // exceed hint stays hidden.
                    if (Double.parseDouble(charSequence.toString()) == 0) {
                        setExceedHintVisibility(View.GONE, View.VISIBLE);
                        amountValid = false;
                        updateSubmitButton();
                    } else if (Double.parseDouble(charSequence.toString()) <= withdrawableAmount) {
                        setExceedHintVisibility(View.GONE, View.VISIBLE);
                        amountValid = true;
                        updateSubmitButton();
                    } else {
                        // INVISIBLE, rather than GONE, hides the withdrawable text and the
                        // withdraw-all button but keeps their space, so the layout does not shift
                        // while the exceed hint shows.
                        setExceedHintVisibility(View.VISIBLE, View.INVISIBLE);
                        amountValid = false;
                        updateSubmitButton();
                    }
                } else {
                    // Clearing the field restores the normal hints and marks the amount invalid.
                    setExceedHintVisibility(View.GONE, View.VISIBLE);
                    amountValid = false;
                    updateSubmitButton();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    @Override
    @OnClick({R.id.new_withdrew_user_black, R.id.apsm_myconmmission_looklist, R.id.apsm_myconmmission_money_button,
            R.id.apsm_myconmmission_clickimage, R.id.apsm_myconmmission_clicktextview,
            R.id.apsm_myconmmission_clickweb, R.id.apsm_myconmmission_allmoney_button})
    public void onClick(View v) {
        // Every view listed in @OnClick reaches this switch; its id picks the case.
        switch (v.getId()) {
            case R.id.new_withdrew_user_black: {
                finish();
            }
            break;
            case R.id.apsm_myconmmission_looklist: {
                startActivity(new Intent(this, SmKitingRecordActivity.class).putExtra("type", type));
            }
            break;
            // The text and the image flip the same selected state, so either one toggles
            // agreement, and the submit button is then re-evaluated.
            case R.id.apsm_myconmmission_clicktextview :{
                if (apsm_myconmmission_clickimage.isSelected()) {
                    apsm_myconmmission_clickimage.setSelected(false);
                } else {
                    apsm_myconmmission_clickimage.setSelected(true);
                }
                updateSubmitButton();
            }
            break;
            case R.id.apsm_myconmmission_clickweb: {
                // Opens the agreement page in HandBookWebview, passing the page address and title
                // as the "url" and "title" extras.
                Intent intent = new Intent();
                intent.putExtra("url", "https://agreement.example/platform-agreement/index");
                intent.putExtra("title", "共享经济合作伙伴协议");
                intent.setClass(context, HandBookWebview.class);
                startActivity(intent);
            }
            break;
            case R.id.apsm_myconmmission_clickimage : {
                if (apsm_myconmmission_clickimage.isSelected()) {
                    apsm_myconmmission_clickimage.setSelected(false);
                } else {
                    apsm_myconmmission_clickimage.setSelected(true);
                }
                updateSubmitButton();
            }
            break;
            case R.id.apsm_myconmmission_allmoney_button : {
                 // Fills the field only when there is a positive balance. setText fires the amount
                 // watcher, so 88.5 becomes "88.5" and is validated like typed input.
                 if (withdrawableAmount > 0) {
                     apsmMyconmmissionMoneyEditetext.setText(amountFormat.format(withdrawableAmount));
                 }
            }
             break;
            case R.id.apsm_myconmmission_money_button : {
                // An empty field sends nothing.
                if (!TextUtils.isEmpty(apsmMyconmmissionMoneyEditetext.getText().toString())) {
                    // Converts to hundredths before sending. For example, 0.29 × 100 gives
                    // 28.999999999999996 as a double, and amountFormat rounds it to "29".
                    double b = Double.parseDouble(apsmMyconmmissionMoneyEditetext.getText().toString()) * 100;
                    // A successful request comes back through showSendCodeResult.
                    presenter.sendCode(amountFormat.format(b) + "", type);
                }
            }
            break;
        }
    }
    @Override
    public void showWithdrewUser(NewWithdrewUserModel newWithdrewUserModel) {
        apsmMyconmmissionNametext.setText(newWithdrewUserModel.getData().getUser_name());
        Glide.with(context).load(newWithdrewUserModel.getData().getAvatar()).into(apsmMyconmmissionHeadportrait);
        // The parsed value drives validation, while the label below shows the server's string
        // unchanged.
        withdrawableAmount = Double.parseDouble(newWithdrewUserModel.getData().getWithdrawable_amount());
        apsmMyconmmissionAllmoneyText.setText("可提现金额\uffe5" + newWithdrewUserModel.getData().getWithdrawable_amount() + "，");
        // Carriage returns are stripped, leaving only the line feeds in the notice text.
        apsmMyconmmissionAttentionConetxt.setText(newWithdrewUserModel.getData().getWithdrawable_text().replace("\r", ""));
        // The account is prefilled only when the server has one. setText fires the account
        // watcher, which sets zhifubaoFilled.
        if (!TextUtils.isEmpty(newWithdrewUserModel.getData().getAlipay_account())) {
            apsmMyconmmissionZhifubaoEditetext.setText(newWithdrewUserModel.getData().getAlipay_account());
        }
        // Revealed last, so the user never sees the layout before its fields are filled.
        new_withdrew_user_main.setVisibility(View.VISIBLE);
    }
    /**
     * 切换超额提示与可提现金额的显示
     *
     * @param show      超额提示的可见性
     * @param showmount 可提现金额及全部提现按钮的可见性
     */
    private void setExceedHintVisibility(int show, int showmount) {
        // The first argument controls the exceed hint; the second controls both the withdrawable
        // text and the withdraw-all button together.
        apsm_myconmmission_allmoney_exceedhint.setVisibility(show);
        apsmMyconmmissionAllmoneyText.setVisibility(showmount);
        apsmMyconmmissionAllmoneyButton.setVisibility(showmount);
    }
    /**
     * Only refreshes the enabled state and background of the submit button.
     */
    private void updateSubmitButton() {
        // Any one of the three conditions failing disables the button and gives it the pale
        // background.
        if (!zhifubaoFilled || !amountValid || !apsm_myconmmission_clickimage.isSelected()) {
            apsmMyconmmissionMoneyButton.setEnabled(false);
            apsmMyconmmissionMoneyButton.setBackgroundResource(R.drawable.spam_solid_ffcc99_corners_22);
        } else {
            apsmMyconmmissionMoneyButton.setEnabled(true);
            apsmMyconmmissionMoneyButton.setBackgroundResource(R.drawable.apsm_contribution_button_btn_bg);
        }
    }
    /**
     * Points at the resend view of the code dialog currently showing. It is reassigned on each
     * showSendCodeResult, and the timer writes its countdown text into it.
     */
    private TextView sendCodeButton;
    // 发送验证码的倒计时刷新
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            if (sendCodeButton != null) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setTextColor(Color.parseColor("#F66C00"));
            }
            // Resetting to 0 lets the next showSendCodeResult start a fresh timer.
            countdownSeconds = 0;
            if ((countdownSeconds == 0) && (countDownTimer != null)) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if (sendCodeButton != null) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(Color.parseColor("#999999"));
                // Integer division truncates, so 59 400 ms left shows "59S后重新发送".
                countdownSeconds = millisUntilFinished / 1000;
                sendCodeButton.setText(countdownSeconds + "S后重新发送");
            }
        }
    }
    /**
     * Nonzero while a countdown is running; showSendCodeResult checks it before starting a timer.
     */
    private long countdownSeconds = 0; // 倒计时时间（秒）
    private SendCodeTimer countDownTimer = null;
    @Override
    public void showSendCodeResult(NewWithdrewSendCodeModel newWithdrewSendCodeModel) {
        if (codeDialog == null) {
            codeDialog = new Dialog(context, R.style.inputDialog);
        }
        // setContentView inflates the layout again on every call, so the views found below, their
        // listeners and the typed code are all new each time.
        codeDialog.setContentView(R.layout.dialog_newwithdraw_layout);
        codeDialog.setCanceledOnTouchOutside(false);
        // A resend calls this method again while the dialog is open, so show is called only when
        // the dialog is not already showing.
        if (!codeDialog.isShowing()) {
            codeDialog.show();
        }
        TextView mount =  (TextView) codeDialog.findViewById(R.id.dialog_newwithdraw_money);
        ImageView imageView = (ImageView) codeDialog.findViewById(R.id.dialog_newwithdraw_close);
        TextView taxHint = (TextView) codeDialog.findViewById(R.id.dialog_newwithdraw_individualincometax_hint); // 个税提示
        TextView taxAmount = (TextView) codeDialog.findViewById(R.id.dialog_newwithdraw_individualincometax); // 个税返回的数据
        TextView userMobile = (TextView) codeDialog.findViewById(R.id.dialog_newwithdraw_usermobile);
        sendCodeButton = (TextView) codeDialog.findViewById(R.id.dialog_newwithdraw_time);
        EditText editText = (EditText) codeDialog.findViewById(R.id.dialog_newwithdraw_editext);
        // Only the exact string "0" hides the tax rows; any other value, including null, shows
        // them.
        if (TextUtils.equals(newWithdrewSendCodeModel.getData().getIs_display_tax(), "0")) { // 0 不显示个税
            taxHint.setVisibility(View.GONE);
            taxAmount.setVisibility(View.GONE);
        } else {
            taxHint.setVisibility(View.VISIBLE);
            taxAmount.setVisibility(View.VISIBLE);
        }
        mount.setText("¥ " + newWithdrewSendCodeModel.getData().getArrival_account()); // 提现信息
        taxAmount.setText("¥" + newWithdrewSendCodeModel.getData().getInterest_rat_amount());
        userMobile.setText("验证码已发送至" + newWithdrewSendCodeModel.getData().getUser_mobile());
        // 销毁当前的dialog
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countdownSeconds = 0;
                codeDialog.cancel();
            }
        });
        // Stays disabled while onTick runs, so a resend is possible only after onFinish re-enables
        // it.
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 请求验证码
                double b = Double.parseDouble(apsmMyconmmissionMoneyEditetext.getText().toString()) * 100;
                // As in the submit button path, this amount is passed through amountFormat,
                // so 1234.0 is sent as "1234".
                presenter.sendCode(amountFormat.format(b) + "", type);
            }
        });
        // While a countdown is already running, a repeat call keeps the existing timer instead of
        // starting a second one.
        if (countdownSeconds == 0) {
            countDownTimer = new SendCodeTimer(60 * 1000, 1000);
            countDownTimer.start();
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submits as soon as the code reaches exactly four characters. For example, typing
                // "1234" sends amount, account, code and type in one request.
                if (!TextUtils.isEmpty(charSequence) && charSequence.toString().length() == 4) {
                    double b = Double.parseDouble(apsmMyconmmissionMoneyEditetext.getText().toString()) * 100;
                    Map<String, String> params = new HashMap<>();
                    // The same hundredths conversion and rounding used when the code was
                    // requested.
                    params.put("amount", amountFormat.format(b));
                    // Spaces are removed from the account before it is sent.
                    params.put("alipay_account", apsmMyconmmissionZhifubaoEditetext.getText().toString().replace(" ", ""));
                    params.put("code", charSequence.toString());
                    params.put("type", type);
                    presenter.submitWithdrawal(params);
                    editText.requestFocus();
                    // Keeps the keyboard on the code field while the submission is in flight.
                    setKeyboardVisible(true, editText);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * s and des become the message and the description lines of the result dialog.
     */
    @Override
    public void onWithdrawResult(String s, String des) {
        // This assumes the code dialog exists, which holds only when showSendCodeResult ran
        // earlier.
        codeDialog.cancel();
        if (successDialog == null) {
            successDialog = new Dialog(context, R.style.MyDialog);
        }
        successDialog.setContentView(R.layout.dialog_newwithdraw_success_layout);
        successDialog.setCanceledOnTouchOutside(false);
        // Shown before the views are looked up, so findViewById searches the freshly set content.
        successDialog.show();
        TextView textView = (TextView) successDialog.findViewById(R.id.dialog_newwithdraw_success_message);
        TextView tex = (TextView) successDialog.findViewById(R.id.dialog_newwithdraw_success_des);
        textView.setText(s);
        tex.setText(des);
        TextView backButton = (TextView) successDialog.findViewById(R.id.dialog_newwithdraw_success_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.cancel();
                finish();
            }
        });
    }
    @Override
    public void showLoading() {
        // progressDialog belongs to the base activity and is used only when it is non-null.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from writing into the dialog's views after the
        // activity is gone.
        if (countDownTimer !=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
