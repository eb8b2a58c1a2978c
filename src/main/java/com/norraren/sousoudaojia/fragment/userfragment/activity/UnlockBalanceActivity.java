/*
 * Shows the user's locked balance and the state of any request to unlock it. Setup fetches the
 * lock data with a POST request. The reply reaches onRequestSuccess, which routes it by request
 * code to parseLockStatus; that fills in the amount and chooses between the apply button and the
 * review-status panel. Tapping the apply button sends an unlock request through
 * UnlockApplyLauncher, and the apply_unlock success branch swaps the button for the in-review
 * panel.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.PostRequestTask;
import com.norraren.sousoudaojia.request.UnlockApplyLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:锁定金额
 */
public class UnlockBalanceActivity extends BaseNewSuperActivity {
    /**
     * Assigned in getLayoutId and passed on to the request tasks, so it is null until that method
     * has run.
     */
    private Context context;
    private ImageView backImage;
    private TextView titleText;
    private TextView moneyUnlockText;
    private TextView applyUnlockText;
    /**
     * Replaced by each requestLockData call; it keeps only the latest lock-data task.
     */
    private PostRequestTask lockRequest;
    private LinearLayout verifyStatusLayout;
    private ImageView verifyStatusImage;
    private TextView verifyStatusText;
    private TextView failureReasonText;

    @Override
    protected int getLayoutId() {
        // Requests started later, such as requestLockData and the apply click, pass this value
        // along.
        context = UnlockBalanceActivity.this;
        return R.layout.activity_unlock_balance;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.title_tv);
        moneyUnlockText = (TextView) findViewById(R.id.tv_money_unlock);
        applyUnlockText = (TextView) findViewById(R.id.tv_apply_unlock);
        verifyStatusLayout = (LinearLayout) findViewById(R.id.ll_verify_status);
        verifyStatusImage = (ImageView) findViewById(R.id.iv_verify_status);
        verifyStatusText = (TextView) findViewById(R.id.tv_verify_status);
        failureReasonText = (TextView) findViewById(R.id.tv_failure_reason);
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        applyUnlockText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("锁定金额");
        requestLockData();
    }


    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // An unlock failure is matched but changes nothing, so the apply button stays visible and
        // can be tapped again. A failed lock-data request falls through and leaves the layout
        // defaults in place.
        if (requestCode.equals(RequestCode.apply_unlock)) {
            //暂无需要操作
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.balance_lock_data)) {
            parseLockStatus(result);
        } else if (requestCode.equals(RequestCode.apply_unlock)) {
            //申请解锁提交成功
            showUnderReview(result);
        }
    }


    /**
     * Sets the same in-review state as status "0" in parseLockStatus, without asking the server
     * again.
     */
    private void showUnderReview(String response) {
        applyUnlockText.setVisibility(View.GONE);
        verifyStatusLayout.setVisibility(View.VISIBLE);
        verifyStatusImage.setImageResource(R.drawable.inthe_reviceing);
        verifyStatusText.setText("审核中");
    }


    private void parseLockStatus(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Every displayed field comes from the nested "data" object; optString gives an empty
            // string for a missing key.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            String status = dataObj.optString("status");
            String account_price_old = dataObj.optString("account_price_old");
            String remark = dataObj.optString("remark");
            moneyUnlockText.setText(account_price_old);
            // Only status "3" shows the apply button. "2", "1" and "0" hide it and show the panel
            // with the failure, success or in-review image and text. Any other value leaves
            // visibility as it was.
            if ("3".equals(status)) {
                applyUnlockText.setVisibility(View.VISIBLE);
                verifyStatusLayout.setVisibility(View.GONE);
            } else if ("2".equals(status)) {
                applyUnlockText.setVisibility(View.GONE);
                verifyStatusLayout.setVisibility(View.VISIBLE);
                verifyStatusImage.setImageResource(R.drawable.approve_failure);
                // The orange colour is set for "2" and "1" but not for "0", so in-review text
                // keeps whatever colour the view already has.
                verifyStatusText.setTextColor(getResources().getColor(R.color.title_orange));
                verifyStatusText.setText("审核未通过");
                // The server's remark is shown only in the failure case.
                failureReasonText.setText(remark);
            } else if ("1".equals(status)) {
                applyUnlockText.setVisibility(View.GONE);
                verifyStatusLayout.setVisibility(View.VISIBLE);
                verifyStatusImage.setImageResource(R.drawable.inthe_revice_success);
                verifyStatusText.setTextColor(getResources().getColor(R.color.title_orange));
                verifyStatusText.setText("审核成功");
            } else if ("0".equals(status)) {
                applyUnlockText.setVisibility(View.GONE);
                verifyStatusLayout.setVisibility(View.VISIBLE);
                verifyStatusImage.setImageResource(R.drawable.inthe_reviceing);
                verifyStatusText.setText("审核中");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the screen keeps its previous contents.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_apply_unlock:
                // The apply_unlock branch of onRequestSuccess is what switches the screen to the
                // review state after this call.
                UnlockApplyLauncher.sendUnlock(userInfo, UnlockBalanceActivity.this, context);
                break;
            default:
                break;
        }
    }

    public void requestLockData() {
        String url = "https://www.service.example/Frontserver/Fansclick/getlock";
        // Tagged balance_lock_data, so onRequestSuccess sends the reply to parseLockStatus.
        lockRequest = new PostRequestTask(url, UnlockBalanceActivity.this, RequestCode.balance_lock_data, context);
        lockRequest.execute();
    }

    @Override
    protected void onPostInit() {

    }
}
