/*
 * Runs a withdrawal form: the caller passes the balance text and a verify-code page URL as extras,
 * and the user enters a paying account, a payee name and an amount. When RandomUtil.getMode()
 * returns "三", initData asks the server whether a withdrawal is allowed; status "0" attaches
 * watchers that enable the next button once all three fields are filled. Pressing next checks the
 * amount, first sending a real-name status request when it is 200 or more, and then opens the
 * arithmetic verify-code dialog. Confirming that dialog sends the encrypted withdrawal request,
 * and a success reply shows a dialog that leads to the schedule screen. Every server reply arrives
 * in onRequestSuccess and is told apart by its RequestCode.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AuthStatusRequest;
import com.norraren.sousoudaojia.request.ServerTimeRequest;
import com.norraren.sousoudaojia.request.BankWithdrawRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.WithdrawDepositSencond;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.RandomUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDeposit extends BaseNewSuperActivity implements HttpCallback {
    /**
     * Points at the most recently created instance; onDestroy resets it only while it still refers
     * to the instance being destroyed.
     */
    public static Activity activityInstance;
    private Context context;
    public Dialog successDialog;
    /**
     * Kept in a field so that showVerifyCodeDialog reuses it and the confirm case of
     * onDialogClickListener can dismiss it.
     */
    private Dialog verifyCodeDialog;
    private Button verifyConfirmButton;
    private LinearLayout refreshCodeLayout;

    /*是否实名认证*/
    private AuthStatusRequest realNameRequest;
    /*是否提现*/
    private ServerTimeRequest withdrawalsRequest;
    /*提现接口*/
    private BankWithdrawRequest withdrawRequest;
    /**
     * Holds the last status string from either the real-name reply or the withdrawal-allowed
     * reply; both branches of onRequestSuccess overwrite it.
     */
    private String status;

    /**
     * The balance parsed from amountText; values above 1 get the available-amount hint and
     * anything else gets the not-supported hint.
     */
    private Double amount;
    /**
     * The balance text from the "format" extra, kept as text for the hint and parsed again for
     * each balance comparison.
     */
    private String amountText;
    private ImageView backImage;
    private TextView ruleTextView;
    private TextView titleView;
    private TextView rightView;
    private Intent intent;
    private TextView dialogContentView;
    private TextView dialogOkView;
    private EditText payAccountEdit;
    private EditText payeeAccountEdit;
    private EditText withAccountEdit;
    private EditText verifyCodeEdit;
    private TextView nextAccountView;
    private WebView verifyWebView;
    private WebView ruleWebView;
    /**
     * The base URL of the verify-code page, from the "encry_url" extra; each time the page loads,
     * the user's fans id is appended as the fans_id query parameter.
     */
    private String encryUrl;

    private ImageView popupImage;
    private TextView popupContentView;
    private TextView popupNoView;
    private TextView popupYesView;
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        // Besides naming the layout, this reads the intent extras. initViews and onResume use
        // amount and amountText, so this must run before them, and a missing or non-numeric
        // "format" extra makes Double.parseDouble throw here.
        context = this;
        activityInstance = this;
        intent = getIntent();
        amountText = intent.getStringExtra("format");
        encryUrl = intent.getStringExtra("encry_url");
        amount = Double.parseDouble(amountText);
        return R.layout.withdrawdeposit;
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance that has already replaced the static reference from
        // losing it when an older one is destroyed.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The server check runs only in mode "三"; in any other mode the next button keeps the
        // disabled state set in initViews and also gets the disabled background.
        if(RandomUtil.getMode().equals("三")){
            requestIsWithdrawals();
        }else{
          nextAccountView.setFocusable(false);
          nextAccountView.setClickable(false);
          nextAccountView.setBackgroundResource(R.drawable.click_solid_false);
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        rightView.setOnClickListener(this);
        nextAccountView.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume with a strict comparison: a balance of "1.00" gives the
        // not-supported hint, while "1.50" gives "可提现金额1.50元".
        if(amount>1){
            withAccountEdit.setHint("可提现金额"+amountText+"元");
        }else {
            withAccountEdit.setHint("当前余额不支持提现");
        }
    }

    /*是否需要实名认证*/
    private void requestRealNameStatus() {
        // The reply arrives in onRequestSuccess under RequestCode.IsRealNmae, where its status
        // picks a toast, the verify-code dialog or the real-name popup.
        realNameRequest = new AuthStatusRequest("Index/is_realname", this, RequestCode.IsRealNmae, this);
        realNameRequest.send();
    }


    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        ruleTextView = (TextView) findViewById(R.id.tixian_guize);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("提现");
        rightView = (TextView) findViewById(R.id.tv_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("提现记录");
        payAccountEdit = (EditText) findViewById(R.id.pay_account_et);
        payeeAccountEdit = (EditText) findViewById(R.id.payee_account_et);
        withAccountEdit = (EditText) findViewById(R.id.with_account_et);
        nextAccountView = (TextView) findViewById(R.id.next_account_view);
        ruleWebView = (WebView) findViewById(R.id.wv_withdraw_rule);
        ruleWebView.getSettings().setJavaScriptEnabled(true);
        ruleWebView.getSettings().setDomStorageEnabled(true);
        ruleWebView.setWebChromeClient(new WebChromeClient());
        ruleWebView.loadUrl(AppConstants.frontserverBaseApi + "/withdraw_rule");
        if(amount>1){
            withAccountEdit.setHint("可提现金额"+amountText+"元");
        }else {
            withAccountEdit.setHint("当前余额不支持提现");
        }
        // The next button starts out not focusable and not clickable; only the watchers attached
        // after a status "0" withdrawal-allowed reply change that while the user types.
        nextAccountView.setFocusable(false);
        nextAccountView.setClickable(false);
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Each of the three request codes has its own branch: real-name status, withdrawal-allowed
        // check and withdrawal result.
        if (requestCode == RequestCode.IsRealNmae) {
            Log.e("whh", "是否实名认证----------" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                status = data.getString("status");
                // Status "0" only shows the under-review toast, and "1" runs the same amount
                // checks as the below-200 path in onClick. Statuses "2" and "3" both show the
                // real-name popup, and any other value does nothing.
                if ("0".equals(status)) {
                    toastUtil.showToast(this, "认证信息审核中");
                } else if ("1".equals(status)) {
                    double yuer = Double.parseDouble(amountText);
                    if(!"".equals(amountText) && amountText != null && !amountText.equals("0.00")){
                        String format = withAccountEdit.getText().toString().trim();
                        if(!"".equals(format) &&  format != null && !format.equals("0.00") && payAccountEdit.getText().toString().trim() != null &&  !"".equals(payAccountEdit.getText().toString().trim()) && payeeAccountEdit.getText().toString().trim() != null &&  !"".equals(payeeAccountEdit.getText().toString().trim())){
                            double tixian = Double.parseDouble(format);
                            // Accepts amounts from 1 up to the balance, inclusive. With a balance
                            // of 300.00, an input of 250 opens the dialog and 350 gives the
                            // insufficient-balance toast.
                            if(tixian >= 1 && yuer >= tixian){
                                // This path opens the verify-code dialog, whose confirm button
                                // submits the request.
                                showVerifyCodeDialog();
                            }else{
                                if(yuer < tixian){
                                    toastUtil.showToast(this, "余额不足");
                                }else {
                                    toastUtil.showToast(this, "金额需大于1元");
                                }
                            }
                        }else{
                            // Reached when the amount is empty or "0.00", or when either account
                            // field is empty; each of these gives the minimum-amount toast.
                            toastUtil.showToast(this, "金额需大于1元");
                        }
                    }else {
                        // Reached when the balance text is exactly "0.00".
                        toastUtil.showToast(this, "余额不足");
                    }
                } else if ("2".equals(status)) {
                    showAmountPopup();
                } else if ("3".equals(status)) {
                    showAmountPopup();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == RequestCode.IsWithDraw) {
            Log.e("whh", "是否可以提现result----------" + response);
            // A null reply is ignored, and a reply whose "rt" is not "1" also leaves the button as
            // it was; a missing key ends up in the JSONException handler.
            if (response == null) {
                return;
            }
            Log.d("zz", "tag" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("rt").equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    status = data.getString("status");
                    // On status "0" the button is relabelled and three watchers are attached; the
                    // button state does not change until one of the fields is edited.
                    if (status.equals("0")) {
                        nextAccountView.setText("提现");
                        // Each of the three watchers runs the same check in onTextChanged, so
                        // editing any field re-evaluates all three. The button is enabled only
                        // when the paying account, payee name and amount are all non-empty after
                        // trimming.
                        payAccountEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                String pay = payAccountEdit.getText().toString().trim();
                                String payee = payeeAccountEdit.getText().toString().trim();
                                String with = withAccountEdit.getText().toString().trim();
                                if (pay == null || pay.equals("") || payee == null || payee.equals("") || with == null || with.equals("")) {
                                    nextAccountView.setFocusable(false);
                                    nextAccountView.setClickable(false);
                                    nextAccountView.setBackgroundResource(R.drawable.click_solid_false);
                                } else {
                                    nextAccountView.setFocusable(true);
                                    nextAccountView.setClickable(true);
                                    nextAccountView.setBackgroundResource(R.drawable.click_solid_true);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        payeeAccountEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                String pay = payAccountEdit.getText().toString().trim();
                                String payee = payeeAccountEdit.getText().toString().trim();
                                String with = withAccountEdit.getText().toString().trim();
                                if (pay == null || pay.equals("") || payee == null || payee.equals("") || with == null || with.equals("")) {
                                    nextAccountView.setFocusable(false);
                                    nextAccountView.setClickable(false);
                                    nextAccountView.setBackgroundResource(R.drawable.click_solid_false);
                                } else {
                                    nextAccountView.setFocusable(true);
                                    nextAccountView.setClickable(true);
                                    nextAccountView.setBackgroundResource(R.drawable.click_solid_true);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        withAccountEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                String pay = payAccountEdit.getText().toString().trim();
                                String payee = payeeAccountEdit.getText().toString().trim();
                                String with = withAccountEdit.getText().toString().trim();
                                if (pay == null || pay.equals("") || payee == null || payee.equals("") || with == null || with.equals("")) {
                                    nextAccountView.setFocusable(false);
                                    nextAccountView.setClickable(false);
                                    nextAccountView.setBackgroundResource(R.drawable.click_solid_false);
                                } else {
                                    nextAccountView.setFocusable(true);
                                    nextAccountView.setClickable(true);
                                    nextAccountView.setBackgroundResource(R.drawable.click_solid_true);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Rejects a second decimal point by dropping the last character,
                                // so typing "1.5." at the end becomes "1.5". The setText call
                                // fires these watchers again; in this example the new text has a
                                // single point, so the nested call leaves it alone.
                                if(withAccountEdit.getText().toString().indexOf(".")>=0){
                                    if(withAccountEdit.getText().toString().indexOf(".",withAccountEdit.getText().toString().indexOf(".")+1)>0){
                                        withAccountEdit.setText(withAccountEdit.getText().toString().substring(0,withAccountEdit.getText().toString().length()-1));
                                        withAccountEdit.setSelection(withAccountEdit.getText().toString().length());
                                    }
                                }
                                String s1 = s.toString();
                                if(withAccountEdit.getText().toString().trim() != null  &&  !"".equals(withAccountEdit.getText().toString().trim()) && !".".equals(withAccountEdit.getText().toString().trim())){
                                    // A lone "." is not a valid number, so it is skipped above.
                                    double withAccount = Double.parseDouble(withAccountEdit.getText().toString().trim());
                                    // An amount above the balance clears the whole field instead
                                    // of trimming it: with a balance of "30.00", typing "31"
                                    // empties the field. Clearing fires the watchers again, and
                                    // they then disable the button because the amount is empty.
                                    if(Double.parseDouble(amountText)>=withAccount){

                                    }else {
                                        s.clear();

                                    }
                                    // Text that is exactly "0" is also cleared, which again leaves
                                    // the button disabled.
                                    if(s1.equals("0")){
                                        s.clear();
                                    }
                                }
                            }
                        });

                    } else if (status.equals("1")) {
                        // Status "1" makes the button non-focusable and non-clickable, gives it
                        // the disabled background and relabels it with the daily-limit text; no
                        // watchers are attached.
                        nextAccountView.setFocusable(false);
                        nextAccountView.setClickable(false);
                        nextAccountView.setBackgroundResource(R.drawable.click_solid_false);
                        nextAccountView.setText("今日提现次数已达上限");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode.equals(RequestCode.WithDraw)) {
            parseWithdrawResult(response);
        }

    }

    /*提现*/
    private void parseWithdrawResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String rt = jsonObject.optString("rt");
            // An rt of "1" shows the success dialog; any other rt shows the server's data.message
            // as a toast.
            if ("1".equals(rt)) {
                showSuccessDialog();
            } else {
                JSONObject data = jsonObject.optJSONObject("data");
                String message = data.optString("message");
                toastUtil.showToast(context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void requestWithdraw() {
        // The request carries the trimmed paying account, payee name and amount exactly as typed,
        // with no further parsing here.
        withdrawRequest = new BankWithdrawRequest("Wallet/tixian", this, RequestCode.WithDraw, this);
        withdrawRequest.setAccount(payAccountEdit.getText().toString().trim());
        withdrawRequest.setName(payeeAccountEdit.getText().toString().trim());
        withdrawRequest.setMoney(withAccountEdit.getText().toString().trim());
        try {
            // The verify-code answer is joined to the fans id with "|||" before encryption; for
            // fans id 42 and answer "7" the plain text is "42|||7". If encryption throws, the
            // exception is printed and nothing is sent.
            String verifyCode = userInfo.getFansId() + "|||" + verifyCodeEdit.getText().toString().trim();
            verifyCode = CryptoUtils.encrypt(verifyCode);
            withdrawRequest.setEncryptionCode(verifyCode);
            withdrawRequest.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void requestIsWithdrawals() {
        withdrawalsRequest = new ServerTimeRequest("Index/is_withdrawals", this, RequestCode.IsWithDraw, this);
        // Current time in whole seconds, as text; 12345678 milliseconds becomes "12345".
        String current_time = System.currentTimeMillis() / 1000 + "";
        withdrawalsRequest.setNowTime(current_time);
        withdrawalsRequest.send();
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {

    }

    /**
     * Shows the success dialog. The dialog is reused across calls, but its
     * content and listeners are reset each time.
     */
    private void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new Dialog(this, R.style.MyDialog);
        }
        successDialog.setContentView(R.layout.dialog_alert1);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
        dialogContentView = (TextView) successDialog.findViewById(R.id.tvDialogContent);
        dialogContentView.setText("提现申请成功\n预计1-7个工作日到账");

        dialogOkView = (TextView) successDialog.findViewById(R.id.btnDialogOk);
        // OK is routed to the shared onDialogClickListener, whose btnDialogOk case dismisses the
        // dialog, opens the schedule screen and finishes this activity.
        dialogOkView.setOnClickListener(onDialogClickListener);

    }

    /**
     * Shared by the verify-code confirm button, the verify-code refresh area and the success
     * dialog's OK button, which are told apart by view id. Confirm sends the withdrawal only when
     * an answer has been entered and then dismisses the dialog; refresh reloads the verify-code
     * page from the same URL.
     */
    private View.OnClickListener onDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_verify_confirm:
                    if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                        requestWithdraw();
                        verifyCodeDialog.dismiss();
                    } else {
                        toastUtil.showToast(context, "请输入运算结果");
                    }
                    break;
                case R.id.ll_refresh_code:
                    verifyWebView.loadUrl(encryUrl + "?fans_id=" + userInfo.getFansId());
                    break;
                case R.id.btnDialogOk:
                    successDialog.dismiss();
                    startActivity(new Intent(WithdrawDeposit.this,WithdrawalScheduleActivity.class));
                    finish();
                    break;
            }
        }
    };

    private void showAmountPopup() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view and a new popup are built on every call, and the popupWindow field is
        // replaced, so both listeners act on the latest popup.
        View popupView = layoutInflater.inflate(R.layout.activity_ordermoney_popup, null);

        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupImage = (ImageView) popupView.findViewById(R.id.costdeta_popup_image);
        popupImage.setBackgroundResource(R.drawable.hint_popup);
        popupContentView = (TextView) popupView.findViewById(R.id.costdeta_popup_text);
        popupContentView.setText("金额过大\n请先实名认证");
        popupNoView = (TextView) popupView.findViewById(R.id.costdeta_popup_text_no);
        popupNoView.setOnClickListener(popupNoListener);
        popupYesView = (TextView) popupView.findViewById(R.id.costdeta_popup_text_yes);
        popupYesView.setText("实名认证");
        popupYesView.setOnClickListener(realNameListener);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Sized to match the parent in both directions and shown at offset 0,0 with no gravity, so
        // it covers the window.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);

    }

    private View.OnClickListener popupNoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener realNameListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the real-name screen and closes the popup; this activity is not finished, so
            // going back returns to the form.
            Intent intent = new Intent(WithdrawDeposit.this, RealNameAuthenticationAcitvity.class);
            startActivity(intent);
            popupWindow.dismiss();
        }
    };

    /**
     * Dialog for the arithmetic verify code. It must run before requestWithdraw is called,
     * because that is where verifyCodeEdit gets bound.
     */
    private void showVerifyCodeDialog() {
        // Like the success dialog, this one is created once and refilled on each call. The web
        // view, edit, button and refresh fields are rebound to the current content, so the
        // listener reads the answer from the dialog that is showing.
        if (verifyCodeDialog == null) {
            verifyCodeDialog = new Dialog(this, R.style.MyDialog);
        }
        verifyCodeDialog.setContentView(R.layout.dialog_verifycode);
        verifyCodeDialog.setCanceledOnTouchOutside(false);
        verifyCodeDialog.show();
        verifyWebView = (WebView) verifyCodeDialog.findViewById(R.id.wv_verifycode);
        refreshCodeLayout = (LinearLayout) verifyCodeDialog.findViewById(R.id.ll_refresh_code);
        verifyCodeEdit = (EditText) verifyCodeDialog.findViewById(R.id.et_verifycode);
        verifyConfirmButton = (Button) verifyCodeDialog.findViewById(R.id.btn_verify_confirm);
        verifyConfirmButton.setOnClickListener(onDialogClickListener);
        refreshCodeLayout.setOnClickListener(onDialogClickListener);
        // The refresh case in onDialogClickListener loads this same URL again.
        verifyWebView.loadUrl(encryUrl + "?fans_id=" + userInfo.getFansId());
    }

    @Override
    public void onClick(View v) {
        // Handles the back image, the next button and the records link on the right of the title
        // bar.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.next_account_view:
                // Outside mode "三" a click only disables the button again.
                if(RandomUtil.getMode().equals("三")){
                    // The balance is parsed on each click. Amounts of 200 or more hand the checks
                    // to the real-name reply, which repeats the checks below in its status "1"
                    // branch.
                    double yuer = Double.parseDouble(amountText);
                    // 200 is the threshold for the real-name check. An empty amount falls through
                    // to the validation below.
                    if (!TextUtils.isEmpty(withAccountEdit.getText().toString().trim()) && Double.parseDouble(withAccountEdit.getText().toString().trim()) >= 200) {
                        requestRealNameStatus();
                    } else {
                        if(!"".equals(amountText) && amountText != null && !amountText.equals("0.00")){
                            String format = withAccountEdit.getText().toString().trim();
                            if (!"".equals(format)&& format != null && !format.equals("0.00") && payAccountEdit.getText().toString().trim() != null && !"".equals(payAccountEdit.getText().toString().trim()) && payeeAccountEdit.getText().toString().trim() != null && !"".equals(payeeAccountEdit.getText().toString().trim())) {
                                double tixian = Double.parseDouble(format);
                                // With a balance of 50.00, an input of 50 opens the dialog, 60
                                // gives the insufficient-balance toast and 0.5 gives the
                                // minimum-amount toast.
                                if (tixian >= 1 && yuer >= tixian) {
                                    showVerifyCodeDialog();
                                } else {
                                    if (yuer < tixian) {
                                        toastUtil.showToast(this, "余额不足");
                                    } else {
                                        toastUtil.showToast(this, "金额需大于1元");
                                    }
                                }
                            } else {
                                // Reached when the amount is empty or "0.00", or when either
                                // account field is empty.
                                toastUtil.showToast(this, "金额需大于1元");
                            }
                        }else
                        {
                            toastUtil.showToast(this, "余额不足");
                        }
                    }
                }else{
                    nextAccountView.setFocusable(false);
                    nextAccountView.setClickable(false);
                    nextAccountView.setBackgroundResource(R.drawable.click_solid_false);
                }

                break;
            case R.id.tv_right:
                // Opens the withdrawal records screen and finishes this one, so going back from
                // there does not return to this form.
                startActivity(new Intent(this, WithdrawDepositSencond.class));
                finish();
                break;
        }
    }
}
