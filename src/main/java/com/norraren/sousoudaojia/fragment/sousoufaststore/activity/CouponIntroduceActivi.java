/*
 * Shows a static screen explaining store red packets: ButterKnife fills the title and back-row
 * fields, initData sets the title text, and initListeners routes back-row clicks to onClick, which
 * finishes the activity. Both network callbacks do nothing.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

public class CouponIntroduceActivi extends BaseNewSuperActivity {

    /**
     * These fields stay non-private because the generated CouponIntroduceActivi_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.title_tv)
    TextView centerTitle;
    @BindView(R.id.back_ll)
    LinearLayout backLinear;

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_introduce_activi;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        centerTitle.setText("店铺红包说明");
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode callerCode) {

    }

    @Override
    public void onRequestFailed(String failedCode, RequestCode callerCode) {

    }
}
