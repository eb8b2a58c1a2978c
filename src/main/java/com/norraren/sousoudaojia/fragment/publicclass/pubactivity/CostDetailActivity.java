/*
 * Shows an order's cost breakdown entirely from intent extras and offers a fee-dispute entry in
 * the title bar. getLayoutId records the page in activityInstance and reads the mode extras;
 * initViews binds the views and initData fills them. With orderdata "1" it shows the full
 * breakdown with payment rows picked by pay_type; otherwise, with paydata "1", it shows a reduced
 * layout with the dispute entry hidden. The dispute entry opens ComplaintsSuccessfullyActivity
 * when is_expens is "1" and ComplaintActivity otherwise, and ComplaintActivity finishes this page
 * through activityInstance after a successful dispute.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.text.DecimalFormat;

public class CostDetailActivity extends BaseNewSuperActivity {

    private TextView titleText;
    private ImageView backImage;
    private TextView rightText;
    private TextView bigMoneyText, commodityText, serveMoneyText, typeMoneyText, timeMoneyText, lookServeText;
    private RelativeLayout typeLayout, timeLayout, priceLayout, fansPriceLayout;
    private LinearLayout commodityGoneLayout, commodityLayout;
    private TextView commodityGoneText;
    private TextView fansPriceText, fansPriceHitText, priceText, payTypeLabel;
    private String isExpens, orderData, paydata;
    private String driverId;
    private Intent intent;
    /**
     * A static handle so ComplaintActivity can finish this page after a fee dispute succeeds. It
     * holds the last page created until that page is destroyed.
     */
    public static Activity activityInstance;

    @Override
    protected int getLayoutId() {
        activityInstance = this;
        intent = getIntent();
        // initData calls equals on orderData without a null check, so the orderdata extra is
        // required; paydata is required in the same way whenever orderdata is not "1".
        orderData = intent.getStringExtra("orderdata");
       paydata = intent.getStringExtra("paydata");
        driverId = intent.getStringExtra("driver_id");

        return R.layout.activity_cost_detail;
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points here; if a newer page has taken it over, that
        // page's handle stays.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Prices per payment channel, filled by the pay_type branch in initData.
     */
    String payType, fansPrice, wxPrice, alipayPrice;
    @Override
    protected void initData() {
        // bigmoney must be present and numeric: parseDouble throws on null or on text such as
        // "abc".
        double bigmoney = Double.parseDouble(intent.getStringExtra("bigmoney"));
        // The pattern gives two decimals and at least one integer digit: 5 becomes "5.00" and 0.5
        // becomes "0.50".
        DecimalFormat formatBigMoney = new DecimalFormat("######0.00");
        String bigmoneysave = formatBigMoney.format(bigmoney);
        if (orderData.equals("1")) {
            isExpens = intent.getStringExtra("is_expens");
            bigMoneyText.setText(bigmoneysave);
            commodityText.setText(intent.getStringExtra("commodity"));
            serveMoneyText.setText(intent.getStringExtra("servemoney"));
            // This compares the raw extra, not the parsed amount: "0" shows the cash label, but
            // "0.00" falls through to the moneytype extra.
            if(intent.getStringExtra("bigmoney").equals("0")){
                typeMoneyText.setText("现金支付");
            }else{
                typeMoneyText.setText(intent.getStringExtra("moneytype"));
            }

            // "0" means no time charge; any other value must parse as a long and is passed to
            // RandomUtil.formatDuration.
            if ("0".equals(intent.getStringExtra("timemoney"))) {
                timeMoneyText.setText("无");
            } else {
                timeMoneyText.setText(RandomUtil.formatDuration(Long.parseLong(intent.getStringExtra("timemoney"))));
            }
            lookServeText.setOnClickListener(this);
            //类型payType    1：粉丝券  2：支付宝  3：微信
            payType = intent.getStringExtra("pay_type");
            // Types 1, 2 and 3 show a single channel; 4 shows the coupon row plus WeChat, 5 the
            // coupon row plus Alipay, and 6 the coupon row relabelled as cash with the price row
            // hidden. An unlisted pay_type leaves both rows untouched.
            if ("1".equals(payType)) {
                fansPrice = intent.getStringExtra("fans_price");
                fansPriceText.setText(fansPrice);
                priceLayout.setVisibility(View.GONE);
            } else if ("2".equals(payType)) {
                //fansPriceLayout
                fansPriceLayout.setVisibility(View.GONE);
                alipayPrice = intent.getStringExtra("alipay_price");
                payTypeLabel.setText("支付宝支付");
                priceText.setText(alipayPrice);
            } else if ("3".equals(payType)) {
                fansPriceLayout.setVisibility(View.GONE);
                wxPrice = intent.getStringExtra("wx_price");
                priceText.setText(wxPrice);
                payTypeLabel.setText("微信支付");
            } else if ("4".equals(payType)) {
                wxPrice = intent.getStringExtra("wx_price");
                fansPrice = intent.getStringExtra("fans_price");
                fansPriceText.setText(fansPrice);
                priceText.setText(wxPrice);
                payTypeLabel.setText("微信支付");
            } else if ("5".equals(payType)) {
                fansPrice = intent.getStringExtra("fans_price");
                alipayPrice = intent.getStringExtra("alipay_price");
                priceText.setText(alipayPrice);
                fansPriceText.setText(fansPrice);
                payTypeLabel.setText("支付宝支付");
            } else if ("6".equals(payType)) {
                fansPrice = intent.getStringExtra("fans_price");
                fansPriceText.setText(fansPrice);
                fansPriceHitText.setText("现金支付");
                priceLayout.setVisibility(View.GONE);
            }
        } else if (paydata.equals("1")){
            bigMoneyText.setText(bigmoneysave);
            commodityGoneText.setText(intent.getStringExtra("commodity"));
            serveMoneyText.setText(intent.getStringExtra("servemoney"));
            typeLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            fansPriceLayout.setVisibility(View.GONE);
            commodityLayout.setVisibility(View.GONE);
            commodityGoneLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            lookServeText.setOnClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText("费用明细");
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        //右侧选择
        rightText = (TextView) findViewById(R.id.tv_right);
        // The dispute entry is made visible here; initData hides it again in the paydata mode.
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16);
        rightText.setText("费用异议");
        rightText.setTextColor(getResources().getColor(R.color.sex));
        rightText.setOnClickListener(this);

        bigMoneyText = (TextView) findViewById(R.id.cost_text_bigmoney);
        commodityText = (TextView) findViewById(R.id.cost_text_commodity_money);
        serveMoneyText = (TextView) findViewById(R.id.cost_text_serve_money);

        typeMoneyText = (TextView) findViewById(R.id.cost_text_type_money);
        timeMoneyText = (TextView) findViewById(R.id.cost_text_time_money);
        lookServeText = (TextView) findViewById(R.id.cost_lookserve_text);

        typeLayout = (RelativeLayout) findViewById(R.id.cost_realter_type);
        timeLayout = (RelativeLayout) findViewById(R.id.cost_realter_time);
        commodityGoneLayout = (LinearLayout) findViewById(R.id.cost_linear_commodity_money_gone);
        commodityGoneText = (TextView) findViewById(R.id.cost_text_commodity_money_gone);
        commodityLayout = (LinearLayout) findViewById(R.id.cost_linear_commodity_money);


        // setFlags replaces the paint's existing flags with the underline flag alone.
        lookServeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 实付费用
        fansPriceLayout = (RelativeLayout) findViewById(R.id.order_deta_fans_price_relat);
        priceLayout = (RelativeLayout) findViewById(R.id.order_deta_price_relat);
        fansPriceText = (TextView) findViewById(R.id.order_deta_fans_price_text);
        fansPriceHitText = (TextView) findViewById(R.id.order_deta_fans_price_texthit);
        priceText = (TextView) findViewById(R.id.order_deta_price_text);
        payTypeLabel = (TextView) findViewById(R.id.order_deta_fans_price_hit_text);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                // is_expens "1" means a dispute already exists, so its result page opens instead
                // of a new form; status "2" selects the fee-dispute wording on either page.
                if ("1".equals(isExpens)) {
                    Intent intent = new Intent(CostDetailActivity.this, ComplaintsSuccessfullyActivity.class);
                    intent.putExtra("status", "2");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CostDetailActivity.this, ComplaintActivity.class);
                    intent.putExtra("driver_id", driverId);
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
                break;
            case R.id.cost_lookserve_text:
                // No break follows, so control falls into default, which only breaks.
                startActivity(new Intent(CostDetailActivity.this, ChargingRulesActivity.class));
            default:
                break;


        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }
}
