/*
 * Shows one store coupon summary passed as a Serializable intent extra. After the views are found
 * and the back button is wired, initData fills the title and the two money texts and appends a
 * text row for each received coupon. Without the extra, the screen stays as the layout defines it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;

/**
 * The store's red packets, opened from its goods page with the store's coupon info ("mData"): the
 * title, the amounts received and still to receive, and one row per coupon received. The goods page
 * reloads the coupons when this screen closes.
 */
public class StoreRedPacketActivity extends BaseNewSuperActivity {
    private ImageView backImage;
    private TextView titleText;
    private TextView receivedText;
    private TextView notReceivedText;
    private LinearLayout receivedLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_red_packet;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.title_tv);
        receivedText = (TextView) findViewById(R.id.store_redpacket_received_money);
        notReceivedText = (TextView) findViewById(R.id.store_redpacket_not_received_money);
        receivedLayout = (LinearLayout) findViewById(R.id.store_redpacket_received_layout);
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean data =
                (FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean) getIntent().getSerializableExtra("mData");
        // A missing extra returns early, so every text keeps its layout default.
        if (data == null) {
            return;
        }
        titleText.setText(data.getCoupon_title());
        receivedText.setText(data.getReceived_money());
        notReceivedText.setText(data.getNot_received_money());
        // A null received list adds no rows, but the totals above are still shown.
        if (data.getReceived_list() != null) {
            for (FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean.ReceivedListBean coupon : data.getReceived_list()) {
                TextView row = new TextView(this);
                // With discount_money 5 and satisfy_money 50, the row starts with "5 / 50",
                // followed by two spaces and then invalid_time.
                row.setText(coupon.getDiscount_money() + " / " + coupon.getSatisfy_money() + "  " + coupon.getInvalid_time());
                // Rows are appended in list order with default wrap-content sizing.
                receivedLayout.addView(row);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}
