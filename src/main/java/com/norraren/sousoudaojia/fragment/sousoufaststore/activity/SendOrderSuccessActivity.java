/*
 * Shows the order-placed screen, using the order id, pay type and price passed in by intent plus
 * the store's name and phone. It offers three exits: copying the phone number, going back home, or
 * opening the order status screen. The home button and the hardware back key both post an
 * OrderInfo("0") event on the default EventBus before finishing. The home button first closes the
 * goods screens still held in static fields.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.util.RandomUtil;

import org.greenrobot.eventbus.EventBus;

public class SendOrderSuccessActivity extends BaseNewSuperActivity{
    private String goodsPrice = "";
    private int payType = 0;//1余额支付，2支付宝支付，3微信支付
    private String storeMobile = "";
    private String storeName = "";
    private String orderId = "";
    private Button backHomeBtn , orderDetailsBtn;
    private TextView titleText,storeNameTv, storeMobileTv, goodsMoneyTv, payTypeTv;
    private LinearLayout backLayout;
    @Override
    protected int getLayoutId() {
        // Registers this screen in the shared AppConstants.openActivities list and reads the
        // intent extras. payType falls back to 0 and the strings to null when absent.
        AppConstants.openActivities.add(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        payType = intent.getIntExtra("payType", 0);
        goodsPrice = intent.getStringExtra("goodsPrice");
        return R.layout.activity_sendorder_success;
    }

    @Override
    protected void initViews() {
        titleText = findView(R.id.title_tv);
        backLayout = findView(R.id.back_ll);
        backLayout.setVisibility(View.GONE);

        goodsMoneyTv = findView(R.id.goods_money_tv);
        payTypeTv = findView(R.id.pay_type_tv);
        storeNameTv = findView(R.id.goods_store_tv);
        storeMobileTv = findView(R.id.shopp_mobile_tv);

        backHomeBtn = findView(R.id.back_home_btn);
        orderDetailsBtn = findView(R.id.look_orderdetails_btn);
    }

    @Override
    protected void initData() {
        titleText.setText("下单成功");
        // A payType other than 1, 2 or 3, including the default 0, leaves the pay-type label with
        // its layout text.
        if (payType == 1) {//余额支付
            payTypeTv.setText("余额支付");
        } else if (payType == 2) {//支付宝支付
            payTypeTv.setText("支付宝支付");
        }else if(payType == 3){//微信支付
            payTypeTv.setText("微信支付");
        }
        goodsMoneyTv.setText(goodsPrice);
        storeMobile = storeInfo.getStoreMobile();
        storeMobileTv.setText(storeMobile);
        // Underlines the phone number, which acts as a tap target for copying.
        storeMobileTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        storeName = storeInfo.getStoreName();
        storeNameTv.setText(storeName);
    }

    @Override
    protected void initListeners() {
        storeMobileTv.setOnClickListener(this);
        backHomeBtn.setOnClickListener(this);
        orderDetailsBtn.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {}

    @Override
    public void onRequestSuccess(String res, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String res, RequestCode code) {
    }

    private void finishPendingActivities(){
        if(AppConstants.pendingActivities.size() > 0){
            for(int i = 0 ; i < AppConstants.pendingActivities.size() ; i++){
                AppConstants.pendingActivities.get(i).finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopp_mobile_tv:
                // Copies the store phone number through RandomUtil.copyText instead of dialing it.
                RandomUtil.copyText(context,storeMobile);
                break;
            case R.id.back_home_btn:  //返回主页
                // Each goods screen is reached through a static instance field and finished only
                // when that field is set. The goods detail screen also finishes its own pending
                // activities.
                if (SearchGoodActivity.currentActivity != null) {
                    SearchGoodActivity.currentActivity.finish();
                }
                if (OtherGoodsShowActivity.activeInstance != null) {
                    OtherGoodsShowActivity.activeInstance.finish();
                }

                if (GoodsDetialsActivity.activity != null) {
                    GoodsDetialsActivity.activity.finish();
                    GoodsDetialsActivity.finishPendingActivities();
                }
                // The same event is posted by the back key, so both ways out of this screen send
                // it.
                EventBus.getDefault().post(new OrderInfo("0"));
                finish();
                break;
            case R.id.look_orderdetails_btn:  // 跳转到订单详情
                Intent orderDetailsActi = new Intent(context, OrderStatusActivity.class);
                // Opens order status with intent type "1", position 1, the order id and the price.
                // This screen then closes, so back from there does not return here.
                orderDetailsActi.putExtra("intentType", "1");
                orderDetailsActi.putExtra("order_id", orderId);
                orderDetailsActi.putExtra("currentPosition", 1);
                orderDetailsActi.putExtra("goodsMoneySum", goodsPrice);
                startActivity(orderDetailsActi);
                finish();
                break;
        }
    }

    //捕获回退事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the event and finishes. The method returns false for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK){

            EventBus.getDefault().post(new OrderInfo("0"));

            finish();
        }
        return false;
    }
}
