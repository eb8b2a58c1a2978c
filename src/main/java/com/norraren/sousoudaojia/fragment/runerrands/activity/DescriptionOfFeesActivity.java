/*
 * Shows a fee breakdown: three amount strings passed in the launching intent are shown as text, a
 * back row closes the screen, and a rules row opens a web page. The extras are read inside
 * getLayoutId, so the fields must already hold them when initData copies them into the views.
 */
package com.norraren.sousoudaojia.fragment.runerrands.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.webview.HandBookWebview;

public class DescriptionOfFeesActivity extends BaseNewSuperActivity {
    private TextView titleView;
    private LinearLayout backLayout;
    private LinearLayout rulesLayout;
    private TextView startingFareView;
    private TextView payMoneyView;
    private TextView raisePriceView;
    private TextView privilegeView;


    /**
     * Each of these is overwritten by getStringExtra, which gives null when the launcher did not
     * put that key.
     */
    private String money = "";
    private String runMoney = "";
    private String sipMoney = "";

    @Override
    protected int getLayoutId() {
        readIntentExtras();
        return R.layout.descriptionoffees_activity;
    }

    /**
     * Key names must match exactly, including case: "Money" and "RunMoney" start uppercase while
     * "sipMoney" starts lowercase.
     */
    private void readIntentExtras() {
        money = getIntent().getStringExtra("Money");
        runMoney = getIntent().getStringExtra("RunMoney");
        sipMoney = getIntent().getStringExtra("sipMoney");
    }

    @Override
    protected void initViews() {
        backLayout = findView(R.id.back_ll);
        titleView = findView(R.id.title_tv);
        rulesLayout = findView(R.id.valuation_rules_ll);
        payMoneyView = findView(R.id.descritionoffees_pay_money_tv);
        startingFareView = findView(R.id.starting_fare_tv);
        raisePriceView = findView(R.id.raise_a_price);
        privilegeView = findView(R.id.privilege_tv);

    }

    @Override
    protected void initData() {
        titleView.setText("费用说明");
        // Money goes to the pay view, RunMoney to the starting fare view and sipMoney to the
        // raise-price view.
        payMoneyView.setText(money);
        startingFareView.setText(runMoney);
        raisePriceView.setText(sipMoney);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        rulesLayout.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String reason, RequestCode requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.valuation_rules_ll:
                // The web screen receives the rules page address under "url" and its heading under
                // "title".
                Intent intent = new Intent(context, HandBookWebview.class);
                intent.putExtra("url", AppConstants.valuationRulesUrl);
                intent.putExtra("title", "计价规则");
                startActivity(intent);
                break;
        }

    }
}
