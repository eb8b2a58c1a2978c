/*
 * Runs the phone top-up home screen. It asks the presenter for page data, then fills a banner
 * header, a two-column grid of recharge amounts and a service footer. The user can change the
 * number through a contacts picker or a history list; the picked number comes back through
 * onActivityResult and goes to an address lookup whose reply replaces the amount grid. Tapping an
 * amount opens a pay popup whose buy button submits an order, and showPay hands the reply to
 * Alipay or WeChat. A WeChat payment sets payPending, and the next onResume reads the stored
 * result, resets it and opens the success screen on success.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.pay.AliPayHelper;
import com.norraren.allpeoplesavemoney.selected.presenter.GlideImageLoader;
import com.norraren.baseutils.b.GridSpacingItemDecoration;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.baseutils.banner.BaseBanner;
import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.prepaidrefill.adapter.PrepaiDrefillHomeAdapter;
import com.norraren.sousoudaojia.fragment.prepaidrefill.view.PrepaidRefillHomeView;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHomeBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobileAddressBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobilePayBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.presenter.impl.PrepaidRefillHomePresenterImpl;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderTruePhoneList;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 话费充值首页
 */


public class PrepaiDrefillHomeActivity extends BaseNewSuperActivity implements BannerClickListener, PrepaidRefillHomeView  {
    /**
     * Holds the most recent pay popup so a backdrop click in onViewClicked can dismiss it; each
     * showPayPopup call replaces it with a new window.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.activity_prepardrefill_home_recycler)
    RecyclerView activityPrepardrefillHomeRecycler;
    /**
     * Full-screen backdrop behind the pay popup: showBackgroundDim makes it visible with a fade,
     * the popup's dismiss listener hides it again, and a click on it dismisses the popup.
     */
    @BindView(R.id.activity_prepardrefill_home_backview)
    View activity_prepardrefill_home_backview;
    //请求码
    private int requestCode = 101;
    //布局
    private View headView;
    private View footView;
    //头部控件
    private BaseBanner banner;
    private TextView hintText;
    private TextView numberText;
    private TextView titleText;
    private ImageView contactsImage;
    private ConstraintLayout titleLayout;
    private TextView footHintText;
    /**
     * Shows the footer lines built in showIndex and, when tapped, opens the dialer with kefuPhone.
     */
    private TextView footTextOne;
    //选择的号码
    private String mobile,contactName;
    //客服电话
    private String kefuPhone;
    //成功描述
    private String successDesc;
    //选中的金额与面额
    private String selectedRechargeId,selectedPrice;
    //微信api
    private IWXAPI wxApi;
    //适配器
    private PrepaiDrefillHomeAdapter adapter;
    //P层
    private PrepaidRefillHomePresenterImpl presenter;
    //标记当前选择的1微信、2支付宝
    private String payType = "1";
    //标记已发起微信支付
    private boolean payPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepaidrefill_home_layout;
    }

    /**
     * The header and footer are inflated here and their child views are looked up directly,
     * because they sit outside the activity layout and are attached to the adapter only in
     * showIndex. initListeners uses numberText, contactsImage and footTextOne, so they must be
     * found before it runs.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The API object is created with no app id and then registered with
        // AppConstants.wechatAppId; showPay uses it both to check that the WeChat app is installed
        // and to send the pay request.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConstants.wechatAppId);
        headView = LayoutInflater.from(context).inflate(R.layout.activity_prepaidrefill_head_layout, null);
        banner = headView.findViewById(R.id.activity_prepardrefill_head_banner);
        hintText = headView.findViewById(R.id.activity_prepardrefill_head_texthint);
        numberText = headView.findViewById(R.id.activity_prepardrefill_head_number);
        contactsImage = headView.findViewById(R.id.activity_prepardrefill_head_contactsimage);
        titleLayout = headView.findViewById(R.id.activity_prepardrefill_head_title_cl);
        titleText = headView.findViewById(R.id.activity_prepardrefill_head_title);

        footView = LayoutInflater.from(context).inflate(R.layout.activity_prepaidrefill_foot_layout, null);
        footHintText = footView.findViewById(R.id.activity_prepaidrefill_foot_hint);
        footTextOne = footView.findViewById(R.id.activity_prepaidrefill_foot_textone);

        adapter = new PrepaiDrefillHomeAdapter();
        presenter = new PrepaidRefillHomePresenterImpl(context, this);

        // Two columns here, and the spacing decoration below is also given 2, so both numbers must
        // change together.
        activityPrepardrefillHomeRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        activityPrepardrefillHomeRecycler.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dp2px(context, 16.0F), true));
        activityPrepardrefillHomeRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // These three views live in the header and footer; their clicks reach this activity's
        // onClick, which tells them apart by view id.
        numberText.setOnClickListener(this);
        contactsImage.setOnClickListener(this);
        footTextOne.setOnClickListener(this);
        //充值面额点击回调
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's price is kept in selectedRechargeId and its denomination in
                // selectedPrice. The price then goes to showPayPopup as the amount to show and
                // charge, the item id as the recharge id, and the denomination as the
                // denomination. The popup only opens when that price is non-empty, and
                // selectedPrice is later passed to the success screen.
                selectedRechargeId = ((PrepaiDrefillHomeBean.Data.Recharge) adapter.getData().get(position)).getPrice();
                selectedPrice = ((PrepaiDrefillHomeBean.Data.Recharge) adapter.getData().get(position)).getDenomination();
                showPayPopup(selectedRechargeId, ((PrepaiDrefillHomeBean.Data.Recharge) adapter.getData().get(position)).getId(),selectedPrice);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_prepardrefill_head_contactsimage://通讯录
                // With READ_CONTACTS already granted, the picker opens at once. Otherwise the
                // permission is requested, and the picker opens only from onGranted; a denial
                // shows a toast and nothing else.
                if (PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
                    // The contacts picker and the history list use the same request code, so
                    // onActivityResult handles both alike and reads the name and phone extras from
                    // either.
                    startActivityForResult(new Intent(context, OrderTruePhoneList.class), requestCode);
                } else {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PrepaiDrefillHomeActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            Intent mIntent = new Intent(context, OrderTruePhoneList.class);
                            startActivityForResult(mIntent, requestCode);
                        }

                        @Override
                        public void onDenied(String permission) {
                            Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                        }
                    });

                }
                break;
            case R.id.activity_prepardrefill_head_number://历史列表
                startActivityForResult(new Intent(context, PrepaiDrefillNumberSelectActivity.class), requestCode);
                break;
            case R.id.activity_prepaidrefill_foot_textone://拨打客服电话
                // ACTION_DIAL only opens the dialer with the number filled in and the user places
                // the call, so no call permission is requested; kefuPhone is set by the last
                // showIndex.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefuPhone)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        apsTitleTv.setText("话费充值");
        // The reply arrives in showIndex through the presenter; it is the only place the index is
        // requested.
        presenter.loadIndex();
    }

    @OnClick({R.id.apsTitleBackLl, R.id.activity_prepardrefill_home_backview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl://返回
                finish();
                break;
            case R.id.activity_prepardrefill_home_backview://背景点击
                // The null check covers a backdrop click before any popup exists; dismissing also
                // runs the popup's dismiss listener, which hides the backdrop.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base activity, and both methods do nothing while it is
        // null; hideLoading uses cancel, so any cancel listener on the dialog runs as well.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onBannerClick(int i) {

    }

    /**
     * Reads getData() and getFooter() without null checks, so the index reply must carry both.
     */
    @Override
    public void showIndex(PrepaiDrefillHomeBean mPrepaiDrefillHomeBean) {
        //添加轮播
        banner.setImages(mPrepaiDrefillHomeBean.getData().getImages()).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).setDelayTime(3000).start();
        //头部head_布局数据
        mobile = mPrepaiDrefillHomeBean.getData().getMobile();

        // The raw mobile is stored and shown formatted by formatPhoneNumber, which groups 11 digits as 3-4-4.
        numberText.setText(formatPhoneNumber(mPrepaiDrefillHomeBean.getData().getMobile()));
        // The default number is shown exactly as returned, not passed through formatPhoneNumber.
        hintText.setText("默认号码" + mPrepaiDrefillHomeBean.getData().getDefaultMobile());
        // An empty title hides the whole title row instead of showing a blank one.
        if (!TextUtils.isEmpty(mPrepaiDrefillHomeBean.getData().getTitle())) {
            titleText.setText(mPrepaiDrefillHomeBean.getData().getTitle());
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // Replaces the whole grid; a later address lookup replaces it again in showPhoneAddress.
        adapter.setNewData(mPrepaiDrefillHomeBean.getData().getRecharges());
        //底部布局数据
        footHintText.setText(mPrepaiDrefillHomeBean.getData().getFooter().getHint());
        // kefuPhone and successDesc are kept for the dial action and for the success screen opened
        // by openPaySuccess.
        kefuPhone = mPrepaiDrefillHomeBean.getData().getKefuPhone();
        successDesc = mPrepaiDrefillHomeBean.getData().getFooter().getSuccessDesc();
        //判断有没有数据
        if (mPrepaiDrefillHomeBean.getData().getFooter().getTexts().size() > 2) {
            // The footer needs at least three text lines. The third line is split on '*', escaped
            // because split takes a regex, and must give at least three parts; the second part is
            // shown in orange. For example, "a*b*c" shows lines one and two, then "a", an orange
            // "b", then "c". If either count falls short, footTextOne keeps the text it already
            // had.
            String[] contents = mPrepaiDrefillHomeBean.getData().getFooter().getTexts().get(2).split("\\*");
            if (contents.length > 2) {
                footTextOne.setText(Html.fromHtml(mPrepaiDrefillHomeBean.getData().getFooter().getTexts().get(0) + "<br>" +
                        mPrepaiDrefillHomeBean.getData().getFooter().getTexts().get(1) + "<br>" +
                        contents[0] + "<font color='#F66C00'>" + contents[1] + "</font>" + contents[2]));
            }
        }

        // showIndex is reached only from the index request in initData, so the header and footer
        // are attached once per page load, after the grid data is set.
        adapter.setHeaderView(headView);
        adapter.setFooterView(footView);
    }

    /**
     * Called after onActivityResult has stored a new mobile and contactName and requested the
     * address for that number.
     */
    @Override
    public void showPhoneAddress(PrepaiDrefillMobileAddressBean mPrepaiDrefillMobileAddressBean) {
        numberText.setText(formatPhoneNumber(mobile));
        adapter.setNewData(mPrepaiDrefillMobileAddressBean.getData().getRecharges());
        // When the chosen number equals the user's own phone, the hint reads as the default
        // number; otherwise the contact name from the picker is put in front of the address.
        if (TextUtils.equals(mobile,userInfo.getUserPhone())) {
            hintText.setText("默认号码 " + mPrepaiDrefillMobileAddressBean.getData().getAddress());
        }else {
            hintText.setText(contactName+mPrepaiDrefillMobileAddressBean.getData().getAddress());
        }
    }

    /**
     * The number is still shown formatted, and the server message replaces the hint in red; the
     * amount grid is not touched, so it still lists the previous number's amounts.
     */
    @Override
    public void showAddressError(String message) {
        numberText.setText(formatPhoneNumber(mobile));
        hintText.setText(Html.fromHtml("<font color='#FD453F'>" + message + "</font>"));
    }

    /**
     * Chooses the pay channel from the reply, not from payType. A non-empty Alipay order string is
     * used first, otherwise the WeChat block; with neither, nothing happens.
     */
    @Override
    public void showPay(PrepaiDrefillMobilePayBean mPrepaiDrefillMobilePayBean) {
        if (!TextUtils.isEmpty(mPrepaiDrefillMobilePayBean.getData().getAlipayOrder())) {
            // Alipay reports its outcome through this callback, so success opens the success
            // screen directly; WeChat results come back instead through onResume.
            AliPayHelper aliPayHelper = new AliPayHelper(PrepaiDrefillHomeActivity.this, PrepaiDrefillHomeActivity.this);
            aliPayHelper.setPayCallback(new AliPayHelper.PayCallback() {
                @Override
                public void onSuccess() {
                    openPaySuccess();
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure() {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(context, "用户取消", Toast.LENGTH_SHORT).show();
                }
            });
            aliPayHelper.pay2(mPrepaiDrefillMobilePayBean.getData().getAlipayOrder());
        } else if (mPrepaiDrefillMobilePayBean.getData().getWxPay()!=null) {
            // With the WeChat app missing, the method returns before payPending is set, so
            // onResume will not look for a result.
            if (wxApi != null && !wxApi.isWXAppInstalled()) {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            PrepaiDrefillMobilePayBean.Data.WxPay mWxPay = mPrepaiDrefillMobilePayBean.getData().getWxPay();
            PayReq request = new PayReq();
            // Every PayReq field is copied as is from the server's WeChat block.
            request.appId = mWxPay.getAppId();
            request.partnerId = mWxPay.getPartnerId();
            request.prepayId = mWxPay.getPrepayId();
            request.nonceStr = mWxPay.getNonceStr();
            request.timeStamp = mWxPay.getTimeStamp();
            request.packageValue = mWxPay.getPackageValue();
            request.sign = mWxPay.getSign();
            wxApi.sendReq(request);
            // Set only after sendReq, so that the next onResume, when the user comes back from
            // WeChat, reads the pay result.
            payPending = true;
        }
    }

    /**
     * Opens the success screen with the number and selectedPrice, which holds the item's
     * denomination. The success_desc and kefuIphone extras are added only when non-empty, so the
     * receiver must cope with them being absent.
     */
    private void openPaySuccess() {
        Intent intentpay = new Intent(context, PrepaiDrefillPaySuccessActivity.class);
        intentpay.putExtra("mobile", mobile);
        intentpay.putExtra("price", selectedPrice);
        if (!TextUtils.isEmpty(successDesc)) {
            intentpay.putExtra("success_desc", successDesc);
        }
        if (!TextUtils.isEmpty(kefuPhone)) {
            intentpay.putExtra("kefuIphone", kefuPhone);
        }
        startActivity(intentpay);
    }

    /**
     * Results from both the contacts picker and the history list arrive here. resultCode is not
     * checked; only the request code and the presence of a returned intent are.
     */
    @Override
    protected void onActivityResult(int requestResult, int resultCode, Intent data) {
        super.onActivityResult(requestResult, resultCode, data);
        if (requestResult == requestCode && data != null) {
            // Spaces are removed from both extras. Both getStringExtra results are used directly,
            // so the returned intent must carry name and phone.
            contactName = data.getStringExtra("name").replaceAll(" ", "");
            mobile = data.getStringExtra("phone").replaceAll(" ", "");
            // The reply goes to showPhoneAddress or showAddressError, and both of them redisplay
            // mobile.
            presenter.loadPhoneAddress(mobile);
        }
    }

    private String formatPhoneNumber(String str) {
        // Formats 11 digits as 3-4-4, e.g. "13800138000" becomes "138 0013 8000". Shorter input
        // is returned without spaces and without grouping.
        if (str.replaceAll(" ", "").length() < 11) {
            return str.replaceAll(" ", "");
        }
        // Only the first 11 characters left after removing spaces are used, so a 13-digit string
        // loses its last two.
        return str.replaceAll(" ", "").substring(0, 3) + " " + str.replaceAll(" ", "").substring(3, 7) + " " + str.replaceAll(" ", "").substring(7, 11);
    }

    /**
     * Builds the popup only when selectedRechargeId is non-empty; price is the amount shown and
     * later sent as total_fee. payType is reset to WeChat ("1") on every opening, so a choice made
     * in an earlier popup does not carry over.
     */
    public void showPayPopup(String price,final String rechargeId, final String denomination) {
        payType = "1";
        if (!TextUtils.isEmpty(selectedRechargeId)) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            View popupview = layoutInflater.inflate(R.layout.popupwindow_mobilerecharge_pay, null);
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(popupview);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // An outside-touchable, focusable window with a background drawable is dismissed by a
            // tap outside it and by the back key.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(popupview, Gravity.CENTER, 0, 0);
            // This only fades in the dimmed backdrop; the dismiss listener below
            // hides it again.
            showBackgroundDim();

            TextView priceText = popupview.findViewById(R.id.popupwindow_mobilerecharge_pay_price);
            ImageView closeImage = popupview.findViewById(R.id.popupwindow_mobilerecharge_pay_close);
            ImageView wxImage = popupview.findViewById(R.id.popupwindow_mobilerecharge_pay_wxclick);
            ImageView aliImage = popupview.findViewById(R.id.popupwindow_mobilerecharge_pay_aliclick);
            TextView goText = popupview.findViewById(R.id.popupwindow_mobilerecharge_pay_goclick);
            //设置金额
            priceText.setText(price);
            //设置pip消失监听，pip消失同时将背景布局隐藏
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    activity_prepardrefill_home_backview.setVisibility(View.GONE);
                }
            });
            //关闭pip
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            //微信选择
            wxImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "1" stands for WeChat and "2" for Alipay; the value is sent as pay_type,
                    // while showPay picks the channel from the server reply.
                    payType = "1";
                    wxImage.setImageResource(R.mipmap.popupwindow_mobilerecharge_pay_wxclick_yes);
                    aliImage.setImageResource(R.mipmap.popupwindow_mobilerecharge_pay_wxclick_no);
                }
            });
            //支付宝选择
            aliImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = "2";
                    wxImage.setImageResource(R.mipmap.popupwindow_mobilerecharge_pay_wxclick_no);
                    aliImage.setImageResource(R.mipmap.popupwindow_mobilerecharge_pay_wxclick_yes);
                }
            });
            //开始购买
            goText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first also hides the backdrop through the dismiss listener. The
                    // order is then submitted with the values captured when the popup opened, plus
                    // the current payType and mobile.
                    popupWindow.dismiss();

                    Map<String,String> map = new HashMap<>();
                    // These five keys are the ones submitRecharge reads; a renamed key would reach
                    // the server as null.
                    map.put("recharge_id",rechargeId);
                    map.put("total_fee",price);
                    map.put("recharge_denomination",denomination);
                    map.put("pay_type",payType);
                    map.put("recharge_account",mobile);
                    presenter.submitRecharge(map);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //是否处于微信支付的情况下
        if (payPending) {
            // Runs only after showPay has started a WeChat payment; other resumes, such as
            // returning from the picker, skip it.
            handleWxPayResult();
        }
    }

    private void handleWxPayResult() {
        // payPending is cleared and the stored result is reset to "1" before acting. Because of
        // that, the resume after returning from the success screen opened here finds nothing to
        // handle.
        String result = userInfo.getPayResult();
        payPending = false;
        userInfo.setPayResult("1");
        if (result.equals("0")) {
            // Reached for "0"; "-1" and "-2" only show a toast, and any other value, including the
            // reset "1", does nothing.
            openPaySuccess();
            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        } else if (result.equals("-1")) {
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
        } else if (result.equals("-2")) {
            Toast.makeText(context, "用户取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The fade animation is set before the view becomes visible so it plays as the backdrop
     * appears; hiding it in the dismiss listener uses no animation.
     */
    private void showBackgroundDim() {
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        activity_prepardrefill_home_backview.setAnimation(loadAnimation);
        activity_prepardrefill_home_backview.setVisibility(View.VISIBLE);
    }
}
