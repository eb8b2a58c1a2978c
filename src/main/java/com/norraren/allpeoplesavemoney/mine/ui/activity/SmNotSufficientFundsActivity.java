/*
 * Shows a screen telling the user their credit limit is too low, and offers four actions chosen by
 * each listed good's type code. Each resume makes a fresh payParams map and asks
 * CreditLimitPresenter to load details. The presenter calls back showInsufficientFunds, which
 * fills the labels, stores the price, the per-unit limit and the payment key, and hands the
 * adapter a filtered goods list. The buy action opens a quantity popup and then AccreditHelper's
 * pay window; the pay way chosen there triggers purchaseDiscount, and showInsufficientFundsPay
 * turns its result into a WeChat or Alipay EventMessage. Payment results return through
 * onEventMainThread, which opens SmPrepaidPhoneLinesActivity on success.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.mine.presenter.CreditLimitPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsModel;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsPayModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmNotSufficientFundsAdapter;
import com.norraren.allpeoplesavemoney.mine.utils.AccreditHelper;
import com.norraren.allpeoplesavemoney.mine.view.CreditLimitView;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyInputCodeActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmNotSufficientFundsActivity extends BaseSaveMoneyActivity implements CreditLimitView, BaseView {

    @BindView(2131493096)
    LinearLayout apsTitleBackLl;
    @BindView(2131493097)
    TextView apsTitleTv;
    @BindView(2131493606)
    ImageView apsmNotSufficientFundsTopOneImageView;
    @BindView(2131493607)
    TextView apsmNotSufficientFundsTopOneTv;
    @BindView(2131493605)
    TextView apsmNotSufficientFundsTopOneHintTv;
    @BindView(2131493615)
    RecyclerView apsmNotSufficientFundsTopTwoRecyclerView;
    @BindView(2131493620)
    RelativeLayout apsmNotSufficlientFundsTopRl;
    @BindView(2131493611)
    TextView apsmNotSufficientFundsTopThreeTopLeftTv;
    @BindView(2131493612)
    TextView apsmNotSufficientFundsTopThreeTopRightTv;
    @BindView(2131493608)
    TextView apsmNotSufficientFundsTopThreeBottomTv;
    @BindView(2131493609)
    TextView apsmNotSufficientFundsTopThreeBtnTv;
    @BindView(2131493618)
    RelativeLayout apsmNotSufficlientFundsCenterRl;
    @BindView(2131493603)
    TextView apsmNotSufficientFundsTopFourTopLeftTv;
    @BindView(2131493604)
    TextView apsmNotSufficientFundsTopFourTopRightTv;
    @BindView(2131493599)
    TextView apsmNotSufficientFundsTopFourBottomToBottomTv;
    @BindView(2131493600)
    TextView apsmNotSufficientFundsTopFourBottomTv;
    @BindView(2131493601)
    TextView apsmNotSufficientFundsTopFourBtnTv;
    @BindView(2131493602)
    ImageView apsmNotSufficientFundsTopFourImageView;
    @BindView(2131493617)
    RelativeLayout apsmNotSufficlientFundsBottomRl;
    @BindView(2131493592)
    TextView apsmNotSufficientFundsTopFiveBottomTv;
    @BindView(2131493596)
    TextView apsmNotSufficientFundsTopFiveTopLeftTv;
    @BindView(2131493598)
    TextView apsmNotSufficientFundsTopFiveTopRightTv;
    @BindView(2131493594)
    TextView apsmNotSufficientFundsTopFiveBtnTv;
    @BindView(2131493593)
    TextView apsmNotSufficientFundsTopFiveBtnDrawTv;
    @BindView(2131493595)
    TextView apsmNotSufficientFundsTopFiveTopLeftDrawTv;
    @BindView(2131493597)
    TextView apsmNotSufficientFundsTopFiveTopRightDrawTv;
    @BindView(2131493591)
    TextView apsmNotSufficientFundsTopFiveBottomDrawTv;
    @BindView(2131493616)
    RelativeLayout apsmNotSufficlientFundsBottomDrawRl;
    @BindView(2131493582)
    LinearLayout apsmNotSufficientFundsBottomHintLl;
    @BindView(2131493583)
    TextView apsmNotSufficientFundsBottomHintTv;
    @BindView(2131493584)
    TextView apsmNotSufficientFundsBottomHintTwoTv;
    @BindView(2131493711)
    RelativeLayout apsmSmNotSufficientFundsPopupWindowRlBg;
    @BindView(2131493585)
    LinearLayout apsmNotSufficientFundsCenterCt;
    private CreditLimitPresenter presenter;
    private SmNotSufficientFundsAdapter adapter;
    /**
     * Set by the fixed buttons before they call handleItemClick; adapter clicks pass their
     * position directly and leave this value unchanged.
     */
    private int selectedIndex = 0;
    /**
     * Limit the item needs, read from the launching intent's "smLimit" extra; only the exact value
     * "0" hides the top message.
     */
    private String smLimit = "";
    SmNotSufficientFundsModel fundsModel;
    /**
     * Goods shown by the adapter. The same list object is cleared and refilled on each load, and
     * button indexes point into it.
     */
    private List<SmNotSufficientFundsModel.Data.Goods> itemList = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Units chosen in the buy popup. It starts at 1, never goes below 1, and returns to 1 on every
     * popup dismiss, popup close and pay-window close.
     */
    private int quantity = 1;
    /**
     * Price of one unit as text from the server. Every total parses it as a double, so it must be
     * numeric before the buy action runs.
     */
    private String unitPrice = "";
    private String payWay;
    private String amountText;
    /**
     * Limit granted per unit, taken from the data's note. It is parsed with Integer.parseInt, so a
     * decimal or empty value throws when the popup opens.
     */
    private String quotaAmount = "";
    /**
     * quantity times unitPrice. It stays 0 until the first buy action seeds it.
     */
    private double totalPrice = 0;
    /**
     * Parameters for purchaseDiscount: payment_key from the loaded data and num from the popup. It
     * is replaced with an empty map on every resume, so payment_key is present only after the load
     * started there calls back.
     */
    private Map<String, String> payParams;
    private AccreditHelper payHelper;
    /**
     * Result codes that onEventMainThread compares against WeChat pay events of type 5.
     */
    private static final String WX_PAY_SUCCESS = "0";
    private static final String WX_PAY_FAILED = "-1";
    private static final String WX_PAY_CANCEL = "-2";
    private String orderNo;
    private SharePresenter accreditPresenter;
    private String itemType;
    private String title;
    /**
     * Public and static so code outside this instance can reach the screen; onDestroy clears it
     * only if it still points at the instance being destroyed.
     */
    public static Activity currentActivity;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_not_sufficient_funds;
    }


    @Override
    protected void initViews() {
        // This static field holds the latest instance so other screens can reach it. It is
        // cleared in onDestroy.
        currentActivity = this;

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmNotSufficientFundsTopTwoRecyclerView.setLayoutManager(manager);

        // Used only by the share action, to load share data before the screen closes.
        accreditPresenter = ContextPresenterFactory.create(this.context);
    }



    @Override
    protected void initData() {

        // If the extra is missing this is null, which differs from "0", so the top message is
        // shown.
        smLimit = getIntent().getStringExtra("smLimit");

        payHelper = new AccreditHelper(this);
        // 注册eventBus
        EventBusHelper.getInstance().register(this);


        apsTitleTv.setText("额度不足");


        presenter = new CreditLimitPresenter(this, this);

        adapter = new SmNotSufficientFundsAdapter();
        apsmNotSufficientFundsTopTwoRecyclerView.setAdapter(adapter);

        // The callback needs presenter and payParams at call time. presenter is assigned above;
        // payParams comes from onResume, which runs after initData.
        payHelper.setPayCallback(new AccreditHelper.PayCallback() {

            @Override
            public void onPayTypeSelected(String payWay) {

                // payWay is stored before the request because showInsufficientFundsPay reads it to
                // choose between WeChat and Alipay when the result arrives.
                SmNotSufficientFundsActivity.this.payWay = payWay;
                presenter.purchaseDiscount(payParams);
            }

            @Override
            public void onClose(String payWay) {
                // Closing the pay window without paying drops the chosen count, so the next popup
                // and request start at one unit.
                quantity = 1;
                totalPrice = quantity * Double.parseDouble(unitPrice);
                payParams.put("num", "" + quantity);
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter position indexes the filtered itemList directly, which matches what
                // the adapter displays.
                handleItemClick(position);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();


        // A new map on each resume, so a num left by an earlier popup is discarded.
        payParams = new HashMap<String, String>(16);

        presenter.loadDiscountDetail("1");
    }


    @OnClick({2131493096, 2131493609, 2131493601, 2131493594, 2131493593})
    public void onViewClicked(View view) {

        // Each recognised button maps to a fixed index 0 to 3 in itemList. An id that matches no
        // branch does nothing.
        int viewId = view.getId();

        if (viewId == AppResources.Id.apsTitleBackLl) {

            finish();

        } else if (viewId == AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv) {
            selectedIndex = 0;
            handleItemClick(selectedIndex);
        } else if (viewId == AppResources.Id.apsmNotSufficientFundsTopFourBtnTv) {
            selectedIndex = 1;
            handleItemClick(selectedIndex);
        } else if (viewId == AppResources.Id.apsmNotSufficientFundsTopFiveBtnTv) {
            selectedIndex = 2;
            handleItemClick(selectedIndex);
        } else if (viewId == AppResources.Id.apsmNotSufficientFundsTopFiveBtnDrawTv) {
            selectedIndex = 3;
            handleItemClick(selectedIndex);
        }

    }


    /**
     * index refers to the filtered itemList, not to the server goods list. Only goods whose price
     * field equals "1" are kept, so a button index beyond the kept count is ignored.
     */
    private void handleItemClick(int index) {

        if (index < 0 || index >= itemList.size()) {
            return;
        }

        // The type code comes from the good's getImage value. 1 shares and closes, 2 opens the
        // member center, 3 opens the buy popup, and 4 opens code input with fromType "1". Any
        // other value does nothing.
        itemType = itemList.get(index).getImage();

        if (TextUtils.equals("1", itemType)) {
            // 分享好友
            EventBusHelper.getInstance().post(EventCodes.SHARE);
            accreditPresenter.loadShareData();

            // The screen closes right after the share load starts.
            finish();

        } else if (TextUtils.equals("2", itemType)) {
            // 申请VIP商户
            startActivity(new Intent(this, SmNewMemberCenterActivity.class));
        } else if (TextUtils.equals("3", itemType)) {
            // 直接充值
            if (totalPrice == 0.0) {
                // Only the first buy seeds totalPrice here. showPayPopup then recomputes it from
                // quantity in every case.
                totalPrice = Double.parseDouble(unitPrice);
            }

            showPayPopup();
        } else if (TextUtils.equals("4", itemType)) {
            // 兑换码
            startActivity(new Intent(this, SaveMoneyInputCodeActivity.class).putExtra("fromType", "1"));

        }
    }

    @Override
    public void showInsufficientFunds(SmNotSufficientFundsModel fundsModel) {

        // Called by the presenter with the loaded data. It writes payment_key into payParams, so
        // it relies on onResume having created that map first.
        this.fundsModel = fundsModel;

        orderNo = fundsModel.getData().getType();

        title = fundsModel.getData().getTicket().getTitle();

        payParams.put("payment_key", fundsModel.getData().getTicket().getPaymentKey());
        unitPrice = fundsModel.getData().getTicket().getPrice();
        quotaAmount = fundsModel.getData().getNote();

        if (!TextUtils.equals(smLimit, "0")) {

            apsmNotSufficientFundsTopOneTv.setVisibility(View.VISIBLE);
            // For example, smLimit "30" and a current number of 12 give "此商品需¥30额度，" followed by
            // "当前额度为¥12" on a new line.
            apsmNotSufficientFundsTopOneTv.setText("此商品需¥" + smLimit + "额度，\n当前额度为¥" + fundsModel.getData().getNumber());
        } else {
            apsmNotSufficientFundsTopOneTv.setVisibility(View.GONE);
        }

        apsmNotSufficientFundsBottomHintTwoTv.setText(fundsModel.getData().getMessage());

        if (fundsModel.getData().getGoods().size() > 0) {

            apsmNotSufficientFundsCenterCt.setVisibility(View.VISIBLE);

            // Clearing first keeps repeated loads on each resume from adding duplicate goods.
            if (itemList.size() > 0) {
                itemList.clear();
            }

            for (int i = 0; i < fundsModel.getData().getGoods().size(); i++) {

                if (TextUtils.equals("1", fundsModel.getData().getGoods().get(i).getPrice())) {
                    itemList.add(fundsModel.getData().getGoods().get(i));
                }

            }

            // The adapter receives the same list instance this activity keeps filtering.
            adapter.setNewData(itemList);
        } else {
            apsmNotSufficientFundsCenterCt.setVisibility(View.GONE);
        }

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
    public void onStatusChanged(int code) {

        // Any other status code is ignored.
        if (code == EventCodes.CLOSE_PAGE) {

            finish();

        }
    }

    @Override
    public void onDataLoaded(int type, List<Map<String, String>> data) {

    }


    @Override
    public void showInsufficientFundsPay(SmNotSufficientFundsPayModel payModel) {


        EventMessage message = new EventMessage();
        message.setClassName(getClass().getName());

        // payWay "1" selects type 2 and copies the seven WeChat prepay fields. Any other value,
        // including null, selects type 4 with the Alipay parameter string.
        if (TextUtils.equals("1", payWay)) {
            message.setType(2);
            WeChatPayDataBean weChatPayDataBean = new WeChatPayDataBean();
            weChatPayDataBean.setAppId(payModel.getData().getWxPayData().getAppId());
            weChatPayDataBean.setPartnerid(payModel.getData().getWxPayData().getPartnerId());
            weChatPayDataBean.setPrepayid(payModel.getData().getWxPayData().getPrepayId());
            weChatPayDataBean.setNoncestr(payModel.getData().getWxPayData().getNonceStr());
            weChatPayDataBean.setTimestamp(payModel.getData().getWxPayData().getTimestamp());
            weChatPayDataBean.setPackageValue(payModel.getData().getWxPayData().getPackageValue());
            weChatPayDataBean.setSign(payModel.getData().getWxPayData().getSign());

            message.setData(weChatPayDataBean);
        } else {
            message.setType(4);
            AliPayDataBean dataBean = new AliPayDataBean();
            dataBean.setALiPayParmas(payModel.getData().getAliPayParams());

            message.setData(dataBean);
        }

        EventBus.getDefault().post(message);

    }


    /**
     * Builds the quantity popup, then keeps quantity, totalPrice, payParams' num and userInfo's
     * payNumber in step as the user changes the count.
     */
    public void showPayPopup() {

        View v = getLayoutInflater().inflate(AppResources.Layout.popupwindow_apsm_pay_two, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(v);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable combined with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it, and each dismissal runs the dismiss listener
        // below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        // Shows the dimmed background behind the popup; the dismiss listener hides it again.
        showPopupAnimation();

        TextView titleTv = ((TextView) v.findViewById(AppResources.Id.apsmNotSufficientFundsPopupWindow_title));
        RelativeLayout closeRl = ((RelativeLayout) v.findViewById(AppResources.Id.apsmNotSufficientFundsPopupWindowCloseRl));
        ImageView minusImage = ((ImageView) v.findViewById(AppResources.Id.apsmPopupWindowPayTwoJianHaoImageView));
        ImageView plusImage = ((ImageView) v.findViewById(AppResources.Id.apsmPopupWindowPayTwoJiaHaoImageView));
        TextView numberTv = ((TextView) v.findViewById(AppResources.Id.apsmPopupWindowPayTwoNumberTv));
        TextView priceTv = ((TextView) v.findViewById(AppResources.Id.apsmPopupWindowPayTwoPriceTv));
        TextView payTv = ((TextView) v.findViewById(AppResources.Id.apsmPopupWindowPayTwoTv));

        if (!TextUtils.isEmpty(title)) {

            titleTv.setText(title);
        }

        // For example, quotaAmount "50" with quantity 1 gives "（50额度）".
        amountText = "（" + quantity * Integer.parseInt(quotaAmount) + "额度）";
        // This first line shows unitPrice as received, unformatted; later updates show the total
        // with two decimals.
        priceTv.setText("￥" + unitPrice + amountText);

        // payNumber is what the success handler later reads to tell the next screen how many units
        // were bought.
        userInfo.setPayNumber("" + quantity);
        payParams.put("num", "" + quantity);
        totalPrice = quantity * Double.parseDouble(unitPrice);


        // Runs on every dismissal, including after Pay. It resets quantity but leaves num and
        // payNumber alone, so a Pay tap keeps the chosen count for the purchase request.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                quantity = 1;

                apsmSmNotSufficientFundsPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike a plain dismissal, the close button also resets num, so closing throws
                // away the chosen count.
                quantity = 1;
                totalPrice = quantity * Double.parseDouble(unitPrice);
                payParams.put("num", "" + quantity);
                popupWindow.dismiss();
            }
        });


        minusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Going below one unit is refused with a toast.
                if (quantity > 1) {
                    quantity -= 1;

                    payParams.put("num", "" + quantity);

                    userInfo.setPayNumber("" + quantity);

                    totalPrice = quantity * Double.parseDouble(unitPrice);

                    amountText = "（" + quantity * Integer.parseInt(quotaAmount) + "额度）";
                    numberTv.setText("" + quantity);
                    priceTv.setText("￥" + String.format(Locale.US, "%.2f", totalPrice) + amountText);
                } else {
                    Toast.makeText(SmNotSufficientFundsActivity.this, "最少购买一个", Toast.LENGTH_LONG).show();
                }
            }
        });

        plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // There is no upper limit on the count.
                quantity += 1;

                payParams.put("num", "" + quantity);

                userInfo.setPayNumber("" + quantity);

                // The total is a double built from unitPrice. For example, a price of "9.9" and
                // quantity 3 gives 29.700000000000003, which is displayed rounded to 29.70.
                totalPrice = quantity * Double.parseDouble(unitPrice);
                amountText = "（" + quantity * Integer.parseInt(quotaAmount) + "额度）";

                numberTv.setText("" + quantity);
                priceTv.setText("￥" + String.format(Locale.US, "%.2f", totalPrice) + amountText);
            }
        });

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // dismiss below runs first, so quantity is already back to 1 when the delayed task
                // runs, while totalPrice still holds the chosen total. For example, unitPrice "5"
                // and quantity 2 send "10.00" to the pay window, num stays "2", and totalPrice
                // then becomes 5.0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pay window is anchored to the dimmed background view.
                        payHelper.showPayWindow(apsmSmNotSufficientFundsPopupWindowRlBg, String.format(Locale.US, "%.2f", totalPrice));

                        // Leaves totalPrice at one unit after the chosen total has been handed on.
                        totalPrice = Double.parseDouble(unitPrice);
                    }
                }, 500);

                popupWindow.dismiss();

            }
        });
    }


    private void showPopupAnimation() {

        // The background gets its enter animation and becomes visible.
        Animation animation = AnimationUtils.loadAnimation(context, AppResources.Anim.popup_background_enter);
        apsmSmNotSufficientFundsPopupWindowRlBg.setAnimation(animation);
        apsmSmNotSufficientFundsPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEventMainThread(EventMessage event) {

        switch (event.getType()) {
            case 5:        // 微信支付

                if (!TextUtils.isEmpty(event.getResult())) {

                    if (TextUtils.equals(event.getClassName(), this.getClass().getName())) {

                        // Success posts RECHARGE_SUCCESS, opens the prepaid screen and closes this
                        // one. "-1" and "-2" only show a toast, and any other code is ignored.
                        if (TextUtils.equals(WX_PAY_SUCCESS, event.getResult())) {

                            // 跳转预充值话费

                            EventBusHelper.getInstance().post(EventCodes.RECHARGE_SUCCESS);
                            // payNumber is parsed back to an int from the value set in the popup;
                            // quota_amount passes the per-unit quota string unchanged.
                            startActivity(new Intent(this, SmPrepaidPhoneLinesActivity.class).putExtra("payNumber", Integer.parseInt(userInfo.getPayNumber())).putExtra("quota_amount", quotaAmount));
                            finish();
                        } else if (TextUtils.equals(WX_PAY_FAILED, event.getResult())) {

                            Toast.makeText(SmNotSufficientFundsActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.equals(WX_PAY_CANCEL, event.getResult())) {
                            Toast.makeText(SmNotSufficientFundsActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                        }
                    }

                }
                break;
            case 6:     // 支付宝

                if (!TextUtils.isEmpty(event.getResult())) {

                    if (TextUtils.equals(event.getClassName(), this.getClass().getName())) {
                        // "9000" takes the same success path as WeChat, "8000" shows the failure
                        // toast and "6001" shows the cancel toast. Any other code does nothing.
                        if (TextUtils.equals("9000", event.getResult())) {

                            // 跳转预充值话费

                            EventBusHelper.getInstance().post(EventCodes.RECHARGE_SUCCESS);
                            startActivity(new Intent(this, SmPrepaidPhoneLinesActivity.class).putExtra("payNumber", Integer.parseInt(userInfo.getPayNumber())).putExtra("quota_amount", quotaAmount));
                            finish();
                        } else if (TextUtils.equals("8000", event.getResult())) {

                            Toast.makeText(SmNotSufficientFundsActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.equals("6001", event.getResult())) {
                            Toast.makeText(SmNotSufficientFundsActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in initData, so this screen stops receiving events once
        // destroyed.
        EventBusHelper.getInstance().unregister(this);

        // A newer instance may already have replaced the static reference, and this check keeps it
        // from being cleared.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }


}
