/*
 * Runs a life-payment screen. It parses the account data passed in the launching intent, shows the
 * payee and entries, and lets the user pick an amount from a grid, type one, or accept a fixed
 * one, depending on the category's pay mode. Each amount change asks the server for a pay-money
 * quote; the submit button then re-queries the account, opens the limit screen, or goes through
 * optional account-confirm and pay-method popups into the recharge request. A successful recharge
 * is posted over EventBus as pay parameters or a pay URL, and the payment result returns as an
 * EventMessage that opens the success screen or shows a toast. The fields payInfo, totalFee,
 * payNowData and payType carry the state between these steps.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.ali.auth.third.ui.webview.BaseWebViewActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmLifePayNowModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmLifepayMoneyModel;
import com.norraren.allpeoplesavemoney.lifepay.model.NewApsmLifePayInfoModel;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.NewApsmLifePayInfoAdapter;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.NewApsmLifePaySelectAdapter;
import com.norraren.allpeoplesavemoney.lifepay.ui.decoration.SpaceItemDecoration;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen activity that passes itself to each of its three MultipartRequests and tells the replies
 * apart by RequestCode in onRequestSuccess.
 */
public class NewApsmLifePayActivity extends BaseSaveMoneyActivity implements HttpCallback {

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.new_apsm_life_pay_title)
    RelativeLayout new_apsm_life_pay_title;
    @BindView(R.id.apsm_life_pay_help_bg)
    RelativeLayout apsm_life_pay_help_bg;

    @BindView(R.id.new_apsm_life_pay_header)
    CircleImageView newApsmLifePayHeader;
    @BindView(R.id.new_apsm_life_pay_name)
    TextView newApsmLifePayName;
    @BindView(R.id.new_apsm_life_pay_help_ll)
    LinearLayout newApsmLifePayHelpLl;
    @BindView(R.id.new_apsm_life_pay_tips_tv)
    TextView newApsmLifePayTipsTv;
    @BindView(R.id.new_apsm_life_pay_tips_rl)
    RelativeLayout newApsmLifePayTipsRl;
    @BindView(R.id.new_apsm_life_pay_info_rv)
    RecyclerView newApsmLifePayInfoRv;
    @BindView(R.id.new_apsm_life_pay_money_tv)
    TextView newApsmLifePayMoneyTv;
    @BindView(R.id.new_apsm_life_pay_money_rl)
    RelativeLayout newApsmLifePayMoneyRl;
    @BindView(R.id.new_apsm_life_pay_select_rv)
    RecyclerView newApsmLifePaySelectRv;
    @BindView(R.id.new_apsm_life_pay_input_ev)
    EditText newApsmLifePayInputEv;
    @BindView(R.id.new_apsm_life_pay_submit_tv)
    TextView newApsmLifePaySubmitTv;
    @BindView(R.id.new_apsm_life_pay_one_ll)
    LinearLayout newApsmLifePayOneLl;
    @BindView(R.id.new_apsm_life_pay_two_ll)
    LinearLayout newApsmLifePayTwoLl;
    @BindView(R.id.new_apsm_life_pay_all_ll)
    LinearLayout newApsmLifePayAllLl;
    @BindView(R.id.new_apsm_life_money_tips_tv)
    TextView newApsmLifeMoneyTipsTv;
    @BindView(R.id.new_apsm_life_money_tips_rl)
    LinearLayout newApsmLifeMoneyTipsRl;

    /**
     * Holds whichever popup was shown last; the close, cancel, ok and submit listeners inside each
     * popup dismiss through this field, so it must still point at their own popup when they run.
     */
    private PopupWindow popupWindow;

    /**
     * Static handle to the live screen, set in initViews and cleared in onDestroy only when it
     * still points at this instance, so destroying an older instance does not wipe a newer one's
     * handle.
     */
    public static Activity activeInstance;
    /**
     * currentStep stays "2" until refreshPayInfoViews copies payInfo.getMessage() into it; "2"
     * makes submit start payment and "10" makes it re-query the account. totalFee is the amount as
     * text and goes through Double.parseDouble before every positivity check.
     */
    private String accountId = "", currentStep = "2", totalFee = "", serviceId = "", serviceType = "";
    /**
     * payType stays empty until a popup sets it; while empty, pay_type is left out of the recharge
     * request, and "1" or "2" follow the wxpay and alipay images in the pay-method popup.
     */
    private String extraTag = "", payType = "";
    /**
     * Parsed account data read by the view refresh and by most click branches, so parsePayInfo in
     * initData must have set it before any listener fires.
     */
    private NewApsmLifePayInfoModel.InfoData payInfo;

    private NewApsmLifePayInfoAdapter infoAdapter;
    private NewApsmLifePaySelectAdapter selectAdapter;

    /**
     * Values compared against type 5 payment results: the success value opens the success screen,
     * the other two show a toast.
     */
    private static final String SUCCESS_CODE = "0";
    private static final String FAILURE_CODE = "-1";
    private static final String CANCEL_CODE = "-2";

    /*resultJson：返回的数据*/
    private String resultJson;
    private Dialog errorDialog;


    /**
     * Latest get_pay_money reply, reset to null each time a new quote is requested; submit does
     * nothing while it is null, and the recharge request and pay-method popup read pay money, log
     * id and tips from it.
     */
    private ApsmLifePayNowModel payNowData;
    /**
     * Last recharge reply; its tips are passed to the success screen once a successful payment
     * result arrives.
     */
    private ApsmLifepayMoneyModel rechargeData;

    @Override
    protected int getLayoutId() {
        // Only on API 23 and up, the window is set to lay its content out under a transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //内容延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //透明状态栏
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }

        return R.layout.activity_new_apsm_life_pay;
    }

    @Override
    protected void initViews() {
        setTitleBarPadding(new_apsm_life_pay_title, this);
        activeInstance = this;

        saveMoneyTitleTxt.setText("生活缴费");

        newApsmLifePayInfoRv.setLayoutManager(new LinearLayoutManager(this));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        newApsmLifePaySelectRv.setLayoutManager(gridLayoutManager);
        // Three columns, with spacing given in dp and converted to pixels for this screen's
        // density.
        newApsmLifePaySelectRv.addItemDecoration(new SpaceItemDecoration(0, 0, dpToPx(this, 8), dpToPx(this, 6)));
        // The user cannot cancel the loading dialog, so it stays up until a response handler
        // dismisses it.
        loadingDialog.setCancelable(false);
        // Digits and a decimal point only; setAmountInputFilter then limits the shape of the
        // amount.
        newApsmLifePayInputEv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setAmountInputFilter(newApsmLifePayInputEv);
        // The button starts inert; updateSubmitButton is what later makes it clickable.
        newApsmLifePaySubmitTv.setClickable(false);
        // Made here: the base runs initListeners, which sets the select adapter's listener, before initData.
        infoAdapter = new NewApsmLifePayInfoAdapter();
        newApsmLifePayInfoRv.setAdapter(infoAdapter);
        selectAdapter = new NewApsmLifePaySelectAdapter();
        newApsmLifePaySelectRv.setAdapter(selectAdapter);
    }

    @Override
    protected void initData() {
        // The "result" extra holds the account JSON that parsePayInfo turns into payInfo straight
        // after, and account_id is reused in both account requests.
        serviceId = getIntent().getStringExtra("service_id");
        serviceType = getIntent().getStringExtra("service_type");
        accountId = getIntent().getStringExtra("account_id");
        resultJson = getIntent().getStringExtra("result");

        parsePayInfo();
    }

    /**
     * Asks what the user will pay for totalFee in the category given by payInfo.getTime().
     * payNowData is cleared first, so a submit tap made before the reply arrives is ignored
     * instead of acting on a quote for an older amount. No loading dialog is shown here; the reply
     * is handled under LIFE_PAY_MENT_GET_PAY_MONEY.
     */
    private void requestPayMoney() {
        payNowData = null;
        String url = "https://api.lifepay.example/Group/LifePaymentMerge/get_pay_money";
        MultipartRequest multipartRequest = new MultipartRequest(
                url, this, RequestCode.LIFE_PAY_MENT_GET_PAY_MONEY, this);
        multipartRequest.setFirstPair("total_fee", totalFee);
        multipartRequest.setSecondPair("service_category", payInfo.getTime());
        multipartRequest.start();
    }

    /**
     * Sends the recharge with the pay money and log id from the latest quote, so payNowData must
     * be non-null when this runs. pay_type is added only once a popup has set payType.
     */
    private void requestRecharge() {
        loadingDialog.show();
        String url = "https://api.lifepay.example/Group/LifePaymentMerge/account_recharge";
        MultipartRequest multipartRequest = new MultipartRequest(url, this, RequestCode.LIFE_PAY_MENT_GET_ACCOUNT_RECHARGE, this);
        multipartRequest.setFirstPair("account_id", accountId);
        multipartRequest.setSecondPair("total_fee", totalFee);
        multipartRequest.setThirdPair("service_category", payInfo.getTime());
        multipartRequest.setFourthPair("pay_money", payNowData.getData().getPayMoney());
        multipartRequest.setFifthPair("log_id", payNowData.getData().getLogId());
        if (!TextUtils.isEmpty(payType))
            multipartRequest.setSixthPair("pay_type", payType);
        multipartRequest.start();
    }

    /*解析数据*/
    private void parsePayInfo() {
        // Gson maps resultJson onto the model and only its data part is kept; the views are
        // redrawn from it at once.
        payInfo = new Gson().fromJson(resultJson, NewApsmLifePayInfoModel.class).getData();
        refreshPayInfoViews();
    }

    /**
     * Re-queries the account with request_times set to the current step and the amount in filed1;
     * the reply replaces payInfo and the redraw also sets the next step.
     */
    private void requestAccountStatus() {
        loadingDialog.show();
        String url = "https://api.lifepay.example/Group/LifePaymentMerge/account_get";
        MultipartRequest multipartRequest = new MultipartRequest(url, this, RequestCode.LIFEPAYMENT_ACCOUNT_GET, this);
        multipartRequest.setFirstPair("account_id", accountId);
        multipartRequest.setSecondPair("request_times", currentStep);
        multipartRequest.setNinthPair("filed1", totalFee);
        multipartRequest.start();
    }

    @Override
    protected void initListeners() {

        // A tap on an item makes it the only enabled one, takes its getUrl value as totalFee,
        // redraws the grid, updates the button and requests a new quote. Example: tapping position
        // 2 of four items leaves only item 2 enabled and sets totalFee to that item's value.
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_apsm_life_pay_rl) {
                    for (int i = 0; i < payInfo.getCategory().getItems().size(); i++)
                        payInfo.getCategory().getItems().get(i).setEnabled(false);

                    payInfo.getCategory().getItems().get(position).setEnabled(true);
                    totalFee = payInfo.getCategory().getItems().get(position).getUrl();

                    selectAdapter.notifyDataSetChanged();
                    updateSubmitButton(); //高亮是否可点击
                    requestPayMoney();
                }
            }
        });
        newApsmLifePayInputEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending check and schedules it again, so
                // amountCheckTask runs once, 500 ms after the last change, instead of sending a
                // quote request per keystroke.
                if (amountCheckTask != null)
                    delayHandler.removeCallbacks(amountCheckTask);
                delayHandler.postDelayed(amountCheckTask, 500);
            }
        });
    }

    /**
     * Only hides the loading dialog; fields keep their values, so after a failed quote payNowData
     * stays null and submit keeps doing nothing until a later quote succeeds.
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        Gson gson = new Gson();
        // Account re-query: the new data replaces payInfo and the whole screen is redrawn,
        // including step and pay mode.
        if (requestCode.equals(RequestCode.LIFEPAYMENT_ACCOUNT_GET)) {
            payInfo = gson.fromJson(result, NewApsmLifePayInfoModel.class).getData();
            refreshPayInfoViews();
        } else if (requestCode.equals(RequestCode.LIFE_PAY_MENT_GET_PAY_MONEY)) {
            // A non-empty money tip from the quote shows the tips row; an empty one hides it.
            payNowData = gson.fromJson(result, ApsmLifePayNowModel.class);
            if (!TextUtils.isEmpty(payNowData.getData().getMoneyTips())) {
                newApsmLifeMoneyTipsRl.setVisibility(View.VISIBLE);
                newApsmLifeMoneyTipsTv.setText(payNowData.getData().getMoneyTips());
            } else {
                newApsmLifeMoneyTipsRl.setVisibility(View.GONE);
            }
        } else if (requestCode.equals(RequestCode.LIFE_PAY_MENT_GET_ACCOUNT_RECHARGE)) {
            rechargeData = gson.fromJson(result, ApsmLifepayMoneyModel.class);
            // A non-empty error message shows the error dialog and posts nothing, leaving the user
            // on this screen to enter again.
            if (!TextUtils.isEmpty(rechargeData.getData().getErrorMsg()))
                showErrorDialog(rechargeData.getData().getErrorMsg(), "重新输入");
            else {
                // When payInfo.getTime() is "1", an EventMessage with the pay parameters chosen by
                // payType is posted, tagged with this class name so the result can be matched in
                // onEventMainThread; when it is "2", the pay URL is posted instead.
                if (payInfo.getTime().equals("1")) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setClassName(getClass().getName());
                    // payType "1" sends the wx pay fields as type 2; any other value, empty
                    // included, sends the ali parameters as type 4.
                    if (TextUtils.equals("1", payType)) {
                        eventMessage.setType(2);
                        WeChatPayDataBean weChatPayDataBean = new WeChatPayDataBean();
                        weChatPayDataBean.setAppId(rechargeData.getData().getWxPayData().getAppId());
                        weChatPayDataBean.setPartnerid(rechargeData.getData().getWxPayData().getPartnerId());
                        weChatPayDataBean.setPrepayid(rechargeData.getData().getWxPayData().getPrepayId());
                        weChatPayDataBean.setNoncestr(rechargeData.getData().getWxPayData().getNonceStr());
                        weChatPayDataBean.setTimestamp(rechargeData.getData().getWxPayData().getTimestamp());
                        weChatPayDataBean.setPackageValue(rechargeData.getData().getWxPayData().getPackageValue());
                        weChatPayDataBean.setSign(rechargeData.getData().getWxPayData().getSign());
                        eventMessage.setData(weChatPayDataBean);
                    } else {
                        eventMessage.setType(4);
                        AliPayDataBean aliPayDataBean = new AliPayDataBean();
                        aliPayDataBean.setALiPayParmas(rechargeData.getData().getAliPayParams());
                        eventMessage.setData(aliPayDataBean);
                    }
                    EventBus.getDefault().post(eventMessage);
                } else if (payInfo.getTime().equals("2")) {
                    // The URL is wrapped as a one-item list holding one map under the key "url",
                    // the shape posted with LIFE_PAY_URL.
                    List<Map<String, String>> maps = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    map.put("url", rechargeData.getData().getPayUrl());
                    maps.add(map);
                    EventBusHelper.getInstance().postWithData(EventCodes.LIFE_PAY_URL, maps);
                }
            }
        }
    }

    @OnClick({R.id.save_money_back_rl, R.id.new_apsm_life_pay_submit_tv, R.id.new_apsm_life_pay_help_ll})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.save_money_back_rl) {
            finish();
        } else if (view.getId() == R.id.new_apsm_life_pay_submit_tv) { //提交
            // Step "2" runs payment and step "10" re-queries the account; for any other step
            // submit does nothing.
            if (currentStep.equals("2")) {
                // Closes the keyboard left open by the amount field before any popup or screen is
                // opened.
                HideKeyboard(newApsmLifePayInputEv);

                // Does nothing until the get_pay_money response has arrived, since payNowData is
                // only set there. A pay status of "0" proceeds to payment, and "1" means over the
                // limit.
                if (payNowData == null)
                    return;
                if (payNowData.getData().getPayStatus().equals("0")) { /*支付状态*/
                    // With a quote that allows payment, account status "1" first asks the user to
                    // confirm the account and then shows the pay-method popup; otherwise getTime()
                    // "1" goes straight to that popup and "2" recharges with no popup.
                    if (payInfo.getStatus().equals("1")) //展示查询账单框
                        showCompleteDialog();
                    else if (payInfo.getTime().equals("1")) //选择支付方式
                        showPaySelectDialog();
                    else if (payInfo.getTime().equals("2")) //直接充值
                        requestRecharge();
                } else if (payNowData.getData().getPayStatus().equals("1")) { //支付超限
                    // The limit from the quote is passed to the limit screen under "smLimit".
                    Intent intent = new Intent(context, SmNotSufficientFundsActivity.class);
                    intent.putExtra("smLimit", payNowData.getData().getLimit());
                    startActivity(intent);
                }
            } else if (currentStep.equals("10")) { //查询账单
                requestAccountStatus();
            }


        } else if (view.getId() == R.id.new_apsm_life_pay_help_ll) { //打开帮助的路径
            // Opens the help URL from the account data in the web view screen.
            Intent intent = new Intent();
            intent.putExtra("title", "使用帮助");
            intent.putExtra("url", payInfo.getAccount().getHelpUrl());
            intent.setClass(this, BaseWebViewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Redraws everything from payInfo and must run after each replacement of it: step from the
     * message field, tips row from the subtitle, payee logo and name, entries list, and amount
     * controls from the pay mode.
     */
    private void refreshPayInfoViews() {
        currentStep = payInfo.getMessage(); //刷新状态


        // A non-empty subtitle shows the tips row, and updateSubmitButton keeps the button gray
        // for as long as it is non-empty.
        if (TextUtils.isEmpty(payInfo.getSubtitle())) {
            newApsmLifePayTipsRl.setVisibility(View.GONE);
        } else {
            newApsmLifePayTipsRl.setVisibility(View.VISIBLE);
            newApsmLifePayTipsTv.setText(payInfo.getSubtitle());
        }

        Glide.with(this).load(payInfo.getPayment().getLogo()).into(newApsmLifePayHeader);
        newApsmLifePayName.setText(payInfo.getPayment().getName());
        newApsmLifeMoneyTipsTv.setText(payInfo.getMoneyTips());


        // Pay mode "0" is a fixed amount: it becomes totalFee at once, is quoted, and the button
        // is updated with no user input. Mode "1" shows the grid and waits for a tap; mode "2"
        // shows the input field and waits for typing. Any other mode leaves the controls as they
        // were.
        if (TextUtils.equals(payInfo.getCategory().getPayMode(), "0")) {
            newApsmLifePayTwoLl.setVisibility(View.VISIBLE);
            newApsmLifePayInputEv.setVisibility(View.GONE);
            newApsmLifePayMoneyRl.setVisibility(View.VISIBLE);
            newApsmLifePaySelectRv.setVisibility(View.GONE);
            totalFee = payInfo.getCategory().getFixedMoney();
            newApsmLifePayMoneyTv.setText(totalFee);
            requestPayMoney();
            updateSubmitButton(); //高亮是否可点击
        } else if (TextUtils.equals(payInfo.getCategory().getPayMode(), "1")) { //选择框
            newApsmLifePayTwoLl.setVisibility(View.GONE);
            newApsmLifePayInputEv.setVisibility(View.GONE);
            newApsmLifePayMoneyRl.setVisibility(View.GONE);
            newApsmLifePaySelectRv.setVisibility(View.VISIBLE);
            selectAdapter.setNewData(payInfo.getCategory().getItems());
        } else if (TextUtils.equals(payInfo.getCategory().getPayMode(), "2")) { //输入框
            newApsmLifePayTwoLl.setVisibility(View.VISIBLE);
            newApsmLifePayInputEv.setVisibility(View.VISIBLE);
            newApsmLifePayMoneyRl.setVisibility(View.GONE);
            newApsmLifePaySelectRv.setVisibility(View.GONE);
        }

        infoAdapter.setNewData(payInfo.getEntries());
        // Only steps "2" and "10" get a new label; any other step keeps the previous text.
        if (TextUtils.equals(currentStep, "2")) { //立即缴费
            newApsmLifePaySubmitTv.setText("立即缴费");
        } else if (TextUtils.equals(currentStep, "10")) { //下一步
            newApsmLifePaySubmitTv.setText("下一步");
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-quotes a positive amount each time the screen returns to the front, for example after
        // the limit screen, so payNowData matches the current amount; an empty or zero amount is
        // skipped.
        if (!TextUtils.isEmpty(totalFee) && Double.parseDouble(totalFee) > 0)
            requestPayMoney();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeInstance == this)
            activeInstance = null;
    }

    /**
     * Enables and colors the button only when an amount is set, the subtitle is empty and the
     * amount parses above zero; every other case grays it. Example: "12.5" with no subtitle
     * enables it, "0.00" grays it, and any non-empty subtitle grays it whatever the amount.
     */
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(totalFee) && TextUtils.isEmpty(payInfo.getSubtitle())) { //有提示信息时按钮不可点击
            if (Double.parseDouble(totalFee) > 0) {
                newApsmLifePaySubmitTv.setBackgroundResource(R.drawable.apsm_make_money_btn_shape);
                newApsmLifePaySubmitTv.setClickable(true);
            } else {
                newApsmLifePaySubmitTv.setBackgroundResource(R.drawable.apsm_life_pay_btn_shape_gray);
                newApsmLifePaySubmitTv.setClickable(false);
            }
        } else {
            newApsmLifePaySubmitTv.setBackgroundResource(R.drawable.apsm_life_pay_btn_shape_gray);
            newApsmLifePaySubmitTv.setClickable(false);
        }
    }

    /**
     * Scales by display density and adds 0.5 before the int cast, rounding positive values to the
     * nearest pixel. Example: 6 dp at density 1.75 gives 10.5, plus 0.5 is 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shapes typed amounts: no digit right after a lone leading zero, a point after at most four
     * leading digits, at most two digits after the point. Returning null keeps the typed text, a
     * string replaces it, and "" drops it.
     */
    public static void setAmountInputFilter(EditText editText) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A point typed into an empty field becomes "0.".
                if (source.equals(".") && dest.toString().length() == 0)
                    return "0.";
                // While the field holds only a leading "0", anything but a point is dropped, so
                // "05" cannot be typed while "0.5" can.
                if (dest.toString().indexOf("0") == 0 && !source.equals(".") && dest.length() == 1)
                    return "";
                // Once a point is present, input is dropped at seven characters or when two digits
                // already follow the point. Example: "12.3" accepts "4" to make "12.34", then
                // drops "5" because ".34" is three characters long.
                if (dest.toString().contains(".")) {
                    if (dest.length() == 7)
                        return "";
                    int index = dest.toString().indexOf(".");
                    if (dest.toString().substring(index).length() == 3)
                        return "";
                } else {
                    // Without a point, a fifth character is kept only if it is the point: "1234"
                    // takes "." but drops "5".
                    if (dest.length() == 4) {
                        if (source.equals("."))
                            return ".";
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(filters);
    }


    /**
     * Builds a fresh non-cancelable dialog on each call and keeps it in errorDialog, so only its
     * button, labelled with insure, closes it.
     */
    private void showErrorDialog(String error, String insure) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_apsm_life_pay_error, null);
        TextView errorInfo = (TextView) dialogView.findViewById(R.id.dialog_apsm_life_error_content);
        TextView errorInsure = (TextView) dialogView.findViewById(R.id.dialog_apsm_life_error_btn);

        errorInfo.setText(error);
        errorInsure.setText(insure);

        errorInsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
            }
        });

        errorDialog = new Dialog(this, com.norraren.baseutils.R.style.Loooading_dialog);
        errorDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorDialog.setCancelable(false);
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * Full-screen popup asking the user to confirm the account name. While it is up the background
     * layer apsm_life_pay_help_bg is shown with an enter animation; any dismissal, by cancel, ok
     * or an outside touch, hides the layer and resets payType to "1".
     */
    private void showCompleteDialog() {
        View postpopupWindow = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_life_pay_complete, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(postpopupWindow);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(postpopupWindow, Gravity.CENTER, 0, 0);

        Animation enter_animation1 = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsm_life_pay_help_bg.setAnimation(enter_animation1);
        apsm_life_pay_help_bg.setVisibility(View.VISIBLE);

        TextView tvAccount = (TextView) postpopupWindow.findViewById(R.id.life_pay_complete_account);
        TextView tvCancel = (TextView) postpopupWindow.findViewById(R.id.life_pay_complete_cancel);
        TextView tvOk = (TextView) postpopupWindow.findViewById(R.id.life_pay_complete_ok);

        tvAccount.setText(payInfo.getDetail().getAccountName());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                payType="1";
                apsm_life_pay_help_bg.setVisibility(View.GONE);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss has to come before showPaySelectDialog: that call replaces popupWindow,
                // so dismissing afterwards would close the new pay-method popup instead of this
                // one.
                popupWindow.dismiss();
                showPaySelectDialog();
            }
        });
    }

    private void showPaySelectDialog() {
        // Starts at "1", so submitting without tapping either image still sends "1".
        payType="1";
        View paySelectPopupWindow = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_apsm_life_pay_select, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(paySelectPopupWindow);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(paySelectPopupWindow, Gravity.CENTER, 0, 0);

        Animation enter_animation1 = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsm_life_pay_help_bg.setAnimation(enter_animation1);
        apsm_life_pay_help_bg.setVisibility(View.VISIBLE);

        ImageView closePopupWindow = (ImageView) paySelectPopupWindow.findViewById(R.id.popup_life_pay_select_close);
        final ImageView wxpayImage = (ImageView) paySelectPopupWindow.findViewById(R.id.popup_life_pay_select_wxpay);
        final ImageView alipayImage = (ImageView) paySelectPopupWindow.findViewById(R.id.popup_life_pay_select_alipay);
        TextView money = (TextView) paySelectPopupWindow.findViewById(R.id.popup_life_pay_select_money);
        TextView submit = (TextView) paySelectPopupWindow.findViewById(R.id.popup_life_pay_select_submit);
        TextView tips = (TextView) paySelectPopupWindow.findViewById(R.id.popup_life_pay_select_tips);
        // Reads payNowData, so a quote must be held: shows the quoted pay money and, when present,
        // its pay tips.
        money.setText(payNowData.getData().getPayMoney());
        if (!TextUtils.isEmpty(payNowData.getData().getPayTips())) {
            tips.setText(payNowData.getData().getPayTips());
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsm_life_pay_help_bg.setVisibility(View.GONE);
            }
        });

        closePopupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Each image sets payType and swaps the two marks so exactly one shows as selected.
        wxpayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType="1";
                wxpayImage.setImageResource(R.mipmap.popup_apsm_life_pay_select_yes);
                alipayImage.setImageResource(R.mipmap.popup_apsm_life_pay_select_no);
            }
        });

        alipayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType="2";
                wxpayImage.setImageResource(R.mipmap.popup_apsm_life_pay_select_no);
                alipayImage.setImageResource(R.mipmap.popup_apsm_life_pay_select_yes);
            }
        });



        // The recharge is sent before the popup closes; requestRecharge shows the non-cancelable
        // loading dialog, and the reply leads to the post in onRequestSuccess.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRecharge();
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Created with the activity on the main thread, so the debounced amountCheckTask runs there
     * too.
     */
    private Handler delayHandler = new Handler();

    /**
     * Reads the field once typing has paused. A positive amount becomes totalFee, is quoted and
     * enables the button; a zero amount such as "0." is stored but not quoted, so the button goes
     * gray and the default money tip returns; an empty field grays the button and restores the
     * tip.
     */
    private Runnable amountCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(newApsmLifePayInputEv.getText().toString())) {
                if (Double.parseDouble(newApsmLifePayInputEv.getText().toString()) > 0) {
                    totalFee = newApsmLifePayInputEv.getText().toString();
                    requestPayMoney();
                    updateSubmitButton(); //高亮是否可点击
                } else {
                    totalFee = newApsmLifePayInputEv.getText().toString();
                    updateSubmitButton(); //高亮是否可点击
                    newApsmLifeMoneyTipsTv.setText(payInfo.getMoneyTips());
                }
            } else {
                newApsmLifePaySubmitTv.setBackgroundResource(R.drawable.apsm_life_pay_btn_shape_gray);
                newApsmLifePaySubmitTv.setClickable(false);
                newApsmLifeMoneyTipsTv.setText(payInfo.getMoneyTips());
            }
        }
    };


    //接收微信、支付宝支付结果
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Acts only on events that carry a result and this class's name, the name set on the
        // outgoing payment message. Type 5 results are compared with the three code constants,
        // type 6 with "9000", "8000" and "6001": the first value of each opens the success screen
        // with the recharge tips and closes this one, the other two show a toast, and unlisted
        // values do nothing.
        switch (event.getType()) {
            case 5:
                if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
                    if (TextUtils.equals(SUCCESS_CODE, event.getResult())) {
                        Intent intent = new Intent(this, ApsmLifepaySuccessActivity.class);
                        intent.putExtra("tips", rechargeData.getData().getTips());
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(FAILURE_CODE, event.getResult())) {
                        Toast.makeText(NewApsmLifePayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(CANCEL_CODE, event.getResult())) {
                        Toast.makeText(NewApsmLifePayActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
                    String mResult = event.getResult();
                    if (TextUtils.equals("9000", mResult)) {
                        Intent intent = new Intent(this, ApsmLifepaySuccessActivity.class);
                        intent.putExtra("tips", rechargeData.getData().getTips());
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals("8000", mResult)) {
                        Toast.makeText(NewApsmLifePayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals("6001", mResult)) {
                        Toast.makeText(NewApsmLifePayActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }




    /**
     * Hides the soft keyboard through the given view's window token, and only when the input
     * method manager reports it active.
     */
    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
