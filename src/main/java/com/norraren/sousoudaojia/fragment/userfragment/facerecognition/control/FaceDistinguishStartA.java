/*
 * Shows the face-recognition start screen with a back control and a start button. A tap on start
 * checks the external-storage write permission and requests it if missing. A grant leads to
 * openAuth, which opens AuthActivity either directly or after a two-button dialog, and a denial
 * only shows a toast. The static activity field keeps a reference to the last created instance.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.DialogUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FileUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.PermissionHelper;

public class FaceDistinguishStartA extends BaseNewSuperActivity{

    public static final int REQUEST_CODE = 1;

    public static Activity activity;

    //返回，标题
    private LinearLayout backLayout;
    private TextView titleView;
    private Button distinguishButton;

    private static final int DEFAULT_TYPE = 0;

    private static final String PACKAGE_PREFIX = "package:";
    private PermissionHelper permissionHelper;
    static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};


    @Override
    protected int getLayoutId() {
        // Set before the layout id is returned, so the reference exists as soon as the activity
        // builds its views.
        activity = this;
        return R.layout.activity_face_distinguish;
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.title_tv);
        distinguishButton = (Button) findView(R.id.face_distinguish_button);

    }

    @Override
    protected void initData() {
        // Title text only. initViews must run before this or titleView would be null.
        titleView.setText(R.string.face_distinguish);

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        distinguishButton.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ll:
                //返回
                finish();
                break;
            case R.id.face_distinguish_button:
                //开始识别
            checkStoragePermission();
                break;
            default:
                break;

        }
    }

    /*
      判断有没有读写权限，没有的话请求
     */

    private void checkStoragePermission (){
        // Checked through the grant library; the request path below reports back through
        // PermissionsResultAction.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(this,perms)){
            openAuth();
        }else {

            // Asks only for the permissions not yet held. onGranted continues to openAuth exactly
            // as the already-granted branch does.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, perms, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    openAuth();
                }

                @Override
                public void onDenied(String perm) {
                    // Any denied permission shows the long rejection toast and stops the flow
                    // there; nothing else is retried.
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });


        }
    }

    private void openAuth() {
        // The check is made on a fixed string, so the branch taken does not depend on any runtime
        // input.
        if (FileUtils.isEmpty("quavanor201612")){
            // In the dialog, the first button only shows a toast, and the second closes the dialog
            // and then opens AuthActivity.
            DialogUtils.createDialog(this, "", "", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(FaceDistinguishStartA.this, "", Toast.LENGTH_SHORT).show();
                        }
                    }, "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, AuthActivity.class);
                            startActivity(intent);
                        }
                    }
            ).show();
        }else {
            // Same target as the dialog's second button, reached without a prompt.
            Intent intent = new Intent(context, AuthActivity.class);
            startActivity(intent);
        }

    }

}
