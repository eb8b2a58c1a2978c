/*
 * Shows the details of one retail order, identified by the "order_id" intent extra, and offers the
 * actions that fit its status. initData sends a detail request with a map holding only that id,
 * and the presenter answers through showSalesOrderDetails. That method stores the order fields,
 * fills the views and picks a layout from the status code. For a pending payment ("4") or shipped
 * ("2") order, a one-second Handler tick redraws a countdown; once it runs out, the details are
 * requested again 20 seconds later. Cancel and sign actions go through a confirm dialog, and
 * showLoading and hideLoading handle their results by reloading the details.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.MerchantChatActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SellGoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.SalesOrderDetialsPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.SalesOrderDetialsView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SalesOrderDetialsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.SalesOrderGoodsAdapter;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.tencent.TIMConversationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:零售订单详情
 */

public class SalesOrderDetialsActivity extends BaseNewSuperActivity implements SalesOrderDetialsView{
    private LinearLayout backLayout;
    private TextView titleTv;
    private ImageView backgroundImage;
    private TextView statusTv;
    private TextView statusHintTv;
    private TextView nameTv;
    private TextView addressTv;
    private ImageView storeHeaderImage;
    private TextView storeNameTv;
    private ListView goodsListView;
    private TextView orderNumberTv;
    private TextView payTimeTv;
    private TextView payWayTv;
    private RelativeLayout bottomLayout;
    private TextView checkLogisticsTv;
    private TextView confirmTv;
    private RelativeLayout storeLayout;
    private SalesOrderDetialsPresenter presenter;
    /**
     * Holds only "order_id" after initData; the same map is sent for the detail, cancel and sign
     * requests.
     */
    private Map<String,String> requestParams;
    private SalesOrderGoodsAdapter goodsAdapter;
    private LinearLayout contactServiceLayout;
    private LinearLayout contactMerchantLayout;

    //存储全局变量的数据
    private String storeId;
    private String sellerName;
    private String storeAvatar;
    private String storeImMobile="";
    private String orderStatus;
    private String orderId;
    private String sellerMobile;
    private String totalFee;
    private String addTime;
    private String cancelTime;
    private String signTime;
    private String sendTime;
    private String statusDesc;
    //商品列表的intent数据
    private String goodsId;
    private String goodsJumpDesc;
    private List<SalesOrderDetialsModel.DataBean.GoodsListBean> goodsList;
    //提供给contactTheCustmerServiceLl使用的数据
    private String orderSn;
    private String orderMsg;
    private String orderTimeText;
    /**
     * The list position passed in as "mPosition" (0 if absent); it is handed back unchanged in the
     * result on back.
     */
    private int position=0;
    //定时器
    private Handler handler = new Handler();
    private long currentTimeSec ;//当前秒数
    private long remainSeconds;//倒计时剩余秒数
    /**
     * One tick per second. It re-posts itself before updating, so updateCountdown can cancel that
     * new post when time runs out and stop the chain. Only statuses "4" and "2" get a countdown,
     * checked against the latest orderStatus on every tick.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            //1.移除定时器任务
            handler.removeCallbacks(countdownRunnable);
            //2.重新发送定时器任务
            handler.postDelayed(countdownRunnable,1000);
            if(TextUtils.equals("4",orderStatus)){
                updateCountdown(addTime,cancelTime);
            }else if(TextUtils.equals("2",orderStatus)){
                updateCountdown(sendTime,signTime);
            }
        }
    };
    /**
     * Posted once by updateCountdown when time runs out. The response goes through
     * showSalesOrderDetails again, which starts a new countdown if the status is still "4" or "2".
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.requestOrderDetail(requestParams);//刷新界面
        }
    };
    //自定义的dialog
    private Dialog dialog;
    private Button cancelButton;
    private Button okButton;
    private TextView contentView;
    /**
     * Set just before the confirm dialog opens: "1" means cancel the order and "0" means sign for
     * it; the dialog's OK button reads it to choose the request.
     */
    private String operateType;
    /**
     * A static reference to the running instance. It is assigned in initView and cleared in
     * onDestroy.
     */
    public static Activity activity;

