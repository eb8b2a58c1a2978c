/*
 * Settings screen for one camera, picked by the "motify_camerauid" extra and found in the shared
 * CameraRegistry.cameras list. From here the user can rename the camera, open
 * FlameAndVoiceActivity, or unbind it after a confirmation dialog. Unbinding needs a stored fans
 * id. On success the activity sets CameraListActivity.needRefresh, sends a command to the camera,
 * clears the whole registry and returns to CameraListActivity, clearing screens above it. On
 * failure only the loading dialog is closed.
 */
package com.norraren.sousoudaojia.kjb;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.kjb.variables.AdvertLoader;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.request.UnbindCameraRequest;

import org.xutils.common.util.DensityUtil;

/**
 * 设置 界面
 */
public class SettingCameraActivity extends BaseNewSuperActivity {

    private Dialog unbindDialog;
    /**
     * Set by findCamera from the registry; every other method reads it, so findCamera must run
     * before the views are wired.
     */
    private CameraDevice camera;
    SharedPreferences sharedPreferences;

    /**
     * Read from the "Share_fans" preferences; "" when nothing is stored, which makes the unbind
     * confirmation do nothing.
     */
    private String fansId;
    private String cameraUid;
    private TextView cameraNameView;
    /**
     * Optional text for the unbind dialog; createUnbindDialog falls back to a fixed message when
     * it is null or empty.
     */
    private String hitText;

    @Override
    protected int getLayoutId() {
        return R.layout.k_activity_setting;
    }

    protected void onInitComplete() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the name each time the screen returns, so a rename made in
        // MotifyCameraNameActivity shows up here.
        cameraNameView.setText(camera.getName());
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            // Uid of the camera to edit. It is matched against CameraRegistry.cameras in
            // findCamera.
            cameraUid = getIntent().getStringExtra("motify_camerauid");
            hitText = getIntent().getStringExtra("hitText");
        }

        // Mode 0 is the private mode for an app's own preference file.
        sharedPreferences = getSharedPreferences("Share_fans", 0);
        fansId = sharedPreferences.getString("fans_id", "");

        // Runs before any listener reads camera.
        findCamera();

        ((LinearLayout) findViewById(R.id.return_liner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen finishes first, and then the advert loader is run with this activity.
                finish();
                new AdvertLoader().load(SettingCameraActivity.this);
            }
        });

        RelativeLayout device_name = (RelativeLayout) findViewById(R.id.user_camera);
        RelativeLayout user_statuslight = (RelativeLayout) findViewById(R.id.camera_frame_voice);
        LinearLayout unbind_lin = (LinearLayout) findViewById(R.id.unband_lin);

        cameraNameView = (TextView) findViewById(R.id.user_camera_value);
        ((TextView) findViewById(R.id.kanjiabao_title_tv)).setText("摄像头设置");
        if (!TextUtils.isEmpty(camera.getName())) {
            cameraNameView.setText(camera.getName());
        }

        device_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingCameraActivity.this, MotifyCameraNameActivity.class);
                intent.putExtra("camera_uid", camera.getUid());
                startActivity(intent);
            }
        });

        user_statuslight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingCameraActivity.this, FlameAndVoiceActivity.class);
                intent.putExtra("camera_uid", camera.getUid());
                startActivity(intent);
            }
        });

        unbind_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is only built while the activity is not finishing.
                if (!isFinishing()) {
                    unbindDialog = createUnbindDialog();
                    unbindDialog.show();
                }

                ((TextView) unbindDialog.findViewById(R.id.txt_canel_id)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unbindDialog.cancel();
                    }
                });

                ((TextView) unbindDialog.findViewById(R.id.txt_true_id)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unbindDialog.cancel();
                        // Without a fans id the dialog simply closes and no request is sent.
                        if (!TextUtils.isEmpty(fansId)) {
                            // loadingDialog comes from the base class and is closed in both
                            // request callbacks.
                            loadingDialog.show();
                            unbindCamera(camera.getCameraId(), fansId);
                        }
                    }
                });
            }
        });
    }

    public void unbindCamera(String boundId, String fansId) {
        // The request is tagged RequestCode.UNBANDCAMERA, and this activity is handed to it; only
        // the bound id is put on it before it is sent.
        UnbindCameraRequest request = new UnbindCameraRequest("https://www.app.example/Frontserver/Camera/confuse_camera", this, RequestCode.UNBANDCAMERA, this);
        request.setBoundId(boundId);
        request.send();
    }

    /**
     * Scans the whole list without stopping, so with duplicate uids the last match wins; with no
     * match camera keeps its earlier value.
     */
    void findCamera() {
        for (CameraDevice device : CameraRegistry.cameras) {
            if (device.getUid().equals(cameraUid)) {
                camera = device;
            }
        }
    }

    public Dialog createUnbindDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.getWindow().setContentView(R.layout.k_jiebang_dialog_view);
        TextView unbind_kjb_hit_text = (TextView) dialog.findViewById(R.id.unbind_kjb_hit_text);
        // Both null and "" count as empty here.
        if (TextUtils.isEmpty(hitText)) {
            unbind_kjb_hit_text.setText("解绑后摄像机将恢复出厂设置");
        } else {
            unbind_kjb_hit_text.setText(hitText);
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Only the width is set, and the height follows the layout. With getScreenWidth() at 1080, dw =
        // 918.
        int dw = (int) (DensityUtil.getScreenWidth() * 0.85);
        params.width = dw;
        params.dimAmount = 0.5f;
        return dialog;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestSuccess(String tag, RequestCode requestCode) {
        loadingDialog.cancel();
        // Set before the list screen is reopened, so that screen can see it.
        CameraListActivity.needRefresh = true;
        //  解绑后需要删除静态变量，执行恢复出厂设置
        camera.sendCommand(0x9102, new byte[0]);
        // Removes every camera in the registry, not only the unbound one; camera itself stays
        // usable through the field.
        CameraRegistry.cameras.clear();

        Intent intent = new Intent(this, CameraListActivity.class);
        intent.putExtra("fans_id", fansId);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a CameraListActivity already in the task and finishes the
        // screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestFailed(String tag, RequestCode requestCode) {
        loadingDialog.cancel();
    }
}
