/*
 * Tops up the wallet: the user picks a preset amount or types one, chooses WeChat Pay or Alipay,
 * and confirms. Confirm parses amountText, requires at least 1, and requests a server order.
 * onRequestSuccess routes the reply either to parseWxPayOrder, which sends a PayReq through the
 * WeChat API and sets paying, or to payWithAliPay, which passes the before_encry string to
 * AliPayHelper. WeChat outcomes are read from userInfo in onResume while paying is set, and Alipay
 * outcomes arrive through the AliPayCallback methods. On success the balance is re-requested and,
 * depending on the isPaying extra, the screen opens PayPrticularsActivity or returns result code 3
 * with the amount.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.PayPrticularsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.MoneyAdapter;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.request.AlipayRequest;
import com.norraren.sousoudaojia.request.MoneyBalanceRequest;
import com.norraren.sousoudaojia.request.WxPayRequest;
import com.norraren.sousoudaojia.util.AliPayHelper;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.util.phoneclass.PayResult;
import com.norraren.sousoudaojia.view.MyGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包充值
 */
public class BalanceRecharge extends BaseNewSuperActivity implements AdapterView.OnItemClickListener, MoneyAdapter.OnMoneySelectListener, AliPayHelper.AliPayCallback {

    /**
     * Values of Message.what understood by handler.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;

    private int selectedPosition;
    private IWXAPI wxApi;
    /**
     * Set only after a WeChat request is sent, so onResume reads the stored pay result just once;
     * handlePayResult clears it again.
     */
    private boolean paying = false;

    private LinearLayout backLayout;
    private RelativeLayout editLayout;
    private EditText amountEdit;
    private RelativeLayout animLayout;
    private Button confirmBtn;
    /**
     * Parsed from amountText on confirm and returned as the money_recharge extra after a
     * successful payment.
     */
    private double rechargeMoney;
    /**
     * The text that confirm parses. It comes from a preset tap, from the edit box, or is "" after
     * a deselect or when custom entry opens.
     */
    private String amountText = "";

    /**
     * 1 selects WeChat Pay (the default) and 2 selects Alipay; the click handlers set only these
     * two values.
     */
    private int payType = 1;
    private RelativeLayout wechatLayout, alipayLayout;
    private ImageView wechatState, alipayState;
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;

    private List<Integer> amounts;
    private MyGridView gridView;
    private TextView balanceText;
    private ScrollView scrollView;

    private MoneyAdapter amountAdapter;

    private AliPayHelper payHelper;
    private String beforeEncrypt;

