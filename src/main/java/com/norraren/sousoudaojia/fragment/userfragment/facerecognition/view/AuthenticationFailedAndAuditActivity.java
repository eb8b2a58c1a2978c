/*
 * Shows the user's identity verification status, fetched through AuthStatusRequest each time the
 * screen resumes. parseAuthInfo reads the data object of the reply, stores state, type and status,
 * and makes one panel visible: the review panel for status 1, one of two success panels for status
 * 2 chosen by the resource extra, or the failure panel for status 3. The back controls, the
 * hardware back key and, for status 1 or 3, the action button finish the screens held in static
 * activity fields of four other classes when IDCardConfirmA.activity is set. For status 3, the
 * action button restarts verification once camera permission is held.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.AuthActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishCameraA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.IDCardConfirmA;
import com.norraren.sousoudaojia.request.AuthStatusRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 认证失败和身份审核
 */
public class AuthenticationFailedAndAuditActivity extends BaseNewSuperActivity{
    private LinearLayout  backLayout;
    private TextView  titleText;
    private Button  backButton;
    private TextView  actionButtonText;
    private RelativeLayout auditLayout;
    private RelativeLayout  failedLayout;
    private RelativeLayout  successLayout;
    private RelativeLayout  successLayoutTwo;
    private TextView  statusHintText;
    private TextView  failReasonText;
    private TextView  failReasonHintText;
    private TextView  failDetailText;
    private TextView   successNameText;
    private TextView   successNameTextTwo;
    private TextView  successCardText;
    private TextView  successCardTextTwo;
    private ImageView  successImage;
    private ImageView  successImageTwo;
    /**
     * Filled by parseAuthInfo. They stay empty until the status request succeeds, and until then the
     * action button matches no branch.
     */
    private  String state = "";
    private  String type = "";
    private  String status = "";
    /**
     * Comes from the resource intent extra and is 1 when the extra is absent; in the success case,
     * 0 selects successLayout and any other value selects successLayoutTwo.
     */
    private int  resource = 1;

    @Override
    protected int getLayoutId() {
        resource = getIntent().getIntExtra("resource",1);
        return R.layout.authenticationfailed_and_audit_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Requesting here, rather than once at creation, refreshes the panels whenever the user
        // comes back to this screen, for example after leaving for another activity.
        super.onResume();
        // 实名认证
        requestAuthStatus();
    }

    // 身份证号中间八位打码
    public String maskIdCardNumber(String a){
        String b = a.replace(a.substring(6,14),"********");
        System.out.print(b);
        return b;
    }



