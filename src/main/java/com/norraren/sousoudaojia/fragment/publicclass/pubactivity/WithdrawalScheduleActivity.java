/*
 * Shows a withdrawal-progress screen: the overridden hooks bind the title bar, hide its back icon,
 * show a right-hand 完成 label that closes the activity, and fill the progress text with the current
 * time. initListeners and initData use views found in initViews, so they depend on it running
 * first; the request callbacks and onPostInit are empty.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类的介绍：提现进度
 */

public class WithdrawalScheduleActivity extends BaseNewSuperActivity implements View.OnClickListener {
    private ImageView backImg;
    private TextView titleTv;
    private TextView withdrawTv;
    private TextView completeTv;

    @Override
    protected void initViews() {
        backImg = (ImageView) findViewById(R.id.back_img);
        // With the back icon gone, the 完成 label set up below is the on-screen way out.
        backImg.setVisibility(View.GONE);
        titleTv = (TextView) findViewById(R.id.title_tv);
        withdrawTv = (TextView) findViewById(R.id.withdraw_deposit_schedule_tv);
        completeTv = (TextView) findViewById(R.id.tv_right);
        completeTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        completeTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("提现进度");
        completeTv.setText("完成");
        withdrawTv.setText(getCurrentTime());
    }

    /**
     * Formats the moment of the call with zero-padded month and day and a 24-hour clock, in the
     * device's default time zone.
     */
    private String getCurrentTime() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf1.format(curDate);
        return str;
    }

    @Override
    public void onRequestSuccess(String accountInfo, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {

    }

    @Override
    public void onClick(View v) {
        // Only tv_right is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.tv_right:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.withdrawdeposit_schedule;
    }

    @Override
    protected void onPostInit() {

    }
}
