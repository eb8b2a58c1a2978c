/*
 * Confirms the scanned ID details before upload. It reads the name, ID number and front-image path
 * from the intent built by FaceDistinguishCameraA and shows them, with the ID field locked against
 * edits. Submit sends those values with the image path through UploadIdCardRequest, with this
 * activity as the callback for both results. Back, and the back key, also finish the scan screen
 * and AuthActivity through their static references. The rescan button relaunches the scan screen
 * with type 1 so its own back closes only itself.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;
import com.norraren.sousoudaojia.request.UploadIdCardRequest;

import org.json.JSONException;
import org.json.JSONObject;

/*
   确认信息
 */
public class IDCardConfirmA extends BaseNewSuperActivity{

    /**
     * Set in getLayoutId so other screens can reach the last created instance.
     */
    public static Activity activity;

    private LinearLayout backLayout;  //返回
    private Button submitButton;      //保存
    private Button reviewButton;
    private ImageView previewView;   //查看图片
    private EditText nameEdit;        //姓名
    private EditText idEdit;          //身份证编号
    private TextView titleView;       //标题

    private String userName;
    private String userId;
    private String frontImagePath;


    @Override
    protected int getLayoutId() {
        activity = this;
        //获取扫面界面传递过来的姓名，身份证号
        Intent intent = getIntent();
        // The extras must use the same keys FaceDistinguishCameraA writes. A missing extra leaves
        // the field null.
        userName = intent.getStringExtra("name");
        userId = intent.getStringExtra("");
        frontImagePath = intent.getStringExtra("front");
        return R.layout.activity_idcard_confirm;
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findView(R.id.id_card_submit_button);
        reviewButton = (Button) findView(R.id.review_image);
        backLayout  = (LinearLayout) findView(R.id.back_ll);
        // Binds the submit button a second time to the same view, which changes nothing.
        submitButton = (Button) findView(R.id.id_card_submit_button);
        previewView = (ImageView) findView(R.id.id_card_preview);
        nameEdit = (EditText) findView(R.id.edit_name);
        idEdit = (EditText) findView(R.id.edit_id);
        titleView = (TextView) findView(R.id.title_tv);

    }

    @Override
    protected void initData() {
        titleView.setText(R.string.face_distinguish);
        nameEdit.setText(userName);
        idEdit.setText(userId);
        // The ID number stays fixed to the scanned value. A tap on the field reaches onClick and
        // only shows a toast.
        idEdit.setFocusable(false);   //身份证号不允许修改
        // Decodes the image at the scanned path for display.
        previewView.setImageBitmap(BitmapUtils.getBitmap(frontImagePath));
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        idEdit.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ll:
                //返回
                if(FaceDistinguishCameraA.activity !=null){
                    FaceDistinguishCameraA.activity.finish();
                    AuthActivity.activity.finish();
                }
                finish();
                break;
            case R.id.id_card_submit_button:
                //保存
                uploadIdCard();
                break;
            case R.id.edit_id:
                toastUtil.show(IDCardConfirmA.this,"");
                break;
            case R.id.review_image:
                // The old scan screen is closed before a new one opens with type 1, so back on the
                // new one does not close AuthActivity.
                FaceDistinguishCameraA.activity.finish();
                Intent intent = new Intent(IDCardConfirmA.this, FaceDistinguishCameraA.class);
                intent.putExtra("type",1);
                startActivity(intent);
                finish();
                break;
            default:
                break;

        }

    }

    /*
      返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same rule as the back view in onClick. The event then still goes to super.
                if (FaceDistinguishCameraA.activity !=null){
                    FaceDistinguishCameraA.activity.finish();
                    AuthActivity.activity.finish();
                }
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /*
      保存
     */

    private void uploadIdCard ()  {
        // The name is trimmed before the check, so a name of only spaces counts as empty and only
        // shows a toast with no request sent.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())){
            toastUtil.show(context,"");
        }else {
            // The loading dialog is closed in both result callbacks.
            loadingDialog.show();
            UploadIdCardRequest uploadRequest =new UploadIdCardRequest("https://www.service.example/Frontserver/Realname/is_face",this, RequestCode.UPLOAD_ID_CARD_MESSAGE,this);
            uploadRequest.setName(nameEdit.getText().toString().trim());
            // The ID sent is the field text, which cannot be edited and so matches the scanned
            // value apart from trimming.
            uploadRequest.setIdCard(idEdit.getText().toString().trim());
            uploadRequest.setImagePath(frontImagePath);
            uploadRequest.send();

        }
    }


    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Success only closes the loading dialog; it does not navigate.
        loadingDialog.cancel();

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        try {
            // Expects an object with a "data" object holding "message". Text that is not JSON is
            // caught here and the navigation below still runs.
            JSONObject object = new JSONObject(result);
            JSONObject data =  object.optJSONObject("data");
            String message = data.optString("message");
            toastUtil.show(context,message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //人脸识别失败的时候直接跳转失败界面
        Intent intent = new Intent(context, AuthenticationFailedAndAuditActivity.class);
        // Per the comment, resource 0 asks the failure screen to show the failed-authentication
        // state directly.
        intent.putExtra("resource",0);   //直接调到认证失败界面
        startActivity(intent);

    }

    @Override
    protected void onPostInit() {

    }
}
