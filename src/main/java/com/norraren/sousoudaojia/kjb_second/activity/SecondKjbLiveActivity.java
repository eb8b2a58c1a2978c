/*
 * Plays a live P2P camera feed and lets the user hold to talk, mute media sound, take screenshots
 * and pick a video quality, with separate portrait and landscape control sets. onCreate reads the
 * userId, callId and passWord extras, binds views, registers a broadcast receiver and posts a
 * delayed connect through the P2PManager singleton. The receiver then drives the session: accept
 * stores the stream type and starts monitoring, ready starts playback on p2pView, and reject shows
 * the hang-up codes. onConfigurationChanged resizes the video container from the screen size read
 * at creation. onDestroy unregisters the receiver, drops a pending connect and closes the
 * connection.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PView;
import com.p2p.core.P2PManager;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.kjb_second.util.StoragePathProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * p2pView, isFullScreen, setMute, setHalfScreen, setMonitorMode and captureScreen are not declared
 * here, so they come from BaseMonitorActivity.
 */
public class SecondKjbLiveActivity extends BaseMonitorActivity implements View.OnClickListener {

	/**
	 * Filled once by readScreenMetrics in onCreate and read only by the portrait branch of
	 * onConfigurationChanged, so they keep the pixel size the display had at creation.
	 */
	private int screenWidth;
	private int screenHeight;
	private String userId;
	private String callId;
	private String password;
	/**
	 * toggleVoice flips this before acting, so with the initial false the first tap mutes.
	 */
	private boolean voiceMuted =false;
	private boolean isStarted = false;
	private int retryCount = 0;
	/**
	 * Set by startRecord only after the storage check passes; if the check fails, startRecord
	 * returns before this path is handed to the recorder.
	 */
	private String recordPath = "";
	//视频质量1、	普清=0，标清=1，高清=2。
	private int qualityMode = 1;

    private TextView titleText;
    LinearLayout titleLayout;
    private Button fullscreenBtn; //竖屏
    private Button qingxiBtn; //竖屏

    private View qingxiGrayView; //竖屏
    private PopupWindow qingxiPopup; //竖屏
    private View qingxiPopupView; //竖屏
    RelativeLayout landButtonRl; //竖屏
    private RelativeLayout landBottomRl; //横屏
    private RelativeLayout landTalkRl; //横屏
    private RelativeLayout landScreenshotRl; //横屏
    private RelativeLayout landVoiceRl; //横屏
    private RelativeLayout landTitleBack; //横屏
    private Button landQingxiBtn; //横屏
    private Button landFullscreenBtn; //横屏
    private ImageView landTalkIv; //横屏
    private ImageView landScreenshotIv; //横屏
    private ImageView landVoiceIv; //横屏
    private TextView talkText; //竖屏
    private TextView voiceText; //竖屏
    private TextView pqText; //竖屏--普清
    private TextView ldBtn; //竖屏--标清
    private TextView hdBtn; //竖屏--高清
    private ImageView talkIv; //竖屏
    private ImageView voiceIv; //竖屏
    RelativeLayout talkLayout;
    RelativeLayout screenshotLayout;
    RelativeLayout voiceLayout;
    RelativeLayout titleBackLayout;
	RelativeLayout p2pViewContainer;
	RelativeLayout liveMainView;
	LinearLayout landButtonLl;
	OrientationEventListener orientationListener;
	/**
	 * Kept as a field so onDestroy can drop the delayed connect posted by startLiveConnection
	 * through removeCallbacksAndMessages(null).
	 */
	private final Handler connectHandler = new Handler();

