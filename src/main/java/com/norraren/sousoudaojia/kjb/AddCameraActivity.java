/*
 * Collects a camera's name, user name, UID and password from a form, builds a CameraDevice from
 * them, saves it, connects it, and returns the UID to the caller under the "uid" extra with
 * RESULT_OK. The UID field can also be filled by starting SouScanActivity for result with request
 * code 1, whose non-empty "uid" extra is copied into the field. The base class drives setup
 * through getLayoutId, initViews and initListeners, and the views must be looked up in initViews
 * before initListeners attaches handlers to them.
 */
package com.norraren.sousoudaojia.kjb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SouScanActivity;

public class AddCameraActivity extends BaseNewSuperActivity {

    private String cameraName;

    private EditText cameraNameEdit;
    private EditText usernameEdit;
    private EditText uidEdit;
    private EditText passwordEdit;
    private String username;
    private String cameraUid;
    private String cameraPassword;
    private Button addDeviceButton;
    private static final int CODE_ZERO = 0;
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private CameraDevice cameraDevice;

    private LinearLayout scanQrcodeLayout;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed in the scan click handler; results with another
        // code or result are ignored, leaving the UID field as it was.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            String cameraUUID = bundle.getString("uid");
            // An empty or missing scanned UID keeps whatever the user already typed instead of
            // clearing the field.
            if (!TextUtils.isEmpty(cameraUUID)) {
                uidEdit.setText(cameraUUID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_camera_view;
    }

    @Override
    protected void initViews() {
        cameraNameEdit = findViewById(R.id.add_camera_name_et);
        usernameEdit = findViewById(R.id.add_camera_username_et);
        uidEdit = findViewById(R.id.add_camera_uid_edt);
        passwordEdit = findViewById(R.id.add_camera_psw_et);
        addDeviceButton = findViewById(R.id.true_add_device);
        scanQrcodeLayout = findViewById(R.id.scanner_QRcode_ll);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        scanQrcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddCameraActivity.this, SouScanActivity.class);
                // With CLEAR_TOP, if a SouScanActivity is already in the task, the activities
                // above it are removed and it is brought forward instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);

            }
        });

        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed of surrounding whitespace before it is stored in the
                // fields and passed to the device.
                cameraName = cameraNameEdit.getText().toString().trim();
                username = usernameEdit.getText().toString().trim();
                cameraUid = uidEdit.getText().toString().trim();
                cameraPassword = passwordEdit.getText().toString().trim();
                cameraDevice = new CameraDevice("", cameraName, cameraUid, username, cameraPassword);
                // The device is saved and then connected, and both calls return before the result
                // is set, so the caller only sees the UID after they have run.
                cameraDevice.save();
                cameraDevice.connect();

                Bundle bundle = new Bundle();
                // The result uses the same "uid" key that onActivityResult reads from the scanner,
                // carrying the trimmed value from the UID field.
                bundle.putString("uid", cameraUid);
                Intent in = new Intent();
                in.putExtras(bundle);

                setResult(RESULT_OK, in);
                finish();

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestSuccess(String resultJson, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String resultJson, RequestCode requestCode) {

    }


}
