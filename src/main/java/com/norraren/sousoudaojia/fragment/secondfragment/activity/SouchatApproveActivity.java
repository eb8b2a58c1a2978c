/*
 * Runs a two-stage occupation verification screen. Stage one gathers a company and a position
 * through SouchatEditTextActivity and submits them; a successful answer supplies iden_id and
 * switches the screen to stage two. In stage two the user takes a photo with the camera, and it is
 * resized, saved to a file and submitted with that iden_id. approveStage and editingApprove decide
 * which layout is shown, and initListeners re-renders from approveStage, so every change to them
 * is followed by a call to it. Both submissions share uploadRequest and the loading dialog, and
 * the network callbacks route on RequestCode.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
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
import com.norraren.sousoudaojia.fragment.secondfragment.popup.PopupDialogs;
import com.norraren.sousoudaojia.request.UserInfoRequest4;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 职业认证
 **/
public class SouchatApproveActivity extends BaseNewSuperActivity {

    /**
     * Tell onActivityResult which of the three startActivityForResult callers is returning.
     */
    private static final int REQUEST_COMPANY = 1;
    private static final int REQUEST_POSITION = 2;
    private static final int REQUEST_PHOTO = 3;

    /**
     * Set in getLayoutId and cleared in onDestroy when it still refers to this instance.
     */
    public static Activity currentActivity;

    /**
     * Created only after a successful stage-two submission, to show the hint popup.
     */
    private PopupDialogs approveDialog;

    private LinearLayout backLayout;
    private TextView titleText;
    private LinearLayout approveEarlierStageLayout;
    private RelativeLayout companyRow;
    private TextView companyNameText;
    private RelativeLayout positionRow;
    private TextView positionNameText;

    private TextView submitButton;
    private LinearLayout approveLaterStageLayout;
    private RelativeLayout occupationImageRow;
    private ZQImageViewRoundOval occupationImage;
    private TextView submitPhotoButton;

    private RelativeLayout occupationRow;
    private TextView occupationCompanyNameText;
    private TextView occupationNameText;

    private ImageView occupationPhotoHint;

    /**
     * readIntentExtras overwrites this with the "type" extra; a missing extra gives null, which
     * fails the "1" test in initListeners and opens the photo stage.
     */
    private String approveStage = "1";//1-职业认证一阶段操作 2-职业认证二阶段操作
    /**
     * True while stage one is reopened from stage two through the occupation row; it makes back
     * return to stage two instead of finishing.
     */
    private boolean editingApprove = false;

    /**
     * Starts from the "iden_id" extra, is replaced by the iden_id in the stage-one response, and
     * is sent along with the photo.
     */
    private String idenId = "";//职业认证数据ID
    /**
     * Path of the saved, resized photo; while it is empty the photo submit button stays disabled.
     */
    private String photoData = "";
    private String companyName = "";
    private String positionName = "";

    /**
     * Holds only the latest submission, so onDestroy can cancel it.
     */
    private UserInfoRequest4 uploadRequest;

    @Override
    protected int getLayoutId() {
        // Extras are read and this instance registered before the layout id is returned.
        readIntentExtras();
        currentActivity = this;
        return R.layout.souchatapprove_activity;
    }

    private void readIntentExtras() {
        approveStage = getIntent().getStringExtra("type");
        companyName = getIntent().getStringExtra("company");
        positionName = getIntent().getStringExtra("position");
        idenId = getIntent().getStringExtra("iden_id");
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleText = (TextView) findView(R.id.title_tv);
        approveEarlierStageLayout = (LinearLayout) findView(R.id.approve_earlier_stage_ll);
        companyRow = (RelativeLayout) findView(R.id.souchat_company_rl);
        companyNameText = (TextView) findView(R.id.company_name_tv);
        positionRow = (RelativeLayout) findView(R.id.souchat_position_rl);
        positionNameText = (TextView) findView(R.id.position_name_tv);
        submitButton = (TextView) findView(R.id.souchat_subimt_btn);
        approveLaterStageLayout = (LinearLayout) findView(R.id.approve_later_stage_ll);
        occupationImageRow = (RelativeLayout) findView(R.id.occupation_image_rl);
        occupationRow = (RelativeLayout) findView(R.id.souchat_occupation_rl);
        occupationCompanyNameText = (TextView) findView(R.id.occupation_company_name_tv);
        occupationNameText = (TextView) findView(R.id.occupation_name_tv);
        occupationImage = (ZQImageViewRoundOval) findView(R.id.occupation_image);
        occupationImage.setType(1);
        // Corner radius of 5 dp, converted to pixels for the preview.
        occupationImage.setRoundRadius(ScreenUtil.dip2px(context, 5.0F));
        occupationPhotoHint = (ImageView) findView(R.id.occupation_img);
        submitPhotoButton = (TextView) findView(R.id.souchat_subimt_photo_btn);
    }

