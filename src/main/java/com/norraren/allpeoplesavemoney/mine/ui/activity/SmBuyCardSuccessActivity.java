/*
 * Payment-success screen: it sets its title in initListeners, and the back row simply finishes.
 * The look-order button opens SmMyPurchaseOrderActivity and also finishes, so pressing back from
 * the order list skips this screen.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;

public class SmBuyCardSuccessActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmBuyCardSuccessLookOrderTv)
    TextView apsmBuyCardSuccessLookOrderTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bugcardsuccess;
    }

    @Override
    protected void initListeners() {
        apsTitleTv.setText("支付成功");
    }

    @OnClick({R.id.apsTitleBackLl, R.id.apsmBuyCardSuccessLookOrderTv})
    public void onViewClicked(View view) {

        int viewId = view.getId();
        if (viewId == R.id.apsTitleBackLl) {
            finish();
        } else if (viewId == R.id.apsmBuyCardSuccessLookOrderTv) {
            startActivity(new Intent(this, SmMyPurchaseOrderActivity.class));
            finish();
        }
    }

}
