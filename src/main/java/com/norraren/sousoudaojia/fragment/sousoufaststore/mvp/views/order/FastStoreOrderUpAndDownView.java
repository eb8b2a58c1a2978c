/*
 * Shows the detail screen of one delivery order: setOrderId fetches the order from the server, and
 * the JSON reply fills the address, fee rows, goods list and rider row. setTitleData supplies a
 * second model that sets the header, the complaint, reminder and comment flags and the action
 * buttons, through setBtnStatu. Button taps either start a request whose result comes back through
 * onRequestSuccess, or hand off to orderActionListener, the phone dialer, the chat screen or a
 * mini-program launch. orderDetail is shared state: it stays null until the first detail reply
 * arrives, and most click handlers and openGoodsDetails read it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetailsActi;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.MerchantChatActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.OrderGoodsAdapter2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.listener.UpDownListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreOrderDetailsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewOrderDetailModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.CancelReasonActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreOrderSkipAndRefreshView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.SpacingDecoration;
import com.norraren.sousoudaojia.request.DeleteOrderRequest2;
import com.norraren.sousoudaojia.request.NetRequest;
import com.norraren.sousoudaojia.request.OrderIdRequest2;
import com.norraren.sousoudaojia.request.StoreTypeRequest;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.tencent.TIMConversationType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 快餐外卖订单详情
 */

public class FastStoreOrderUpAndDownView extends CustomUpAndDownLayout implements View.OnClickListener, HttpCallback {

    /**
     * List of goods lines; fillOrderDetail fixes its height from the item count instead of letting
     * it wrap.
     */
    private RecyclerView goodsRecyclerView;
    private TextView userTv, callSenderTv, senderNameTv, tipsTv, diamondNumTv, outTimeTv, outTimeNumTv, manjianTv, callShopTv,
            totalFeeTv, orderNumTv, noteTv, cancelStatusTv, payTimeTv, payTypeTv, couponTv, statusTv, addressTv, packingFeeTv, deliveryFeeTv;
    private ImageView storeHeaderIv;
    private Button cancelOrderBtn, payOrderBtn, complaintOrderBtn, urgeOrderBtn, confirmOrderBtn, evaluateOrderBtn;
    private RelativeLayout senderLl, closeTipRl, tipsRl, statusRl, manjianRl, couponRl, packingFeeRl, deliveryFeeRl;
    private LinearLayout merchantContactLl;
    /**
     * The reward popup opens after the detail loads, and only when both of these are non-empty at
     * that moment.
     */
    private String reward_title, reward_content;
    /**
     * Created and registered with AppConstants.wechatAppId in initViews; the sureBtn click uses it
     * to send the mini-program launch request.
     */
    private IWXAPI wxApi;

    /**
     * 领取奖励窗口
     */
    private View rewardPopupView;
    private TextView rewardTitleView;
    private TextView rewardContentView;
    /**
     * Rebuilt on every showRewardPopup call; closeBtn dismisses only the most recently built
     * instance.
     */
    private CommonPopup popupWindow;

    /**
     * Recomputed as 80% of the screen width each time the mini-program dialog opens, for example
     * 1080 px gives 864.
     */
    private int popupWidth;
    private View miniProgramView;
    private CenterDialog miniProgramPopup;

    private RelativeLayout footerThreeRl;
    private LinearLayout noteLl, callStoreManLl, outTimeLl, diamondDialogLl;
    private ImageView footerGroupIv;
    /**
     * orderId is sent by every request; the three status strings are filled only by setTitleData
     * and are read by onClick and setBtnStatu.
     */
    private String orderId, complaintStatus, complaintUrl, reminderStatus, commentStatus;
    private OrderGoodsAdapter2 goodsAdapter;
    /**
     * Confirmation dialog for cancelling; its two text buttons route back to this class's onClick
     * by view id.
     */
    private Dialog costDialog;
    public View tipsBackground;
    private String liteName;
    private String userName;
    /**
     * userName, miniProgramPath and programType all come from setTitleData and become the fields
     * of the mini-program launch request.
     */
    private String miniProgramPath;
    private String programType;
    /**
     * Transparent overlay that is shown together with the diamond hint; tapping it hides both
     * again.
     */
    private View clickGoneDialogView;
    /**
     * Created once and reused. The detail, scrap and store-info requests show it, while urge and
     * sign do not, so both callbacks dismiss it only when it is showing.
     */
    private Dialog loadingDialog;
    private ToastHelper toastUtil;
    private AppPreferences userInfo;
    private AppPrefs appSettings;

    private Context context;
    /**
     * Receives skip(0, fee, "") for paying, skip(1, "", "") for complaining and skip(2, "",
     * storeId) for evaluating, plus refresh() after a scrap, urge or sign succeeds.
     */
    private FastStoreOrderSkipAndRefreshView orderActionListener;
    /**
     * Goods index saved when an item is tapped, read back when the store-info reply arrives,
     * because the request itself does not carry the position.
     */
    private int mCurrentClickPositionForGoodsList;

