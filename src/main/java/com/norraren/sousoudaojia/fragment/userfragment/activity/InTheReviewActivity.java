/*
 * Shows the progress of identity verification. A launch extra "state" of "3" shows the in-review
 * hint at once without a request; any other value, or a missing intent, fetches user_auth_status
 * instead. The response's data.status chooses the view: "1" in review with hint, "2" success, "3"
 * failure with a re-verify link, "0" no change. Its data.state is stored and later decides which
 * verification screen the re-verify link opens. That link opens the screen only once the camera
 * permission is held or granted.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.request.AuthStatusRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核页
 */
public class InTheReviewActivity extends BaseNewSuperActivity {
    public ImageView backImage;
    public TextView titleText;
    private TextView reasonText,failText;
    private ImageView scheduleImage;
    private RelativeLayout hintLayout;
    private TextView reauthText;
    /**
     * Filled from the status response's data.state; until then it stays "", and re-verifying only
     * closes this screen.
     */
    private String state="";


    @Override
    protected int getLayoutId() {
        return R.layout.inthereview_activity;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        reasonText = (TextView) findView(R.id.inthereview_liyou);
        reauthText = (TextView) findView(R.id.chongxin_renzheng);
        failText = (TextView) findView(R.id.inthereview_fails);
        scheduleImage = (ImageView) findView(R.id.withdraw_deposit_schedule_hint_img);
        hintLayout = (RelativeLayout) findView(R.id.withdraw_deposit_hit_text);

    }


    @Override
    protected void initData() {
        titleText.setText("认证进度");
        Intent intent = getIntent();
        // A missing intent also falls back to the request.
        if(intent!=null) { //状态为3时不需要请求
            String staute = intent.getStringExtra("state");
            // The extra value "3" gets the same view the response's status "1" gets.
            if ("3".equals(staute)) {
                hintLayout.setVisibility(View.VISIBLE);
                reasonText.setText("审核通过");
                failText.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams)scheduleImage.getLayoutParams()).setMargins(15,0,0,0);
                scheduleImage.setImageResource(R.drawable.inthe_reviceing);
            }else{
                requestAuthStatus();
            }
        } else{
            requestAuthStatus();
        }
    }




    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        reauthText.setOnClickListener(this);
    }

    private void requestAuthStatus(){
        // The response comes back tagged RequestCode.IsRealNmae and is handled in
        // onRequestSuccess.
        AuthStatusRequest authStatusRequest = new AuthStatusRequest("https://api.app.example/Frontserver/User/user_auth_status", InTheReviewActivity.this, RequestCode.IsRealNmae, InTheReviewActivity.this);
        authStatusRequest.execute();
    }


    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.IsRealNmae.equals(requestCode)){
            try {
                JSONObject jo = new JSONObject(result);
                // A missing data object or field throws and is caught below with no change on
                // screen.
                JSONObject jo_data = jo.getJSONObject("data");
                String statue = jo_data.getString("status");
                // Read before branching on status, so the re-verify link knows its target whatever
                // the status is.
                state = jo_data.getString("state");
                // Status "0" keeps the current view unchanged.
                if ("0".equals(statue)){

                }else if ("1".equals(statue)){
                    hintLayout.setVisibility(View.VISIBLE);
                    reasonText.setText("审核通过");
                    failText.setVisibility(View.GONE);
                    ((ViewGroup.MarginLayoutParams)scheduleImage.getLayoutParams()).setMargins(15,0,0,0);
                    scheduleImage.setImageResource(R.drawable.inthe_reviceing);
                }else if ("2".equals(statue)){
                    hintLayout.setVisibility(View.GONE);
                    reasonText.setText("审核通过");
                    failText.setVisibility(View.GONE);
                    scheduleImage.setImageResource(R.drawable.inthe_revice_success);//审核成功页面
                }else if ("3".equals(statue)){
                    hintLayout.setVisibility(View.GONE);
                    // Only the failure view shows the re-verify link.
                    reauthText.setVisibility(View.VISIBLE);
                    reasonText.setText("由于您的信息存在问题，请您重新上传认证信息");
                    failText.setVisibility(View.VISIBLE);
                    failText.setText("审核未通过");
                    scheduleImage.setImageResource(R.drawable.approve_failure);//审核失败页面
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(RequestCode.UP_USERNAME.equals(requestCode)){


        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.chongxin_renzheng:
                startVerification();
                break;
        }
    }

    /**
     * The camera permission must be held before either verification screen opens.
     */
    private void startVerification() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            // This screen finishes first, and the next screen is then started from it, so only one
            // of them stays in the back stack.
            finish();
            if ("0".equals(state)){
                startActivity(new Intent(context,RealNameAuthenticationAcitvity.class));
            }else if ("1".equals(state)){
                startActivity(new Intent(context,FaceDistinguishStartA.class));
            }
        } else {
            // The permission request is asynchronous, and onGranted repeats the same navigation.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    finish();
                    if ("0".equals(state)){
                        startActivity(new Intent(context,RealNameAuthenticationAcitvity.class));
                    }else if ("1".equals(state)){
                        startActivity(new Intent(context,FaceDistinguishStartA.class));
                    }
                }

                @Override
                public void onDenied(String requestCode) {
                    // On denial the user sees a toast and stays on this screen.
                    Toast.makeText(context, R.string.access_reject_hit,
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }




}
