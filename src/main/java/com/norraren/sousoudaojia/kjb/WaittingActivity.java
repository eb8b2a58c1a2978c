/*
 * Waits for the newly set-up camera to come online, then binds it to the user's account. A
 * CameraDevice built from the "uid" extra connects after 1 s while a 108 s on-screen countdown
 * runs. The camera's onCommandSent callback posts 0x123 to resultHandler for state 4, or 0x124 for
 * state 0. 0x123 opens a name dialog whose OK button sends the bind request. 0x124, or the
 * countdown running out, opens a failure dialog offering to redo setup or return to the camera
 * list. A successful bind rebuilds CameraRegistry.cameras from the response, finishes the
 * registered setup screens, and opens LiveViewActivity if the camera is in state 4.
 */
package com.norraren.sousoudaojia.kjb;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevia.callback.CameraCallback;
import com.velrevia.control.VelreviaCamera;
import com.velrevia.protocol.ProtocolMessages;
import com.velrevia.tools.HiSmartWifiSet;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.util2.SoundPlayer;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.request.CameraBindRequest;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util2.ClearEditText;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaittingActivity extends BaseNewSuperActivity implements CameraCallback {
    private int state = 0;
    private ImageView animImage;
    private SoundPlayer reporter;
    private CameraDevice camera;
    private String uid;
    private SharedPreferences sharedPrefs;
    /**
     * Read from the "Share_fans" preferences, and empty if unset. It is passed to
     * CameraListActivity when the user returns from the failure dialog.
     */
    private String fansId;
    private AnimationDrawable waitAnimation;
    private TextView titleText;
    private Dialog nameDialog;
    private Dialog failDialog;
    private int waitSeconds = 108;
    private TextView updateText;
    /**
     * Carries only countdownRunnable. resultHandler carries the camera results and the delayed
     * connect.
     */
    private Handler handler = new Handler();
    /**
     * Shows 108 first, then decrements after the next post is queued. At 1 it reaches 0 and
     * showFailDialog removes that queued post, so "0秒" is never shown and failure comes about 107 s
     * after start.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            updateText.setText(waitSeconds + "秒后连接成功");
            handler.postDelayed(this, 1000);
            waitSeconds--;
            if (waitSeconds == 0) {
                showFailDialog();
            }
        }
    };

    @Override
    protected void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        //acticity管理
        CameraRegistry.activities.add(this);
        return R.layout.k_activity_waitting;
    }

    @Override
    protected void initViews() {
        updateText = (TextView) findViewById(R.id.updatetv);

        // Removing before posting keeps a single countdown chain. The 0 ms delay still runs the
        // first update only after initViews returns.
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 0);


        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        // Built with an empty id and name and admin/admin credentials, so only the uid from the
        // setup flow identifies the camera here. The callback is set before connect so that state
        // changes reach onCommandSent.
        camera = new CameraDevice("", "", uid, "admin", "admin");
        camera.setCallback(this);
        // Connecting is delayed by 1 s on resultHandler, so onDestroy's removeCallbacksAndMessages
        // also drops it if the screen closes first.
        resultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                camera.connect();
            }
        }, 1000);

        sharedPrefs = getSharedPreferences("Share_fans", MODE_PRIVATE);
        fansId = sharedPrefs.getString("fans_id", "");

        animImage = (ImageView) findViewById(R.id.anim_img);
        titleText = (TextView) findViewById(R.id.kanjiabao_title_tv);
        titleText.setText("获取绑定结果");
        // Requires the anim_img drawable in the layout to be an AnimationDrawable, or this cast
        // throws.
        waitAnimation = (AnimationDrawable) animImage.getDrawable();
        waitAnimation.start();

        //返回
        TextView textView = (TextView) findViewById(R.id.kanjiabao_tv_right);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView = (TextView) findViewById(R.id.kanjiabao_title_tv);
        textView.setText("获取绑定结果");

        // Voice prompt "6" plays on entry. It is released in onStop and again when any result
        // message arrives.
        reporter = new SoundPlayer("6", BaseNewSuperActivity.context);
        reporter.play();

    }

    private Dialog createNameDialog() {

        //加载对话框
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.getWindow().setContentView(R.layout.k_addcameraname_dia_view);

        // Back and outside taps cannot close the name dialog, so the way out is a non-empty name
        // through OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Sets the dialog to 85% of the screen width with the background dimmed by half.
        // createFailDialog uses the same sizing.
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.85);
        params.dimAmount = 0.5f;
        return dialog;
    }

    @Override
    protected void onStop() {
        super.onStop();

        reporter.release();
    }

    private Dialog createFailDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.getWindow().setContentView(R.layout.k_failed_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.85);
        params.dimAmount = 0.5f;
        return dialog;
    }

    private void showFailDialog() {
        if (waitAnimation != null) {
            waitAnimation.stop();
        }

        // Stops the countdown so the failure dialog stays final. This method is reached from
        // countdownRunnable or from a 0x124 result.
        handler.removeCallbacks(countdownRunnable);

        // No dialog is built over a screen that is already closing.
        if (!isFinishing()) {
            failDialog = createFailDialog();
            failDialog.show();
            Button okButton = (Button) failDialog.findViewById(R.id.btn_re_add_kanjiabao);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent addCameraIntent = new Intent(WaittingActivity.this, AddcameraGuideActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP returns to the guide screen if it is on the back
                    // stack and closes the screens above it, restarting setup.
                    addCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(addCameraIntent);
                    finish();
                    failDialog.dismiss();
                }
            });

            TextView returnText = (TextView) failDialog.findViewById(R.id.txt_return_cameralist);
            returnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent listIntent = new Intent(WaittingActivity.this, CameraListActivity.class);
                    listIntent.putExtra("fans_id", fansId);
                    listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // needRefresh makes the list reload, and fans_id goes along as an extra.
                    CameraListActivity.needRefresh = true;
                    startActivity(listIntent);
                    finish();
                    failDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onCameraData(VelreviaCamera device, int storeId, byte[] data, int len) {

    }

    @Override
    public void onCommandSent(VelreviaCamera device, int statueCode) {
        // State 4 counts as connected and state 0 as failed. Any other state is ignored, so the
        // countdown keeps running. Both outcomes stop the smart Wi-Fi sending started on the
        // sound-wave screen and pass the result to resultHandler.
        if (device.getState() == 4) {
            HiSmartWifiSet.HiStopSmartConnection();
            resultHandler.sendEmptyMessage(0x123);
        } else if (device.getState() == 0 && device.getState() != 4) {
            HiSmartWifiSet.HiStopSmartConnection();
            resultHandler.sendEmptyMessage(0x124);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reporter != null) {
                reporter.release();
            }
            if (msg.what == 0x123) {
                if (waitAnimation != null) {
                    waitAnimation.stop();
                }
                handler.removeCallbacks(countdownRunnable);
                // If 0x123 arrives again while the name dialog is up, the isShowing check keeps
                // only one dialog open.
                if (!isFinishing() && (nameDialog == null || !nameDialog.isShowing())) {
                    nameDialog = createNameDialog();
                    nameDialog.show();
                    final ClearEditText cameraNameEdit = (ClearEditText) nameDialog.findViewById(R.id.camera_name);
                    // Places the cursor after any preset text in the name field.
                    cameraNameEdit.setSelection(cameraNameEdit.getText().toString().length());
                    Button okButton = (Button) nameDialog.findViewById(R.id.btn_true_check);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(cameraNameEdit.getText().toString())) {

                                // Drops queued success messages so the name dialog is not reopened
                                // while the bind is in progress.
                                resultHandler.removeMessages(0x123);

                                nameDialog.cancel();
                                loadingDialog.show();
                                // The bind goes out only with a logged-in user id, which is sent
                                // as the request's extra field.
                                if (!TextUtils.isEmpty(userInfo.getUserId())) {
                                    bindCamera(cameraNameEdit.getText().toString(), uid, userInfo.getUserId());
                                }
                                nameDialog.dismiss();

                            } else {
                                Toast.makeText(WaittingActivity.this, "设备名称不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
            if (msg.what == 0x124) {
                showFailDialog();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed connect and any pending results along with the countdown, so none of
        // them run after destroy.
        resultHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * 绑定设备
     */
    private void bindCamera(String cameraname, String cameraUid, String extra) {
        CameraBindRequest request = new CameraBindRequest("https://api.example/Frontserver/Camera/bound_camera", WaittingActivity.this, RequestCode.BANDCAMERA, this);
        request.setCameraName(cameraname);
        request.setUid(cameraUid);
        request.setExtra(extra);
        request.sendSigned();
    }

    @Override
    public void onRequestFailed(String errorCode, RequestCode requestCode) {
        loadingDialog.cancel();
        // A failed bind reopens the same name dialog object, so the user can try again.
        if (requestCode == RequestCode.BANDCAMERA && nameDialog != null && !isFinishing()) {
            nameDialog.show();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        if (requestCode == RequestCode.BANDCAMERA) {
            // The registry is cleared and refilled from data.list, so after each bind it holds the
            // server's list. With an empty list it stays empty and this screen stays open.
            CameraListActivity.needRefresh = true;
            CameraRegistry.cameras.clear();
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject dataJson = obj.optJSONObject("data");
                JSONArray array = dataJson.optJSONArray("list");
                int length = array.length();
                if (0 != length) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonobj = (JSONObject) array.get(i);
                        String cameraname = jsonobj.optString("cameraname");
                        String uid = jsonobj.optString("uid");
                        String fansId = jsonobj.optString("id");
                        // Each listed camera gets its own CameraDevice, built from the entry's id,
                        // name and uid, and starts connecting at once.
                        CameraDevice cd = new CameraDevice(fansId, cameraname, uid, "admin", "admin");
                        cd.connect();
                        //添加进注册单例
                        CameraRegistry.cameras.add(cd);
                        // Finishes every registered setup screen, including this one, which
                        // getLayoutId registered. The loop repeats for each camera entry.
                        for (int j = 0; j < CameraRegistry.activities.size(); j++) {
                            CameraRegistry.activities.get(j).finish();
                        }
                    }

                    //更新设备时间
                    if (camera.getState() == 4) {
                        syncDeviceTime(camera);
                        Intent intent = new Intent();
                        intent.putExtra("uid", camera.getUid());
                        intent.setClass(context, LiveViewActivity.class);
                        startActivity(intent);
                        this.finish();
                        CameraRegistry.bindSuccess = true;
                    } else {
                        camera.connect();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == RequestCode.GETCAMERALIST) {
        }
    }

    /**
     * 更新设备时间
     */
    private void syncDeviceTime(CameraDevice targetDevice) {
        // Sends the local time in the default zone as six ints: year, month, day, hour, minute,
        // second. Calendar.MONTH is zero-based, so March reads 2 and is sent as 3.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        targetDevice.sendCommand(28936,
                ProtocolMessages.SixInts
                        .encode(calendar.get(Calendar.YEAR),
                                (calendar.get(Calendar.MONTH) + 1),
                                calendar.get(Calendar.DAY_OF_MONTH),
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                calendar.get(Calendar.SECOND)));

    }
}
