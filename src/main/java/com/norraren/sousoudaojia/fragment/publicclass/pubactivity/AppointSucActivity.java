/*
 * Screen for a booked order whose header offers a "cancel booking" action. getLayoutId also stores
 * the context and reads the launch extras, so these are set as soon as the base class asks for the
 * layout. Tapping the right header text opens a confirm dialog, and confirming sends a scrap-order
 * request filled from the shared AppPrefs order data. A successful reply is handed, together with
 * the prefs, context and toast helper, to ScrapOrderRequest3's static handler. The back key and
 * the back icon both close the screen, and onDestroy dismisses the dialog if it is still showing.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ScrapOrderRequest3;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;

public class AppointSucActivity extends BaseNewSuperActivity {

    public ImageView backImage;
    public TextView titleText,rightText;
    /**
     * Set in initData; requestScrapOrder reads the token, order id and order rob id from it, so it
     * is null until initData has run.
     */
    private AppPrefs order;
    public String voiceRet="";
    public String fromFlag="";
    private Context context;
    public Dialog cancelDialog;

    @Override
    protected int getLayoutId() {
        context=this;
        readIntentExtras();
        return R.layout.activity_appoint_suc;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if(null != intent) {
            // getStringExtra returns null for an absent key, which replaces the "" defaults above.
            voiceRet = intent.getStringExtra("voiceret");
            fromFlag = intent.getStringExtra("isFrom");
        }
    }

    @Override
    protected void initViews() {
        backImage=(ImageView)findView(R.id.back_img);
        titleText=(TextView)findView(R.id.title_tv);
        rightText=(TextView)findView(R.id.tv_right);
    }

    @Override
    protected void initData() {
        order=AppPrefs.getInstance(this);
        titleText.setText("预约订单");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("取消预约");
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                showCancelDialog();
                break;
        }
    }

    /**
     * 取消预约订单的确认对话框
     */
    private void showCancelDialog() {
        // The Dialog is created once and reused, but the layout is inflated and the listeners are
        // attached on every call, so each opening gets fresh content.
        if (null == cancelDialog) {
            cancelDialog = new Dialog(context, R.style.MyDialog);
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_alert, null);
        cancelDialog.getWindow().setContentView(layout);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The views are looked up only after setContentView and show, once the inflated layout
        // belongs to the dialog.
        TextView tv_text = (TextView) cancelDialog
                .findViewById(R.id.tvDialogContent);
        Button btnOk = (Button) cancelDialog.findViewById(R.id.btnDialogOk);
        Button btnCancel = (Button) cancelDialog
                .findViewById(R.id.btnDialogCancel);
        tv_text.setText("取消预约订单？");
        btnOk.setText("确定");
        btnCancel.setText("取消");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the request is sent; onDestroy closes it if it is
                // still showing.
                requestScrapOrder();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
    }

    /**
     * 通知后台取消订单通知
     */
    protected void requestScrapOrder() {
        // RequestCode.scrap_order tags the reply so that onRequestSuccess can pick it out.
        ScrapOrderRequest3 scrapOrderRequest = new ScrapOrderRequest3(
                "https://www.service.example/Frontserver/Ordesend/scrap_order", this,
                RequestCode.scrap_order, this);
        // The login token goes into the remark field, and the reason is sent empty.
        scrapOrderRequest.setRemark(order.getToken());
        scrapOrderRequest.setOrderId(order.getOrderId());
        scrapOrderRequest.setOrderRobId(order.getOrderRobId());
        scrapOrderRequest.setReason("");
        scrapOrderRequest.send();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed keeps its window from
        // outliving the activity.
        if (null != cancelDialog && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // Only scrap_order replies are handled; any other code is ignored.
        if (RequestCode.scrap_order.equals(code)) {
            ScrapOrderRequest3.handleScrapOrderResponse(
                    result, order, context, toastUtil);
        }
    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {
        if (RequestCode.scrap_order.equals(code)) {
        }
    }
}