    // 支付宝支付结果处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 and 6001 end without a toast and 8000 shows the pending text;
                    // any other status, including null, shows 支付失败.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        break;
                    }
                    // 8000 shows only the pending message.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        BalanceRecharge.this.toastUtil.show(BaseParentNewSuperActivity.context, "支付结果确认中");
                        break;
                    }
                    if (TextUtils.equals(resultStatus, "6001")) {
                        break;
                    }
                    BalanceRecharge.this.toastUtil.show(BaseParentNewSuperActivity.context, "支付失败");
                    break;
                }
                case MSG_CHECK_RESULT:
                    // Shows whatever msg.obj holds, appended to a fixed prefix.
                    BalanceRecharge.this.toastUtil.show(BaseParentNewSuperActivity.context, "检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Five presets, 20 to 300. onClick treats the last position, index 4, as the custom-entry cell
     * instead of using its listed amount.
     */
    private void initAmounts() {
        amounts = new ArrayList<>();
        amounts.add(20);
        amounts.add(50);
        amounts.add(100);
        amounts.add(200);
        amounts.add(300);
        amountAdapter = new MoneyAdapter(context, amounts);
        // The adapter must exist before initListeners, which registers its select listener and
        // preselects index 0.
        gridView.setAdapter(amountAdapter);
    }

    @Override
    protected int getLayoutId() {
        // Creates and registers the WeChat API when the layout is requested, so wxApi exists
        // before any pay order can be sent.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConstants.wechatAppId);
        return R.layout.activity_balance_recharge;
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_img);
        editLayout = (RelativeLayout) findView(R.id.edit_rel);
        scrollView = (ScrollView) findView(R.id.scrollview);
        amountEdit = (EditText) findView(R.id.phone_amend_edit);
        confirmBtn = (Button) findView(R.id.ture_balance_btn);
        balanceText = (TextView) findView(R.id.my_recharge_num_tv);
        // Shows the locally stored balance at once; parseBalance replaces it when the server
        // answers.
        balanceText.setText(userInfo.getWalletBalance());
        gridView = (MyGridView) findView(R.id.gridView);
        titleLayout = (RelativeLayout) findView(R.id.top_title);
        animLayout = (RelativeLayout) findView(R.id.middle_anim_rel);
        wechatLayout = (RelativeLayout) findView(R.id.weichat_rel);
        alipayLayout = (RelativeLayout) findView(R.id.alipay_rel);
        wechatState = (ImageView) findView(R.id.weichat_state);
        alipayState = (ImageView) findView(R.id.alipay_state);
        rootLayout = (RelativeLayout) findView(R.id.activity_balance_recharge);
    }

    @Override
    protected void initData() {
        initAmounts();
        requestBalance();
    }

    @Override
    protected void initListeners() {
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {

            @Override
            public void onKeyboardShown(int softKeyboardHeight) {
                // Scrolls by the keyboard height so the input stays above it, and scrolls back to
                // the top when the keyboard hides.
                scrollView.setScrollY(softKeyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int softKeyboardHeight) {
                scrollView.setScrollY(0);
            }
        });
        backLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        confirmBtn.setOnClickListener(this);
        animLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        amountAdapter.setOnMoneySelectListener(this);
        // Preselects the first preset and seeds amountText with "20", so confirm works without any
        // other input.
        amountAdapter.setSelectedIndex(0);
        amountText = amounts.get(0) + "";
        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                int amountLength = s.toString().length();
                // A lone "0" or "." is cleared and confirm is disabled; the clear re-enters this
                // watcher with empty text, which changes nothing. Typing "12" enables confirm.
                if (amount.equals("0") || amount.equals(".")) {
                    s.clear();
                    confirmBtn.setEnabled(false);
                    confirmBtn.setBackgroundResource(R.drawable.click_solid_false);
                } else {
                    if (amountLength != 0) {
                        confirmBtn.setEnabled(true);
                        confirmBtn.setBackgroundResource(R.drawable.click_solid_true);
                    }
                }
                // Read back after any clear, so amountText always matches what the box shows.
                amountText = amountEdit.getText().toString();
            }
        });
    }

    private void requestAlipay(double amount) {
        progressDialog.show();
        AlipayRequest request = new AlipayRequest("https://www.service.example/Frontserver/Recharge/Alipay", this, RequestCode.zhifubao, this);
        // The double is sent as text, so 50 goes out as "50.0"; the real amount and additional
        // values are the same constants for every order.
        request.setAmount(amount + "");
        request.setAmountReal("0.2");
        request.setAdditional("o." + 2);
        request.execute();
    }

    private void requestWxPay(double amount) {
        progressDialog.show();
        WxPayRequest request = new WxPayRequest("https://www.service.example/Frontserver/Recharge/Wxpay", this, RequestCode.WXPAY_ANDROID_PREDATA, this);
        request.setAmount(amount + "");
        request.setType("1");
        request.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat Pay runs in another app, and returning resumes this screen, which is when its
        // stored result is read.
        if (paying) {
            handlePayResult();
        }
    }

    @Override
    protected void onPostInit() {
    }

    /**
     * 处理支付结果
     */
    private void handlePayResult() {
        // Per the branch comments "0" is success, "-1" failure and "-2" cancel; any other value
        // shows nothing. The result is then reset to "1" and paying is cleared, so a later resume
        // does not handle it twice.
        String result = userInfo.getPayResult();
        if (result.equals("0")) {
            //支付成功
            requestBalance();
            // With isPaying equal to "isPaying" the screen opens PayPrticularsActivity and closes;
            // with "1" it returns result code 3 with the amount; otherwise it stays open.
            if ("isPaying".equals(getIntent().getExtras().getString("isPaying"))) {
                Intent intent = new Intent();
                intent.setClass(context, PayPrticularsActivity.class);
                startActivity(intent);
                finish();
            } else if ("1".equals(getIntent().getExtras().getString("isPaying"))) {
                Intent intent = new Intent();
                intent.putExtra("money_recharge", rechargeMoney);
                setResult(3, intent);
                finish();
            }
        } else if (result.equals("-1")) {
            //支付失败
            toastUtil.show(context, "支付失败");

        } else if (result.equals("-2")) {
            //取消支付
            toastUtil.show(context, "用户取消");
        }
        userInfo.setPayResult("1");
        paying = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // "isPaying" reopens PayPrticularsActivity, and "no" opens BalanceActivity without
                // an isWallet extra, so the list shows points mode; the screen closes in every
                // case.
                if ("isPaying".equals(getIntent().getExtras().getString("isPaying"))) {
                    Intent intent = new Intent();
                    intent.setClass(BalanceRecharge.this, PayPrticularsActivity.class);
                    startActivity(intent);
                } else if ("no".equals(getIntent().getExtras().getString("isPaying"))) {
                    Intent intent = new Intent(BalanceRecharge.this, BalanceActivity.class);
                    startActivity(intent);
                }

                finish();
                break;
            case R.id.ture_balance_btn:
                // Focus moves to the root layout first so the edit box gives it up, and the
                // keyboard is then hidden through the root's window token.
                InputMethodManager imm = (InputMethodManager) BalanceRecharge.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                rootLayout.setFocusable(true);
                rootLayout.setFocusableInTouchMode(true);
                rootLayout.requestFocus();
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                if (amountText.length() > 0) {
                    // For example, "0.5" parses to 0.5 and gets the minimum-amount toast, while
                    // "1" passes and starts the chosen payment.
                    rechargeMoney = Double.parseDouble(amountText);
                    if (rechargeMoney >= 1) {
                        if (payType == 1) {
                            requestWxPay(rechargeMoney);
                        } else if (payType == 2) {
                            requestAlipay(rechargeMoney);
                        } else if (payType == 0) {
                            toastUtil.show(context, "请选择支付方式");
                        }

                    } else {
                        toastUtil.show(context, "充值金额必须大于1元");
                    }
                } else {
                    toastUtil.show(context, "请输入金额");
                }
                break;
            case R.id.weichat_rel:
                payType = 1;
                wechatState.setImageResource(R.drawable.pay_icon);
                alipayState.setImageResource(R.drawable.no_pay_icon);
                break;
            case R.id.alipay_rel:
                payType = 2;
                alipayState.setImageResource(R.drawable.pay_icon);
                wechatState.setImageResource(R.drawable.no_pay_icon);
                break;
        }

    }

    private void requestBalance() {
        MoneyBalanceRequest request = new MoneyBalanceRequest("https://www.service.example/Frontserver/Wallet/money_balance", this, RequestCode.WALLT_MONEY_BALANCE, this);
        request.setValue(userInfo.getToken());
        request.execute();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Every failure, whichever request it is, only closes the dialog; no message is shown.
        progressDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.zhifubao.equals(requestCode)) {
            // The Alipay reply closes the dialog here, while parseWxPayOrder closes it itself on
            // each of its paths.
            progressDialog.dismiss();
            payWithAliPay(result);
        } else if (RequestCode.WXPAY_ANDROID_PREDATA.equals(requestCode)) {
            parseWxPayOrder(result);
        } else if (RequestCode.WALLT_MONEY_BALANCE.equals(requestCode)) {
            parseBalance(result);
        }
    }

    private void parseBalance(String result) {
        progressDialog.cancel();
        try {
            JSONObject citys = new JSONObject(result);
            if (citys.getString("rt").equals("1")) {
                JSONObject object2 = citys.getJSONObject("data");
                // Formats to exactly two decimals; for example, 12.5 shows as "12.50".
                double mrecha = Double.parseDouble(object2.getString("walle_balance"));
                DecimalFormat format = new DecimalFormat("######0.00");
                String Format = format.format(mrecha);
                balanceText.setText(Format);
            }
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
    }

    private void payWithAliPay(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("rt").equals("1")) {
                // data arrives as a JSON string holding an object, so it is parsed a second time.
                String str = object.getString("data");
                JSONObject data = new JSONObject(str);
                payHelper = new AliPayHelper(context, this);
                payHelper.setPayResultListener(this);
                beforeEncrypt = data.getString("before_encry");
                // Only the server-built before_encry string is passed; the other arguments are
                // empty.
                payHelper.pay3(beforeEncrypt, "", "", "", "", "", "");
            } else {
                toastUtil.show(context, "提交失败");
            }
        } catch (JSONException mE) {
            mE.printStackTrace();
            toastUtil.show(context, "提交失败");
        }
    }

    private void parseWxPayOrder(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("rt").equals("1")) {
                JSONObject object1 = object.getJSONObject("data");
                // Each field is copied one for one from the server reply, and any missing field
                // throws before sendReq, so the failure toast shows and nothing is sent.
                PayReq requet = new PayReq();
                requet.appId = object1.getString("appid");
                requet.partnerId = object1.getString("partnerid");
                requet.prepayId = object1.getString("prepayid");
                requet.nonceStr = object1.getString("noncestr");
                requet.timeStamp = object1.getString("timestamp");
                requet.packageValue = object1.getString("package");
                requet.sign = object1.getString("sign");
                wxApi.sendReq(requet);
                // Set only after the request is handed to WeChat, so onResume then reads the
                // outcome.
                paying = true;
                progressDialog.cancel();
            } else {
                progressDialog.cancel();
                toastUtil.show(context, "提交失败");
            }
        } catch (JSONException mE) {
            mE.printStackTrace();
            progressDialog.cancel();
            toastUtil.show(context, "提交失败");
        }
    }


    /**
     * Adapter callback for a preset cell. A tag of true clears the selection and amountText, hides
     * custom entry and the keyboard, and disables confirm.
     */
    @Override
    public void onClick(int position, TextView amountText) {
        InputMethodManager imm = (InputMethodManager) amountEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((boolean) amountText.getTag()) {
            amountAdapter.setSelectedIndex(-1);
            this.amountText = "";
            editLayout.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(amountEdit);
            confirmBtn.setEnabled(false);
            confirmBtn.setBackgroundResource(R.drawable.click_solid_false);
            return;
        } else {
            amountAdapter.setSelectedIndex(position);
        }

        // Any cell except the last uses its preset amount. The last cell clears the text, shows
        // the edit box, focuses it and toggles the keyboard, leaving confirm disabled until
        // afterTextChanged enables it.
        if (position != amounts.size() - 1) {
            this.amountText = amounts.get(position) + "";
            editLayout.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(amountEdit);
            confirmBtn.setEnabled(true);
            confirmBtn.setBackgroundResource(R.drawable.click_solid_true);
        } else {
            this.amountText = "";
            editLayout.setVisibility(View.VISIBLE);
            confirmBtn.setEnabled(false);
            confirmBtn.setBackgroundResource(R.drawable.click_solid_false);
            amountEdit.setText("");
            amountEdit.setHint("输入您要充值的金额");
            amountEdit.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
    }

    @Override
    public void onPaySuccess() {
        // Alipay success path. It refreshes the balance and navigates on the isPaying extra the
        // same way as the WeChat success branch in handlePayResult.
        requestBalance();
        toastUtil.show(context, "支付成功");
        if ("isPaying".equals(getIntent().getExtras().getString("isPaying"))) {
            Intent intent = new Intent();
            intent.setClass(context, PayPrticularsActivity.class);
            startActivity(intent);
            finish();
        } else if ("1".equals(getIntent().getExtras().getString("isPaying"))) {
            Intent intent = new Intent();
            intent.putExtra("money_recharge", rechargeMoney);
            setResult(3, intent);
            finish();
        }
    }

    @Override
    public void onPayFailed() {
        toastUtil.show(context, "支付失败");
    }

    @Override
    public void onPayCancel() {
        toastUtil.show(context, "用户取消");
    }
}