    @Override
    protected void initViews() {
        backLayout = findView(R.id.back_ll);
        titleText = findView(R.id.title_tv);
        backButton = findView(R.id.back_button);
        actionButtonText = findView(R.id.authentication_btn_tv);

        // These panels and the two success panels are the ones parseAuthInfo switches between; for
        // statuses 1, 2 and 3 only one of them is made visible.
        failedLayout = findView(R.id.authentication_fiale_rl);
        auditLayout = findView(R.id.authentication_audit_rl);
        actionButtonText = findView(R.id.authentication_btn_tv);

        successLayout = findView(R.id.authentication_sucess_rl);
        successImage = findView(R.id.authentication_sucess_image);
        successImageTwo = findView(R.id.authentication_sucess_image_two);
        successLayoutTwo = findView(R.id.authentication_sucess_rl_two);

        statusHintText = findView(R.id.authentication_status_hint_tv);
        successNameText = findView(R.id.authentication_sucess_name_tv);
        successNameTextTwo = findView(R.id.authentication_sucess_name_tv_two);
        successCardText = findView(R.id.authentication_sucess_card_tv);
        successCardTextTwo = findView(R.id.authentication_sucess_card_tv_two);
        failReasonText = findView(R.id.authentication_fiale_because_tv);
        failReasonHintText = findView(R.id.authentication_fiale_because_hint_tv);
        failDetailText = findView(R.id.authentication_fiale_because_text);


    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        // All three views route to onClick, which tells them apart by view id.
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        actionButtonText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
            case R.id.back_button:
                // The four screens in static fields are finished only when IDCardConfirmA.activity
                // is non-null; after that, this screen closes too.
                if (IDCardConfirmA.activity != null) {
                    IDCardConfirmA.activity.finish();
                    AuthActivity.activity.finish();
                    FaceDistinguishStartA.activity.finish();
                    FaceDistinguishCameraA.activity.finish();
                }
                finish();
                break;
            case R.id.authentication_btn_tv:
                // For status 3, after closing the earlier screens, the button restarts
                // verification; status 1 only closes those screens and this one. Any other status,
                // including the empty string before the first reply, makes the button do nothing.
                if("3".equals(status)){
                    if (IDCardConfirmA.activity != null) {
                        IDCardConfirmA.activity.finish();
                        AuthActivity.activity.finish();
                        FaceDistinguishStartA.activity.finish();
                        FaceDistinguishCameraA.activity.finish();
                    }
                    startVerification();
                }else if("1".equals(status)){
                    if (IDCardConfirmA.activity != null) {
                        IDCardConfirmA.activity.finish();
                        AuthActivity.activity.finish();
                        FaceDistinguishStartA.activity.finish();
                        FaceDistinguishCameraA.activity.finish();
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Closes the same screens as the back button, then still passes the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (IDCardConfirmA.activity != null) {
                IDCardConfirmA.activity.finish();
                AuthActivity.activity.finish();
                FaceDistinguishStartA.activity.finish();
                FaceDistinguishCameraA.activity.finish();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实名认证点击事件
     */
    private void startVerification() {
        // Once camera permission is held, routes by state: 0 opens RealNameAuthenticationAcitvity,
        // 1 opens FaceDistinguishStartA, and any other value opens nothing but still finishes this
        // screen.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            if ("0".equals(state)) {
                startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
            } else if ("1".equals(state)) {
                startActivity(new Intent(context, FaceDistinguishStartA.class));
            }
            finish();
        } else {
            // Without the permission, the same routing runs only in onGranted; on denial a toast
            // is shown and this screen stays open.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if ("0".equals(state)) {
                        startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
                    } else if ("1".equals(state)) {
                        startActivity(new Intent(context, FaceDistinguishStartA.class));
                    }
                    finish();
                }
                @Override
                public void onDenied(String permission) {
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    // 身份信息 网络请求
    private void requestAuthStatus() {
        // Either onRequestFailed or onRequestSuccess cancels this dialog, so whichever callback
        // runs ends the loading state.
        loadingDialog.show();
        // RequestCode.IsRealNmae tags the request so that onRequestSuccess parses only replies
        // carrying that code.
        new AuthStatusRequest("https://www.service.example/Frontserver/User/user_auth_status",this, RequestCode.IsRealNmae,this).send();
    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        // Only the dialog is closed, and the panels and stored status keep their earlier values,
        // so the action button acts on the last successful reply.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {
        loadingDialog.cancel();
        if (RequestCode.IsRealNmae.equals(requestCode)) {
            //解析数据
            parseAuthInfo(json);
        }
    }

    //解析数据
    private void parseAuthInfo(String json) {
        // optString returns an empty string for missing keys, so a reply without status changes no
        // panel but still overwrites state, type and status with empty strings. If the JSON cannot
        // be parsed, the JSONException is printed and the screen is left as it was.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            state = dataObject.optString("state");
            String reason = dataObject.optString("reason_content");//失败原因
            String condition = dataObject.optString("condition_content");//失败原因使用条件
            String fail = dataObject.optString("fail_content");
            String trueame = dataObject.optString("truename");//用户真实姓名
            String idcard_num = dataObject.optString("idcard_num");//用户身份证
            // The reply can carry the two characters backslash and n; these become real line
            // breaks before the texts are shown.
            String conditionContent = condition.replace("\\n", "\n");
            String failContent = fail.replace("\\n", "\n");
            type = dataObject.optString("type");
            status = dataObject.optString("status");//实名认证状态（1为审核中，2为成功，3为失败）
            // For the review status, the action button is shown and relabelled, and the
            // prompt_information text fills the hint.
            if ("1".equals(status)) {//审核中
                titleText.setText("身份认证");
                actionButtonText.setVisibility(View.VISIBLE);
                auditLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                successLayoutTwo.setVisibility(View.GONE);
                actionButtonText.setText("返回");
                String prompt = dataObject.optString("prompt_information");//提示语
                statusHintText.setText(prompt);
            } else if ("2".equals(status)) {//成功
                titleText.setText("实名认证");
                // resource 0 uses the first success panel and any other value uses the second;
                // both hide the action button and show the avatar from userInfo, the real name and
                // the masked ID number.
                if(resource==0) {
                    actionButtonText.setVisibility(View.GONE);
                    auditLayout.setVisibility(View.GONE);
                    failedLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    successLayoutTwo.setVisibility(View.GONE);
                    imageLoader.displayImage(userInfo.getAvatar(),successImage,displayOptions);
                    successNameText.setText(trueame);
                    successCardText.setText(maskIdCardNumber(idcard_num));
                }else{
                    actionButtonText.setVisibility(View.GONE);
                    auditLayout.setVisibility(View.GONE);
                    failedLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.GONE);
                    successLayoutTwo.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(userInfo.getAvatar(),successImageTwo,displayOptions);
                    successNameTextTwo.setText(trueame);
                    successCardTextTwo.setText(maskIdCardNumber(idcard_num));
                }
            } else if ("3".equals(status)) {
                //失败
                titleText.setText("身份认证");
                // For the failure status, the reason, condition and detail texts are filled, and
                // the relabelled button leads onClick into startVerification.
                actionButtonText.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.VISIBLE);
                auditLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                successLayoutTwo.setVisibility(View.GONE);
                actionButtonText.setText("重新认证");
                failReasonText.setText(reason);
                failReasonHintText.setText(conditionContent);
                failDetailText.setText(failContent);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
