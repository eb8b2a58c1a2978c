/*
 * Shows a wallet recharge screen where the user picks a preset amount from a grid, sees a bonus
 * preview based on tier values from the presenter, and pays with WeChat or Alipay from a
 * full-screen popup. initData fills the grid and asks the presenter to refresh. Presenter results
 * come back through the view callbacks: showBalance shows the balance and requests the bonus
 * table, and showBalanceRecharge enables grid clicks. The WeChat outcome is read in onResume
 * through a pending flag, and the Alipay outcome comes through a callback. On success both refresh
 * the balance and may navigate according to the "isPaying" intent extra.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.PayPrticularsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.MoneyAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.activity.BalanceActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.BalanceRechargePresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.BalanceRechargeView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.BalanceModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.NewBalanceRechargeModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.WxModle;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ZFBModel;
import com.norraren.sousoudaojia.util.AliPayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：钱包充值页面
 */


public class NewBalanceRechargeActivity extends BaseNewSuperActivity
        implements AdapterView.OnItemClickListener, BalanceRechargeView {
    /**
     * Created in initData once the views are bound, because its replies write straight into those
     * views.
     */
    private BalanceRechargePresenter presenter;
    /**
     * Registered in initViews and used by showWxPay to send the payment request.
     */
    private IWXAPI api;
    private Button confirmButton;
    private LinearLayout backLayout;
    private LinearLayout subsidiaryBalanceLayout;
    private TextView titleText;

    private TextView balanceText;// 钱包余额
    private TextView showRechargeHintText;// 充值赠送明细标签
    private TextView balanceHintText;// 余额说明文案
    private TextView rechargeHintText;// 充值赠送公式

    private TextView haveRechargeText;//已经充值

    /**
     * Preset recharge amounts in yuan, in grid order. They are rebuilt by initAmounts, and
     * onItemClick indexes them by grid position.
     */
    private List<Integer> amounts;
    private MoneyAdapter amountAdapter;

    private GridView amountGrid;
    private RelativeLayout showRechargeHintLayout;// 赠送充值金额控件
    private RelativeLayout rechargeHintLayout;//  充值赠送金额说明
    private RelativeLayout haveRechargeLayout;// 已经充值
    private RelativeLayout centerBgLayout;// 弹窗背景

    /**
     * Bonus values per tier, filled by showBalanceRecharge; they stay 0 until that reply arrives,
     * and onItemClick multiplies them by the chosen amount.
     */
    private int bonus100 = 0;
    private int bonus500 = 0;
    private int bonus1000 = 0;
    private int bonusAmount = 0;// 赠送金额

    /**
     * Set after a WeChat request is sent and cleared by handleWxPayResult, so the stored result is
     * read on the first resume after each payment only.
     */
    private boolean hasPendingPay = false;

    /**
     * Replaced by a new popup on each confirm tap; the popup's option handlers in onClick dismiss
     * whichever one is current.
     */
    private PopupWindow payPopup;


    /**
     * The unformatted balance from the last showBalance; the success paths return it to the caller
     * as "money_recharge".
     */
    private String balanceText2 = "";// 钱包余额

    private AliPayHelper aliPayHelper;

    /**
     * Defaults to 10, the first grid amount, which showBalanceRecharge selects; the amount is sent
     * as the "money" parameter and is reset to 10 after a successful payment.
     */
    private int selectedAmount = 10;// 充值金额

    /**
     * In showBalance only the value 1 hides the bonus preview, while onItemClick shows the preview
     * only for 0 and treats any other value as already recharged.
     */
    private int isRecharge = 0;// 用户是否已充值过

    @Override
    protected int getLayoutId() {
        return R.layout.newbalancerecharge_activity;
    }

    @Override
    protected void initViews() {
        // The API is created without an app id and registered right after; this must happen before
        // showWxPay calls sendReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(AppConstants.wechatAppId); // 向微信注册

        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleText = (TextView) findView(R.id.title_tv);
        subsidiaryBalanceLayout = (LinearLayout) findView(R.id.newTheBalanceOfSubsidiaryLl);
        balanceText = (TextView) findView(R.id.newBalanceRechargeTv);
        rechargeHintText = (TextView) findView(R.id.newBalanceRechargeHintTv);
        showRechargeHintText = (TextView) findView(R.id.newShowBalanceRechargeHintTv);
        amountGrid = (GridView) findView(R.id.newBalanceRechargeGridView);
        confirmButton = (Button) findView(R.id.trueBalanceBtn);

        rechargeHintLayout = (RelativeLayout) findView(R.id.newBalanceRechargeHintRl);
        showRechargeHintLayout = (RelativeLayout) findView(R.id.newShowBalanceRechargeHintRl);

        centerBgLayout = (RelativeLayout) findView(R.id.new_center_bg);

        balanceHintText = (TextView) findView(R.id.BalanceHintTv);

        haveRechargeText = (TextView) findView(R.id.newHaveBalanceRechargeTv);

        haveRechargeLayout = (RelativeLayout) findView(R.id.newShowHaveBalanceRechargeRl);
    }

    @Override
    protected void initData() {
        titleText.setText("充值");

        amountAdapter = new MoneyAdapter(context);
        amountGrid.setAdapter(amountAdapter);

        // Must follow setAdapter, because initAmounts hands the list to amountAdapter.
        initAmounts();

        presenter = new BalanceRechargePresenter(this, this);
        presenter.refreshList();

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        subsidiaryBalanceLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes that do not follow a WeChat request skip the result check, so an unrelated
        // stored result is not acted on.
        if (hasPendingPay) {
            handleWxPayResult();
        }
    }

    private void initAmounts() {
        amounts = new ArrayList<>();
        amounts.add(10);
        amounts.add(20);
        amounts.add(50);
        amounts.add(100);
        amounts.add(500);
        amounts.add(1000);
        // The adapter gets the same list, so grid position i shows amounts.get(i).
        amountAdapter.setAmounts(amounts);
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void showBalance(BalanceModel amount) {
        // Appending "" turns the balance into a string, which is parsed back and formatted with
        // two decimals, for example 12.5 becomes "12.50" and 0 becomes "0.00".
        balanceText2 = amount.getData().getWalle_balance() + "";
        double a = Double.parseDouble(balanceText2);

        DecimalFormat df = new DecimalFormat("######0.00");
        String b = df.format(a);


        balanceText.setText("余额" + b + "元");
        balanceHintText.setText(amount.getData().getCopywriting());

        isRecharge = amount.getData().getIs_recharge();

        // For an account with isRecharge 1 the adapter and both bonus rows hide their hints, and
        // the plain amount row shows the current selection, for example "￥10".
        if (amountAdapter != null && isRecharge == 1) {
            amountAdapter.setHideHint(true);
            showRechargeHintLayout.setVisibility(View.GONE);

            rechargeHintLayout.setVisibility(View.GONE);

            haveRechargeLayout.setVisibility(View.VISIBLE);

            haveRechargeText.setText("￥" + selectedAmount);
        } else {
            amountAdapter.setHideHint(false);
            showRechargeHintLayout.setVisibility(View.GONE);

            haveRechargeLayout.setVisibility(View.GONE);

            rechargeHintLayout.setVisibility(View.VISIBLE);
        }

        // The bonus table is requested only after a balance reply, so each balance refresh also
        // reloads the tiers.
        presenter.loadList();
    }

    @Override
    public void showBalanceRecharge(NewBalanceRechargeModel model) {
        bonus100 = model.getData().get_$100();
        bonus500 = model.getData().get_$500();
        bonus1000 = model.getData().get_$1000();

        // Resets the highlight to the first item, matching selectedAmount's default of 10.
        amountAdapter.setSelectedIndex(0);
        // The click listener is attached only here, so taps on the grid do nothing until the bonus
        // table has arrived.
        amountGrid.setOnItemClickListener(this);
    }

    @Override
    public void showWxPay(WxModle modle) {
        // Every signing field comes from the server reply; only the timestamp needs converting,
        // since PayReq holds it as a string.
        PayReq request = new PayReq();
        request.appId = modle.getData().getAppid();
        request.partnerId = modle.getData().getPartnerid();
        request.prepayId = modle.getData().getPrepayid();
        request.nonceStr = modle.getData().getNoncestr();

        request.timeStamp = modle.getData().getTimestamp() + "";
        request.packageValue = modle.getData().getPackageX();

        request.sign = modle.getData().getSign();
        // The payment outcome is not returned here. It is written to preferences elsewhere and
        // read by handleWxPayResult on the next onResume.
        api.sendReq(request);
        hasPendingPay = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tiers use integer arithmetic on the preset amounts. For example 10, 20 and 50 give no
        // bonus and show the general hint. With bonus100 = 5, picking 100 gives bonusAmount 1 * 5
        // = 5 and the formula text "100 = 100 + 5". Picking 500 gives 500 % 500 = 0, so
        // bonusAmount is just bonus500. Picking 1000 gives 1000 / 1000 = 1 times bonus1000.
        if (isRecharge == 0) {
            if (amounts.get(position) < 100) {// 首冲大于等于100，否则无赠送金额
                bonusAmount = 0;// 该充值金额赠送无数量
                showRechargeHintLayout.setVisibility(View.GONE);// 赠送充值控件隐藏

                haveRechargeLayout.setVisibility(View.GONE);

                rechargeHintLayout.setVisibility(View.VISIBLE);// 赠送金额说明显示
            } else if (amounts.get(position) >= 100 && amounts.get(position) < 500) {
                showRechargeHintLayout.setVisibility(View.VISIBLE);

                rechargeHintLayout.setVisibility(View.GONE);

                haveRechargeLayout.setVisibility(View.GONE);
                // 所充值的金额大于等于100且小于500
                bonusAmount = (amounts.get(position) / 100) * bonus100;
                // bonusAmount / bonus100 * 100 recovers the hundreds part of the amount, so the
                // text shows the recharge, the same balance credit, and the bonus.
                rechargeHintText.setText(bonusAmount / bonus100 * 100 + " = " + bonusAmount / bonus100 * 100 + " + " + bonusAmount);
                showRechargeHintText.setText(" 充值        余额       嗖钻");
            } else if (amounts.get(position) >= 500 && amounts.get(position) < 1000) {
                showRechargeHintLayout.setVisibility(View.VISIBLE);

                rechargeHintLayout.setVisibility(View.GONE);

                haveRechargeLayout.setVisibility(View.GONE);
                // 所充值的金额大于等于500且小于1000的金额
                bonusAmount = (amounts.get(position) % 500) * bonus100 + bonus500;
                // Unlike the other tiers, the amounts in this text are the fixed value 500.
                rechargeHintText.setText(500 + " = " + 500 + " + " + bonusAmount);
                showRechargeHintText.setText(" 充值         余额       嗖钻");
            } else if (amounts.get(position) >= 1000) {
                showRechargeHintLayout.setVisibility(View.VISIBLE);

                rechargeHintLayout.setVisibility(View.GONE);

                haveRechargeLayout.setVisibility(View.GONE);
                // 所充值的金额大于等于1000
                bonusAmount = (amounts.get(position) / 1000) * bonus1000;
                rechargeHintText.setText(bonusAmount / bonus1000 * 1000 + " = " + bonusAmount / bonus1000 * 1000 + " + " + bonusAmount);
                // Only the spacing of the column labels differs between the two branches; for the
                // preset list, 1000 is the only amount at or above 1000, so bonusAmount always
                // equals bonus1000 here.
                if (bonusAmount == bonus1000) {
                    showRechargeHintText.setText("   充值           余额          嗖钻");
                } else {
                    showRechargeHintText.setText("   充值           余额            嗖钻");
                }
            }
        } else {
            // Any nonzero isRecharge skips the bonus maths and shows only the chosen amount, for
            // example "￥500".
            showRechargeHintLayout.setVisibility(View.GONE);

            rechargeHintLayout.setVisibility(View.GONE);

            haveRechargeLayout.setVisibility(View.VISIBLE);

            haveRechargeText.setText("￥" + String.valueOf(amounts.get(position)));

        }

        // Runs for every click in both branches, so the payment options always send the last
        // tapped amount.
        selectedAmount = amounts.get(position);
        amountAdapter.setSelectedIndex(position);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll://返回键
                // Without an intent or extras, back only closes this screen.
                if (getIntent() != null) {
                    if (getIntent().getExtras() != null) {
                        // The "isPaying" extra decides where back navigation goes. The first
                        // comparison uses equals(), like the checks in the payment callbacks; the
                        // "no" check uses reference equality (==), so it depends on string identity.
                        if ("isPaying".equals(getIntent().getExtras().getString("isPaying"))) {
                            Intent intent = new Intent();
                            intent.setClass(this, PayPrticularsActivity.class);
                            startActivity(intent);
                        } else if ("no" == getIntent().getExtras().getString("isPaying")) {
                            startActivity(new Intent(this, NewBalanceRechargeActivity.class));
                        }
                    }
                }

                // Runs whichever navigation was chosen, so this screen is closed in every case.
                finish();
                break;
            case R.id.newTheBalanceOfSubsidiaryLl://钱包余额明细
                // The "isWallet" flag is passed to BalanceActivity with the value true.
                startActivity(new Intent(context, BalanceActivity.class).putExtra("isWallet", true));
                break;
            case R.id.trueBalanceBtn://充值按钮
                showPayPopup();
                break;
            case R.id.payCancleRl: {//取消按钮
                if (payPopup != null && payPopup.isShowing()) {
                    payPopup.dismiss();
                }
                break;
            }
            case R.id.payWxRl: {//微信支付
                Map<String, String> params = new HashMap<>();
                // The amount is sent as a whole-yuan string such as "100". WeChat uses
                // loadListWithFilter and Alipay uses refreshListWithFilter, and the presenter's
                // replies arrive in showWxPay and showZfbPay.
                params.put("money", selectedAmount + "");
                presenter.loadListWithFilter(params);
                // The popup is dismissed right after the request starts; its dismiss listener also
                // hides the dimmed background.
                if (payPopup != null && payPopup.isShowing()) {
                    payPopup.dismiss();
                }
                break;
            }
            case R.id.payZFBRl: {//支付宝支付
                Map<String, String> params = new HashMap<>();
                params.put("money", selectedAmount + "");
                presenter.refreshListWithFilter(params);
                if (payPopup != null && payPopup.isShowing()) {
                    payPopup.dismiss();
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void showZfbPay(ZFBModel zfbModel) {

        // A new helper and listener are made for every Alipay order, so each callback acts on this
        // activity's current intent.
        aliPayHelper = new AliPayHelper(context, this);
        aliPayHelper.setPayResultListener(new AliPayHelper.AliPayCallback() {
            @Override
            public void onPaySuccess() {
                // The amount returns to its default before the balance is refreshed, ready for the
                // next payment.
                selectedAmount = 10;
                presenter.refreshList();
                toastUtil.show(context, "支付成功");

                // Without extras no navigation happens. "isPaying" returns
                // to the payment details page, and "1" returns the balance text to the caller with
                // result code 3.
                if (getIntent().getExtras() != null && "isPaying".equals(getIntent().getExtras().getString("isPaying"))) {
                    Intent intent = new Intent();
                    intent.setClass(context, PayPrticularsActivity.class);
                    startActivity(intent);
                    finish();
                } else if (getIntent().getExtras() != null && "1".equals(getIntent().getExtras().getString("isPaying"))) {
                    Intent intent = new Intent();
                    intent.putExtra("money_recharge", balanceText2);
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
        });

        // Only the server-prepared order string is used; the remaining pay3 arguments are passed
        // as empty strings.
        String before_encry = zfbModel.getData().getBefore_encry();
        aliPayHelper.pay3(before_encry, "", "", "", "", "", "");

    }


    /**
     * 处理微信支付返回结果
     */
    private void handleWxPayResult() {
        // The stored code drives the branches below: "0" means success, "-1" shows the failure
        // toast and "-2" shows the cancel toast. Any other value shows nothing.
        String resule = userInfo.getPayResult();

        if (resule.equals("0")) {
            selectedAmount = 10;
            presenter.refreshList();
            // Like the back handler, this checks getExtras() for null, so starting this
            // activity with no extras skips the navigation after a WeChat success.
            if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("isPaying"))) {
                if ("isPaying".equals(getIntent().getExtras().getString("isPaying"))) {
                    Intent intent = new Intent();
                    intent.setClass(context, PayPrticularsActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("1".equals(getIntent().getExtras().getString("isPaying"))) {
                    Intent intent = new Intent();
                    intent.putExtra("money_recharge", balanceText2);
                    setResult(3, intent);
                    finish();
                }
            }
        } else if (resule.equals("-1")) {
            toastUtil.show(context, "支付失败");
        } else if (resule.equals("-2")) {
            toastUtil.show(context, "用户取消");
        }
        // Overwriting the code with "1", which none of the branches above handles, together with
        // clearing the flag, stops a later resume from repeating this result.
        userInfo.setPayResult("1");
        hasPendingPay = false;
    }


    /**
     * 选择支付方式弹框
     */
    private void showPayPopup() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // Inflated without a parent because the popup supplies its own window.
        RelativeLayout popupLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.pay_dialog, null);
        payPopup = new PopupWindow(NewBalanceRechargeActivity.this);
        payPopup.setContentView(popupLayout);
        payPopup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        payPopup.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // A background drawable is set so that setOutsideTouchable below can close the popup when
        // the user touches outside it.
        payPopup.setBackgroundDrawable(new BitmapDrawable());

        Animation enterAnimation = AnimationUtils.loadAnimation(NewBalanceRechargeActivity.this, R.anim.popu_bottom_top);
        payPopup.setAnimationStyle(R.style.PopuAnimation);
        payPopup.setOutsideTouchable(true);//点击外部可关闭
        payPopup.setFocusable(true);//设置是否获取焦点
        // Fills the screen from the top-left corner. The layout's own parts, including its
        // bottom-up enter style, provide the visible sheet.
        payPopup.showAtLocation(popupLayout, Gravity.NO_GRAVITY, 0, 0);
        // The dimmed background under the popup is shown at the same time and hidden again by the
        // dismiss listener.
        showPopupBackground();

        // The listener runs however the popup closes: cancel, an outside touch, or choosing a
        // payment method.
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                centerBgLayout.setVisibility(View.GONE);
            }
        });

        RelativeLayout payWxRl = (RelativeLayout) popupLayout.findViewById(R.id.payWxRl);
        RelativeLayout payZfbRl = (RelativeLayout) popupLayout.findViewById(R.id.payZFBRl);
        RelativeLayout cancleRl = (RelativeLayout) popupLayout.findViewById(R.id.payCancleRl);

        // All three options go back to this activity's onClick, which tells them apart by view id.
        payWxRl.setOnClickListener(this);
        payZfbRl.setOnClickListener(this);
        cancleRl.setOnClickListener(this);

    }

    /**
     * 背景渐变效果
     */
    private void showPopupBackground() {
        // The fade-in is attached before the view is made visible, so it plays as the background
        // appears.
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        centerBgLayout.setAnimation(enterAnimation);
        centerBgLayout.setVisibility(View.VISIBLE);
    }

}