    /**
     * Null until the first GET_ORDER_DETAIL reply is parsed; click handlers that read it assume
     * the detail has loaded.
     */
    private NewOrderDetailModel orderDetail = null;

    /**
     * Starts empty, takes the server status on load and a fixed label after a scrap or a sign; it
     * is sent as "orderStatus" in the chat map.
     */
    private String orderStatus = "";//订单状态

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Gets a back-reference to this view in bindListeners, so the inner scroll view can reach the
     * outer layout.
     */
    FastStoreOrderInnerScrollView innerScrollView;

    public void setmFastStoreOrderSkipAndRefreshView(FastStoreOrderSkipAndRefreshView l) {
        this.orderActionListener = l;
    }

    //自定义view中获取订单Id，然后服务器拿数据
    public void setOrderId(String orderId) {
        // Storing the id and then fetching right away means each call, including a repeated one,
        // triggers a new detail request.
        this.orderId = orderId;
        getOrderDetail();
    }

    public String getReward_title() {
        return reward_title;
    }

    public void setReward_title(String reward_title) {
        this.reward_title = reward_title;
        // Writes straight into the popup's title view; this is safe at any time because both
        // constructors inflate the popup in initViews.
        rewardTitleView.setText(reward_title);
    }

    public String getReward_content() {
        return reward_content;
    }

    public void setReward_content(String reward_content) {
        this.reward_content = reward_content;
        rewardContentView.setText(reward_content);
    }

    //请求订单详情
    private void getOrderDetail() {
        // The dialog stays up until onRequestSuccess or onRequestFailed dismisses it.
        loadingDialog.show();
        // This view is the callback; the reply is told apart from the others in onRequestSuccess
        // by RequestCode.GET_ORDER_DETAIL.
        OrderIdRequest2 request = new OrderIdRequest2("https://api.shop.example/Store/UserOrderInfo/get_order_detail", this, RequestCode.GET_ORDER_DETAIL, context);
        request.setOrderId(orderId);
        request.start();
    }

    //订单详情报废操作
    private void scrapOrder() {
        loadingDialog.show();
        NetRequest request = new NetRequest("https://api.shop.example/Store/Userorder/scrap_store_order", this, RequestCode.USERGOODS_SCRAP_STORE_ORDER, context);
        request.setOrderId(orderId);
        request.start();
    }

    //订单详情催单操作
    private void urgeOrder() {
        // No loading dialog is shown here; success gives a toast and a refresh through
        // orderActionListener.
        OrderIdRequest2 request = new OrderIdRequest2("https://api.shop.example/Store/UserOrderInfo/reminder", this, RequestCode.URGE_ORDER, context);
        request.setOrderId(orderId);
        request.start();
    }

    //订单详情签收操作
    private void signOrder() {
        DeleteOrderRequest2 request = new DeleteOrderRequest2("https://api.shop.example/Store/Userorder/sign_store_order", this, RequestCode.ORDER_SIGN, context);
        request.setOrderId(orderId);
        // Sends the user's saved latitude and longitude from AppPreferences together with the
        // order id.
        request.setLatitude(userInfo.getRelSetLatitude());
        request.setLongitude(userInfo.getRelSetLongitude());
        request.start();
    }

    //获取店铺信息
    private void loadStoreInfo(String store_id, String sort_id) {
        loadingDialog.show();
        StoreTypeRequest request = new StoreTypeRequest("https://api.shop.example/Store/UserStore/get_store_info_new", this, RequestCode.SOU_GET_STORE_INFO_NEW, context);
        request.setStoreId(store_id);
        // Asks for store info with a fixed type of "2", and dispatches with send() rather than
        // start(); the reply is handled under SOU_GET_STORE_INFO_NEW.
        request.setType("2");
        request.send();
    }

    /**
     * Both constructors run initViews, so every view field and the popup views are bound before
     * any public setter can run.
     */
    public FastStoreOrderUpAndDownView(Context context) {
        super(context);
        initViews(context);
    }

    public FastStoreOrderUpAndDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    //设置上下滑动拦截监听
    public void setUpDownListener(UpDownListener upDownListener) {
        // Passes the listener to the parent layout, which decides whether vertical drags are
        // intercepted.
        setListener(upDownListener);
    }

    //控制view是否能够拦截上下滑动
    public void setIsSlide(boolean isSlide) {
        this.setSlideEnabled(isSlide);
    }

    //是否能够拦截上下滑动
    public boolean canSlide() {
        return this.isSlideEnabled();
    }