    @Override
    protected void initListeners() {
        titleText.setText("职业认证");
        // This only sets visibility and the stage-two labels, so it can be called again whenever
        // approveStage changes; the stage-two labels come from the companyName and positionName
        // fields.
        if ("1".equals(approveStage)) {
            approveEarlierStageLayout.setVisibility(View.VISIBLE);
            approveLaterStageLayout.setVisibility(View.GONE);
        } else {
            approveEarlierStageLayout.setVisibility(View.GONE);
            approveLaterStageLayout.setVisibility(View.VISIBLE);
            occupationCompanyNameText.setText(companyName);
            occupationNameText.setText(positionName);
        }
    }


    @Override
    protected void initData() {
        backLayout.setOnClickListener(this);
        companyRow.setOnClickListener(this);
        positionRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        occupationImageRow.setOnClickListener(this);
        occupationRow.setOnClickListener(this);
        submitPhotoButton.setOnClickListener(this);

        // Both submit buttons start disabled; onActivityResult enables them once the needed input
        // is present.
        submitButton.setEnabled(false);
        submitPhotoButton.setEnabled(false);
    }


    /**
     * 判断职业认证信息是否已填写
     */
    private boolean isJobInfoFilled() {
        // Checks the visible text, not the fields, after trimming; a company of "  " therefore
        // counts as not filled.
        if (TextUtils.isEmpty(companyNameText.getText().toString().trim())) {
            return false;
        } else if (TextUtils.isEmpty(positionNameText.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断认证信息图片是否已选择
     */
    private boolean isPhotoSelected() {
        // Any non-empty path counts, whatever file it names.
        if (TextUtils.isEmpty(photoData)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Shared by the two edit cases; the photo case builds its own capture intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_ll:
                // Outside edit mode back closes the screen; in edit mode it returns to stage two
                // and leaves the typed text in the stage-one form.
                if (!editingApprove) {
                    finish();
                } else {
                    //编辑模式自允许返回到第二阶段
                    editingApprove = false;
                    approveStage = "2";
                    initListeners();
                }
                break;
            case R.id.souchat_company_rl://选择企业
                // Opens the editor in mode 1 with the current text prefilled; the answer arrives
                // under REQUEST_COMPANY.
                intent.setClass(context, SouchatEditTextActivity.class);
                intent.putExtra("titleType", "1");
                intent.putExtra("content", companyNameText.getText().toString().trim());
                startActivityForResult(intent, REQUEST_COMPANY);
                break;
            case R.id.souchat_position_rl://选择职位
                intent.setClass(context, SouchatEditTextActivity.class);
                intent.putExtra("titleType", "2");
                intent.putExtra("content", positionNameText.getText().toString().trim());
                startActivityForResult(intent, REQUEST_POSITION);
                break;
            case R.id.souchat_subimt_btn://提交申请
                // Stage-one submit. This button is enabled only when isJobInfoFilled holds.
                submitIdentify("1");
                break;

            case R.id.souchat_subimt_photo_btn://提交职业认证资料(第二阶段)
                submitIdentify("2");
                break;
            case R.id.occupation_image_rl://选择认证照片

                // Both permissions must be held. If they are, the camera opens at once; otherwise
                // they are requested and onGranted starts the same capture.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                if (PermissionsManager.getInstance().hasAllPermissions(SouchatApproveActivity.this, permissions)) {
                    //确保取得了此权限
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_PHOTO);
                } else {
                    //没有取得此权限
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SouchatApproveActivity.this, permissions, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, REQUEST_PHOTO);
                        }

                        @Override
                        public void onDenied(String s) {
                            Toast.makeText(SouchatApproveActivity.this, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.souchat_occupation_rl:
                // Reopens stage one in edit mode so company and position can be changed and
                // submitted again.
                editingApprove = true;
                approveStage = "1";
                initListeners();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a non-null data intent is acted on, so the editor's
        // result code 5 is accepted.
        switch (requestCode) {
            case REQUEST_COMPANY://选择企业
                if (data != null) {
                    companyName = data.getStringExtra("content");
                    companyNameText.setText(companyName);
                    // The button state is recomputed after each edit, so clearing either value
                    // disables it again.
                    if (isJobInfoFilled()) {
                        submitButton.setBackgroundResource(R.drawable.click_solid_true);
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setBackgroundResource(R.drawable.click_solid_false);
                        submitButton.setEnabled(false);
                    }
                }
                break;
            case REQUEST_POSITION://选择职位
                if (data != null) {
                    positionName = data.getStringExtra("content");
                    positionNameText.setText(positionName);
                    if (isJobInfoFilled()) {
                        submitButton.setBackgroundResource(R.drawable.click_solid_true);
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setBackgroundResource(R.drawable.click_solid_false);
                        submitButton.setEnabled(false);
                    }
                }
                break;
            case REQUEST_PHOTO://选择认证照片
                if (data != null) {
                    // The thumbnail placed in the "data" extra by the camera app.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        // The preview shows the returned bitmap. What gets uploaded is the copy
                        // resized to fit 500 dp on each side, saved as the file the upload sends.
                        occupationImage.setImageBitmap(bitmap);
                        photoData = FileUtils.saveBitmapToFile(FileUtils.compressBitmapSized(bitmap,
                                ScreenUtil.dip2px(SouchatApproveActivity.this, 500.0F),
                                ScreenUtil.dip2px(SouchatApproveActivity.this, 500.0F)));
                        // The placeholder icon is hidden as soon as a bitmap arrives, even before
                        // the saved path is checked.
                        occupationPhotoHint.setVisibility(View.GONE);
                        // Only false if no file path came back.
                        if (isPhotoSelected()) {
                            submitPhotoButton.setBackgroundResource(R.drawable.click_solid_true);
                            submitPhotoButton.setEnabled(true);
                        } else {
                            submitPhotoButton.setBackgroundResource(R.drawable.click_solid_false);
                            submitPhotoButton.setEnabled(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPostInit() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last submission if one was started.
        if (uploadRequest != null) {
            uploadRequest.cancelRequest();
        }
        // Cleared only when the reference still points here, so a newer instance's registration is
        // kept.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * 申请职业认证
     */
    private void submitIdentify(String paramIdenType) {

        // The dialog is cancelled in onRequestFailed or onRequestSuccess.
        loadingDialog.show();
        // Type "1" sends the trimmed company and position; any other value sends idenId and the
        // photo file path. Each answer comes back through onRequestSuccess keyed by its
        // RequestCode.
        if ("1".equals(paramIdenType)) {
            uploadRequest = new UserInfoRequest4("https://www.service.example/Frontserver/Talknew/iden_info", this,
                    RequestCode.TALKNEW_IDEN_INFO, this);
            uploadRequest.setType(paramIdenType);
            uploadRequest.setCompanyName(companyNameText.getText().toString().trim());
            uploadRequest.setPosition(positionNameText.getText().toString().trim());
            uploadRequest.sendSigned();
        } else {
            uploadRequest = new UserInfoRequest4("https://www.service.example/Frontserver/Talknew/iden_photo", this,
                    RequestCode.TALKNEW_IDEN_PHOTO, this);
            uploadRequest.setType(paramIdenType);
            uploadRequest.setIdenId(idenId);//职业认证数据ID
            uploadRequest.setIdenImage(photoData);
            uploadRequest.sendSigned();
        }

    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        // A failure changes no state, so the user can submit again.
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (loadingDialog != null) loadingDialog.cancel();
        // Maps the request code back to the stage type that handleSubmitResponse expects.
        if (RequestCode.TALKNEW_IDEN_INFO.equals(requestCode)) {
            handleSubmitResponse(response, "1");
        } else if (RequestCode.TALKNEW_IDEN_PHOTO.equals(requestCode)) {
            handleSubmitResponse(response, "2");
        }
    }

    /**
     * A response without a "data" object leaves everything unchanged. Stage one stores iden_id and
     * moves to stage two; stage two shows the hint popup and keeps the screen open. A JSON parse
     * error is only logged.
     */
    private void handleSubmitResponse(String response, String type) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject2 = jsonObject.optJSONObject("data");
            if (jsonObject2 == null) return;
            String message = jsonObject2.optString("message");
            if ("1".equals(type)) {
                idenId = jsonObject2.optString("iden_id");
                approveStage = "2";
                editingApprove = false;
                // The labels take the trimmed form text, which is the same text that was just
                // submitted.
                occupationCompanyNameText.setText(companyNameText.getText().toString().trim());
                occupationNameText.setText(positionNameText.getText().toString().trim());
                initListeners();
            } else {
                approveDialog = new PopupDialogs(context, this);
                approveDialog.showHintPopup();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
