/*
 * Shows a fare breakdown screen: the launch intent picks where the data comes from, a server
 * request fetches it, and the JSON reply fills labelled distance, time, night and long-distance
 * rows. getLayoutId stores the intent extras in fields, and initData reads those fields to choose
 * between fetching the fee info for the current order and computing a price from start and end
 * coordinates and a type id. Both requests share one request code, so onRequestSuccess passes
 * either reply to parseFeeInfo.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.ComputePriceRequest;
import com.norraren.sousoudaojia.request.FeeInfoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailsActivity extends BaseNewSuperActivity {
   private ImageView backImg ;
    private TextView titleTv,realFeeTv;
    //里程
    private TextView mileageTv;
    //里程钱
    private TextView mileageMoneyTv;
    //时长
    private TextView longtimeTv;
    //时长钱
    private TextView longtimeMoneyTv;
    //夜间里程
    private TextView nightTv;
    //夜间钱
    private TextView nightMoneyTv;
    //远途费
    private TextView longDistanceTv;
    //远途费钱
    private TextView longDistanceMoneyTv;
    //远途费钱 layout
    private LinearLayout longDistanceMoneyLayout;
    private String startLatitude ;
    private String startLongitude;
    private  String endLongitude;
    private String endLatitude ;
    private String typeId ;
    /**
     * Source selector taken from the intent: "0" fetches stored fees for the order, and any other
     * value computes a price from coordinates.
     */
    private String intentType = "";
    @Override
    protected int getLayoutId() {
        // The extras are read here rather than in initData, which depends on intentType and the
        // coordinate fields being set already.
        Intent intent = getIntent();
        intentType = intent.getStringExtra("intent_type");
        // Coordinates and type are only read on the compute path; on the "0" path they stay null.
        if(!intentType.equals("0")){
            startLatitude = intent.getStringExtra("start_latitude");
            startLongitude= intent.getStringExtra("start_longitude");
            typeId= intent.getStringExtra("type_id");
            endLatitude= intent.getStringExtra("end_latitude");
            endLongitude = intent.getStringExtra("end_longitude");
        }

        return R.layout.activity_pay_details;
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        realFeeTv=(TextView) findView(R.id.real_fee_tv);
        mileageTv=(TextView) findView(R.id.mileage_tv);
        mileageMoneyTv=(TextView) findView(R.id.mileage_money_tv);
        longtimeTv=(TextView) findView(R.id.longtime_tv);
        longtimeMoneyTv=(TextView) findView(R.id.longtime_money_tv);
        nightTv=(TextView) findView(R.id.night_tv);
        nightMoneyTv=(TextView) findView(R.id.night_money_tv);
        longDistanceTv=(TextView) findView(R.id.long_istance_tv);
        longDistanceMoneyTv=(TextView) findView(R.id.long_istance_money_tv);
        longDistanceMoneyLayout=(LinearLayout) findView(R.id.long_istance_money_ll);
    }

    @Override
    protected void initData() {
        titleTv.setText("查看明细");
        if(intentType.equals("0")){
           // 0 代表从后台获取价格数据
            requestFeeInfo();
        }else{
            // 其他情况按起终点计算价格
            requestComputePrice();
        }
    }

    @Override
    protected void initListeners() {
        // The activity listens to both views, so their clicks are routed to onClick below.
        backImg.setOnClickListener(this);
        longDistanceMoneyLayout.setOnClickListener(this);
    }
/*
* 请求价格数据*/
 private void requestComputePrice() {
     // The GET_COST_INFO code tags the reply, which comes back through onRequestSuccess because
     // this activity is passed as the callback.
     ComputePriceRequest  computePriceRequest = new ComputePriceRequest("https://api.service.example/Frontserver/Arrival/compute_price",this, RequestCode.GET_COST_INFO, context);
     computePriceRequest.setType(typeId);
     computePriceRequest.setStartLongitude(startLongitude);
     computePriceRequest.setStartLatitude(startLatitude);
     // The end point goes through the unprefixed setLongitude and setLatitude setters, while the
     // start point uses the start-prefixed ones.
     computePriceRequest.setLongitude(endLongitude);
     computePriceRequest.setLatitude(endLatitude);
     computePriceRequest.send();
 }
  private void requestFeeInfo() {
       FeeInfoRequest feeInfoRequest = new FeeInfoRequest("https://api.service.example/Frontserver/Arrival/get_fee_info",this,RequestCode.GET_COST_INFO, context);
       // Order id and token come from the inherited userInfo, and the token is sent through
       // setExtra.
       feeInfoRequest.setOrderId(userInfo.getOrderId());
       feeInfoRequest.setExtra(userInfo.getToken());
       feeInfoRequest.send();
   }
    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {
    }

    @Override
    public void onClick(View view) {
        // Only the back image has a case, so any other click, including on the long-distance row,
        // has no effect.
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onPostInit() {
    }
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
    // Both requests use this code, so the parser reads the same keys from either reply.
    if(requestCode == RequestCode.GET_COST_INFO){
        parseFeeInfo(result);
      }
    }
    private void parseFeeInfo(String result) {
        String real_fee;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
             // optString returns an empty string for a missing key, so a missing field still shows
             // its row, for example "里程（公里）" for a missing mileage.
             real_fee = data.optString("real_fee");
            String mileage = data.optString("mileage");
            String mileage_fee = data.optString("mileage_fee");
            String duration = data.optString("duration");
            String duration_fee = data.optString("duration_fee");
            String night_num = data.optString("night_num");
            String night_fee = data.optString("night_fee");
            String longrange_num = data.optString("longrange_num");
            String longrange_fee = data.optString("longrange_fee");
            realFeeTv.setText(real_fee);
            // Only the exact string "0" blanks a row; "0.0" or "0.00" would still be shown. Label
            // and amount are checked separately, so mileage "12.5" with mileage_fee "0" shows
            // "里程（12.5公里）" beside an empty amount.
            if(mileage.equals("0")){
                mileageTv.setText("");
            }else {
                mileageTv.setText("里程（" + mileage+"公里）");
            }
            if(mileage_fee.equals("0")){
                mileageMoneyTv.setText("");
            }else {
                mileageMoneyTv.setText(mileage_fee+"元");
            }
            if(duration.equals("0")){
                longtimeTv.setText("");
            }else {
                longtimeTv.setText("时长费（" + duration+"分钟）");
            }
            if(duration_fee.equals("0")){
                longtimeMoneyTv.setText("");
            }else {
                longtimeMoneyTv.setText(duration_fee+"元");
            }
            if(night_num.equals("0")){
                nightTv.setText("");
            }else {
                // The night row labels night_num in kilometres, like the mileage row.
                nightTv.setText("夜间费（" +night_num + "公里）");
            }
            if(night_fee.equals("0")){
                nightMoneyTv.setText("");
            }else {
                nightMoneyTv.setText(night_fee+"元");
            }
            if(longrange_num.equals("0")){
                longDistanceTv.setText("");
            }else{
                longDistanceTv.setText("远途费（" +longrange_num+ "公里）");
            }
            if(longrange_fee.equals("0")){
                longDistanceMoneyTv.setText("");
            }else {
                longDistanceMoneyTv.setText(longrange_fee+"元");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
