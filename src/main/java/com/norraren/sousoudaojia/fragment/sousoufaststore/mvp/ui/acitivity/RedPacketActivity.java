/*
 * Loads the user's coupon list from the server each time the screen resumes and shows it through a
 * CouponAdapter, or shows a no-data layout when the list is empty. requestCouponList starts a
 * CouponListRequest with this activity as listener, and the reply comes back through
 * onRequestSuccess, tagged with RequestCode.GET_COUPON_LIST_CODE. That method parses the JSON,
 * builds one CouponInfoModel per array entry, hands the whole list to the adapter and switches
 * which of the two layouts is visible. Pull-to-refresh and load-more are turned off on the list,
 * so onResume is the only place in this class that starts a reload.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CouponListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CouponInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.CouponAdapter;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包
 */
public class RedPacketActivity extends BaseNewSuperActivity {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.RedPacketLl)
    LinearLayout RedPacketLl;
    @BindView(R.id.RedPacketNoDataLl)
    LinearLayout RedPacketNoDataLl;
    @BindView(R.id.RedPacketXListView)
    XListView RedPacketXListView;
    /**
     * Rebuilt from scratch on each successful non-empty reply and then handed to the adapter.
     */
    private List<CouponInfoModel> couponList;
    private CouponAdapter couponAdapter;
    private CouponListRequest couponRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.red_packet_activity;
    }

    @Override
    protected void initViews() {
        titleTv.setText("红包");
        // The adapter is created once and kept; each later reply replaces its data through
        // setCoupons instead of creating a new adapter.
        couponAdapter = new CouponAdapter(context);
        RedPacketXListView.setAdapter(couponAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume means the list reloads whenever the user comes back to this
        // screen, not only when it is first opened.
        this.requestCouponList();
    }
    private void requestCouponList(){
        // A new request object is made per call; the request code passed here is what
        // onRequestSuccess compares to pick out this reply.
        couponRequest =new CouponListRequest("https://api.shop.example/Soustore/UserCenter/get_coupon_list",this, RequestCode.GET_COUPON_LIST_CODE,context);
        couponRequest.execute();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        // With both pull gestures disabled, the XListView acts as a plain list.
        RedPacketXListView.setPullRefreshEnable(false);
        RedPacketXListView.setPullLoadEnable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String t, RequestCode request_code) {
        // Replies carrying any other request code are ignored.
        if (request_code == RequestCode.GET_COUPON_LIST_CODE){
            try {
                JSONObject jsonObject =new JSONObject(t);
                int  rt =jsonObject.optInt("rt");
                // Only rt == 1 is handled; any other value, including a missing rt, which optInt
                // reads as 0, leaves the current list and layout as they were.
                if (rt ==1){
                    JSONArray jsonArray =jsonObject.optJSONArray("data");
                    // If "data" is absent, optJSONArray returns null and the reply is treated as
                    // an empty list.
                    if (jsonArray != null && jsonArray.length()>0){
                        couponList =new ArrayList<>();
                        // The no-data layout is hidden here, so only one layout is visible at once.
                        RedPacketNoDataLl.setVisibility(View.GONE);
                        RedPacketLl.setVisibility(View.VISIBLE);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject json =jsonArray.optJSONObject(i);
                            // Each field is read with optString, so a missing key does not throw.
                            String coupon_id =json.optString("coupon_id");
                            String discount_money =json.optString("discount_money");
                            String invalid_time =json.optString("invalid_time");
                            String receive_time =json.optString("receive_time");
                            String satisfy_money =json.optString("satisfy_money");
                            String status =json.optString("status");
                            String store_id =json.optString("store_id");
                            String user_id =json.optString("user_id");
                            String store_name =json.optString("store_name");
                            CouponInfoModel couponInfoModel =new CouponInfoModel(coupon_id,discount_money,invalid_time,receive_time,satisfy_money,status,store_id,user_id,store_name);
                            couponList.add(couponInfoModel);
                        }
                        // The adapter gets the whole new list, replacing whatever it showed
                        // before.
                        couponAdapter.setCoupons(couponList);
                    }else {
                        RedPacketLl.setVisibility(View.GONE);
                        RedPacketNoDataLl.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the views keep their previous state.
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are ignored, so whatever was on screen before stays there.
     */
    @Override
    public void onRequestFailed(String code, RequestCode request_code) {

    }
}
