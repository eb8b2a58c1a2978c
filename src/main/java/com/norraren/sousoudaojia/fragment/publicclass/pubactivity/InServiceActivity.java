/*
 * Shows one in-service order. initData picks the order id, shows the progress dialog and sends an
 * order-info request that reports back to this activity; the success and failure handlers both
 * close the dialog. The success path fills the status, provider and remark views and keeps the
 * provider's mobile for the call button. onClick handles the call, cancel and back views, which
 * initViews registers with this activity as their listener.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.OrderInfoRequest;
import com.norraren.sousoudaojia.util.RandomUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order a provider has taken and is serving: its state, the provider and what was asked,
 * loaded from the order info; the user can call the provider or cancel the order. The order is the
 * "order_id" extra, or else the one the order screens saved in AppPrefs; "type" is the order type
 * the callers pass on.
 */
public class InServiceActivity extends BaseNewSuperActivity {
    private TextView titleText;
    private TextView statusText;
    private TextView providerText;
    private TextView contentText;
    private Button callButton;
    private Button cancelButton;
    /**
     * Set in initData and passed unchanged to the cancel screen.
     */
    private String orderId;
    /**
     * Filled only by a successful order-info reply; it stays null until then.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_service;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) findViewById(R.id.title_tv);
        statusText = (TextView) findViewById(R.id.in_service_status_tv);
        providerText = (TextView) findViewById(R.id.in_service_provider_tv);
        contentText = (TextView) findViewById(R.id.in_service_content_tv);
        callButton = (Button) findViewById(R.id.in_service_call_btn);
        cancelButton = (Button) findViewById(R.id.in_service_cancel_btn);
        titleText.setText("服务中");
        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.back_ll).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("order_id");
        // A missing or empty extra falls back to the order id kept in the user info.
        if (TextUtils.isEmpty(orderId)) {
            orderId = userInfo.getOrderId();
        }
        // Shown before the request; both reply handlers cancel it.
        progressDialog.show();
        OrderInfoRequest request = new OrderInfoRequest("https://www.service.example/Frontserver/Order/get_order_info", this,
                RequestCode.GET_ORDER_INFO, this);
        request.setOrderId(orderId);
        request.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        progressDialog.cancel();
        // Other request codes are ignored; only the order-info reply fills the views.
        if (RequestCode.GET_ORDER_INFO.equals(requestCode)) {
            try {
                JSONObject data = new JSONObject(result).getJSONObject("data");
                statusText.setText(data.optString("status_desc"));
                // The provider falls back from the company name to the driver's name. optString
                // returns an empty string for a missing key, so if both are missing the view shows
                // nothing.
                String provider = data.optString("company_name");
                if (TextUtils.isEmpty(provider)) {
                    provider = data.optString("driver_name");
                }
                providerText.setText(provider);
                contentText.setText(data.optString("remark"));
                mobile = data.optString("mobile");
                // The call button is disabled when the reply has no mobile.
                callButton.setEnabled(!TextUtils.isEmpty(mobile));
            } catch (JSONException e) {
                // A reply without a data object lands here, and the views keep the text they had.
                toastUtil.show(context, "此订单有误，暂无详情信息");
            }
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // A failed request only closes the dialog; the views are left as they were.
        progressDialog.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.in_service_call_btn) {
            RandomUtil.dialPhone(this, mobile);
        } else if (id == R.id.in_service_cancel_btn) {
            Intent intent = new Intent(this, CancelOrderActivity.class);
            intent.putExtra("order_id", orderId);
            // The type extra is passed through unchanged, or as null if this screen got none.
            intent.putExtra("type", getIntent().getStringExtra("type"));
            startActivity(intent);
        } else if (id == R.id.back_ll) {
            finish();
        }
    }
}
