/*
 * Renames a saved camera on the server. getLayoutId reads the user id ("fans_id" from the
 * "Share_fans" preferences) and the "camera_uid" extra. initViews then finds the matching
 * CameraDevice in CameraRegistry.cameras, closes the screen if there is none, and pre-fills the
 * name box. Save sends a ResaveCameraRequest with the camera's id and the trimmed name, and the
 * HttpCallback methods here receive the result.
 */
package com.norraren.sousoudaojia.kjb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ResaveCameraRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;

public class MotifyCameraNameActivity extends BaseNewSuperActivity implements HttpCallback{

    private TextView saveBtn;
    private EditText nameEd;
    private SharedPreferences sp;
    private String fansId;
    private LinearLayout leftBtn;
    private String cameraUid;
    private CameraDevice camera;

    @Override
    protected int getLayoutId() {
        // These reads happen in getLayoutId so that cameraUid and fansId are set before initViews
        // calls findCamera and wires the save button.
        sp = getSharedPreferences("Share_fans", MODE_PRIVATE);
        fansId = sp.getString("fans_id","");
        cameraUid = getIntent().getStringExtra("camera_uid");
        return R.layout.k_activity_motifycameraname;
    }

    @Override
    protected void initViews() {
        // This must run before nameEd is filled. camera stays null if no registry entry matches
        // cameraUid, and the screen then closes.
        findCamera();
        if(camera == null){
            finish();
            return;
        }
        leftBtn = (LinearLayout) findViewById(R.id.return_liner);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEd = (EditText) findViewById(R.id.ed_motify_camera_name);
        if(!TextUtils.isEmpty(camera.getName())){
            nameEd.setText(camera.getName());
        }
        // Puts the cursor after any pre-filled name so typing continues at the end.
        nameEd.setSelection(nameEd.getText().length());
        TextView title = (TextView) findViewById(R.id.kanjiabao_title_tv);
        title.setText("摄像机名称");
        saveBtn = (TextView) findViewById(R.id.kanjiabao_tv_right);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setTextColor(Color.parseColor("#ff8903"));
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown only when a request is sent.
                if(!TextUtils.isEmpty(fansId)){
                    loadingDialog.show();
                    resaveCamera(nameEd.getText().toString().trim(),fansId);
                }
            }
        });
        ImageView delName = (ImageView)findViewById(R.id.clear_name);
        delName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEd.setText("");
            }
        });
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestFailed(String failInfo, RequestCode requestCode) {
        // On failure the screen stays open with the typed name, so the user can save again.
        loadingDialog.cancel();
    }

    /**
     * A success goes back to CameraListActivity with CLEAR_TOP and sets its needRefresh flag. A
     * failure only closes the loading dialog.
     */
    @Override
    public void onRequestSuccess(String successInfo, RequestCode requestCode) {
        loadingDialog.cancel();
        Intent intent = new Intent(MotifyCameraNameActivity.this,CameraListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fans_id",fansId);
        CameraListActivity.needRefresh = true;
        startActivity(intent);
        finish();
    }

    /**
     * Scans the whole registry without breaking, so if several cameras share the UID the last one
     * wins.
     */
    void findCamera(){
        for(CameraDevice mCamera : CameraRegistry.cameras){
            if(mCamera.getUid().equals(cameraUid)){
                camera = mCamera;
            }
        }
    }


    public void resaveCamera(String name , String uid){
        ResaveCameraRequest request = new ResaveCameraRequest("https://api.example/Frontserver/Camera/resave_camera", MotifyCameraNameActivity.this, RequestCode.MOTIFYCAMERANAME, MotifyCameraNameActivity.this);
        // The request identifies the camera by getCameraId(), not by the UID it was looked up
        // with.
        request.setBoundId(camera.getCameraId());
        request.setCameraName(name);
        // The result comes back through onRequestSuccess or onRequestFailed, because this activity
        // is passed in as the callback.
        request.execute();
    }
}