    //初始化view
    public void initViews(Context context) {
        this.context = context;
        // The WeChat API object is created and registered with the same app id before any launch
        // request is sent.
        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.wechatAppId, true);
        wxApi.registerApp(AppConstants.wechatAppId);
        toastUtil = new ToastHelper(context);
        appSettings = AppPrefs.getInstance(context);
        userInfo = AppPreferences.getInstance(context);
        loadingDialog = LoadingDialogHelper.showLoadingDialog(context, "");
        loadingDialog.setCancelable(true);
        goodsAdapter = new OrderGoodsAdapter2(context);
        // Inflating with no parent and then calling addView makes the layout a child of this view,
        // so this.findViewById below can find its views.
        View currentView = LayoutInflater.from(context).inflate(R.layout.faststore_orderdateils_up_down_layout, null, false);
        addView(currentView);// 将上下部分view添加到自定义组合view中

        innerScrollView = (FastStoreOrderInnerScrollView) currentView.findViewById(R.id.scrollView);
        goodsRecyclerView = (RecyclerView) currentView.findViewById(R.id.order_detail_goods_lv);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Divider between goods rows, drawn with the divider_order_detail_lv drawable.
        SpacingDecoration decoration = new SpacingDecoration(getContext(), 1);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_order_detail_lv));
        goodsRecyclerView.addItemDecoration(decoration);


        addressTv = (TextView) findViewById(R.id.order_detail_address_tv);
        clickGoneDialogView = findViewById(R.id.click_gone_dialog_view);
        diamondNumTv = (TextView) findViewById(R.id.order_detail_footer_diamond_num_tv);
        footerGroupIv = (ImageView) findViewById(R.id.order_detail_footer_group_iv);
        userTv = (TextView) findViewById(R.id.order_detail_user_tv);
        callSenderTv = (TextView) findViewById(R.id.call_sender_tv);
        senderNameTv = (TextView) findViewById(R.id.sender_name_tv);
        tipsTv = (TextView) findViewById(R.id.order_detail_tips_tv);
        outTimeTv = (TextView) findViewById(R.id.out_time_detail_tv);
        outTimeNumTv = (TextView) findViewById(R.id.out_time_detail_num_tv);
        manjianTv = (TextView) findViewById(R.id.order_detail_manjian_tv);
        callShopTv = (TextView) findViewById(R.id.order_call_shop_tv);
        totalFeeTv = (TextView) findViewById(R.id.order_total_fee_tv);
        orderNumTv = (TextView) findViewById(R.id.order_detail_num_tv);
        noteTv = (TextView) findViewById(R.id.order_details_bz_tv);
        cancelStatusTv = (TextView) findViewById(R.id.order_statu_cancle_tv);
        payTimeTv = (TextView) findViewById(R.id.order_detail_pay_time_tv);
        payTypeTv = (TextView) findViewById(R.id.order_detail_pay_type_tv);
        couponTv = (TextView) findViewById(R.id.order_detail_coupon_tv);
        statusTv = (TextView) findViewById(R.id.order_statu_tv);
        storeHeaderIv = (ImageView) findViewById(R.id.store_header_iv);
        cancelOrderBtn = (Button) findViewById(R.id.cancel_order_btn);
        payOrderBtn = (Button) findViewById(R.id.pay_order_btn);
        complaintOrderBtn = (Button) findViewById(R.id.complaint_order_btn);
        urgeOrderBtn = (Button) findViewById(R.id.urge_order_btn);
        confirmOrderBtn = (Button) findViewById(R.id.confirm_order_btn);
        evaluateOrderBtn = (Button) findViewById(R.id.evaluate_order_btn);
        statusRl = (RelativeLayout) findViewById(R.id.order_statu_rl);
        footerThreeRl = (RelativeLayout) findViewById(R.id.order_detail_footer_ll_three);
        closeTipRl = (RelativeLayout) findViewById(R.id.close_tip_rl);
        tipsRl = (RelativeLayout) findViewById(R.id.order_detail_tips_rl);
        manjianRl = (RelativeLayout) findViewById(R.id.manjian_rl);
        couponRl = (RelativeLayout) findViewById(R.id.coupon_rl);
        noteLl = (LinearLayout) findViewById(R.id.order_details_bz_rl);
        senderLl = (RelativeLayout) findViewById(R.id.sender_ll);
        callStoreManLl = (LinearLayout) findViewById(R.id.call_store_man_btn);
        outTimeLl = (LinearLayout) findViewById(R.id.out_time_detail_ll);
        diamondDialogLl = (LinearLayout) findViewById(R.id.order_detail_footer_diamond_dialog_ll);
        packingFeeTv = (TextView) findViewById(R.id.order_detail_packing_tv);
        deliveryFeeTv = (TextView) findViewById(R.id.order_detail_delivery_tv);
        packingFeeRl = (RelativeLayout) findViewById(R.id.packing_fee_rl);
        deliveryFeeRl = (RelativeLayout) findViewById(R.id.delivery_fee_rl);
        customerServiceLl = (LinearLayout) findViewById(R.id.contactTheCustmerServiceLl);
        merchantContactLl = (LinearLayout) findViewById(R.id.contactTheMerchantLl);
        tipsBackground = findViewById(R.id.order_detail_tips_background);

        // The reward popup content is inflated once and reused by every showRewardPopup call; the
        // title and content setters write into it.
        rewardPopupView = LayoutInflater.from(getContext()).inflate(R.layout.order_success_popup_view, null);
        rewardTitleView = (TextView) rewardPopupView.findViewById(R.id.rewardTitleTv);
        rewardContentView = (TextView) rewardPopupView.findViewById(R.id.rewardContentTv);

        // The close button shares this class's onClick and is handled under R.id.closeBtn.
        ImageButton closeBtn = (ImageButton) rewardPopupView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);

        bindListeners();

    }

    /**
     * Shows a full-screen animated popup over a background at 0.5 alpha, with outside touches
     * enabled, anchored at offset 0,0.
     */
    private void showRewardPopup() {
        popupWindow = new CommonPopup.AnimPopupBuilder(context)
                .setView(rewardPopupView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.PopuAnimation)
                .setBackgroundAlpha(0.5f)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAtLocation(rewardPopupView, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * Customer-service row, bound in initViews; its tap builds the chat map.
     */
    private LinearLayout customerServiceLl;

    //绑定所需点击事件
    private void bindListeners() {
        // Null-checked because the cast lookup in initViews could return null if the layout lacks
        // that id.
        if (innerScrollView != null) {
            innerScrollView.upAndDownView = this;
        }
        callSenderTv.setOnClickListener(this);
        callShopTv.setOnClickListener(this);
        cancelOrderBtn.setOnClickListener(this);
        complaintOrderBtn.setOnClickListener(this);
        urgeOrderBtn.setOnClickListener(this);
        footerGroupIv.setOnClickListener(this);
        confirmOrderBtn.setOnClickListener(this);
        evaluateOrderBtn.setOnClickListener(this);
        callStoreManLl.setOnClickListener(this);
        closeTipRl.setOnClickListener(this);
        payOrderBtn.setOnClickListener(this);
        clickGoneDialogView.setOnClickListener(this);
        customerServiceLl.setOnClickListener(this);
        merchantContactLl.setOnClickListener(this);
        // An empty jump description means the goods item can be opened: the position is saved and
        // the store info is requested, and the reply opens the goods detail. Otherwise the
        // description is only shown as a toast.
        goodsAdapter.setClickListener(new OrderGoodsAdapter2.OnOrderGoodsClickListener() {
            @Override
            public void onClick(int position, NewOrderDetailModel.DataBean.GoodsInfoBean.GoodsListBean data) {
                if (TextUtils.isEmpty(data.getGoods_jump_desc())) {
                    mCurrentClickPositionForGoodsList = position;
                    loadStoreInfo(data.getStore_id(),data.getSort_id());
                } else {
                    Toast.makeText(FastStoreOrderUpAndDownView.this.context, data.getGoods_jump_desc(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Some of these ids belong to dialogs built later (the cancel
        // dialog, the mini-program dialog, the reward popup), and those dialogs register this same
        // listener.
        switch (v.getId()) {
            case R.id.contactTheMerchantLl:
                // The merchant contact row dials the same store number as the call-shop entries
                // below.
                dialPhone(orderDetail.getData().getGoods_info().getStore_mobile());
                break;
            case R.id.confirm_order_btn://订单已签收
                signOrder();
                break;
            case R.id.complaint_order_btn://订单详情投诉操作
                // "0" is the not-yet-complained state, the one labelled as available in
                // setTitleData; any other value only shows a toast. complaintStatus must already
                // be set by setTitleData.
                if (complaintStatus.equals("0")) {
                    orderActionListener.skip(1,"","");
                } else {
                    toastUtil.show(context,"您已经投诉过了");
                }
                break;
            case R.id.urge_order_btn://订单详情催单操作
                // Only "1" allows urging; with any other value the button is grayed out in
                // setTitleData but stays clickable and shows a toast instead.
                if (reminderStatus.equals("1")) {
                    urgeOrder();
                } else {
                    toastUtil.show(context,"下单8分钟后才可以催单哦~");
                }
                break;
            case R.id.evaluate_order_btn://订单详情评价操作
                // Evaluation uses the store id of the first goods item, so the list must not be
                // empty.
                orderActionListener.skip(2, "", orderDetail.getData().getGoods_info().getGoods_list().get(0).getStore_id());
                break;
            case R.id.cancel_order_btn:
                showCancelDialog();
                break;
            case R.id.pay_order_btn://订单详情付款操作
                // The total fee string from the loaded detail is passed on as the second skip
                // argument for payment.
                orderActionListener.skip(0, orderDetail.getData().getGoods_info().getTotal_fee(), "");
                break;
            case R.id.call_sender_tv:
                dialPhone(orderDetail.getData().getDistribution_info().getDriver_mobile());
                break;
            case R.id.call_store_man_btn:
            case R.id.order_call_shop_tv:
                dialPhone(orderDetail.getData().getGoods_info().getStore_mobile());
                break;
            case R.id.close_tip_rl:
                // INVISIBLE keeps the tip's space in the layout, unlike the GONE that setTitleData
                // uses when there is no notice.
                tipsRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.costdeta_popup_text_no:
                if (costDialog != null) {
                    costDialog.cancel();
                }
                break;
            // Closes the dialog first and then scraps the order; when the scrap succeeds,
            // onRequestSuccess opens CancelReasonActivity.
            case R.id.costdeta_popup_text_yes:
                if (costDialog != null) {
                    costDialog.cancel();
                }
                scrapOrder();
                break;
            case R.id.order_detail_footer_group_iv:
                // Opens the diamond hint together with the overlay, and the click_gone_dialog_view
                // case below hides both again.
                diamondDialogLl.setVisibility(VISIBLE);
                clickGoneDialogView.setVisibility(VISIBLE);
                break;
            case R.id.click_gone_dialog_view:
                diamondDialogLl.setVisibility(GONE);
                clickGoneDialogView.setVisibility(GONE);
                break;
            // This row's listener is attached in setTitleData, not in bindListeners, so taps only
            // work after the title data has arrived.
            case R.id.out_time_detail_ll:
                showMiniProgramDialog();
                break;
            case R.id.cancelBtn:
                miniProgramPopup.dismiss();
                break;
            case R.id.sureBtn:
                // The path is set only when non-empty. A programType of "0", "1" or "2" maps to
                // the same integer, and any other value leaves the request's default type.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName; // 填小程序原始id
                if (!TextUtils.isEmpty(miniProgramPath)) {
                    req.path = miniProgramPath;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                }
                if (TextUtils.equals(programType, "0")) {
                    req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
                } else if (TextUtils.equals(programType, "1")) {
                    req.miniprogramType = 1;//可选打开 开发版，体验版和正式版
                } else if (TextUtils.equals(programType, "2")) {
                    req.miniprogramType = 2;//可选打开 开发版，体验版和正式版
                }
                // The request is sent before the dialog is dismissed, and failures are not checked
                // here.
                wxApi.sendReq(req);
                miniProgramPopup.dismiss();
                break;
            case R.id.closeBtn:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.contactTheCustmerServiceLl:
                //拼详情
                HashMap<String, String> map = new HashMap<String, String>(80);
                map.put("identifyId", orderDetail.getData().getOther_info().getIm_store_mobile());
                map.put("nickName", orderDetail.getData().getOther_info().getStore_name());
                map.put("goodsName", orderDetail.getData().getGoods_info().getGoods_list().get(0).getGoods_name());
                map.put("shoppPrice", orderDetail.getData().getGoods_info().getGoods_list().get(0).getShop_price());
                map.put("goodImgUri", orderDetail.getData().getGoods_info().getGoods_list().get(0).getGoods_icon());
                map.put("goodNumber", orderDetail.getData().getGoods_info().getGoods_list().size() + "");
                map.put("orderNumber", orderDetail.getData().getOrder_info().getOrder_sn());
                map.put("orderStatus", orderStatus);
                map.put("orderTime", RandomUtil.formatTime(Long.parseLong(orderDetail.getData().getOther_info().getAdd_time())));
                map.put("isSend", "");
                map.put("orderType", String.valueOf(0));
                map.put("orderId", orderDetail.getData().getOrder_info().getOrder_id());
                MerchantChatActivity.start(getContext(), map, TIMConversationType.C2C);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // On failure the only action is closing the loading dialog; there is no message or retry.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Closed first for every reply, then each request code gets its own branch.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.GET_ORDER_DETAIL)) {//订单详情数据获取
            // Parses the whole reply with Gson, and the server's order status replaces orderStatus
            // before the UI is filled.
            orderDetail = new Gson().fromJson(response, NewOrderDetailModel.class);
            orderStatus = orderDetail.getData().getOther_info().getOrder_status();
            // Depends on the reward setters having run before this reply arrives: a title with
            // empty content, for example, shows no popup.
            if (!TextUtils.isEmpty(reward_title) && !TextUtils.isEmpty(reward_content)) {
                showRewardPopup();
            }
            fillOrderDetail();
        } else if (RequestCode.USERGOODS_SCRAP_STORE_ORDER.equals(requestCode)) {//订单报废
            // After a scrap: a fixed status label, a toast, a list refresh, and then the
            // cancel-reason screen opened with the order id.
            orderStatus = "已取消";
            toastUtil.show(this.context, "订单已取消");
            orderActionListener.refresh();
            context.startActivity(
                    new Intent(context, CancelReasonActivity.class)
                            .putExtra("order_id", orderId)
            );

        } else if (requestCode.equals(RequestCode.URGE_ORDER)) {//订单催单
            toastUtil.show(context, "催单成功");
            orderActionListener.refresh();
        } else if (requestCode.equals(RequestCode.ORDER_SIGN)) {//订单已签收
            // After signing: the status label, a refresh, and an ORDER_SIGNED event posted through
            // EventBusHelper for other listeners.
            orderStatus = "已签收";
            orderActionListener.refresh();
            EventBusHelper.getInstance().post(EventCodes.ORDER_SIGNED);
        } else if (requestCode.equals(RequestCode.SOU_GET_STORE_INFO_NEW)) {//快餐跳到详情
            // Passes the store's log status, log copywriting, discount string and least price to
            // openGoodsDetails.
            FastStoreHomeDetailsInfoModel model = new Gson().fromJson(response, FastStoreHomeDetailsInfoModel.class);
            openGoodsDetails(model.getData().getStore_info().getLog_status(),model.getData().getStore_info().getLog_copywriting(),model.getData().getStore_info().getDiscount_str(), model.getData().getStore_info().getLeast_price());
        }
    }
    /**
     * Reads the goods item at mCurrentClickPositionForGoodsList, so it needs orderDetail loaded
     * and that index still inside the goods list.
     */
    public void openGoodsDetails(String workStatus, String workContent, String discountStr, String least_price) {
        Intent goodsDetailsIntent = new Intent(context, GoodsDetailsActi.class);
        goodsDetailsIntent.putExtra("isDistribution", false);
        goodsDetailsIntent.putExtra("leastPrice", least_price);
        goodsDetailsIntent.putExtra("goods_id", orderDetail.getData().getGoods_info().getGoods_list().get(mCurrentClickPositionForGoodsList).getGoods_id());
        goodsDetailsIntent.putExtra("store_id", orderDetail.getData().getGoods_info().getGoods_list().get(mCurrentClickPositionForGoodsList).getStore_id());
        goodsDetailsIntent.putExtra("sort_id", orderDetail.getData().getGoods_info().getGoods_list().get(mCurrentClickPositionForGoodsList).getSort_id());
        // The discount string is added only when AppPrefs reports no login.
        if (!appSettings.isLogin()) {
            goodsDetailsIntent.putExtra("discount_str", discountStr);
        }
        goodsDetailsIntent.putExtra("workStatus", workStatus);
        goodsDetailsIntent.putExtra("workContent", workContent);
        context.startActivity(goodsDetailsIntent);
    }

    /**
     * Fills the static fields from the four sections of the detail model; every numeric string
     * below must parse, or a NumberFormatException is thrown.
     */
    private void fillOrderDetail() {
        NewOrderDetailModel.DataBean.DistributionInfoBean distributionInfo = orderDetail.getData().getDistribution_info();
        NewOrderDetailModel.DataBean.OrderInfoBean orderInfo = orderDetail.getData().getOrder_info();
        NewOrderDetailModel.DataBean.GoodsInfoBean goodsInfo = orderDetail.getData().getGoods_info();
        NewOrderDetailModel.DataBean.OtherInfoBean otherInfo = orderDetail.getData().getOther_info();
        addressTv.setText(distributionInfo.getAddress());
        userTv.setText(distributionInfo.getConsignee() + "  " + distributionInfo.getMobile());
        // Order direction "7" only changes the sender button's label; the number it dials is
        // unchanged.
        if (TextUtils.equals(otherInfo.getOrder_direction(), "7")) {
            callSenderTv.setText(" 联系骑手");
        }
        // The rider row appears only when a driver name is present.
        if (!TextUtils.isEmpty(distributionInfo.getDriver_name())) {
            senderNameTv.setText(distributionInfo.getDriver_name());
            senderLl.setVisibility(VISIBLE);
        } else {
            senderLl.setVisibility(GONE);
        }
        orderNumTv.setText(orderInfo.getOrder_sn());
        // pay_time is a count of seconds held as a string: it is parsed as an int for the sign
        // check and as a long for formatting, and "0" shows the placeholder text.
        if (Integer.parseInt(orderInfo.getPay_time()) > 0) {
            setPayTime(Long.parseLong(orderInfo.getPay_time()));
        } else {
            payTimeTv.setText("无");
        }
        payTypeTv.setText(orderInfo.getPay_type());
        // Each money row is shown only when its amount parses above zero: "0.00" hides the row,
        // while "3.5" shows "- ¥ 3.5".
        if (Double.parseDouble(goodsInfo.getDiscount_price()) > 0) {
            manjianRl.setVisibility(VISIBLE);
            manjianTv.setText("- ¥ " + goodsInfo.getDiscount_price());
        } else {
            manjianRl.setVisibility(View.GONE);
        }
        if (Double.parseDouble(goodsInfo.getCoupon_price()) > 0) {
            couponRl.setVisibility(VISIBLE);
            couponTv.setText("- ¥ " + goodsInfo.getCoupon_price());
        } else {
            couponRl.setVisibility(View.GONE);
        }
        if (Double.parseDouble(goodsInfo.getPacking_fee()) > 0) {
            packingFeeRl.setVisibility(VISIBLE);
            packingFeeTv.setText("¥ " + goodsInfo.getPacking_fee());
        } else {
            packingFeeRl.setVisibility(View.GONE);
        }
        // Same above-zero rule, but the delivery fee is parsed as a float rather than a double.
        if (Float.parseFloat(goodsInfo.getDelivery_fee()) > 0) {
            deliveryFeeRl.setVisibility(VISIBLE);
            deliveryFeeTv.setText("¥ " + goodsInfo.getDelivery_fee());
        } else {
            deliveryFeeRl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(otherInfo.getOrder_note())) {
            noteLl.setVisibility(View.GONE);
        } else {
            noteLl.setVisibility(View.VISIBLE);
            noteTv.setText(otherInfo.getOrder_note());
        }
        totalFeeTv.setText("¥" + goodsInfo.getTotal_fee());

        goodsAdapter.setGoodsList(orderDetail.getData().getGoods_info().getGoods_list());
        goodsRecyclerView.setAdapter(goodsAdapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed height of 87 dp per goods line converted to pixels: three lines give 261 dp.
        params.height = orderDetail.getData().getGoods_info().getGoods_list().size() * ScreenUtil.dip2px(context, 87F);
        goodsRecyclerView.setLayoutParams(params);

        // Passes the goods count to setNumberList from the parent layout.
        setNumberList(orderDetail.getData().getGoods_info().getGoods_list().size());
    }

    //填充UI数据
    public void setTitleData(FastStoreOrderDetailsModel model) {
        Glide.with(context).load(model.getData().getStore_avatar()).into(storeHeaderIv);
        statusTv.setText(model.getData().getOrder_text());
        cancelStatusTv.setText(model.getData().getOrder_text());
        outTimeTv.setText(model.getData().getOvertime_desc());
        outTimeNumTv.setText(model.getData().getOvertime_num());
        complaintStatus = model.getData().getCompla_status();
        complaintUrl = model.getData().getCompla_url();
        reminderStatus = model.getData().getReminder_status();//是否可以催单（1、可以）
        commentStatus = model.getData().getComment_status();
        liteName = model.getData().getLiteName();
        userName = model.getData().getUserName();
        miniProgramPath = model.getData().getPath();
        programType = model.getData().getProgram_type();
        // Only "0", "1" and "2" relabel the complaint button; any other value leaves its previous
        // text.
        if (complaintStatus.equals("0")) {
            complaintOrderBtn.setText("投诉商家");
        } else if (complaintStatus.equals("1")) {
            complaintOrderBtn.setText("投诉中");
        } else if (complaintStatus.equals("2")) {
            complaintOrderBtn.setText("投诉已处理");
        }
        // The style alone marks whether urging is allowed; the click handler checks the same "1"
        // again.
        urgeOrderBtn.setBackgroundResource(reminderStatus.equals("1") ?
                R.drawable.order_detail_btn_shape : R.drawable.order_detail_gray_shape);
        urgeOrderBtn.setTextColor(reminderStatus.equals("1") ?
                Color.parseColor("#333333") : Color.parseColor("#999999"));
        if (!TextUtils.isEmpty(model.getData().getOrder_notice())) {
            tipsTv.setText(model.getData().getOrder_notice());
            tipsRl.setVisibility(View.VISIBLE);
        } else {
            tipsRl.setVisibility(View.GONE);
        }
        // order_status must be an integer string, and it picks the button set.
        setBtnStatu(Integer.parseInt(model.getData().getOrder_status()));
        // The overtime row is hidden only for exactly "0"; a null count still shows it.
        if (!TextUtils.equals("0", model.getData().getOvertime_num())) {
            outTimeLl.setVisibility(View.VISIBLE);
        } else {
            outTimeLl.setVisibility(View.GONE);
        }
        outTimeLl.setOnClickListener(this);
        // Both times are in seconds, and integer division gives whole days: a gap of 2,592,000 s
        // is 30 days and hides the button, while 29.9 days truncates to 29 and keeps it. This runs
        // after setBtnStatu, so it overrides the VISIBLE set there.
        if ((System.currentTimeMillis() / 1000 - Integer.parseInt(model.getData().getAdd_time())) / 60 / 60 / 24 >= 30) {
            complaintOrderBtn.setVisibility(GONE);
        }
    }

    /**
     * 订单操作按钮状态
     */
    private void setBtnStatu(int code) {
        // Codes 0 to 4 set the whole button group. Codes 5, 6 and 8 only swap the status header
        // for the cancel text and leave the buttons as they were, and any other code changes
        // nothing.
        switch (code) {
            case 0://待付款
                cancelOrderBtn.setVisibility(VISIBLE);
                payOrderBtn.setVisibility(VISIBLE);
                complaintOrderBtn.setVisibility(GONE);
                urgeOrderBtn.setVisibility(GONE);
                confirmOrderBtn.setVisibility(GONE);
                evaluateOrderBtn.setVisibility(GONE);
                statusRl.setVisibility(View.VISIBLE);
                cancelStatusTv.setVisibility(View.GONE);
                break;
            case 1://已付款
                cancelOrderBtn.setVisibility(VISIBLE);
                payOrderBtn.setVisibility(GONE);
                complaintOrderBtn.setVisibility(VISIBLE);
                urgeOrderBtn.setVisibility(GONE);
                confirmOrderBtn.setVisibility(GONE);
                evaluateOrderBtn.setVisibility(GONE);
                statusRl.setVisibility(View.VISIBLE);
                cancelStatusTv.setVisibility(View.GONE);
                break;
            // Status 2: cancel and pay are hidden, while complain, urge and confirm-receipt are
            // shown.
            case 2:
                cancelOrderBtn.setVisibility(GONE);
                payOrderBtn.setVisibility(GONE);
                complaintOrderBtn.setVisibility(VISIBLE);
                urgeOrderBtn.setVisibility(VISIBLE);
                confirmOrderBtn.setVisibility(VISIBLE);
                evaluateOrderBtn.setVisibility(GONE);
                statusRl.setVisibility(View.VISIBLE);
                cancelStatusTv.setVisibility(View.GONE);
                break;
            // Status 3 matches status 2 except that urging is hidden.
            case 3:
                cancelOrderBtn.setVisibility(GONE);
                payOrderBtn.setVisibility(GONE);
                complaintOrderBtn.setVisibility(VISIBLE);
                urgeOrderBtn.setVisibility(GONE);
                confirmOrderBtn.setVisibility(VISIBLE);
                evaluateOrderBtn.setVisibility(GONE);
                statusRl.setVisibility(View.VISIBLE);
                cancelStatusTv.setVisibility(View.GONE);
                break;
            case 4://已完成
                cancelOrderBtn.setVisibility(GONE);
                payOrderBtn.setVisibility(GONE);
                complaintOrderBtn.setVisibility(VISIBLE);
                urgeOrderBtn.setVisibility(GONE);
                confirmOrderBtn.setVisibility(GONE);
                cancelStatusTv.setVisibility(View.GONE);
                // Evaluation is offered only while commentStatus is "0".
                if (TextUtils.equals(commentStatus, "0")) {
                    evaluateOrderBtn.setVisibility(VISIBLE);
                } else {
                    evaluateOrderBtn.setVisibility(GONE);
                }
                // The diamond text is filled only if the detail reply has already arrived, so the
                // order in which setTitleData and that reply come in decides whether it appears.
                if (orderDetail != null) {
                    diamondNumTv.setText(orderDetail.getData().getOther_info().getSou_give_desc());
                }
                footerThreeRl.setVisibility(VISIBLE);
                break;
            case 5:
            case 6:
            case 8:
                statusRl.setVisibility(View.GONE);
                cancelStatusTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still has to place the
     * call.
     */
    private void dialPhone(String phone) {
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Builds a new dialog on each call; setCancelable(false) means only the two text buttons close
     * it.
     */
    private void showCancelDialog() {
        View costdetaPopupLayout = LayoutInflater.from(context).inflate(R.layout.activity_costdeta_popup, null);
        TextView text = (TextView) costdetaPopupLayout.findViewById(R.id.costdeta_popup_text);
        text.setText("您确认要取消订单吗？");
        TextView textNo = (TextView) costdetaPopupLayout.findViewById(R.id.costdeta_popup_text_no);
        textNo.setText("取消");
        textNo.setTextColor(getResources().getColor(R.color.orange));
        textNo.setOnClickListener(this);
        TextView textYes = (TextView) costdetaPopupLayout.findViewById(R.id.costdeta_popup_text_yes);
        textYes.setText("确定");
        textYes.setOnClickListener(this);
        costDialog = new Dialog(context, R.style.MyDialog);
        costDialog.setContentView(costdetaPopupLayout);
        costDialog.setCancelable(false);
        WindowManager.LayoutParams lp = costDialog.getWindow().getAttributes();
        // Width is 82% of the screen, cast to an int: 1080 px gives 885.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
        lp.dimAmount = 0.5f;
        costDialog.show();
    }

    //设置支付时间
    public void setPayTime(long mesc) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(mesc * 1000);//秒转毫秒
        payTimeTv.setText(formatter.format(curDate));
    }

    /**
     * Rebuilds the dialog each time. The title wraps liteName in the double_left and double_right
     * strings, and both buttons route to onClick as cancelBtn and sureBtn.
     */
    private void showMiniProgramDialog() {
        popupWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        miniProgramView = LayoutInflater.from(context).inflate(R.layout.small_program_layout_view, null, false);
        TextView titleTv = (TextView) miniProgramView.findViewById(R.id.programTitle);
        titleTv.setText("即将带你进入" + getResources().getString(R.string.double_left) + liteName + getResources().getString(R.string.double_right));
        TextView cancelBtn = (TextView) miniProgramView.findViewById(R.id.cancelBtn);
        TextView sureBtn = (TextView) miniProgramView.findViewById(R.id.sureBtn);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        miniProgramPopup = new CenterDialog(context, true, miniProgramView, 0.6F, Gravity.CENTER, popupWidth);
        miniProgramPopup.show();
    }
}