    /**
     * These three strings are the keys of the receiver's IntentFilter and of the branches in
     * onReceive, so a sender must use exactly the same values.
     */
    public static String actionAccept = "com.XXX.P2P_ACCEPT";
    public static String actionReady = "com.XXX.P2P_READY";
    public static String actionReject = "com.XXX.P2P_REJECT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before the receiver is registered because the ready
        // branch uses p2pView, and the connect goes last and is delayed one second, so the
        // receiver is already listening when connection broadcasts arrive. The camera permission
        // request does not block the connect.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_kjb_live);
        // Any of these extras is null if the starting Intent omits it; the password key is spelled
        // "passWord".
        userId = this.getIntent().getStringExtra("userId");
        callId = this.getIntent().getStringExtra("callId");
        password = this.getIntent().getStringExtra("passWord");
        initViews();
        checkCameraPermission();
        //读取屏幕宽高
		readScreenMetrics();
		//注册广播，监听连接的各种状态
		registerConnectReceiver();
        //连接
        startLiveConnection();
    }

    /**
     * The portrait and landscape copies of each control share this activity as click listener, so
     * onClick handles both ids together. The talk buttons get touch listeners instead, because
     * talking lasts only while the button is held.
     */
    private void initViews(){
        talkLayout = (RelativeLayout) findViewById(R.id.rl_talk);
        screenshotLayout = (RelativeLayout) findViewById(R.id.rl_screenshot);
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voice);
        titleBackLayout = (RelativeLayout) findViewById(R.id.kjb_title_back);

        titleText = (TextView) findViewById(R.id.kjb_title_text);
        landButtonLl = (LinearLayout) findViewById(R.id.land_button_ll);
        fullscreenBtn = (Button) findViewById(R.id.btn_fullscreen);
        qingxiBtn = (Button) findViewById(R.id.btn_qingxi);
        liveMainView = (RelativeLayout) findViewById(R.id.kjb_live_main_view);
        qingxiGrayView = findViewById(R.id.kjb_qingxi_gray_view);
        landButtonRl = (RelativeLayout) findViewById(R.id.land_anniu_rl);
        titleLayout = (LinearLayout) findViewById(R.id.second_live_title);
        talkIv = (ImageView) findViewById(R.id.talk_iv);
        voiceIv = (ImageView) findViewById(R.id.voice_iv);
        p2pViewContainer = findViewById(R.id.rl_p2pview);
        talkText = (TextView) findViewById(R.id.talk_tv);
        voiceText = (TextView) findViewById(R.id.voice_tv);

        landBottomRl = (RelativeLayout) findViewById(R.id.land_bottom_rl);
        landTalkRl = (RelativeLayout) findViewById(R.id.land_talk_rl);
        landScreenshotRl = (RelativeLayout) findViewById(R.id.land_screenshot_rl);
        landVoiceRl = (RelativeLayout) findViewById(R.id.land_voice_rl);
        landQingxiBtn = (Button) findViewById(R.id.land_qingxi_btn);
        landFullscreenBtn  = (Button) findViewById(R.id.land_fullscreen_btn);
        landTalkIv = (ImageView) findViewById(R.id.land_talk_iv);
        landScreenshotIv = (ImageView) findViewById(R.id.land_screenshot_iv);
        landVoiceIv = (ImageView) findViewById(R.id.land_voice_iv);
        landTitleBack = (RelativeLayout) findViewById(R.id.land_tile_back);

        titleText.setText("播放页面");

        //按钮点击事件
        screenshotLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        fullscreenBtn.setOnClickListener(this);
        qingxiBtn.setOnClickListener(this);

        landScreenshotRl.setOnClickListener(this);
        landVoiceRl.setOnClickListener(this);
        landQingxiBtn.setOnClickListener(this);
        landFullscreenBtn.setOnClickListener(this);
        landTitleBack.setOnClickListener(this);

        // p2pView must be bound here, since the receiver and onConfigurationChanged call it later
        // without null checks.
        p2pView = (P2PView) findViewById(R.id.p2pview);
        //设置监控模式
        setMonitorMode(7, 1);
        //按住讲话按钮
        talkLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: //点击
                        setMute(false);
                        talkIv.setBackgroundResource(R.drawable.second_kjb_phone_on);
                        talkText.setTextColor(Color.parseColor("#F66C00"));
                        return true;
                    case MotionEvent.ACTION_UP:  //抬起
                    case MotionEvent.ACTION_CANCEL:
                        setMute(true);
                        talkIv.setBackgroundResource(R.drawable.second_kjb_phone_off);
                        talkText.setTextColor(Color.parseColor("#999999"));
                        return true;
                    // Other actions are left unhandled.
                    default: return false;
                }

            }
        });
        // Landscape copy of the hold-to-talk logic; it swaps only the icon because the landscape
        // button has no text label.
        landTalkRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: //点击
                        setMute(false);
                        landTalkIv.setBackgroundResource(R.drawable.kjb_land_talk_on);
                        return true;
                    case MotionEvent.ACTION_UP:  //抬起
                    case MotionEvent.ACTION_CANCEL:
                        setMute(true);
                        landTalkIv.setBackgroundResource(R.drawable.kjb_land_talk_off);
                        return true;
                    default: return false;
                }

            }
        });

    }

	@Override
	protected void onViewTap() {
	}

	@Override
	protected void onViewFill() {
	}
	@Override
	protected void onGoBackground() {
	}
	@Override
	protected void onGoForeground() {
	}
	/**
	 * Only the flag picks the toast; the error code is not shown. This is where the result of
	 * captureScreen in takeScreenshot comes back.
	 */
	@Override
	protected void onCaptureScreenResult(boolean flag, int error) {
		if (flag) {
			Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onVideoTime(long time) {
	}
	@Override
	protected void onMonitorExit() {
	}

    @Override
    public void onClick(View v) {
        // Portrait and landscape ids share cases through fall-through, so both copies of a control
        // behave the same.
        switch (v.getId()){
            case R.id.rl_screenshot:
            case R.id.land_screenshot_rl:  //截图
                takeScreenshot();
                break;

            case R.id.rl_voice:
            case R.id.land_voice_rl:  //声音
                toggleVoice();
                break;
			case R.id.kjb_title_back:  //标题返回
			case R.id.land_tile_back:  //标题返回--横屏
				finish();
				break;
            case R.id.btn_fullscreen:  //全屏按钮---竖屏
                // Requests landscape and leaves half-screen mode; the container is resized when
                // onConfigurationChanged gets the new orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				setHalfScreen(false);
				break;
			case R.id.land_fullscreen_btn:  //全屏按钮---横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setHalfScreen(true);
				break;
            case R.id.btn_qingxi:  //竖屏清晰度按钮
            case R.id.land_qingxi_btn:  //横屏清晰按钮
                showQingxiPopup();
                break;
			// These ids exist only in the popup view, so they can be clicked only after
			// showQingxiPopup has created qingxiPopup. The number sent to setVideoQuality differs
			// from qualityMode, which only decides which entry showQingxiPopup highlights next
			// time.
			case R.id.btn_pq:  //普清
				qingxiPopup.dismiss();
				P2PManager.getInstance().setVideoQuality(6);
				qualityMode = 0;
				qingxiBtn.setText("普清");
                landQingxiBtn.setText("普清");
				break;
			case R.id.btn_ld:  //标清
				qingxiPopup.dismiss();
				P2PManager.getInstance().setVideoQuality(5);
				qualityMode = 1;
				qingxiBtn.setText("标清");
                landQingxiBtn.setText("标清");
				break;
			case R.id.btn_hd:  //高清
				qingxiPopup.dismiss();
				P2PManager.getInstance().setVideoQuality(7);
				qualityMode = 2;
                qingxiBtn.setText("超清");
                landQingxiBtn.setText("超清");
				break;
        }
    }

    /**
     * Each call inflates a new view and builds a new PopupWindow, replacing the previous fields.
     * qualityMode picks the highlighted entry: for example, 1 gives btn_ld the shape background
     * and orange text and resets the other two to white text on no background.
     */
    private void showQingxiPopup(){
        qingxiPopupView = getLayoutInflater().inflate(R.layout.popup_qingxi_view, null);
        ldBtn = (TextView) qingxiPopupView.findViewById(R.id.btn_ld);
        hdBtn = (TextView) qingxiPopupView.findViewById(R.id.btn_hd);
        pqText = (TextView) qingxiPopupView.findViewById(R.id.btn_pq);
        //设置监听
		pqText.setOnClickListener(this);
		ldBtn.setOnClickListener(this);
        hdBtn.setOnClickListener(this);
        //弹窗显示前，重置背景
        if(qualityMode == 0){ //普清
			pqText.setBackgroundResource(R.drawable.kjb_qingqi_btn_shape);
			pqText.setTextColor(Color.parseColor("#FF8903"));
			ldBtn.setBackgroundResource(0);
			ldBtn.setTextColor(Color.parseColor("#ffffff"));
			hdBtn.setBackgroundResource(0);
			hdBtn.setTextColor(Color.parseColor("#ffffff"));
		}else if(qualityMode == 1){ //标清
			pqText.setBackgroundResource(0);
			pqText.setTextColor(Color.parseColor("#ffffff"));
			ldBtn.setBackgroundResource(R.drawable.kjb_qingqi_btn_shape);
			ldBtn.setTextColor(Color.parseColor("#FF8903"));
			hdBtn.setBackgroundResource(0);
			hdBtn.setTextColor(Color.parseColor("#ffffff"));
		}else if(qualityMode == 2){ //高清
			pqText.setBackgroundResource(0);
			pqText.setTextColor(Color.parseColor("#ffffff"));
			ldBtn.setBackgroundResource(0);
			ldBtn.setTextColor(Color.parseColor("#ffffff"));
			hdBtn.setBackgroundResource(R.drawable.kjb_qingqi_btn_shape);
			hdBtn.setTextColor(Color.parseColor("#FF8903"));
		}
        qingxiPopup = new PopupWindow(qingxiPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x000000 has zero alpha, so this background is fully transparent; the dimming comes from
        // qingxiGrayView instead.
        ColorDrawable dw = new ColorDrawable(0x000000);
        qingxiPopup.setBackgroundDrawable(dw);
        qingxiPopup.update();
        qingxiPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        qingxiPopup.setTouchable(true);
        qingxiPopup.setOutsideTouchable(true);
        qingxiPopup.setFocusable(true);
        // 居中显示
        qingxiPopup.showAtLocation(liveMainView,
                Gravity.CENTER, 0, 0);
        // The gray view is shown here and hidden only in the dismiss listener, so every way the
        // popup closes (a choice, an outside touch, the interceptor) also clears the overlay.
        qingxiGrayView.setVisibility(View.VISIBLE);
        qingxiPopup
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        qingxiGrayView.setVisibility(View.GONE);
                    }
                });

        //点击弹窗外部区域时关闭弹窗
        qingxiPopup
                .setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // ACTION_OUTSIDE reaches the interceptor because outside touches are
                        // enabled above; consuming it and dismissing closes the popup on a tap
                        // beyond its bounds.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							qingxiPopup.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
    }

	//连接方法
	private void startLiveConnection(){
		// The connect runs on the main thread one second after onCreate. If the activity is
		// destroyed within that second, onDestroy removes the runnable and no connect is made.
		connectHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The SDK encrypts the raw password before connect; callId is passed in two
				// argument positions.
				String endPasesword = P2PManager.getInstance().encryptPassword(password);
				P2PManager.getInstance().connect(userId, endPasesword, true, 1, callId,
						"", "", 2, callId);
			}
		}, 1000);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the portrait title and buttons, shows the landscape bar and makes the
		// container fill its parent. Portrait does the reverse and sets a 16:9 frame, for example
		// a 1080 x 1920 screen gives a height of 1080 * 9 / 16 = 607 px and a top margin of 1920 /
		// 4 = 480 px.
		super.onConfigurationChanged(newConfig);
		Log.e("dxsTest" , "config:"+newConfig.orientation);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setHalfScreen(false);
			landButtonLl.setVisibility(View.GONE);
            landButtonRl.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            landBottomRl.setVisibility(View.VISIBLE);
            landTitleBack.setVisibility(View.VISIBLE);
			// P2PView.type and subType are set by the accept broadcast; only type 1 with subType 0
			// leaves full screen, and every other combination enters it.
			if(P2PView.type == 1) {
				if (P2PView.subType == 0) {
					isFullScreen = false;
					p2pView.exitFullScreen();
				} else {
					isFullScreen = true;
					p2pView.enterFullScreen();
				}
			}else {
				isFullScreen = true;
				p2pView.enterFullScreen();
			}
			RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			p2pViewContainer.setLayoutParams(linearLayout);

		} else {
			setHalfScreen(true);
			landButtonLl.setVisibility(View.VISIBLE);
            landButtonRl.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            landBottomRl.setVisibility(View.GONE);
            landTitleBack.setVisibility(View.GONE);
			// Tracks isFullScreen so exitFullScreen is called only when landscape had entered full
			// screen.
			if(isFullScreen){
				isFullScreen = false;
				p2pView.exitFullScreen();
			}
			//竖屏时画面按16:9显示
			int width = screenWidth * 9 / 16;
			RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.height = width;
			linearLayout.setMargins(0,screenHeight/4,0,0);
			p2pViewContainer.setLayoutParams(linearLayout);
		}
	}
	//截图
	private void takeScreenshot(){
		// Both branches set the same directory and file name before captureScreen(-1), so a
		// screenshot is taken now if storage access is held, or after it is granted.
		String[] PERMISSIONS = new String[]{
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		if (PermissionsManager.getInstance().hasAllPermissions(this, PERMISSIONS)) {
			P2PManager.getInstance().setScreenshotPath(StoragePathProvider.getScreenshotDir(),"123.jpg");
			captureScreen(-1);
		}else {
			PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, PERMISSIONS, new PermissionsResultAction() {
				@Override
				public void onGranted() {
					P2PManager.getInstance().setScreenshotPath(StoragePathProvider.getScreenshotDir(),"123.jpg");
					captureScreen(-1);
				}

				@Override
				public void onDenied(String permission) {
					Toast.makeText(SecondKjbLiveActivity.this, "您没有授权" + "STORAGE" + "权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	//开始录像
	public void startRecord() {
		try {
			// Recording goes ahead only when external storage is mounted or shared. Otherwise a
			// NoSuchFieldException serves as an internal signal that the catch below turns into a
			// no-card toast and an early return.
			if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
					&& !Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_SHARED)) {
				throw new NoSuchFieldException("sd卡");
			}

			// The file becomes gwellvideorec/<callId>/gwell_<local time as
			// yyyy_MM_dd_HH_mm_ss>.mp4 under external storage.
			String path = Environment.getExternalStorageDirectory().getPath()
					+ File.separator+ "gwellvideorec"+ File.separator + callId;
			File f = new File(path);
	        if (!f.exists()) {
	        	f.mkdirs();
	        }
	        long time = System.currentTimeMillis();
	        String fileName = "gwell"+
        			"_"+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(
        			new Date(time));
			recordPath = f.getPath() + File.separator + fileName + ".mp4";
		} catch (NoSuchFieldException e) {
			Toast.makeText(this, " 没有内存卡", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		} catch (NullPointerException e) {
			Toast.makeText(this, " 没有内存卡", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}
		// If storage was missing, recording is not attempted.
		Log.e("dxsTest" , "pathName:"+recordPath);
		// Reached only when recordPath was built in the try block; the boolean result decides
		// which toast is shown.
		boolean record = P2PManager.getInstance().startRecording(
				recordPath);
		if (record) {
		    //正在录像
			Toast.makeText(this, " 正在录像", Toast.LENGTH_SHORT).show();
		}else {
		    //初始化录像失败
			Toast.makeText(this, " 初始化录像失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	//停止录像并提示结果
	public void showRecordStatus() {
		// A status of 0 gives the abnormal-recording toast and any other value the stopped toast.
		int status = P2PManager.getInstance().stopRecording();
		if (status == 0) {
			Toast.makeText(this, " 录像不正常", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, " 停止录像", Toast.LENGTH_SHORT).show();
		}
	}
	//声音
	private void toggleVoice(){
		// The flag flips before the AudioManager lookup, so if the service is null the flag still
		// changes while icons and volume stay as they were.
		voiceMuted = !voiceMuted;
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			if(voiceMuted){
				// Muting sets the device-wide media stream volume to 0, and unmuting sets it to
				// the maximum rather than the earlier level; flag 0 shows no system volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0,0);
				voiceIv.setBackgroundResource(R.drawable.second_kjb_voice_on);
				landVoiceIv.setBackgroundResource(R.drawable.kjb_land_voice_on);
				voiceText.setTextColor(Color.parseColor("#F66C00"));
			}else {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
				voiceIv.setBackgroundResource(R.drawable.second_kjb_voice_off);
				landVoiceIv.setBackgroundResource(R.drawable.kjb_land_voice_off);
				voiceText.setTextColor(Color.parseColor("#999999"));
            }
		}

	}
	//广播组件,接收监听之后的广播
	public BroadcastReceiver connectReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Accept expects a "type" int array with at least two entries; they are kept in
			// P2PView's static fields for onConfigurationChanged before monitoring starts. For
			// reject, each missing extra shows as -1.
			if(intent.getAction().equals(actionAccept)){//监听
				int[] type = intent.getIntArrayExtra("type");
				P2PView.type=type[0];
				P2PView.subType=type[1];
				P2PManager.getInstance().startMonitor(1);
			}else if(intent.getAction().equals(actionReady)){//播放
				Toast.makeText(SecondKjbLiveActivity.this, "开始监控", Toast.LENGTH_SHORT).show();
				p2pView.startPlaying();// 开始播放
			}else if(intent.getAction().equals(actionReject)){//挂断
				int reason = intent.getIntExtra("reason_code", -1);
				int exCode1 = intent.getIntExtra("exCode1", -1);
				int exCode2 = intent.getIntExtra("exCode2", -1);
				String reson = String.format("\n 监控挂断(reson:%d" +
                        ",code1:%d,code2:%d)",reason,exCode1,exCode2);
				Toast.makeText(SecondKjbLiveActivity.this, reson, Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	//注册广播组件, 监听广播
 	public void registerConnectReceiver(){
		// Registered once in onCreate and unregistered in onDestroy; keep the two calls paired so
		// the receiver is neither left registered nor unregistered twice.
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionReject);
		filter.addAction(actionAccept);
		filter.addAction(actionReady);
		registerReceiver(connectReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// The receiver is removed and the pending connect dropped first, so no broadcast or
		// delayed connect reaches the activity while the connection closes.
		unregisterReceiver(connectReceiver);
		connectHandler.removeCallbacksAndMessages(null);
		//关闭p2p连接
		P2PManager.getInstance().closeConnection();
		super.onDestroy();
	}
	//检查相机权限
	private void checkCameraPermission() {
		// Only asks for the camera permission: a grant does nothing further, a denial shows a
		// toast, and the connection starts either way.
		String[] permissions = new String[] {
				Manifest.permission.CAMERA
		};
		if(PermissionsManager.getInstance().hasAllPermissions(this, permissions)){

		}else {
			PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
				@Override
				public void onGranted() {

				}
				@Override
				public void onDenied(String permission) {
					Toast.makeText(SecondKjbLiveActivity.this, "您没有授权" + "CAMERA" + "权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}
    //读取分辨率
    public void readScreenMetrics(){
        // Runs once from onCreate; the values are not read again after rotation, so the portrait
        // layout math always uses the creation-time size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public int getActivityType() {
        return 0;
    }
}
