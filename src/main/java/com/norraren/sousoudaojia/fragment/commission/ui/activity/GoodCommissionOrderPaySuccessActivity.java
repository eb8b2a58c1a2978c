/*
 * Shows the confirmation after a commission order has been paid, with the order id arriving as the
 * "order_id" extra. The back area only closes this screen. The other button opens
 * SmCommissionSpellOrderDetailActivity for the same order, then finishes the affirm and pay
 * screens through their static references and finally itself.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.R;

public class GoodCommissionOrderPaySuccessActivity extends BaseSaveMoneyActivity {
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.appCommissionPaySuccessTv)
    TextView appCommissionPaySuccessTv;

    private String orderId = "";

    @Override
    protected void initListeners() {
        // The extra is read here so it is ready before any click needs it.
        orderId = getIntent().getStringExtra("order_id");
        apsTitleTv.setText("支付成功");
    }

    @OnClick({R.id.apsTitleBackLl, R.id.appCommissionPaySuccessTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                finish();
                break;
            case R.id.appCommissionPaySuccessTv:
                startActivity(new Intent(this, SmCommissionSpellOrderDetailActivity.class)
                        .putExtra("order_id", orderId)
                );
                // Either earlier screen may already be gone, so each static reference is checked
                // before finishing it.
                if (SmCommissionSpellItSnappedUpAffirmActivity.currentActivity != null) {
                    SmCommissionSpellItSnappedUpAffirmActivity.currentActivity.finish();
                }
                if (GoodCommissionOrderPayActivity.activityInstance != null) {
                    GoodCommissionOrderPayActivity.activityInstance.finish();
                }
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success_commission;
    }
}
