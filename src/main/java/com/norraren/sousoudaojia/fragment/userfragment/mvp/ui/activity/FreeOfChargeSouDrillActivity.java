/*
 * Lets the user give 嗖钻 to another phone number, capped by the balance passed in from
 * FastStoreCouponActivity. Butterknife binds the views and routes taps to onViewClicked. Two text
 * watchers copy the phone and amount into mobile and number and switch the confirm button between
 * enabled/orange and disabled/gray. The amount watcher also normalizes input: at most two
 * decimals, a leading "." becomes "0.", and a leading zero not followed by "." is cut to "0".
 * Confirming sends mobile and number in a transfer request. On success the server message is
 * toasted and the screen closes.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.IntegralTransferRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.BalanceActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.FreeOfChargeSouDrillModel;
import com.norraren.sousoudaojia.util.ScreenUtil;

/**
 * @describe:嗖钻赠送页面
 */
public class FreeOfChargeSouDrillActivity extends BaseNewSuperActivity {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.freeOfChargeSouDrillMobileEd)
    EditText freeOfChargeSouDrillMobileEd;
    @BindView(R.id.freeOfChargeSouDrillNumberEd)
    EditText freeOfChargeSouDrillNumberEd;
    @BindView(R.id.freeOfChargeSouDrillHintTv)
    TextView freeOfChargeSouDrillHintTv;
    @BindView(R.id.freeOfChargeSouDrillConfirmTv)
    Button freeOfChargeSouDrillConfirmTv;

    /**
     * These mirror the two edit texts. They are updated only by the watchers and read by the
     * confirm branch and requestTransferIntegral.
     */
    private String mobile = "";
    private String number = "";
    //嗖钻余额
    private String balance = "";
    //保留的小数位数
    private int decimalPlaces = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.freeofcharge_soudrill_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        balance = getIntent().getStringExtra("souDrillNumber");
        titleTv.setText("我的嗖钻");
        freeOfChargeSouDrillHintTv.setText("可赠送的嗖钻" + balance);
        // The button starts disabled until both fields hold text.
        freeOfChargeSouDrillConfirmTv.setEnabled(false);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        freeOfChargeSouDrillMobileEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString();
                //手机号是否为空+数量是否为空
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(number)) {
                    //按钮不可点击
                    freeOfChargeSouDrillConfirmTv.setEnabled(false);
                    freeOfChargeSouDrillConfirmTv.setBackgroundResource(R.drawable.button_gray1_radus);
                } else if (TextUtils.isEmpty(balance) || Double.parseDouble(number) <= Double.parseDouble(balance)) {
                    //按钮可点击
                    freeOfChargeSouDrillConfirmTv.setEnabled(true);
                    freeOfChargeSouDrillConfirmTv.setBackgroundResource(R.drawable.button_orange_radus);
                }
            }
        });

        freeOfChargeSouDrillNumberEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                number = s.toString();
                if (!TextUtils.isEmpty(number)) {
                    //即输入的数量中包含“.”
                    if (number.contains(".")) {
                        //如果小数点位数大于2
                        if (number.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                            number = number.subSequence(0,s.toString().indexOf(".") +decimalPlaces+1)+"";
                            // setText fires this watcher again with the shortened text. The cursor
                            // is then moved to the end.
                            freeOfChargeSouDrillNumberEd.setText(number);
                            freeOfChargeSouDrillNumberEd.setFocusable(true);
                            freeOfChargeSouDrillNumberEd.setFocusableInTouchMode(true);
                            freeOfChargeSouDrillNumberEd.setSelection(number.length());
                        }
                    }

                    // A lone "." becomes "0." and the cursor is placed after it at position 2.
                    if (number.trim().substring(0).equals(".")) {
                        number = "0" + s;
                        freeOfChargeSouDrillNumberEd.setText(number);
                        freeOfChargeSouDrillNumberEd.setSelection(2);
                    }

                    // A leading zero followed by anything but "." is cut to "0", e.g. "05" becomes
                    // "0". The return skips the checks below, and the setText call runs this
                    // watcher again with "0".
                    if (number.startsWith("0")
                            && number.trim().length() > 1) {
                        if (!number.substring(1, 2).equals(".")) {
                            freeOfChargeSouDrillNumberEd.setText(number.subSequence(0, 1));
                            freeOfChargeSouDrillNumberEd.setSelection(1);
                            return;
                        }
                    }
                }
                // This first sets the button from emptiness alone. The balance check below can
                // disable it again.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(number)) {
                    //按钮不可点击
                    freeOfChargeSouDrillConfirmTv.setEnabled(false);
                    freeOfChargeSouDrillConfirmTv.setBackgroundResource(R.drawable.button_gray1_radus);
                } else {
                    //按钮可点击
                    freeOfChargeSouDrillConfirmTv.setEnabled(true);
                    freeOfChargeSouDrillConfirmTv.setBackgroundResource(R.drawable.button_orange_radus);
                }

                //和余额关联
                if (!TextUtils.isEmpty(balance) && !TextUtils.isEmpty(number)) {
                    double balanceD = Double.parseDouble(balance);
                    double numberD = Double.parseDouble(number);
                    if (numberD > balanceD) {
                        freeOfChargeSouDrillHintTv.setText("输入数量超过嗖钻余额");
                        freeOfChargeSouDrillHintTv.setTextColor(Color.parseColor("#FD453F"));
                        //按钮不可点击
                        freeOfChargeSouDrillConfirmTv.setEnabled(false);
                        freeOfChargeSouDrillConfirmTv.setBackgroundResource(R.drawable.button_gray1_radus);
                    } else {
                        freeOfChargeSouDrillHintTv.setText("可赠送的嗖钻" + balanceD);
                        freeOfChargeSouDrillHintTv.setTextColor(Color.parseColor("#999999"));
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Butterknife routes these three ids here, while the overridden onClick is left empty.
     */
    @OnClick({R.id.back_ll, R.id.tv_right, R.id.freeOfChargeSouDrillConfirmTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(context, BalanceActivity.class);
                intent.putExtra("isWallet", false);
                startActivity(intent);
                break;
            case R.id.freeOfChargeSouDrillConfirmTv:
                // When ScreenUtil.isFastClick() returns true, the tap is ignored, so repeated taps
                // do not send duplicate transfers.
                if(!ScreenUtil.isFastClick()){
                    if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(this, "请输入所赠送的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(number)) {
                        Toast.makeText(this, "请输入所赠送的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestTransferIntegral();
                }
                break;
        }
    }

    private void requestTransferIntegral() {
        IntegralTransferRequest integralTransferRequest = new IntegralTransferRequest("https://www.store.example/Soustore/UserCenter/transfer_integral", this, RequestCode.
                USERCENTER_TRANSFER_INTEGRAL,this);
        // Both values are sent as they stand after the watcher's normalization, e.g. amount "0.5".
        integralTransferRequest.setReceivablesMobile(mobile);
        integralTransferRequest.setAmount(number);
        integralTransferRequest.execute();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode request) {
        // The server's message is shown as a toast and the screen finishes.
        // FastStoreCouponActivity's onResume then fetches the balance again.
        if(RequestCode.USERCENTER_TRANSFER_INTEGRAL.equals(request)){
            FreeOfChargeSouDrillModel freeOfChargeSouDrillModel = new Gson().fromJson(response, FreeOfChargeSouDrillModel.class);
            Toast.makeText(this,freeOfChargeSouDrillModel.getData().getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onRequestFailed(String response, RequestCode request) {

    }
}
