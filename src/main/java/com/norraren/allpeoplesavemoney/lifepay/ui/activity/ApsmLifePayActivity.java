/*
 * Runs one utility-payment flow: it reads service_id, service_type and account from the launching
 * intent, fetches the account with account_get and fills the screen from that response. Each edit
 * of the amount field is debounced by 400 ms, then a valid amount is sent to get_pay_money, whose
 * response sets payNowInfo, the status the submit button checks. Submit may first show an
 * account-confirmation popup, then a WeChat/Alipay selection popup whose submit calls
 * account_recharge. All three requests report to onRequestSuccess/onRequestFailed, which branch on
 * RequestCode. The recharge response is posted on EventBus, and payment results come back through
 * onEventMainThread tagged with this class name.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmLifePayModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmLifePayNowModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmLifepayMoneyModel;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe : 生活缴费
 */

public class ApsmLifePayActivity extends BaseSaveMoneyActivity implements HttpCallback {

    /**
     * ButterKnife fills these view fields from the layout once the activity is bound; they are
     * null before that, so no handler below may run earlier.
     */
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.apsm_life_pay_title)
    RelativeLayout apsm_life_pay_title;
    @BindView(R.id.apsm_life_pay_type_header)
    CircleImageView apsmLifePayTypeHeader;
    @BindView(R.id.apsm_life_pay_type_name)
    TextView apsmLifePayTypeName;
    @BindView(R.id.apsm_life_pay_num_left)
    TextView apsmLifePayNumLeft;
    @BindView(R.id.apsm_life_pay_num_right)
    TextView apsmLifePayNumRight;
    @BindView(R.id.apsm_life_pay_company_tv)
    TextView apsmLifePayCompanyTv;
    @BindView(R.id.apsm_life_pay_company_rl)
    RelativeLayout apsm_life_pay_company_rl;
    @BindView(R.id.apsm_life_pay_num_rl)
    RelativeLayout apsm_life_pay_num_rl;
    @BindView(R.id.apsm_life_pay_input_ev)
    EditText apsmLifePayInputEv;
    @BindView(R.id.apsm_life_pay_click_submit_tv)
    TextView apsmLifePayClickSubmitTv;
    @BindView(R.id.apsm_life_pay_name_tv)
    TextView apsmLifePayNameTv;
    @BindView(R.id.apsm_life_pay_name_rl)
    RelativeLayout apsm_life_pay_name_rl;
    @BindView(R.id.apsm_life_pay_address_left)
    TextView apsmLifePayAddressLeft;
    @BindView(R.id.apsm_life_pay_address_right)
    TextView apsmLifePayAddressRight;
    @BindView(R.id.apsm_life_pay_help_ll)
    LinearLayout apsmLifePayHelpLl;
    @BindView(R.id.apsm_life_pay_address_rl)
    RelativeLayout apsm_life_pay_address_rl;
    @BindView(R.id.apsm_life_pay_help_bg)
    RelativeLayout apsm_life_pay_help_bg;
    @BindView(R.id.apsm_life_pay_money_tv)
    TextView apsmLifePayMoneyTv;
    @BindView(R.id.apsm_life_pay_money_rl)
    RelativeLayout apsm_life_pay_money_rl;

    /**
     * Filled from intent extras in initData. bindAccountInfo calls serviceType.equals, so
     * service_type must be present when account_get succeeds.
     */
    private String serviceId;
    private String serviceType;
    private String account;
    /**
     * Created on the thread that builds the activity, the main thread, so the debounced runnable
     * may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Null until account_get succeeds; the submit and help handlers check it, and requestRecharge
     * and the confirmation popup read it without a check.
     */
    private ApsmLifePayModel accountInfo;
    /**
     * Last get_pay_money result; its status decides what the submit button does, and its smLimit
     * goes to the insufficient-funds screen.
     */
    private ApsmLifePayNowModel payNowInfo;
    /**
     * True only while the field holds a number above zero; it is set before the matching
     * get_pay_money reply arrives.
     */
    private boolean canSubmit = false;
    /**
     * Debounced amount check. Empty text or a value of zero or less greys the button; a positive
     * value enables it and asks the server for the payable amount. Example: "0." parses to 0.0 and
     * stays grey, while "0.5" enables the button and sends total_fee=0.5.
     */
    private Runnable amountCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(apsmLifePayInputEv.getText().toString())) {
                canSubmit = false;
                apsmLifePayClickSubmitTv.setBackgroundResource(R.drawable.apsm_life_pay_btn_shape_gray);
            } else if (Double.parseDouble(apsmLifePayInputEv.getText().toString()) > 0) {
                canSubmit = true;
                requestPayMoney();
                apsmLifePayClickSubmitTv.setBackgroundResource(R.drawable.apsm_make_money_btn_shape);
            } else {
                canSubmit = false;
                apsmLifePayClickSubmitTv.setBackgroundResource(R.drawable.apsm_life_pay_btn_shape_gray);
            }
        }
    };
    @BindView(R.id.apsm_life_pay_now_money_rl)
    RelativeLayout apsmLifePayNowMoneyRl;
    @BindView(R.id.apsm_life_pay_now_money_tv)
    TextView apsmLifePayNowMoneyTv;
    @BindView(R.id.apsm_life_pay_tips_rl)
    RelativeLayout apsm_life_pay_tips_rl;
    @BindView(R.id.apsm_life_pay_tips_tv)
    TextView apsm_life_pay_tips_tv;
    /**
     * "1" selects WeChat and "2" Alipay, as set by the selection popup and read when the recharge
     * reply is turned into an event; every new selection popup resets it to "1".
     */
    private String payType = "1";
    /**
     * Result codes compared with message.getResult() for WeChat results, event type 5; Alipay
     * results use their own literals in onEventMainThread.
     */
    private static final String PAY_STATUS_SUCCESS = "0"; //支付成功
    private static final String PAY_STATUS_FAILED = "-1";  //支付失败
    private static final String PAY_STATUS_CANCELLED = "-2"; //支付中途取消
    /**
     * Shared by both popups; each show replaces it, and the close, cancel, OK and submit handlers
     * dismiss whatever popup this field holds when they run.
     */
    private PopupWindow popupWindow;
    /**
     * Set by the account_recharge reply; onEventMainThread reads its tips when a payment succeeds.
     */
    private ApsmLifepayMoneyModel rechargeInfo;
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;

    /**
     * Besides returning the layout, on API 23 and later it lets content draw under a transparent
     * status bar, which is why initViews pads the title bar.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //设置状态栏字体颜色
            StatusBarUtil.setStatusBarMode(this, true);
        }

        return R.layout.activity_apsm_life_pay;
    }


    /**
     * Restricts the keyboard to digits and a decimal point; applyAmountFilter further limits
     * length and decimal places.
     */
    @Override
    protected void initViews() {
        setTitleBarPadding(apsm_life_pay_title, this);
        saveMoneyTitleTxt.setText("生活缴费");
        apsmLifePayInputEv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        applyAmountFilter(apsmLifePayInputEv);

    }

    /**
     * Shows the loading dialog before account_get starts; both request callbacks dismiss it.
     */
    @Override
    protected void initData() {
        serviceId = getIntent().getStringExtra("service_id");
        serviceType = getIntent().getStringExtra("service_type");
        account = getIntent().getStringExtra("account");
        loadingDialog.show();
        requestAccountInfo();
    }

    /**
     * Result arrives in onRequestSuccess under LIFE_PAY_MENT_ACCOUNT_GET and is bound by
     * bindAccountInfo.
     */
    private void requestAccountInfo() {
        MultipartRequest multipartRequest = new MultipartRequest("https://api.savemoney.example/Sougroup/LifePayment/account_get", this, RequestCode.LIFE_PAY_MENT_ACCOUNT_GET, this);
        multipartRequest.setFirstPair("service_id", serviceId);
        multipartRequest.setSecondPair("service_type", serviceType);
        multipartRequest.setThirdPair("account", account);
        multipartRequest.start();
    }

    /**
     * Sends the field's current text as total_fee without a loading dialog, so the screen stays
     * usable while typing; the reply replaces payNowInfo and the tips row.
     */
    private void requestPayMoney() {
        MultipartRequest multipartRequest = new MultipartRequest("https://api.savemoney.example/Sougroup/LifePaymentMerge/get_pay_money", this, RequestCode.LIFE_PAY_MENT_GET_PAY_MONEY, this);
        multipartRequest.setFirstPair("service_id", serviceId);
        multipartRequest.setSecondPair("service_type", serviceType);
        multipartRequest.setThirdPair("total_fee", apsmLifePayInputEv.getText().toString());
        multipartRequest.start();
    }

    //充值
    private void requestRecharge() {
        loadingDialog.show();
        MultipartRequest multipartRequest = new MultipartRequest("https://api.savemoney.example/Sougroup/LifePayment/account_recharge", this, RequestCode.LIFE_PAY_MENT_GET_ACCOUNT_RECHARGE, this);
        multipartRequest.setFirstPair("account_id", accountInfo.getData().getAccountInfo().getAccountId());
        multipartRequest.setSecondPair("service_type", serviceType);
        multipartRequest.setThirdPair("service_id", serviceId);
        multipartRequest.setFourthPair("pay_type", payType);
        multipartRequest.setFifthPair("total_fee", apsmLifePayInputEv.getText().toString());
        multipartRequest.setEighthPair("check_confirm", accountInfo.getData().getCheckConfirm());
        multipartRequest.setNinthPair("account", accountInfo.getData().getAccountInfo().getAccount());
        multipartRequest.start();

    }

    /**
     * Each edit cancels the pending check and schedules a new one 400 ms later. Typing "125"
     * quickly therefore sends one get_pay_money request, for "125", and not three.
     */
    @Override
    protected void initListeners() {
        apsmLifePayInputEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (amountCheckRunnable != null) {
                    handler.removeCallbacks(amountCheckRunnable);
                }
                handler.postDelayed(amountCheckRunnable, 400);
            }
        });
    }

    /**
     * Re-checks a positive amount on every return to the screen, for example after the
     * insufficient-funds screen, so payNowInfo is refreshed. An empty or zero field changes
     * nothing here; the button keeps its last state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(apsmLifePayInputEv.getText().toString())) {
            if (Double.parseDouble(apsmLifePayInputEv.getText().toString()) > 0) {
                canSubmit = true;
                requestPayMoney();
                apsmLifePayClickSubmitTv.setBackgroundResource(R.drawable.apsm_make_money_btn_shape);
            }
        }
    }

    /**
     * Shared by all three requests: it hides the loading dialog and shows the error text.
     * accountInfo, payNowInfo and rechargeInfo keep their previous values.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each branch parses the body into the model for its RequestCode. A code with no branch only
     * dismisses the dialog.
     */
    @Override
    public void onRequestSuccess(String info, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        if (requestCode.equals(RequestCode.LIFE_PAY_MENT_ACCOUNT_GET)) {
            accountInfo = gson.fromJson(info, ApsmLifePayModel.class);
            bindAccountInfo();
        } else if (requestCode.equals(RequestCode.LIFE_PAY_MENT_GET_PAY_MONEY)) {
            // These tips reuse the tips row that bindAccountInfo filled, so the latest amount
            // check replaces the account's tips, or hides the row when it has none.
            payNowInfo = gson.fromJson(info, ApsmLifePayNowModel.class);
            if (!TextUtils.isEmpty(payNowInfo.getData().getTips())) {
                apsm_life_pay_tips_rl.setVisibility(View.VISIBLE);
                apsm_life_pay_tips_tv.setText(payNowInfo.getData().getTips());
            } else {
                apsm_life_pay_tips_rl.setVisibility(View.GONE);
            }

        } else if (requestCode.equals(RequestCode.LIFE_PAY_MENT_GET_ACCOUNT_RECHARGE)) {
            // The event carries this class name so that only this screen later accepts the payment
            // result. Type 2 carries the WeChat order fields, type 4 the Alipay parameter string;
            // both are posted on the default EventBus.
            rechargeInfo = gson.fromJson(info, ApsmLifepayMoneyModel.class);
            EventMessage eventMessage = new EventMessage();
            eventMessage.setClassName(this.getClass().getName());
            if (TextUtils.equals("1", payType)) {
                eventMessage.setType(2);
                WeChatPayDataBean dataBean = new WeChatPayDataBean();
                dataBean.setAppId(rechargeInfo.getData().getWxPayInfo().getAppId());
                dataBean.setPartnerid(rechargeInfo.getData().getWxPayInfo().getPartnerId());
                dataBean.setPrepayid(rechargeInfo.getData().getWxPayInfo().getPrepayId());
                dataBean.setNoncestr(rechargeInfo.getData().getWxPayInfo().getNonceStr());
                dataBean.setTimestamp(rechargeInfo.getData().getWxPayInfo().getTimestamp());
                dataBean.setPackageValue(rechargeInfo.getData().getWxPayInfo().getPackageValue());
                dataBean.setSign(rechargeInfo.getData().getWxPayInfo().getSign());
                eventMessage.setData(dataBean);
            } else {
                eventMessage.setType(4);
                AliPayDataBean dataBean = new AliPayDataBean();
                dataBean.setALiPayParmas(rechargeInfo.getData().getAliPayParams());
                eventMessage.setData(dataBean);
            }
            EventBus.getDefault().post(eventMessage);

        }
    }

    /**
     * Three clickable views share this handler and are told apart by view id.
     */
    @OnClick({R.id.save_money_back_rl, R.id.apsm_life_pay_click_submit_tv, R.id.apsm_life_pay_help_ll})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.save_money_back_rl) {
            finish();
        } else if (viewId == R.id.apsm_life_pay_click_submit_tv) {
            // All three must hold: a positive amount, a price reply, and loaded account data.
            if (canSubmit && payNowInfo != null && accountInfo != null) {
                // Status "0" lets the payment go ahead and "1" opens the insufficient-funds screen
                // with the limit. Any other status does nothing. Nothing happens until the
                // get_pay_money response has set payNowInfo.
                if (payNowInfo.getData().getStatus().equals("0")) {
                    // Hides the keyboard before either popup opens.
                    HideKeyboard(apsmLifePayInputEv);
                    // checkConfirm "1" sends the user through the account-number confirmation,
                    // whose OK opens the payment selection; any other value opens the selection at
                    // once.
                    if (accountInfo.getData().getCheckConfirm().equals("1")) {
                        //先确认缴费户号
                        showPayCompleteDialog();
                    } else {
                        //直接选择支付方式
                        showPaySelectPopup();
                    }
                } else if (payNowInfo.getData().getStatus().equals("1")) {
                    //余额不足
                    Intent intent = new Intent(context, SmNotSufficientFundsActivity.class);
                    // Passes the limit from the latest price reply to the insufficient-funds
                    // screen.
                    intent.putExtra("smLimit", payNowInfo.getData().getSmLimit());
                    startActivity(intent);

                }
            }

        } else if (viewId == R.id.apsm_life_pay_help_ll && accountInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("title", "使用帮助");
            intent.putExtra("url", accountInfo.getData().getHelpUrl());
            intent.setClass(this, BaseWebviewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Every detail row follows one rule: shown with its text when the value is non-empty, hidden
     * otherwise. The labels and input hint depend on serviceType "1", "2" or "3"; any other value
     * keeps the layout's own text.
     */
    private void bindAccountInfo() {

        // Glide loads the service icon into the round header.
        Glide.with(this).load(accountInfo.getData().getServiceTypeInfo().getIconUrl()).into(apsmLifePayTypeHeader);
        apsmLifePayTypeName.setText(accountInfo.getData().getServiceTypeInfo().getName());

        if (!TextUtils.isEmpty(accountInfo.getData().getTips())) {
            apsm_life_pay_tips_rl.setVisibility(View.VISIBLE);
            apsm_life_pay_tips_tv.setText(accountInfo.getData().getTips());
        } else {
            apsm_life_pay_tips_rl.setVisibility(View.GONE);
        }

        if (serviceType.equals("1")) {
            apsmLifePayNumLeft.setText("用户编号");
            apsmLifePayAddressLeft.setText("用水地址");
            apsmLifePayInputEv.setHint("请输入充值金额");
        } else if (serviceType.equals("2")) {
            apsmLifePayNumLeft.setText("用户编号");
            apsmLifePayAddressLeft.setText("用电地址");
            apsmLifePayInputEv.setHint("请输入购电金额");
        } else if (serviceType.equals("3")) {
            apsmLifePayNumLeft.setText("缴费户号");
            apsmLifePayAddressLeft.setText("住址信息");
            apsmLifePayInputEv.setHint("请输入充值金额");
        }


        if (!TextUtils.isEmpty(accountInfo.getData().getAccountInfo().getCompany())) {
            apsm_life_pay_company_rl.setVisibility(View.VISIBLE);
            apsmLifePayCompanyTv.setText(accountInfo.getData().getAccountInfo().getCompany());
        } else {
            apsm_life_pay_company_rl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(accountInfo.getData().getAccountInfo().getAccount())) {
            apsm_life_pay_num_rl.setVisibility(View.VISIBLE);
            apsmLifePayNumRight.setText(accountInfo.getData().getAccountInfo().getAccount());
        } else {
            apsm_life_pay_num_rl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(accountInfo.getData().getAccountInfo().getName())) {
            apsm_life_pay_name_rl.setVisibility(View.VISIBLE);
            apsmLifePayNameTv.setText(accountInfo.getData().getAccountInfo().getName());
        } else {
            apsm_life_pay_name_rl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(accountInfo.getData().getAccountInfo().getAddress())) {
            apsm_life_pay_address_rl.setVisibility(View.VISIBLE);
            apsmLifePayAddressRight.setText(accountInfo.getData().getAccountInfo().getAddress());
        } else {
            apsm_life_pay_address_rl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(accountInfo.getData().getAccountInfo().getNowMoney())) {
            apsmLifePayNowMoneyRl.setVisibility(View.VISIBLE);
            apsmLifePayNowMoneyTv.setText(accountInfo.getData().getAccountInfo().getNowMoney());
        } else {
            apsmLifePayNowMoneyRl.setVisibility(View.GONE);
        }

        // The money row is hidden also when the value is the exact string "0"; "0.00" would still
        // show, since only that literal is checked.
        if (!TextUtils.isEmpty(accountInfo.getData().getAccountInfo().getMoney()) && !TextUtils.equals(accountInfo.getData().getAccountInfo().getMoney(), "0")) {
            apsm_life_pay_money_rl.setVisibility(View.VISIBLE);
            apsmLifePayMoneyTv.setText(accountInfo.getData().getAccountInfo().getMoney());
        } else {
            apsm_life_pay_money_rl.setVisibility(View.GONE);
        }


    }


    /**
     * Filter rules, checked against the current text and not the cursor position: "." into empty
     * text becomes "0."; after a lone "0" only "." is accepted, so "05" cannot be typed; text
     * without a dot may grow to five characters and then accept only "." ("12345" to "12345.");
     * text with a dot rejects input once it is five characters long or already has two decimals
     * ("1.23" and "123.4" both refuse more). Returning null keeps the input, returning "" drops
     * it.
     */
    public static void applyAmountFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().indexOf("0") == 0) {
                    if (!source.equals(".") && dest.length() == 1) {
                        return "";
                    }
                }
                if (dest.toString().contains(".")) {
                    if (dest.length() == 5) {
                        return "";
                    }
                    int index = dest.toString().indexOf(".");
                    String textafterdot = (String) dest.toString().subSequence(index, dest.toString().length());
                    if (textafterdot.length() == 3) {
                        return "";
                    }
                } else {
                    if (dest.length() == 5) {

                        if (source.equals(".")) {
                            return ".";
                        } else {
                            return "";
                        }
                    }
                }
                return null;
            }
        }});
    }


    /**
     * Opens with WeChat preselected by resetting payType. The dim overlay is shown with an enter
     * animation and hidden again by the dismiss listener.
     */
    private void showPaySelectPopup() {
        payType = "1";
        View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_apsm_life_pay_select, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that, together with setOutsideTouchable, a touch outside can
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsm_life_pay_help_bg.setAnimation(enterAnimation);
        apsm_life_pay_help_bg.setVisibility(View.VISIBLE);
        ImageView iv_life_pay_select_close = contentView.findViewById(R.id.popup_life_pay_select_close);
        ImageView iv_life_pay_select_wxpay = contentView.findViewById(R.id.popup_life_pay_select_wxpay);
        ImageView iv_life_pay_select_alipay = contentView.findViewById(R.id.popup_life_pay_select_alipay);
        TextView tv_life_pay_select_money = contentView.findViewById(R.id.popup_life_pay_select_money);
        TextView tv_life_pay_select_submit = contentView.findViewById(R.id.popup_life_pay_select_submit);
        TextView tv_life_pay_select_tips = contentView.findViewById(R.id.popup_life_pay_select_tips);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsm_life_pay_help_bg.setVisibility(View.GONE);
            }
        });
        iv_life_pay_select_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The two icons act as a radio pair: each tap sets payType and swaps the
        // selected/unselected images.
        iv_life_pay_select_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                iv_life_pay_select_wxpay.setImageResource(R.mipmap.popup_apsm_life_pay_select_yes);
                iv_life_pay_select_alipay.setImageResource(R.mipmap.popup_apsm_life_pay_select_no);
            }
        });
        iv_life_pay_select_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                iv_life_pay_select_wxpay.setImageResource(R.mipmap.popup_apsm_life_pay_select_no);
                iv_life_pay_select_alipay.setImageResource(R.mipmap.popup_apsm_life_pay_select_yes);
            }
        });
        // Starts the recharge with the current payType, then closes the popup; the reply is
        // handled in onRequestSuccess.
        tv_life_pay_select_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRecharge();
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Full-screen popup showing the account number for the user to confirm. Cancel only closes it;
     * OK leads on to the payment selection.
     */
    private void showPayCompleteDialog() {
        View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_life_pay_complete, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsm_life_pay_help_bg.setAnimation(enterAnimation);
        apsm_life_pay_help_bg.setVisibility(View.VISIBLE);
        TextView tv_life_pay_complete_account = contentView.findViewById(R.id.life_pay_complete_account);
        TextView tv_life_pay_complete_cancel = contentView.findViewById(R.id.life_pay_complete_cancel);
        TextView tv_life_pay_complete_ok = contentView.findViewById(R.id.life_pay_complete_ok);
        tv_life_pay_complete_account.setText(accountInfo.getData().getAccountInfo().getAccount());
        // Resets payType and removes the overlay whichever way the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                payType = "1";
                apsm_life_pay_help_bg.setVisibility(View.GONE);
            }
        });
        tv_life_pay_complete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dismiss must come first: dismiss acts on the popupWindow field, and showPaySelectPopup
        // replaces it. Dismissing first also lets this popup's listener hide the overlay before
        // the selection popup shows it again.
        tv_life_pay_complete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPaySelectPopup();
            }
        });
    }

    /**
     * Payment results arrive as type 5, WeChat, and type 6, Alipay. Results with an empty value,
     * or tagged with another class name, are ignored. Success opens the success screen with the
     * recharge tips and closes this one; failure and cancel show a toast; any other code does
     * nothing.
     */
    @Subscribe
    public void onEventMainThread(EventMessage message) {
        switch (message.getType()) {
            // 微信支付结果
            case 5:
                if (!TextUtils.isEmpty(message.getResult()) && TextUtils.equals(message.getClassName(), this.getClass().getName())) {
                    if (TextUtils.equals(PAY_STATUS_SUCCESS, message.getResult())) {
                        Intent intent = new Intent(this, ApsmLifepaySuccessActivity.class);
                        intent.putExtra("tips", rechargeInfo.getData().getTips());
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(PAY_STATUS_FAILED, message.getResult())) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(PAY_STATUS_CANCELLED, message.getResult())) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    }

                }

                break;
            // 支付宝支付结果
            case 6:
                if (!TextUtils.isEmpty(message.getResult()) && TextUtils.equals(message.getClassName(), this.getClass().getName())) {
                    // Alipay reports its result as a code string: "9000" counts as success, "8000"
                    // shows the failure toast and "6001" the cancel toast.
                    if (TextUtils.equals("9000", message.getResult())) {
                        Intent intent = new Intent(this, ApsmLifepaySuccessActivity.class);
                        intent.putExtra("tips", rechargeInfo.getData().getTips());
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals("8000", message.getResult())) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals("6001", message.getResult())) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    }

                }

                break;
        }
    }

    /**
     * Hides the soft keyboard only when the input method manager reports itself active, using the
     * given view's window token.
     */
    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
    }
}
