/*
 * Shows live video from one registered camera, picked by the "uid" intent extra, and lets the user
 * change quality, pan, take snapshots, record, toggle sound and hold to talk. Two layouts are
 * inflated once and swapped by setContentView, and the monitor view of the shown layout is rebound
 * to the camera on every swap. Both layouts call the same shared methods, which keep the shared
 * fields camera, hornOn and recordState and update the icons of both layouts. findCameraByUid must
 * run before any other setup. onResume starts the stream and registers callbacks, onPause stops
 * and removes them, and finish saves a last frame in the background.
 */
package com.norraren.sousoudaojia.kjb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevia.callback.CameraCallback;
import com.velrevia.callback.PlayStateCallback;
import com.velrevia.control.VelreviaCamera;
import com.velrevia.protocol.ProtocolMessages;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.util2.PermissionChecker;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.kjb.variables.MyLiveViewGLMonitor;
import com.norraren.sousoudaojia.kjb.variables.MediaUtils;
import com.norraren.sousoudaojia.util.FileUtils;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself with the camera both as CameraCallback and as PlayStateCallback. Of those
 * callbacks only onCommandSent acts; the others are left empty.
 */
public class LiveViewActivity extends BaseNewActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnTouchListener,
        CameraCallback, PlayStateCallback {

    /**
     * Set only by findCameraByUid. It stays null when no registered device matches the uid extra.
     */
    private CameraDevice camera;
    /**
     * Made visible when a recording starts and hidden again when it stops.
     */
    RelativeLayout timeLayout;//时间拍摄的根布局
    private ImageView settingButton;
    //录像按钮
    private ImageView recordButton;
    private TextView recordText;
    /**
     * 0 means idle and STATE_RECORDING (1) means recording. Only toggleRecording changes it;
     * lifecycle and back-key handlers call toggleRecording to stop a running recording.
     */
    private int recordState = 0;
    /**
     * Set when a recording starts and read again when it stops to build the toast text.
     */
    private File saveDir;
    /**
     * Full path of the current recording. The stop branch builds the media-scan file URI from it.
     */
    private String recordPath;
    //高清标清
    private LinearLayout qualityLayout;
    private ImageView qualityButton;
    //声音图片按钮
    private ImageView hornButton;
    //通话按钮
    private ImageView talkButton;

    //拍摄的图片按钮
    private ImageView photoButton;
    /**
     * Mirrors the sound setting chosen by the user. When a talk is released, this value, not the
     * camera's, decides whether listening resumes.
     */
    private boolean hornOn = true;

    /**
     * Created in initViews. Every control that saves a file or opens a talk asks it first.
     */
    private PermissionChecker permissionChecker;
    /**
     * The animation drawables are kept from press to release so the release branch can stop them.
     * talkAnimPro belongs to the portrait talk button, talkAnimLand and overlayAnim to the
     * landscape one.
     */
    private AnimationDrawable talkAnimPro;
    private AnimationDrawable talkAnimLand;
    private AnimationDrawable overlayAnim;
    /**
     * A new timer and task are created for each recording and both are cancelled when it stops.
     */
    private Timer recordTimer;
    private TimerTask recordTimerTask;
    //通话描述
    private TextView talkText;
    /**
     * Both this and DEFAULT_REQUEST_CODE equal 0, so onRequestPermissionsResult handles talk and
     * storage requests the same way.
     */
    private static final int REQUEST_CODE_PERMISSION = 0;
    private static final int STATE_RECORDING = 1;

    /**
     * Checked on each touch-down of a view that has this activity as touch listener, before a
     * press timer is started.
     */
    static final String[] TALK_PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO};

    /**
     * Checked before each snapshot or recording toggle, in both layouts.
     */
    static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The last view passed to onTouch. PressTimer reads it to pick which layout's talk widgets
     * handleTalkTouch updates.
     */
    private View touchedView;
    /**
     * Static, so its value is shared by all instances. It is true from a permitted ACTION_DOWN
     * until the next ACTION_UP.
     */
    public static boolean talkPressed;
    /**
     * A new one is created on each permitted touch-down.
     */
    private PressTimer pressTimer;
    /**
     * portraitView and landscapeView are each inflated once and swapped as content. The unshown
     * one is also set to GONE.
     */
    private View portraitView;
    private View landscapeView;
    private static final int DEFAULT_REQUEST_CODE = 0;
    private RelativeLayout landTalkOverlay;
    private ImageView landTalkOverlayImage;
    private ImageView landTalkImage;
    private ImageView landHornButton;
    private ImageView landRecordButton;

    private LinearLayout landRecordTime;
    private TextView landTimeText;
    /**
     * Always points at the monitor inside the layout that is currently set as content.
     */
    private MyLiveViewGLMonitor monitor;
    private TextView cameraTimeText;
    private LinearLayout maximizeButton;


    /**
     * The same layout id that initViews inflates into portraitView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.k_activity_live_view_landscape;
    }

    /**
     * Takes the first registered device whose getUid() equals the uid extra and subscribes this
     * activity to it. If nothing matches, camera stays null. initView dereferences camera right
     * after this call, so the uid must match a registered device.
     */
    void findCameraByUid() {
        // 根据传入的uid查找摄像头并注册回调
        String monitorCode = getIntent().getStringExtra("uid"), monitorCode2;
        // The registry is searched in order and the break keeps the first match.
        for (CameraDevice device : CameraRegistry.cameras) {
            monitorCode2 = device.getUid();
            // device.getUid() is the receiver of equals, so every registered device must return a
            // non-null getUid().
            if (!monitorCode2.equals(monitorCode)) continue;
            camera = device;
            // The casts choose which setCallback overload is called, because this class implements
            // both callback types.
            camera.setCallback((CameraCallback) this);
            camera.setCallback((PlayStateCallback) this);
            // Two commands are sent once the device is found: 12549 with no payload, then 20737
            // with an IndexedBlock of index 0 wrapping a SevenIntBlock of 1 followed by six zeros.
            camera.sendCommand(12549, (byte[]) null);
            ProtocolMessages.IndexedBlock timeSetData = new ProtocolMessages.IndexedBlock(0, new ProtocolMessages.SevenIntBlock(1, 0, 0, 0, 0, 0, 0));
            camera.sendCommand(20737, timeSetData.toBytes());
            break;
        }
    }

    @Override
    protected void initViews() {
        // This must come first, because every following line dereferences camera.
        findCameraByUid();
        // hornOn starts from the camera's own sound setting.
        hornOn = camera.isVoiceEnabled();
        permissionChecker = new PermissionChecker(this);
        // The same call pair is made in opposite order in onResume. Which call runs depends only
        // on camera.isVoiceEnabled().
        if (camera.isVoiceEnabled()) {
            camera.stopListening();
        } else {
            camera.startListening();
        }

        // 初始化竖屏布局
        portraitView = getLayoutInflater().inflate(R.layout.k_activity_live_view_landscape, null);
        // Setting this as content makes the views found below the ones on screen.
        setContentView(portraitView);


        // The monitor field is always the one inside whichever layout is currently shown. Every
        // layout swap looks it up again and rebinds it with setCamera and camera.setLiveShowMonitor(monitor).
        monitor = portraitView.findViewById(R.id.monitor_live_view);
        // Touches on the video reach onTouch. For this view handleTalkTouch matches neither talk
        // id, so a press here can only trigger the permission request.
        monitor.setOnTouchListener(this);
        cameraTimeText = portraitView.findViewById(R.id.camera_time);
        timeLayout = portraitView.findViewById(R.id.camere_time_rl);

        monitor.setCamera(camera);
        camera.setLiveShowMonitor(monitor);
        //竖屏 初始化
        TextView toptitle = portraitView.findViewById(R.id.cameraname_name_live);
        // The title shows the device name.
        toptitle.setText(camera.getName());

        LinearLayout returnbt = portraitView.findViewById(R.id.return_liner_id);
        returnbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish, which also saves a last frame.
                setResult(RESULT_OK);
                finish();
            }
        });

        //设置
        settingButton = portraitView.findViewById(R.id.iamge_white_setting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(LiveViewActivity.this, SettingCameraActivity.class);
                // The settings screen receives the device uid under the "motify_camerauid" extra.
                settingIntent.putExtra("motify_camerauid", camera.getUid());
                startActivity(settingIntent);
            }
        });

        qualityButton = portraitView.findViewById(R.id.btn_qxd);
        qualityLayout = portraitView.findViewById(R.id.chane_definition);
        // The icon always starts as standard, whatever camera.getVideoQuality() returns. It only changes on a
        // tap.
        qualityButton.setBackgroundResource(R.drawable.k_icon_biaozhun);
        // The listener is set on the surrounding layout, not on the icon itself.
        qualityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) return;
                // Only the values 0 and 1 are handled. Any other value from getVideoQuality() makes the tap do
                // nothing.
                if (camera.getVideoQuality() == 0) {
                    toastUtil.show(LiveViewActivity.this,"切换到高清");
                    qualityButton.setBackgroundResource(R.drawable.k_icon_gaoxing);
                    camera.setVideoQuality(1);
                } else if (camera.getVideoQuality() == 1) {
                    toastUtil.show(LiveViewActivity.this,"切换到标准");
                    qualityButton.setBackgroundResource(R.drawable.k_icon_biaozhun);
                    camera.setVideoQuality(0);
                }
            }
        });
        // The four direction buttons differ only in the second argument of FiveFields.encode: left
        // 2, right 1, top 3, bottom 4. Portrait sends 50 for the last two values and landscape
        // sends 20.
        ImageView leftButton = portraitView.findViewById(R.id.direction_layout).findViewById(R.id.btn_d_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 2, 1, (short) 50, (short) 50));
            }
        });
        ImageView rightButton = portraitView.findViewById(R.id.direction_layout).findViewById(R.id.btn_d_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 1, 1, (short) 50, (short) 50));
            }
        });
        ImageView topButton = portraitView.findViewById(R.id.direction_layout).findViewById(R.id.btn_d_top);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 3, 1, (short) 50, (short) 50));
            }
        });
        ImageView bottomButton = portraitView.findViewById(R.id.direction_layout).findViewById(R.id.btn_d_bottom);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 4, 1, (short) 50, (short) 50));
            }
        });
        //截图
        photoButton = portraitView.findViewById(R.id.image_takephoto_pro);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing it is only requested. The snapshot is not retried
                // afterwards, so the user must tap again once it is granted.
                if (permissionChecker.hasMissingPermission(STORAGE_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(LiveViewActivity.this, STORAGE_PERMISSIONS, DEFAULT_REQUEST_CODE);
                } else {
                    takeSnapshot();
                }
            }
        });
        // 初始化录像按钮
        recordButton = portraitView.findViewById(R.id.image_recoding_pro);
        // On first setup recordState is still 0, so the idle icon is chosen.
        if (recordState == 0) {
            recordButton.setBackgroundResource(R.drawable.k_icon_recoding_new_nor);
        } else if (recordState == STATE_RECORDING) {
            recordButton.setBackgroundResource(R.drawable.k_icon_recoding_new_per);
        }
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same storage gate as the snapshot button. A granted request does not start a
                // recording by itself.
                if (permissionChecker.hasMissingPermission(STORAGE_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(LiveViewActivity.this, STORAGE_PERMISSIONS, DEFAULT_REQUEST_CODE);
                } else {
                    toggleRecording();
                }
            }
        });
        //声音(扬声器)
        hornButton = portraitView.findViewById(R.id.image_horn_pro);
        // Shares toggleHorn with the landscape horn button, so both icons stay in step.
        hornButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHorn();
            }
        });
        //通话
        talkButton = portraitView.findViewById(R.id.image_huetong_pro);
        // A touch listener rather than a click listener is used, so both press and release are
        // seen.
        talkButton.setOnTouchListener(this);
        talkText = portraitView.findViewById(R.id.txt_huatong_pro);
        recordText = portraitView.findViewById(R.id.txt_recoding_pro);

        // This must run after talkButton is found, because initLandscapeLayout ends by setting
        // talkButton's image. It also sets portraitView as content again and rebinds monitor.
        initLandscapeLayout();

        //最大化
        maximizeButton = portraitView.findViewById(R.id.zuidahua_id);
        // Switches to the landscape layout, forces landscape orientation and moves the video
        // binding to that layout's monitor.
        maximizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portraitView.setVisibility(View.GONE);
                landscapeView.setVisibility(View.VISIBLE);
                setContentView(landscapeView);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                monitor = landscapeView.findViewById(R.id.monitor_live_view);
                monitor.setOnTouchListener(LiveViewActivity.this);
                monitor.setCamera(camera);
                camera.setLiveShowMonitor(monitor);
            }
        });
    }

    /**
     * Inflates the landscape layout once and wires its controls to the same shared methods as
     * portrait. It then leaves the layout hidden and shows portrait again.
     */
    private void initLandscapeLayout() {
        landscapeView = getLayoutInflater().inflate(R.layout.k_activity_live_view_landscape2, null);

        landHornButton = landscapeView.findViewById(R.id.image_horn_land);
        landTimeText = landscapeView.findViewById(R.id.k_activity_across_time_show);
        landTalkOverlay = landscapeView.findViewById(R.id.k_stroke_lucency_relative);
        // Drawable alpha runs from 0 to 255, so 120 is a little under half opacity.
        landTalkOverlay.getBackground().setAlpha(120);
        // The overlay only appears while a landscape talk is held.
        landTalkOverlay.setVisibility(View.GONE);
        landTalkOverlayImage = landscapeView.findViewById(R.id.k_stroke_lucency_iamge);
        landRecordTime = landscapeView.findViewById(R.id.k_record_time_linear);
        // 初始化状态相关内容
        if (camera.isVoiceEnabled()) {
            landHornButton.setBackgroundResource(R.drawable.k_zuhe_horn_land_pre);
        } else {
            landHornButton.setBackgroundResource(R.drawable.k_zuhe_horn_land_nor);
        }
        landHornButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHorn();
            }
        });

        // 初始化录像
        landRecordButton = landscapeView.findViewById(R.id.image_recdoing_land);
        // Same recordState-based icon choice as for the portrait record button.
        if (recordState == 0) {
            landRecordButton.setBackgroundResource(R.drawable.k_icon_recoding_new__land_nor);
        } else if (recordState == STATE_RECORDING) {
            landRecordButton.setBackgroundResource(R.drawable.k_icon_recoding_new__land_pre);
        }
        landRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionChecker.hasMissingPermission(STORAGE_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(LiveViewActivity.this, STORAGE_PERMISSIONS, DEFAULT_REQUEST_CODE);
                } else {
                    toggleRecording();
                }
            }
        });

        // 初始化拍照
        ImageView cameraButton = landscapeView.findViewById(R.id.image_camera_land);
        // Same storage gate and snapshot path as the portrait photo button.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionChecker.hasMissingPermission(STORAGE_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(LiveViewActivity.this, STORAGE_PERMISSIONS, DEFAULT_REQUEST_CODE);
                } else {
                    takeSnapshot();
                }
            }
        });

        landTalkImage = landscapeView.findViewById(R.id.image_huatong_land);
        // The idle icon is restored here again after each landscape talk ends.
        landTalkImage.setImageResource(R.drawable.k_talk_huatong_black);
        // handleTalkTouch tells this view from the portrait talk button by its id.
        landTalkImage.setOnTouchListener(this);

        // The four landscape direction buttons are found inside the direction view of this layout.
        ImageView leftButton = landscapeView.findViewById(R.id.k_directionview_land).findViewById(R.id.btn_d_left);
        ImageView rightButton = landscapeView.findViewById(R.id.k_directionview_land).findViewById(R.id.btn_d_right);
        ImageView topButton = landscapeView.findViewById(R.id.k_directionview_land).findViewById(R.id.btn_d_top);
        ImageView bottomButton = landscapeView.findViewById(R.id.k_directionview_land).findViewById(R.id.btn_d_bottom);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same command as in portrait, but with 20 instead of 50 for the last two values.
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 2, 1, (short) 20, (short) 20));
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 1, 1, (short) 20, (short) 20));
            }
        });
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 3, 1, (short) 20, (short) 20));
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.sendCommand(33025, ProtocolMessages.FiveFields.encode(0, 4, 1, (short) 20, (short) 20));
            }
        });
        // 缩小
        ImageView minimizeButton = landscapeView.findViewById(R.id.img_return_proict);
        // Mirror image of maximize: back to portrait orientation, portrait content and the
        // portrait monitor.
        minimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                landscapeView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                portraitView.setVisibility(View.VISIBLE);
                setContentView(portraitView);
                monitor = portraitView.findViewById(R.id.monitor_live_view);
                monitor.setOnTouchListener(LiveViewActivity.this);
                monitor.setCamera(camera);
                camera.setLiveShowMonitor(monitor);
            }
        });
        // The final state after setup is portrait shown, landscape hidden and monitor bound to the
        // portrait layout.
        landscapeView.setVisibility(View.GONE);

        portraitView.setVisibility(View.VISIBLE);
        setContentView(portraitView);
        monitor = portraitView.findViewById(R.id.monitor_live_view);
        monitor.setOnTouchListener(this);
        monitor.setCamera(camera);
        camera.setLiveShowMonitor(monitor);
        talkButton.setImageResource(R.drawable.k_talk_huatong1);
    }

    /**
     * Restarts the stream with the current quality on the current monitor. It also registers again
     * the callbacks that onPause removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            camera.startLiveShow(camera.getVideoQuality(), monitor);
            camera.setCallback((CameraCallback) this);
            camera.setCallback((PlayStateCallback) this);
        }

        // Applies the camera's sound setting to both horn icons and to listening. landHornButton
        // is null-checked, while hornButton is used directly.
        if (camera.isVoiceEnabled()) {
            hornButton.setBackgroundResource(R.drawable.k_icon_horn);
            if (landHornButton != null) {
                landHornButton.setBackgroundResource(R.drawable.k_zuhe_horn_land_pre);
            }
            camera.startListening();
        } else {
            hornButton.setBackgroundResource(R.drawable.k_icon_mute);
            if (landHornButton != null) {
                landHornButton.setBackgroundResource(R.drawable.k_zuhe_horn_land_nor);
            }
            camera.stopListening();
        }
        // camera.stopTalk() is the same call that ends a talk in handleTalkTouch.
        if (camera != null) {
            camera.stopTalk();
        }
    }

    /**
     * Affects only the five portrait controls and leaves every landscape button as it is.
     */
    private void disableControls() {
        photoButton.setClickable(false);
        hornButton.setClickable(false);
        settingButton.setClickable(false);
        recordButton.setClickable(false);
        talkButton.setClickable(false);

    }

    /**
     * The counterpart of disableControls for the same five portrait controls.
     */
    private void enableControls() {
        photoButton.setClickable(true);
        hornButton.setClickable(true);
        settingButton.setClickable(true);
        recordButton.setClickable(true);
        talkButton.setClickable(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果是横屏，先转为竖屏
            boolean firstPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (firstPortrait) {
                landscapeView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                portraitView.setVisibility(View.VISIBLE);
                setContentView(portraitView);
                monitor = portraitView.findViewById(R.id.monitor_live_view);
                monitor.setOnTouchListener(this);
                monitor.setCamera(camera);
                camera.setLiveShowMonitor(monitor);
                talkButton.setImageResource(R.drawable.k_talk_huatong1);
                // toggleRecording stops the recording and also resets recordState, the record icons
                // and the clock.
                if (recordState == 1) {
                    toggleRecording();
                }
                // Returns without passing the key to super, so the activity stays open after
                // leaving full screen.
                return false;
            } else {
                // In portrait the back key finishes the activity, going through the overridden
                // finish.
                setResult(RESULT_OK);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A running recording is stopped first, so the camera gets stopRecording and the file is sent
     * to the media scanner.
     */
    @Override
    public void onDestroy() {
        if (recordState == STATE_RECORDING) {
            toggleRecording();
        }
        super.onDestroy();
    }

    /**
     * The pause handling mirrors onResume. A talk or a recording is left running here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // This undoes the registrations made in findCameraByUid and onResume, so no camera
            // callbacks arrive while paused.
            camera.stopLiveShow();
            camera.removeCallback((PlayStateCallback) this);
            camera.removeCallback((CameraCallback) this);
        }
    }

    /**
     * Starts a recording when idle and stops it when recording. Both branches update text, icons
     * and clock in both layouts before calling the camera.
     */
    private void toggleRecording() {
        if (recordState == 0) {
            // 开始录像
            timeLayout.setVisibility(View.VISIBLE);
            landRecordTime.setVisibility(View.VISIBLE);
            this.startRecordTimer();
            recordText.setText("录像进行中");
            recordText.setTextColor(Color.parseColor("#ff8903"));
            recordButton.setBackgroundResource(R.drawable.k_icon_recoding_new_per);
            if (landRecordButton != null) {
                landRecordButton.setBackgroundResource(R.drawable.k_icon_recoding_new__land_pre);
            }
            recordState = STATE_RECORDING;
            // Recordings go to a fixed folder under the external storage root.
            saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/kanjiabao");
            if (!saveDir.exists()) {
                // mkdir creates only the last folder level, so the DCIM folder must already exist.
                saveDir.mkdir();
            }
            // The name comes from MediaUtils.getFileName(1); takeSnapshot passes 0 instead.
            recordPath = saveDir.getAbsoluteFile() + "/" + MediaUtils.getFileName(1);
            toastUtil.show(this, "开始录制");
            // The icons and the clock change before the camera is asked to record.
            camera.startRecording(recordPath);
        } else if (recordState == STATE_RECORDING) {
            timeLayout.setVisibility(View.GONE);
            landRecordTime.setVisibility(View.GONE);
            // Both are cancelled, and the next recording builds a new timer.
            recordTimer.cancel();
            recordTimerTask.cancel();
            // 结束录像
            recordState = 0;
            recordText.setText("开始录制");
            recordText.setTextColor(Color.parseColor("#999999"));
            recordButton.setBackgroundResource(R.drawable.k_icon_recoding_new_nor);
            if (landRecordButton != null) {
                landRecordButton.setBackgroundResource(R.drawable.k_icon_recoding_new__land_nor);
            }
            toastUtil.show(this, "结束录制请到" + saveDir.getAbsolutePath() + "查找视频");
            camera.stopRecording();
            // 刷新像册
            Uri uri = Uri.parse("file://" + recordPath);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            MediaScannerConnection.scanFile(this, new String[]{saveDir.toString()}, null, null);
        }
    }

    /**
     * The frame comes from camera.getSnapshot(). If it returns null or the save fails, the user sees the
     * failure message.
     */
    private void takeSnapshot() {
        // Nothing happens, not even a toast, when camera is null.
        if (camera != null) {
            if (MediaUtils.hasSdcard()) {
                // Snapshots go to the pictures folder from FileUtils, not to the recording folder.
                File saveDir = new File(FileUtils.getPicturesDir());
                if (!saveDir.exists()) {
                    saveDir.mkdir();
                }
                // The file name is built from MediaUtils.getFileName(0).
                String fileName = MediaUtils.getFileName(0);
                String savePath = saveDir.getAbsoluteFile() + "/" + fileName;
                Bitmap imageBitmap = null;
                if (camera != null) {
                    imageBitmap = camera.getSnapshot();
                }

                if (imageBitmap != null && MediaUtils.saveImage(savePath, imageBitmap)) {
                    File file = new File(savePath);
                    // 刷新像册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
                    toastUtil.show(this, "截图成功");
                } else {
                    toastUtil.show(this, "截图失败");
                }
            } else {
                toastUtil.show(this, "没有sd卡");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Both request codes are 0, so any denial shows this toast. An empty grantResults array,
        // as for a cancelled request, counts as all granted and shows nothing.
        if (requestCode == DEFAULT_REQUEST_CODE && !isAllGranted(grantResults)) {
            Toast.makeText(
                    this,
                    "权限已被拒绝，请重新打开应用或者到设置页面添加权限",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false on the first PERMISSION_DENIED and true otherwise, including for an empty
     * array.
     */
    private boolean isAllGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        // Only ACTION_DOWN and ACTION_UP are handled; other actions only update touchedView.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (permissionChecker.hasMissingPermission(TALK_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, TALK_PERMISSIONS, REQUEST_CODE_PERMISSION);
                } else {
                    talkPressed = true;
                    // The talk begins only after the press lasts 500 ms, when PressTimer.onFinish
                    // runs.
                    pressTimer = new PressTimer(500, 500);
                    pressTimer.start();
                }
                break;
            case MotionEvent.ACTION_UP:
                // talkPressed is cleared first, so handleTalkTouch runs its release branch.
                talkPressed = false;
                if (pressTimer != null) {
                    // The timer is cancelled here, so a running timer cannot start a talk later on.
                    pressTimer.cancel();
                }
                handleTalkTouch(v, talkPressed);
                break;
        }
        // Returns false, so the event is not marked as consumed by this listener.
        return false;
    }

    /**
     * pressed true starts the talk animation and calls camera.startTalk(). pressed false stops it, calls
     * camera.stopTalk() and restores the sound state from hornOn. The view id decides which layout's
     * widgets are updated.
     */
    private void handleTalkTouch(View v, boolean pressed) {
        // Any other id, such as the monitor's, matches neither branch and nothing happens.
        int vid = v.getId();
        if (vid == R.id.image_huetong_pro) {
            if (pressed) {
                talkButton.setImageResource(R.drawable.k_new_huatong_anim);
                // The cast requires that k_new_huatong_anim is an animation-list drawable.
                talkAnimPro = (AnimationDrawable) talkButton.getDrawable();
                talkAnimPro.start();
                // If isVoiceEnabled() is true, camera.stopListening() is called before the talk
                // begins. The release branch reapplies hornOn afterwards.
                if (camera.isVoiceEnabled()) {
                    camera.stopListening();
                }
                camera.startTalk();
                talkText.setText("松开结束通话");
                talkText.setTextColor(Color.parseColor("#F8890A"));
                // The horn icon shows muted for the length of the talk.
                hornButton.setBackgroundResource(R.drawable.k_icon_mute);
            } else {
                // talkAnimPro is null until a first portrait talk has begun. Before that the
                // release does nothing.
                if (talkAnimPro != null) {
                    talkAnimPro.stop();
                    camera.stopTalk();
                    talkButton.setImageResource(R.drawable.k_talk_huatong1);
                    talkText.setText("按住通话");
                    talkText.setTextColor(Color.parseColor("#999999"));
                    // hornOn, not the current camera setting, decides whether listening resumes,
                    // and the camera's setting is written back to match.
                    if (hornOn) {
                        camera.startListening();
                        hornButton.setBackgroundResource(R.drawable.k_icon_horn);
                        camera.setVoiceEnabled(true);
                    } else {
                        camera.stopListening();
                        hornButton.setBackgroundResource(R.drawable.k_icon_mute);
                        camera.setVoiceEnabled(false);
                    }
                }
            }
        } else if (vid == R.id.image_huatong_land) {
            if (pressed) {
                landTalkImage.setImageResource(R.drawable.k_new_huatong_land_anim);
                // This cast, like the overlay one below, needs animation-list drawables.
                talkAnimLand = (AnimationDrawable) landTalkImage.getDrawable();
                talkAnimLand.start();
                landTalkOverlay.setVisibility(View.VISIBLE);
                landTalkOverlayImage.setImageResource(R.drawable.k_across_telephone);
                overlayAnim = (AnimationDrawable) landTalkOverlayImage.getDrawable();
                overlayAnim.start();
                if (camera.isVoiceEnabled()) {
                    camera.stopListening();
                }
                camera.startTalk();
                landHornButton.setBackgroundResource(R.drawable.k_icon_voice_land_new_nor);
            } else {
                // overlayAnim is set in the same press branch as talkAnimLand, so it is non-null
                // whenever this guard passes.
                if (talkAnimLand != null) {
                    camera.stopTalk();
                    talkAnimLand.stop();
                    landTalkOverlay.setVisibility(View.GONE);
                    overlayAnim.stop();
                    landTalkImage.setImageResource(R.drawable.k_talk_huatong_black);
                    // Unlike portrait, this release branch does not call setVoiceEnabled.
                    if (hornOn) {
                        camera.startListening();
                        landHornButton.setBackgroundResource(R.drawable.k_icon_voice_land_new_pre);
                    } else {
                        camera.stopListening();
                        landHornButton.setBackgroundResource(R.drawable.k_icon_voice_land_new_nor);
                    }
                }
            }
        }
    }

    @Override
    public void onCommandSent(VelreviaCamera device, int msgid) {
        // Only message id 4 from this activity's own camera restarts the stream, using the current
        // quality and monitor.
        if (msgid == 4 && device == camera) {
            camera.startLiveShow(camera.getVideoQuality(), monitor);
        }
    }

    /**
     * The remaining callbacks are left empty.
     */
    @Override
    public void onCameraData(VelreviaCamera device, int channel, byte[] data, int type) {

    }

    @Override
    public void onPlayState(VelreviaCamera arg0, int avChannel, int what, int lpParam) {
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
    }

    @Override
    public void onPlayMessage(VelreviaCamera device, int msgid) {
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {
    }

    /**
     * The sound is toggled based on camera.isVoiceEnabled() and hornOn is kept in step with it. The last line
     * passes the negation of isVoiceEnabled() as read after the toggle.
     */
    private void toggleHorn() {
        // For example, starting from true: if stopListening does not change isVoiceEnabled(), the
        // last line calls setVoiceEnabled(false), which matches hornOn.
        if (camera.isVoiceEnabled()) {
            hornButton.setBackgroundResource(R.drawable.k_icon_mute);
            if (landHornButton != null) {
                landHornButton.setBackgroundResource(R.drawable.k_icon_voice_land_new_nor);
            }
            camera.stopListening();
            hornOn = false;
        } else {
            camera.startListening();
            hornOn = true;
            hornButton.setBackgroundResource(R.drawable.k_icon_horn);
            if (landHornButton != null) {
                landHornButton.setBackgroundResource(R.drawable.k_icon_voice_land_new_pre);
            }
        }
        camera.setVoiceEnabled(!camera.isVoiceEnabled());
    }

    /**
     * Left empty; every control here uses its own anonymous listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Every path that finishes this activity starts the background frame save first.
     */
    @Override
    public void finish() {
        saveLastFrameAsync();
        super.finish();
    }

    /**
     * The work is split over an AsyncTask. doInBackground delegates to saveInBackground off the UI
     * thread, and onPostExecute delegates to finishSave on the UI thread.
     */
    private void saveLastFrameAsync() {
        new AsyncTask<Void, Void, Void>() {
            protected Void saveInBackground(Void... params) {
                Bitmap bitmap = null;
                if (camera != null) bitmap = camera.getSnapshot();
                // The saver is created even when there is no frame to save.
                SnapshotSaver snapshotSaver = new SnapshotSaver(LiveViewActivity.this);
                if (bitmap != null) {
                    // The frame is stored under the device's getUid() and also placed on camera.snapshot.
                    // Nothing is saved when getSnapshot() returns null.
                    snapshotSaver.save(camera.getUid(), bitmap);
                    camera.snapshot = bitmap;
                }
                return null;
            }

            protected void finishSave(Void res) {
                Intent intent = new Intent();
                // The "camera_init_end" broadcast is sent after the background step, whether or
                // not a frame was saved.
                intent.setAction("camera_init_end");
                sendBroadcast(intent);
                super.onPostExecute(res);
            }

            @Override
            protected Void doInBackground(Void... params) {
                return saveInBackground(params);
            }

            @Override
            protected void onPostExecute(Void res) {
                finishSave(res);
            }
        }.execute();
    }

    /**
     * The first tick runs at once with index 0 and then every 1000 ms. The text is set through
     * runOnUiThread because TimerTask runs on the timer's thread.
     */
    public void startRecordTimer() {
        recordTimer = new Timer();

        recordTimerTask = new TimerTask() {
            int index = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // index counts elapsed seconds and is incremented on the UI thread after
                        // each format.
                        String time = formatSecond(index++);
                        cameraTimeText.setText(time);
                        landTimeText.setText(time);
                    }
                });
            }
        };
        recordTimer.schedule(recordTimerTask, 0, 1000);

    }

    /**
     * For example, 3725 gives 1 hour, 125 % 3600 / 60 = 2 minutes and 5 seconds, so "01:02:05".
     * Above 99 hours the hour field grows past two digits.
     */
    private String formatSecond(int index) {
        int hour = index / 3600;
        int minu = index % 3600 / 60;
        int secd = index % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minu, secd);
    }

    /**
     * A one-shot 500 ms countdown that turns a long enough press into a talk.
     */
    class PressTimer extends CountDownTimer {

        public PressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If the finger was lifted before the countdown ended, talkPressed is false and no
            // talk starts.
            if (talkPressed) {
                handleTalkTouch(touchedView, talkPressed);
            }
        }

        /**
         * No per-tick work is needed, because only the end of the countdown matters.
         */
        @Override
        public void onTick(long arg0) {
        }

    }

}
