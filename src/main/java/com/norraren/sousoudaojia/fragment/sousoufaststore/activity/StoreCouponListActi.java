/*
 * Lets the user choose a red-packet coupon for one store and order total, or choose none, and
 * returns the choice with result code 102. The store id, total fee and currently used coupon
 * amount come in by intent. initData creates the adapter and starts the coupon request. A
 * successful response is split into available and unavailable coupons, wrapped as CouponInfoModel
 * and shown under a "no coupon" header row. The header returns 102 with no data. Tapping a coupon
 * with no unavailable reason returns 102 with its id and amount.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CouponListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.CouponAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CouponInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreCouponListActi extends BaseNewSuperActivity implements AdapterView.OnItemClickListener{

    private String storeId="";
    private String couponMoney = "";//使用的是哪张优惠券
    private CouponAdapter couponAdapter;
    private String totalFee = "";
    @BindView(R.id.back_ll)
    LinearLayout backLinear;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.noDataLinear)
    LinearLayout noDataLinear;
    private List<CouponInfoModel> coupons;
    /**
     * Check icon in the header row. It is checked when no coupon amount was passed in and
     * unchecked once a coupon is picked.
     */
    ImageView checkBoxIcon;
    /**
     * "No coupon" row. It becomes list position 0, so coupon rows start at position 1.
     */
    View headerView;
    private CouponListRequest couponRequest;

    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        if(intent != null){
            storeId = intent.getStringExtra("store_id");
            totalFee = intent.getStringExtra("total_fee");
            couponMoney = intent.getStringExtra("coupon_money");
        }
        return R.layout.store_coupon_list_acti;
    }

    @Override
    protected void initViews() {
        // Inflated against the list only for layout parameters. It is attached later with
        // addHeaderView, and only when some coupon exists.
        headerView = getLayoutInflater().inflate(R.layout.store_coupon_uncheck_item_view,listView,false);
        checkBoxIcon = (ImageView)headerView.findViewById(R.id.checkBox);
        if(TextUtils.isEmpty(couponMoney)){
            checkBoxIcon.setImageResource(R.drawable.check_redpacket_icon);
        }else {
            checkBoxIcon.setImageResource(R.drawable.uncheck_redpacket_icon);
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponAdapter.clearSelection();
                checkBoxIcon.setImageResource(R.drawable.check_redpacket_icon);
                // Result 102 with no intent means "use no coupon". The adapter's selection is
                // cleared first.
                setResult(102,null);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleTv.setText("选择红包");
        couponAdapter = new CouponAdapter(context);
        requestCouponList();
    }

    private void requestCouponList() {
        couponRequest = new CouponListRequest("https://www.appserver.example/Soustore/Userorder/get_user_coupon_list",this,RequestCode.GET_COUPON_LIST_CODE,context);
        couponRequest.setStoreId(storeId);
        // Sends the total multiplied by 100 as a string. Example: "12.5" gives 1250.0, sent as
        // "1250.0". totalFee must parse as a number, or Double.parseDouble throws.
        couponRequest.setTotalFee(Double.parseDouble(totalFee)*100+"");
        couponRequest.execute();
        loadingDialog.show();
    }

    @Override
    protected void initListeners() {
        backLinear.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.back_ll){
            finish();
        }
    }

    @Override
    protected void onPostInit(){

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.dismiss();
        JSONObject mainObj,dataObj;
        JSONArray availabelArr , unavailableArr;
        try {
            mainObj = new JSONObject(result);
            // "rt" is read as an int here, and only 1 leads to parsing. Any other value leaves the
            // list as it was.
            int code = mainObj.optInt("rt");
            dataObj = mainObj.optJSONObject("data");
            if(code == 1){
                coupons = new ArrayList<>();
                availabelArr = dataObj.optJSONArray("available_list");
                unavailableArr = dataObj.optJSONArray("unavailable_list");

                // The header is added only when at least one coupon exists. Otherwise the
                // empty-state layout is shown instead of the list.
                if(availabelArr.length() > 0 || unavailableArr.length() > 0){
                    listView.addHeaderView(headerView);
                    listView.setVisibility(View.VISIBLE);
                    noDataLinear.setVisibility(View.GONE);
                }else {
                    listView.setVisibility(View.GONE);
                    noDataLinear.setVisibility(View.VISIBLE);
                }

                if(availabelArr.length() > 0){
                    JSONObject availableObj;
                    boolean isSelect = false;
                    for (int i = 0 ; i < availabelArr.length() ; i++) {
                        availableObj = availabelArr.optJSONObject(i);
                        String coupon_id = availableObj.optString("coupon_id");
                        String discout_money = availableObj.optString("discount_money");
                        // Each available coupon whose discount_money equals the passed-in amount
                        // is marked selected. Example: an amount of "5" marks every available
                        // coupon worth "5". With no amount passed in, all stay unselected.
                        if(!TextUtils.isEmpty(couponMoney)){
                            isSelect = TextUtils.equals(discout_money,couponMoney)?true:false;
                        }
                        String receive_time = availableObj.optString("receive_time");
                        String invalid_time = availableObj.optString("invalid_time");
                        String satisfy_money = availableObj.optString("satisfy_money");
                        String store_id = availableObj.optString("store_id");
                        String user_id = availableObj.optString("user_id");
                        String store_name = availableObj.optString("store_name");
                        JSONArray reasonArr = availableObj.optJSONArray("unavailable_reason");
                        String reason = "";
                        // Reasons are joined with no separator. Example: ["a","b"] becomes "ab".
                        // Available coupons carry reasons too, and any non-empty reason makes a
                        // row unselectable in onItemClick.
                        if(reasonArr.length() > 0){
                            for (int j = 0 ; j < reasonArr.length() ; j++){
                                reason += reasonArr.optString(j);
                            }
                        }
                        coupons.add(new CouponInfoModel(coupon_id,discout_money,receive_time,invalid_time,satisfy_money,reason,store_id,user_id,store_name,"1",isSelect));
                    }
                }

                if(unavailableArr.length() > 0){
                    String type = "1";
                    for (int i = 0 ; i < unavailableArr.length() ; i++) {
                        JSONObject unvailableObj = unavailableArr.optJSONObject(i);
                        String coupon_id = unvailableObj.optString("coupon_id");
                        String discout_money = unvailableObj.optString("discount_money");
                        String receive_time = unvailableObj.optString("receive_time");
                        String invalid_time = unvailableObj.optString("invalid_time");
                        String satisfy_money = unvailableObj.optString("satisfy_money");
                        String store_id = unvailableObj.optString("store_id");
                        String user_id = unvailableObj.optString("user_id");
                        String store_name = unvailableObj.optString("store_name");
                        JSONArray reasonArr = unvailableObj.optJSONArray("unavailable_reason");
                        String reason = "";
                        if(reasonArr.length() > 0){
                            for (int j = 0 ; j < reasonArr.length() ; j++){
                                reason += reasonArr.optString(j);
                            }
                        }
                        // Only the first unavailable coupon gets type "2". The rest, like every
                        // available coupon, get "1".
                        if(i == 0){
                            type = "2";
                        }else {
                            type = "1";
                        }
                        coupons.add(new CouponInfoModel(coupon_id,discout_money,receive_time,invalid_time,satisfy_money,reason,store_id,user_id,store_name,type,false));
                    }
                }
                couponAdapter.setCoupons(coupons);
                // The adapter is set after addHeaderView, so the header sits above the coupon
                // rows.
                listView.setAdapter(couponAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for the header, so coupons.get(0) is list position 1.
        CouponInfoModel couponInfo = coupons.get(position-1);
        Intent intent = new Intent();
        // Only coupons with an empty unavailable reason can be picked. Tapping any other row does
        // nothing and the screen stays open.
        if(TextUtils.isEmpty(couponInfo.getUnavailable_reason())){
            checkBoxIcon.setImageResource(R.drawable.uncheck_redpacket_icon);
            couponAdapter.selectCoupon(position-1);
            intent.putExtra("coupon_id",couponInfo.getCoupon_id());
            intent.putExtra("coupon_money",couponInfo.getDiscount_money());
            setResult(102,intent);
            finish();
        }
    }
}
