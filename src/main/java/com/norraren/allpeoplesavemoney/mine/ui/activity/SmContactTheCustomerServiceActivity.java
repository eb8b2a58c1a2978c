/*
 * Shows a customer-service contact screen: the "service_wechat" intent extra is displayed, tapping
 * it opens the phone dialer with that value, and the title bar's back area closes the screen.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;

public class SmContactTheCustomerServiceActivity extends BaseSaveMoneyActivity {
    @BindView(AppResources.Id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(AppResources.Id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(AppResources.Id.apsmContactTheCustomerServiceTv)
    TextView apsmContactTheCustomerServiceTv;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_contact_the_customer_service;
    }

    @Override
    protected void initListeners() {
        apsTitleTv.setText("联系客服");
        // The extra is read again when tapped rather than kept, so the number dialed is whatever
        // the launching intent carried.
        apsmContactTheCustomerServiceTv.setText(this.getIntent().getStringExtra("service_wechat"));
        //拨打客服电话
        apsmContactTheCustomerServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+SmContactTheCustomerServiceActivity.this.getIntent().getStringExtra("service_wechat")));
                startActivity(intent);
            }
        });
    }

    /**
     * Reached through the binding's debounced listener on the back area.
     */
    @OnClick(AppResources.Id.apsTitleBackLl)
    public void onViewClicked() {
        finish();
    }
}
