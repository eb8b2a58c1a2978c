/*
 * Shows the result of a prepaid top-up. initData reads the mobile number, price, a
 * customer-service phone and a description from the starting Intent. It shows the number in 3-4-4
 * groups and colours the middle segment of the description. The back area and the OK button close
 * the screen. Tapping the description opens the dialer with the service number, which therefore
 * has to be stored by initData before any click.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

/**
 * 类功能:充值结果页面
 **/
public class PrepaiDrefillPaySuccessActivity extends BaseNewSuperActivity {
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.activity_prepaidrefill_pay_mobile)
    TextView activityPrepaidrefillPayMobile;
    @BindView(R.id.activity_prepaidrefill_pay_price)
    TextView activityPrepaidrefillPayPrice;
    @BindView(R.id.activity_prepaidrefill_pay_ok)
    TextView activityPrepaidrefillPayOk;
    private String customerServicePhone;

    @BindView(R.id.activity_prepaidrefill_pay_textcontext)
    TextView activity_prepaidrefill_pay_textcontext;

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();

        apsTitleTv.setText("充值详情");

        Intent getIntent = getIntent();
        String mobile = getIntent.getStringExtra("mobile");
        String price = getIntent.getStringExtra("price");
        // Kept in a field rather than a local because onViewClicked dials it later, long after
        // initData has returned.
        customerServicePhone = getIntent.getStringExtra("kefuIphone");
        String descTextStyle = getIntent.getStringExtra("success_desc");

        activityPrepaidrefillPayMobile.setText(formatPhoneNumber(mobile));
        activityPrepaidrefillPayPrice.setText(price+"元");
        if(!TextUtils.isEmpty(descTextStyle)) {
            // The split is on a literal asterisk, so "Call *400* now" gives ["Call ", "400", "
            // now"] and only "400" turns orange. Trailing empty strings are dropped, so "a*b*"
            // yields two parts and the text keeps its layout default.
            String[] splType = descTextStyle.split("\\*");
            if(splType.length > 2)
                activity_prepaidrefill_pay_textcontext.setText(Html.fromHtml(splType[0] + "<font color='#F66C00'>" + splType[1] + "</font>" + splType[2]));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepaidrefill_paysuccess_layout;
    }


    /**
     * Strips spaces and regroups the digits 3-4-4, so "13800138000" becomes "138 0013 8000". The
     * input needs at least 11 characters after stripping or substring throws, and any characters
     * past the eleventh are dropped.
     */
    private String formatPhoneNumber(String str) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(str.replaceAll(" ", "").substring(0, 3) + " ");
        buffer.append(str.replaceAll(" ", "").substring(3, 7) + " ");
        buffer.append(str.replaceAll(" ", "").substring(7, 11));
        return buffer.toString();
    }

    @OnClick({R.id.apsTitleBackLl, R.id.activity_prepaidrefill_pay_ok, R.id.activity_prepaidrefill_pay_textcontext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                finish();
                break;
            case R.id.activity_prepaidrefill_pay_ok:
                finish();
                break;
            case R.id.activity_prepaidrefill_pay_textcontext:
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed
                // without the user.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone)));
                break;
        }
    }
}