    //获取传递来的参数
    private void  readIntentExtras(){
        // initData builds its request from this id, so it has to be read before initData runs.
        orderId = getIntent().getStringExtra("order_id");
        position = getIntent().getIntExtra("mPosition",0);
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    protected void initViews() {
        // Sets the static reference that onDestroy clears only if it still points to this
        // instance.
        activity = this;
        readIntentExtras();
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        backgroundImage = (ImageView) findView(R.id.salesOrderDetialsBackgroundImage);
        statusTv = (TextView) findView(R.id.salesOrderDetialsStatusTv);
        statusHintTv = (TextView) findView(R.id.salesOrderDetialsStatusHintTv);
        nameTv = (TextView) findView(R.id.salesOrderDetialsNameTv);
        addressTv = (TextView) findView(R.id.salesOrderDetialsReceiveAddressTv);
        storeHeaderImage = (ImageView) findView(R.id.salesOrderDetialsStoreHeaderImageView);
        storeNameTv = (TextView) findView(R.id.salesOrderDetialsStoreNameTv);
        goodsListView = (ListView) findView(R.id.salesOrderDetialsListView);
        orderNumberTv = (TextView) findView(R.id.salesOrderDetialsOrderNumberTv);
        payTimeTv = (TextView) findView(R.id.salesOrderDetialsPayTimeTv);
        payWayTv = (TextView) findView(R.id.salesOrderDetialsPayWayTv);
        bottomLayout = (RelativeLayout) findView(R.id.salesOrderDetialsBottomRl);
        checkLogisticsTv = (TextView) findView(R.id.salesOrderDetialsCheckTheLogisticsTv);
        confirmTv = (TextView) findView(R.id.salesOrderDetialsConfirmTv);
        storeLayout = (RelativeLayout) findView(R.id.salesOrderDetialsStoreRl);
        contactServiceLayout = (LinearLayout) findView(R.id.contactTheCustmerServiceLl);
        contactMerchantLayout = (LinearLayout) findView(R.id.contactTheMerchantLl);
    }

    @Override
    protected void initData() {
        titleTv.setText("订单详情");
        //获取网络请求参数
        requestParams = new HashMap<>(16);
        requestParams.put("order_id",orderId);
        //执行MVP关联代码
        presenter = new SalesOrderDetialsPresenter(this,this);
        // First request; the result arrives in showSalesOrderDetails, which also fills goodsList
        // for the row clicks and the chat button.
        presenter.requestOrderDetail(requestParams);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        checkLogisticsTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        contactServiceLayout.setOnClickListener(this);
        contactMerchantLayout.setOnClickListener(this);
        // goodsList is the same list given to the adapter, so a row position indexes straight into
        // it.
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row opens the goods page of the item that was tapped. A non-empty jump
                // text blocks the jump and is shown as a toast instead.
                SalesOrderDetialsModel.DataBean.GoodsListBean tappedGoods = goodsList.get(position);
                if(TextUtils.isEmpty(tappedGoods.getGoods_jump_desc())){
                    Intent intent = new Intent(SalesOrderDetialsActivity.this,SellGoodsDetialsActivity.class);
                    intent.putExtra("good_id",tappedGoods.getGoods_id());
                    startActivity(intent);
                }else{
                    Toast.makeText(SalesOrderDetialsActivity.this, tappedGoods.getGoods_jump_desc(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*1.更新订单状态:订单取消*/
    @Override
    public void showLoading() {
        // Runs after a cancel request succeeds. It updates the status text sent to the chat before
        // the reload replaces it with the server value, then reloads so the screen redraws in its
        // cancelled state.
        orderMsg="已取消";
        Toast.makeText(SalesOrderDetialsActivity.this,"订单取消成功!",Toast.LENGTH_SHORT).show();
        presenter.requestOrderDetail(requestParams);
    }

    /*2.更新订单状态:订单签收*/
    @Override
    public void hideLoading() {
        // Runs after a sign request succeeds; it works like the cancel case, and the reload
        // normally redraws the order as finished.
        orderMsg="已签收";
        Toast.makeText(SalesOrderDetialsActivity.this,"订单签收成功!",Toast.LENGTH_SHORT).show();
        presenter.requestOrderDetail(requestParams);
    }

    /*3.更新界面数据*/
    @Override
    public void showSalesOrderDetails(SalesOrderDetialsModel model) {
        //保存数据到全局变量
        storeId = model.getData().getStore_id();
        sellerName = model.getData().getSeller_name();
        storeAvatar = model.getData().getStore_avatar();
        storeImMobile = model.getData().getIm_store_mobile();
        orderStatus = model.getData().getOrder_status();
        sellerMobile = model.getData().getSeller_mobile();
        totalFee = model.getData().getTotal_fee();
        addTime = model.getData().getAdd_time();
        cancelTime = model.getData().getCollage_cencal_time();
        signTime = model.getData().getCollage_sign_time();
        sendTime = model.getData().getSend_time();
        statusDesc = model.getData().getStatus_desc();
        // Reads the first goods entry, so the response is expected to list at least one item.
        goodsId = model.getData().getGoods_list().get(0).getGoods_id();
        goodsJumpDesc = model.getData().getGoods_list().get(0).getGoods_jump_desc();
        //设置数据
        nameTv.setText(model.getData().getUser_name()+" "+model.getData().getUser_mobile());
        addressTv.setText("收货地址："+model.getData().getUser_address());
        storeNameTv.setText(model.getData().getSeller_name());
        imageLoader.displayImage(model.getData().getStore_avatar(),storeHeaderImage,displayOptions);
        orderSn = model.getData().getOrder_sn();
        orderMsg = model.getData().getOrderMsg();
        orderNumberTv.setText(orderSn);
        // addTime is parsed as a number; the same parsed value is also the start point of the
        // payment countdown.
        orderTimeText = RandomUtil.formatDateTime(Long.parseLong(addTime));
        payTimeTv.setText(orderTimeText);
        payWayTv.setText(model.getData().getPay_type());
        goodsList = model.getData().getGoods_list();
        // A new adapter is made on each load, so a reload after cancel or sign shows the server's
        // current item list.
        goodsAdapter = new SalesOrderGoodsAdapter(this,goodsList);
        goodsListView.setAdapter(goodsAdapter);

        // Status codes map to layouts: "4" waiting for payment, "1" waiting for shipment, "2"
        // shipped, "3" completed, and any other value is drawn as cancelled. Only "4" and "2"
        // start the countdown.
        if (TextUtils.equals("4",orderStatus)){
            statusTv.setText("待支付");
            // Draws the hint at once, so the text does not stay blank during the first second
            // before the tick.
            updateCountdown(addTime,cancelTime);
            backgroundImage.setImageResource(R.drawable.sales_order_detials_to_be_paid_image);
            bottomLayout.setVisibility(View.VISIBLE);
            checkLogisticsTv.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.VISIBLE);
            checkLogisticsTv.setText("取消订单");
            confirmTv.setText("去支付");
            confirmTv.setTextColor(Color.parseColor("#ffffff"));
            confirmTv.setBackgroundResource(R.drawable.click_solid_true);

            // Removing before posting leaves a single tick chain even when the details are
            // reloaded many times.
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable,1000);

        } else if (TextUtils.equals("1",orderStatus)) {//待发货
            statusTv.setText("待发货");
            // Waiting for shipment has no countdown, so the server text is shown as it arrives,
            // with no substitution.
            statusHintTv.setText(model.getData().getStatus_desc());
            backgroundImage.setImageResource(R.drawable.sales_order_detials_to_send_the_goods_image);
            bottomLayout.setVisibility(View.GONE);
        }else if(TextUtils.equals("2",orderStatus)){//卖家已发货
            statusTv.setText("卖家已发货");
            updateCountdown(sendTime,signTime);
            backgroundImage.setImageResource(R.drawable.sales_order_detials_has_been_shipped_image);
            bottomLayout.setVisibility(View.VISIBLE);
            checkLogisticsTv.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.VISIBLE);
            checkLogisticsTv.setText("查看物流");
            confirmTv.setText("确认送达");
            confirmTv.setTextColor(Color.parseColor("#ffffff"));
            confirmTv.setBackgroundResource(R.drawable.click_solid_true);
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable,1000);
        }else if(TextUtils.equals("3",orderStatus)) {//交易成功
            statusTv.setText("交易成功");
            // The hint is cleared so countdown text left from an earlier status does not stay on
            // screen.
            statusHintTv.setText("");
            backgroundImage.setImageResource(R.drawable.sales_order_detials_success_image);
            bottomLayout.setVisibility(View.VISIBLE);
            checkLogisticsTv.setVisibility(View.GONE);
            confirmTv.setVisibility(View.VISIBLE);
            // In this status the right-hand button opens logistics, and the left-hand one is
            // hidden.
            confirmTv.setText("查看物流");
            confirmTv.setTextColor(Color.parseColor("#333333"));
            confirmTv.setBackgroundResource(R.drawable.exit_shape);
        }else{//订单已取消
            statusTv.setText(" 已取消");
            statusHintTv.setText("订单已取消");
            backgroundImage.setImageResource(R.drawable.sales_order_detials_cancel_image);
            bottomLayout.setVisibility(View.GONE);
        }
    }
    //刷新状态提示中的倒计时,倒计时为0时停止计时并在20秒后重新请求订单详情
    private void updateCountdown(String startTime,String endTime ){
        // currentTimeSec is in whole seconds, the same unit the start timestamps are parsed in.
        currentTimeSec = System.currentTimeMillis()/1000;//得到秒数
        if(TextUtils.equals("4",orderStatus)){//待支付
            // The remaining value is endTime minus the elapsed amount, where elapsed is the
            // converted current time minus the converted start time. For example, with endTime 30
            // and converted values 112 and 100, remainSeconds is 30 - 12 = 18.
            remainSeconds = Long.parseLong(endTime)-(Long.parseLong(RandomUtil.payCountdownUnits(currentTimeSec))-Long.parseLong(RandomUtil.payCountdownUnits(Long.parseLong(startTime))));
        }else if(TextUtils.equals("2",orderStatus)){//待签收
            // Works the same way for a shipped order, with the send time as the start, the sign
            // limit as the end, and the sign conversion in place of the payment one.
            remainSeconds = Long.parseLong(endTime)-(Long.parseLong(RandomUtil.signCountdownUnits(currentTimeSec))-Long.parseLong(RandomUtil.signCountdownUnits(Long.parseLong(startTime))));
        }
        // statusDesc holds the server text with "*" as a placeholder. The number is swapped into
        // a copy only for display, so statusDesc keeps its "*" and the next tick can substitute
        // again.
        if(remainSeconds>0){
            statusHintTv.setText(statusDesc.replace("*",""+remainSeconds));
        }
        // The timer stops once the value reaches 0 or below. The details are then requested again
        // after 20000 ms, which is 20 seconds; a pending reload is replaced rather than doubled.
        if(remainSeconds<=0){
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacks(reloadRunnable);
            handler.postDelayed(reloadRunnable,20000);
        }
    }

    /*--------------------点击事件----------------*/
    @Override
    public void onClick(View v) {
        Intent intent;
        HashMap<String, String> map;
        switch (v.getId()){
            case R.id.back_ll://返回键
                Intent intent1 = new Intent();
                // The caller gets the latest status and its list position with result code 1, so
                // it can update that row; the system back key sends the same result in onKeyDown.
                intent1.putExtra("order_status",orderStatus);
                intent1.putExtra("mPosition",position);
                setResult(1,intent1);
                finish();
                break;
            case R.id.salesOrderDetialsCheckTheLogisticsTv://待支付:取消订单,其他状态:查看物流
                // The left-hand button has two roles: cancel for an unpaid order, logistics for
                // any other status where it is visible.
                if(TextUtils.equals("4",orderStatus)){
                    operateType = "1";
                    showConfirmDialog("确定取消订单吗？");
                }else{
                    // This logistics launch adds type "0", which the launch from the completed
                    // state does not pass.
                    intent = new Intent(context,LogisticsActivity.class);
                    intent.putExtra("order_id",orderId);
                    intent.putExtra("type","0");
                    startActivity(intent);
                }
                break;
            case R.id.salesOrderDetialsConfirmTv://去支付,确认送达,查看物流
                if(TextUtils.equals("4",orderStatus)){//待支付
                   intent = new Intent(context, GoodOrderPayActivity.class);
                   intent.putExtra("orderId",orderId);
                   intent.putExtra("type","1");
                   // The stored total from the last response is passed as the amount to pay.
                   intent.putExtra("goodsMoneySum",totalFee);
                   startActivity(intent);
                }else if(TextUtils.equals("2",orderStatus)){
                    operateType = "0";
                    showConfirmDialog("确定收到货了吗？");

                 }else if(TextUtils.equals("3",orderStatus)){//查看物流
                     intent = new Intent(context,LogisticsActivity.class);
                     intent.putExtra("order_id",orderId);
                     startActivity(intent);
                }
                break;
            case R.id.contactTheCustmerServiceLl://聊天
                //联系客服，跳转页面的参数信息
                SalesOrderDetialsModel.DataBean.GoodsListBean goodsListBean = goodsList.get(0);
                map = new HashMap<>(80);
                // identifyId 是对方的IM账号
                map.put("identifyId",storeImMobile);
                // nickName是被联系人的昵称
                map.put("nickName","拼团客服");
                // 以下为需要传递的自定义字段
                //goodsName
                map.put("goodsName",goodsListBean.getGoods_name());
                //shoppPrice
                map.put("shoppPrice",goodsListBean.getPay_price());
                //goodImgUri
                map.put("goodImgUri",goodsListBean.getGoods_img());
                //goodNumber
                map.put("goodNumber","1");
                //orderNumber
                map.put("orderNumber",orderSn);
                //orderStatus
                map.put("orderStatus",orderMsg);
                //orderTime
                map.put("orderTime",orderTimeText);
                //orderId
                map.put("orderId",orderId);
                //isSend
                map.put("isSend","");
                //orderType
                map.put("orderType","1");
                // Opens a one-to-one chat with the store's IM account, passing the whole map.
                MerchantChatActivity.start(context,  map,  TIMConversationType.C2C);
                break;
            case R.id.contactTheMerchantLl://打电话
                // ACTION_DIAL opens the dialer with the seller's number filled in but does not
                // place the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerMobile));
                startActivity(intent);
                break;
            case R.id.salesOrderDetialsStoreRl://跳转至小店铺
                intent = new Intent(this,FastStoreHomeDetailsActivity.class);
                intent.putExtra("store_id",storeId);
                startActivity(intent);
                break;
            case R.id.btnDialogCancel://自定义的dialog上的取消按钮
                if (null != dialog) {
                    dialog.cancel();
                }
                break;
            // The dialog buttons send their clicks to this same onClick. After closing the dialog,
            // operateType decides which request is sent; its result comes back through showLoading
            // or hideLoading.
            case R.id.btnDialogOk:
                if (null != dialog) {
                    dialog.cancel();
                }
                if(TextUtils.equals("1",operateType)){//取消订单(待支付)
                    presenter.cancelOrder(requestParams);
                }else if(TextUtils.equals("0",operateType)){//签收(待签收)
                    presenter.signOrder(requestParams);
                }
                break;
            default:
                break;
        }
    }
    //自定义的dialog
    private void showConfirmDialog(String content) {
        // One Dialog instance is kept and reused, but its content view is inflated again on every
        // call, so the text and button fields always point to the visible layout.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
        }
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(
                R.layout.dialog_alert, null);
        dialog.getWindow().setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        contentView = (TextView) dialogView
                .findViewById(R.id.tvDialogContent);
        okButton = (Button) dialogView.findViewById(R.id.btnDialogOk);
        cancelButton = (Button) dialogView
                .findViewById(R.id.btnDialogCancel);
        contentView.setText(content);//设置文字
        okButton.setText("确认");//设置按钮的文字
        cancelButton.setText("取消");
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width2 = ScreenUtil.getScreenWidth(context);
        // The dialog is given 80% of the screen width; for example, a width of 1080 px gives 864.
        lp.width = (int) (width2 * 0.8);
        lp.dimAmount = 0.5f;
        dialog.show();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets a result. The super call still handles the key, so the activity
        // finishes as usual with that result.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("order_status",orderStatus);
            intent.putExtra("mPosition",position);
            setResult(1,intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the timer keeps the handler from calling back into this activity after it is
        // destroyed. The one-off 20-second reload runnable is removed here as well.
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacks(reloadRunnable);
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String message, RequestCode code) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sales_order_detials_activity;
    }
}
