/*
 * Shows the screen that follows a successful life payment. On Android 6.0 and later, getLayoutId
 * also makes the window draw under a transparent status bar. initViews fills the tip from the
 * launching intent and shows a second tip only for one user type. Both clickable views close the
 * screen.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.baseutils.b.StatusBarUtil;

/**
 * 生活缴费成功
 */
public class ApsmLifepaySuccessActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.life_pay_success_title)
    RelativeLayout life_pay_success_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.apsm_life_pay_success_tips)
    TextView apsmLifePaySuccessTips;
    @BindView(R.id.apsm_life_pay_success_btn)
    TextView apsmLifePaySuccessBtn;
    @BindView(R.id.apsm_life_pay_success_tips_two)
    TextView apsm_life_pay_success_tips_two;

    @Override
    protected int getLayoutId() {
        // getLayoutId serves as the hook for the window setup, so these flags are set before the
        // layout is returned. On older versions the normal status bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0 及以上
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//布局延伸到状态栏下方
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明
            StatusBarUtil.setStatusBarMode(ApsmLifepaySuccessActivity.this,true);
        }
        return R.layout.activity_apsm_life_pay_success;
    }

    @Override
    protected void initViews() {
        // The title bar goes to the base-class padding helper because, on 6.0 and later, the
        // content now starts under the status bar.
        setTitleBarPadding(life_pay_success_title, this);
        // A missing "tips" extra gives null, which TextView shows as empty text.
        apsmLifePaySuccessTips.setText(getIntent().getStringExtra("tips"));
        // The second tip shows only when the user type is exactly "3". getUserType() must not
        // return null here, or equals throws.
        if (userInfo.getUserType().equals("3")) {
            apsm_life_pay_success_tips_two.setVisibility(View.VISIBLE);
        } else {
            apsm_life_pay_success_tips_two.setVisibility(View.GONE);
        }
    }

    /**
     * Both views only call finish(), which returns to whichever screen started this one. Any other
     * id does nothing.
     */
    @OnClick({R.id.save_money_back_rl, R.id.apsm_life_pay_success_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsm_life_pay_success_btn://返回缴费..
                finish();
                break;
            case R.id.save_money_back_rl:
                finish();
                break;
        }
    }

}
