/*
 * Shows the screen that follows a completed payment and forwards the order to the address-entry
 * screen. It reads an order id and a use type from the starting intent in initListeners. When the
 * address button is tapped, it passes both values on to SmCompleteAnAddressActivity and closes
 * itself. Because of that, the extras must be read before any click can be handled.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.baseutils.b.StatusBarUtil;

/**
 * Description：跳转付款成功页面
 */
public class SmPaySuccessActivity extends BaseSaveMoneyActivity {

    //订单id
    private String orderId;
    /**
     * Copied unchanged from the incoming "use_type" extra to the outgoing intent. It is null if
     * the caller did not supply it.
     */
    private String useType;

    @BindView(R.id.apsmRedTitleGoBackLl)
    RelativeLayout apsmRedTitleGoBackLl;
    @BindView(R.id.apsmRedTitleTv)
    TextView apsmRedTitleTv;
    @BindView(R.id.apsmPaySuccessGoAddressTv)
    TextView apsmPaySuccessGoAddressTv;
    @BindView(R.id.apsmPaySuccessTitle)
    RelativeLayout apsmPaySuccessTitle;

    /**
     * Has a side effect besides returning the layout. On API 23 and above it lets the layout draw
     * behind a transparent status bar.
     */
    @Override
    protected int getLayoutId() {
        /*及时使状态栏透明化*/
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //文字颜色,图标变黑
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_apsm_pay_success;
    }

    @Override
    protected void initListeners() {

        // The title bar is given to the base class's setTitleBarPadding, because the layout can
        // extend under the status bar.
        setTitleBarPadding(apsmPaySuccessTitle, this);

        apsmRedTitleTv.setText("填写收卡地址");
        orderId = getIntent().getStringExtra("order_id");
        useType = getIntent().getStringExtra("use_type");
    }


    @OnClick({R.id.apsmRedTitleGoBackLl, R.id.apsmPaySuccessGoAddressTv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Branches on the view id, since both bound views call this one handler.
        if (id == AppResources.Id.apsmRedTitleGoBackLl) {
            finish();
        } else if (id == AppResources.Id.apsmPaySuccessGoAddressTv) {

            //跳转去完善收卡地址
            Intent intent = new Intent(SmPaySuccessActivity.this, SmCompleteAnAddressActivity.class);
            // The extras keep the same keys they were read with, so the next screen receives the
            // same order id and use type.
            intent.putExtra("use_type", useType);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
            // finish after startActivity removes this page from the back stack, so Back on the
            // address screen does not return here.
            finish();

        }
    }
}
