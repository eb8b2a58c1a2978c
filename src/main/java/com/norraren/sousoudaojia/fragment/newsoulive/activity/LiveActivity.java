/*
 * Runs one side of a paid one-to-one video chat: LiveRoomController joins the room, IM carries
 * chat and red packets, and server requests answer through onRequestSuccess and onRequestFailed.
 * An empty video_new_order_type selects the mode where this class opens the camera, beautifies
 * each preview frame with FaceUnity on the GL thread, feeds it to the SDK as external capture and
 * shows a running charge; a non-empty value uses the SDK camera. Ending normally reaches
 * liveController.quitRoom, and onQuitRoom sends a summary message or closes. Flags like recording,
 * hangUpRequested, endedByOther and hostEnded, set by clicks and callbacks, steer endChat,
 * finishRecording and onQuitRoom.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.wrapper.faceunity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.BlacklistRequest;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.CheckTalkStatusRequest;
import com.norraren.sousoudaojia.request.ComplaintRequest;
import com.norraren.sousoudaojia.request.EndChatOrderRequest;
import com.norraren.sousoudaojia.request.FailHouseRequest;
import com.norraren.sousoudaojia.request.FollowRequest;
import com.norraren.sousoudaojia.request.RedPacketRequest;
import com.norraren.sousoudaojia.request.SaveTalkVideoRequest;
import com.norraren.sousoudaojia.request.SendChatPushRequest;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.base.TabPagerAdapter;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.CustomMessage;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.ARedEnvelopeActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.RedBagRecordActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.AdvertViewAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ChatMessageAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ReportContentAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.HotFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.LaughFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.DbBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.ThirdBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.SecondBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.popup.PopupDialogs;
import com.norraren.sousoudaojia.fragment.soulive.activity.VideoOverActivity;
import com.norraren.sousoudaojia.fragment.soulive.presenter.LiveRoomController;
import com.norraren.sousoudaojia.fragment.soulive.presenter.view.LiveEventListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;
import com.norraren.sousoudaojia.model.ChatEntity;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.LiveInfoJson;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.service.FloatWindowService;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.facelive.gles.FilterAdapter;
import com.norraren.sousoudaojia.util.facelive.gles.Texture2dProgram;
import com.norraren.sousoudaojia.util.facelive.gles.TextureDrawer;
import com.norraren.sousoudaojia.util.facelive.view.CameraHelper;
import com.norraren.sousoudaojia.view.JDAdverView;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;
import com.norraren.sousoudaojia.view.customviews.InputTextDialog;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.livesdk.ILVLiveManager;

import org.greenrobot.eventbus.EventBus;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseNewActivity implements Camera.PreviewCallback, View.OnClickListener,
        AdapterView.OnItemClickListener, ChatMessageAdapter.OnRedPacketClickListener, LiveEventListener {

    /**
     * Whitening strength handed to the beauty item as color_level on every rendered frame;
     * setColorLevel stores progress divided by max, so level 3 (60 of 100) gives the starting 0.6.
     * It is static, so all instances of this activity share it.
     */
    static float colorLevel = 0.6f;
    /**
     * Skin smoothing strength passed as blur_level on each frame; setBlurLevel maps a level from 0
     * to 6 to the same float, and the starting 3 matches level 3.
     */
    static float blurLevel = 3f;
    /**
     * Facing of the opened camera as the Camera.CameraInfo constant (0 back, 1 front); startCamera
     * records it, switchCamera reads it to choose the other side, and renderFrame uses it to
     * choose its rendering flag and external-capture arguments.
     */
    static int cameraFacing;
    /**
     * Static so the hang-up path can cancel the last sent-packet dialog; showRedPacketSendDialog
     * replaces it on each send and initViews creates one when it is still null.
     */
    private static Dialog redPacketSendDialog;
    /**
     * Milliseconds between two flushes of the chat batch; messages that arrive inside this window
     * reach the list together.
     */
    private static final int DEFAULT_DELAY = 500;
    /**
     * Sent every five seconds from initViews on in the non-order mode to watch for the peer's
     * video and for the no-answer timeout.
     */
    private static final int MSG_TIMER = 1;
    private static final int MSG_SHOW_TEXT = 2;
    private static final int MSG_CHECK_LIVE = 0x1234;
    private static final int MSG_REFRESH = 5;
    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches it to
     * check the permission again.
     */
    private static int REQUEST_OVERLAY = 1234;
    /**
     * Public and static so other classes can reach the video layout; index 0 and index 1 hold the
     * two video views that this class swaps between the large and small positions.
     */
    public static AVRootView avRootView;
    public static final int MODE_ONE = 0x1;
    public static final int MODE_TWO = 0x2;
    public static final int MODE_THREE = 0x3;
    public static Context appContext;

    // FaceUnity item handles: beauty item and filter item
    static int beautyItemHandle;
    static int filterItemHandle;
    /**
     * Slot 0 holds the beauty item and slot 1 the filter item. The initializer copies the handles'
     * starting zero values, so every later change writes the slot explicitly together with the
     * handle field, and renderFrame passes this array to the renderer.
     */
    static int[] itemHandles = new int[]{beautyItemHandle, filterItemHandle};

    /**
     * Path of the filter package loaded by ItemLoadHandler; the value "none" means no filter, one
     * fixed asset name is read from the APK assets, and anything else is opened as a file path.
     */
    static String filterPath = FilterAdapter.stickerPaths[0];

    /**
     * Frame counter passed to fuRenderToNV21Image; onPause and switchCamera reset it to 0.
     */
    int frameIndex;
    /**
     * Latest NV21 preview buffer waiting for the GL thread; it is replaced only while frameReady
     * is true, and the same array is passed to the beauty renderer and then to
     * fillExternalCaptureFrame.
     */
    byte[] frameData;

    /**
     * Main-thread handler that starts the camera preview once the GL thread has made a
     * SurfaceTexture for it.
     */
    PreviewHandler previewHandler;
    /**
     * Background thread on which ItemLoadHandler reads and creates filter items; started in
     * initItemThread and quit in onDestroy.
     */
    HandlerThread itemThread;
    Handler itemLoadHandler;
    /**
     * Exists only in the non-order mode; onResume and onPause touch it only under that condition,
     * and onPreviewFrame runs only when that mode opened the camera.
     */
    GLSurfaceView glSurfaceView;
    GlRenderer glRenderer;

    private LiveRoomController liveController;
    private TIMConversation conversation;
    private ArrayList<ChatEntity> chatEntities;
    private ImageButton attentionButton;
    private TextView talkNameText;
    private TextView videoTimeText;
    private TextView attentionHintText;
    private Dialog receiveDialog;
    private Dialog hangUpDialog;
    /**
     * Mode switch read from the intent: empty selects the paid chat with local camera, beauty and
     * charging; non-empty selects the order mode with the SDK camera and InServiceActivity on
     * hang-up.
     */
    private String videoNewOrderType;
    /**
     * Order id sent with every server request of this call and used as the prefix of recording
     * names.
     */
    private String videoOrder;
    /**
     * Recording-tick count at which startRecordTimer stops a recording; set by handleTalkStatus
     * and cleared to 0 before a complaint recording so only recordingTime ends that one.
     */
    private int callEndTime;
    /**
     * Seconds after the call starts at which a recording begins; 10 becomes a 10000 ms timer delay
     * in applyStatusText, and 0 or less means no automatic recording.
     */
    private int callStartTime;
    /**
     * Set when this user hangs up or the peer leaves during a recording; finishRecording then
     * completes the hang-up once the recording has been handled.
     */
    private boolean hangUpRequested;
    private View smallWindowView;
    private Dialog kickedDialog;
    private ImageView videoEndButton;
    private ImageView videoMessageButton;
    private ImageView videoBeautyButton;
    private ImageView videoSwitchButton;
    private ChatMessageAdapter chatAdapter;
    private String hostId;
    private Double unitPrice;
    private Double talkDuration;
    private Timer timer;
    private ArrayList<HashMap<String, String>> mapList;
    private ZQImageViewRoundOval otherAvatarImage;
    private TextView otherNameText;
    private RelativeLayout otherPersonLayout;
    private ImageView expressionImage;
    private ImageView hangImage;
    private ImageView hangUpImage;
    private ImageView beautyImage;
    private ImageView beautyPendantImage;
    private ImageView videoCreatBeautyButton;
    private ImageView expressionButton;
    private RelativeLayout bottomLayout;

    private RelativeLayout levelNullCircle;
    private RelativeLayout levelOneCircle;
    private RelativeLayout levelTwoCircle;
    private RelativeLayout levelThreeCircle;
    private RelativeLayout levelFourCircle;
    private RelativeLayout levelFiveCircle;

    private RelativeLayout playLikeView;
    private RelativeLayout playHotView;
    private RelativeLayout playNewView;
    private RelativeLayout playLovelyView;
    private RelativeLayout playLaughView;

    private TextView levelOneText;
    private TextView levelTwoText;
    private TextView levelThreeText;
    private TextView levelFourText;
    private TextView levelFiveText;
    private TextView beautyText;

    /**
     * 左侧滤镜布局
     */
    private RecyclerView filterRecyclerView;
    private FilterAdapter filterAdapter;
    private RelativeLayout bottomOrderLayout;
    private RelativeLayout bottomRelLayout;

    private ImageView levelNullImage;
    private ImageView filterImage;
    private ImageView buffingImage;
    private ImageView whiteImage;
    private ImageView smallFaceImage;
    private ImageView bigEyesImage;
    private ImageView playLikeImage, playHotImage, playNewImage, playLovelyImage, playLaughImage;
    private RelativeLayout bottomPlayLayout;
    private RelativeLayout bottomBeautyLayout;
    private RelativeLayout filterView;
    private RelativeLayout buffingView;
    private RelativeLayout whiteView;
    private RelativeLayout smallFaceView;
    private RelativeLayout bigEyesView;
    private LinearLayout levelLayout;
    private LinearLayout clickGoneBeauty;
    private LinearLayout clickGonePlay;

    private View reportLayout;
    private Button reportCancelButton;
    private String systemTip;
    private PopupWindow reportPopup;
    private ArrayList<String> complaintReasons;
    private ListView reportListView;
    private ReportContentAdapter reportAdapter;
    private View beautyPanelView;
    /**
     * Beauty seek-bar position from 0 to 100, kept so the panel in initViews starts at the last
     * value; beautyValue scales it to 0 to 9.
     */
    private int beautyProgress;
    private int whiteningProgress;
    private PopupWindow beautyPopup;
    /**
     * Chat entry whose red packet was tapped; the status and open requests and their dialogs all
     * read from it, so it must be set before requestRedPacketStatus or openRedPacket.
     */
    private ChatEntity currentRedPacket;
    private Dialog redPacketDialog;
    private String redPacketPhrase, redPacketMoney, redPacketId;
    private View dialogView;
    private ImageButton closeButton;
    private TextView lookWalletText;
    private TextView receiveMoneyText;
    private TextView receiveContentText;
    private TextView receiveNameText;
    private ZQImageViewRoundOval receiveAvatarImage;
    private ViewPager playViewPager;
    private View bgView;
    /**
     * Price per minute from check_talk_status; charging and the charge display stay off while it
     * is 0.
     */
    private double pricePerMinute;
    /**
     * Balance in the same money unit as the price; a recharge result adds to it, which moves the
     * automatic end computed in updateCharge later.
     */
    private double accountBalance;
    /**
     * Seconds of talk that the warning reserves: the recharge popup appears when that many seconds
     * of balance remain, and its text shows the value divided by 60 as minutes.
     */
    private int nextHasMoney;
    private PopupDialogs rechargePopup;
    private TextView payMoneyText;
    private TextView payTimeText;
    /**
     * Two-decimal money format created in checkPermissions; 4 gives "4.00" and 0.5 gives "0.50".
     */
    private DecimalFormat decimalFormat;
    private RelativeLayout noFaceLayout;
    private Animation enterAnimation;
    private LinearLayout glSurfaceLayout;
    private RelativeLayout startWaitLayout;
    private ImageView startWaitImage;
    private MessageReceiver messageReceiver;
    /**
     * No-answer timeout in seconds from the intent; MSG_TIMER ticks every five seconds, so 30
     * cancels on the sixth tick, and 0 disables the timeout.
     */
    private int chatCancelTime;
    private LinearLayout hitLayout;
    private JDAdverView hitAdvertView;
    /**
     * 随机文案
     */
    private ArrayList<String> randomMessages;
    private RelativeLayout receiveLayout;
    private TextView orangeText;
    private TextView sendMoneyText;
    private TextView closeMoneyText;
    private TextView noOpenContentText;
    private TextView sendPacketText;
    private ImageView openPacketImage;
    private AnimationDrawable openAnimation;
    private ZQImageViewRoundOval sendPacketImage;
    private RelativeLayout noOpenLayout;
    private TimerTask timerTask;
    private TextView inviteView1;
    private TextView inviteView2;
    private TextView inviteView3;
    private ListView messageListView;
    private RelativeLayout hostBottomLayout;
    private FrameLayout controlUi;
    private SeekBar beautySeekBar;
    private SeekBar whiteningSeekBar;
    private InputTextDialog inputDialog;
    protected ImageView reportImage;
    protected ImageView switchCamImage;
    protected ImageView messageImage;
    protected ImageView redPacketImage;
    protected LinearLayout recommendLayout;
    Camera camera;
    int previewWidth;
    int previewHeight;

    private String tencentAccount = "";
    /**
     * True while a flush cycle is active; new messages then only join pendingMessages, and the
     * next MSG_REFRESH picks them up.
     */
    private boolean messagesFlushing = false;
    /**
     * Set whenever pendingMessages gains entries or clearAndFinish asks for a final push;
     * flushMessages clears it, and a flush that finds it false ends the cycle.
     */
    private boolean hasPendingMessages = false;
    /**
     * Messages waiting for the next flush into chatEntities.
     */
    private ArrayList<ChatEntity> pendingMessages = new ArrayList<ChatEntity>();
    private final int defaultValue = 0;
    /**
     * Follow state as "0" or "1"; followHost sends the opposite, and handleFollowResult replaces
     * it with the server's answer.
     */
    private String followStatus = "0";
    /**
     * Claim status of the tapped red packet from get_pack_status; "0" means not yet claimed and
     * selects the unopened layouts.
     */
    private String redPacketStatus = "0";
    /**
     * Delay in milliseconds before the first recording tick; applyStatusText sets it from
     * callStartTime, and the complaint and finish paths reset it to 0.
     */
    private int scheduleDelay = 0;
    /**
     * Complaint id sent with the saved recording; set by a successful complaint or by the peer's
     * RecordVideo message.
     */
    private String complaintId = "";
    /**
     * Recording length in ticks for complaint recordings; startRecordTimer stops when
     * elapsedSeconds reaches it.
     */
    private int recordingTime = 0;
    /**
     * True from the first recording tick until the stop; while true, hang-up and peer exit stop
     * the recording first and leave ending the chat to finishRecording.
     */
    private boolean recording = false;
    /**
     * Set when the peer left during a recording; endChat then quits the room directly instead of
     * sending the end-chat order.
     */
    private boolean endedByOther = false;
    /**
     * Main-thread handler that runs tickRunnable once per second.
     */
    private Handler mainHandler = new Handler();

    private int beautyMode = 1; //1:滤镜 2:磨皮 3:美白 4:瘦脸 5:大眼
    private int filterLevel = 1;
    private int buffingLevel = 1; //磨皮级别
    private int whiteLevel = 1; //美白级别
    private int smallFaceLevel = 1; //瘦脸级别
    private int bigEyesLevel = 1; //大眼级别
    private boolean beautyPanelShown = false;   //美颜面板是否显示
    private boolean playPanelShown = false; //玩法面板是否显示
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Seconds since the talk clock started, shown as the call time and used for the duration
     * message in onQuitRoom.
     */
    private int talkSeconds = 0;
    /**
     * Seconds billed so far; it counts only while charging is on, so it can lag talkSeconds.
     */
    private int chargeSeconds = 0;
    /**
     * Counts ticks on which either of the first two video views reports visibility value 1;
     * reaching 25 ends the chat, and it is never reset, so the ticks need not be consecutive.
     */
    private int idleSeconds = 0;
    /**
     * Charging switch driven by onPayStateChanged: "1" turns it on, "0" off, and any other content
     * leaves it as it is.
     */
    private boolean chargeEnabled = false;
    /**
     * Set in checkFaceTracking: true when fuIsTracking returned non-zero, false when it returned
     * 0. While true, a tap on a small video view swaps it with the main one.
     */
    private boolean faceLost = false;
    /**
     * Number of MSG_TIMER ticks so far; the no-answer check compares chatCancelTime / 5 with it,
     * so the cancel matches on one tick only.
     */
    private int cancelCounter = 0;
    /**
     * Set when the talk UI starts or a push says the call was ended, and cleared by a successful
     * end-chat order; while true, onQuitRoom closes without sending a summary message.
     */
    private boolean hostEnded = false;
    /**
     * Chooses the summary onQuitRoom sends: true for a duration line after an end-chat order,
     * false for the cancelled line after a cancel order.
     */
    private boolean showDuration = false;
    /**
     * Non-empty when the caller passed activityName; sendTimMessage then posts a refresh event on
     * EventBus.
     */
    private String activityName = "";
    private boolean adjustingBeauty = true;

    /**
     * One listener serves both seek bars. The bar that was moved decides which parameter a change
     * drives.
     */
    private SeekBar.OnSeekBarChangeListener beautyBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar != whiteningSeekBar) {
                beautyProgress = progress;
                // The SDK receives 0 to 9 from beautyValue, so progress 50 sends 4.5.
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(beautyValue(progress));
            } else {
                whiteningProgress = progress;
                ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(beautyValue(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Sum of all frame durations of the open-packet animation, so the claimed layout appears when
     * the animation ends; ten frames of 80 ms give 800 ms.
     */
    private int animationDuration = 0;

    /**
     * Handles the two buttons of the hang-up confirmation dialog built in showHangUpDialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDialogCancel:
                    hangUpDialog.dismiss();
                    break;
                case R.id.btnDialogOk:
                    // Confirming hangs up directly in the order mode; otherwise the order is
                    // cancelled and the server's answer ends the call without a duration line.
                    if (!TextUtils.isEmpty(videoNewOrderType)) {
                        liveController.sendCommand(2, "");
                        endChat();
                    } else {
                        sendCancelOrder(" 1", "0");
                    }
                    hangUpDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Ticks of the current recording timer, counted on the timer thread and compared on the UI
     * thread with callEndTime and recordingTime.
     */
    private int elapsedSeconds = 0;

    /**
     * Runs once per second on mainHandler from applyStatusText until endChat, handleOrderEnd,
     * handleOtherExit, the end push or onDestroy removes it; each run advances the call time, the
     * idle count and the charge.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            talkSeconds++;
            videoTimeText.setText(formatDuration(talkSeconds));
            if (avRootView.getViewByIndex(0).getVisibility() == 1 || avRootView.getViewByIndex(1).getVisibility() == 1) {
                idleSeconds++;
                // Equality makes the end fire once, on the 25th counted tick.
                if (idleSeconds == 25) {
                    endChat();
                }
            }
            // Billing counts only while the price is positive and the pay state is on;
            // updateCharge receives the billed seconds, not the talk seconds.
            if (pricePerMinute > 0 && chargeEnabled) {
                chargeSeconds++;
                updateCharge(formatDuration(chargeSeconds), chargeSeconds);
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Handles the no-answer timer, the chat flush cycle and invite cancellations on the main
     * thread.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The check repeats every five seconds in both branches, because the pending
                // message is removed and then sent again after the branch.
                case MSG_TIMER:
                    cancelCounter++;
                    // Index 1 visible means the peer's video has arrived, so the talking UI is
                    // shown; a hostBottomLayout that is already visible keeps it from being shown
                    // twice.
                    if (avRootView.getViewByIndex(1).getVisibility() == View.VISIBLE) {
                        if (hostBottomLayout.getVisibility() == View.GONE) {
                            showTalkingUi();
                        }
                        uiHandler.removeMessages(MSG_TIMER);
                    } else {
                        // 对方超时未接听时取消
                        if (chatCancelTime > 0 && chatCancelTime / 5 == cancelCounter) {
                            // Order mode hangs up with command 2; the paid mode cancels the order,
                            // and that request's answer ends the call through handleOrderEnd.
                            if (!TextUtils.isEmpty(videoNewOrderType)) {
                                liveController.sendCommand(2, "");
                                endChat();
                            } else {
                                sendCancelOrder("2", "1");
                            }
                        }
                        uiHandler.removeMessages(MSG_TIMER);
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_TIMER, 5000);
                    break;
                case MSG_REFRESH://刷新
                    flushMessages();
                    break;
                case MSG_SHOW_TEXT:
                    // msg.obj is turned into a string before onInviteCancelled compares it with
                    // the invite tags.
                    String id = "" + msg.obj;
                    onInviteCancelled(id);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; a plain Handler
            // does nothing there.
            return false;
        }
    });

    /**
     * Shape parameters sent to the beauty item on each frame; setCheekThinning, setEyeLevel and
     * setFaceLevel store progress divided by max, so 40 of 100 gives 0.4.
     */
    float cheekThinning = 0.2f;
    float eyeEnlarging = 0.2f;
    float redLevel = 0.5f;
    int faceShape = 3;
    float faceShapeLevel = 0.5f;
    /**
     * Filter name chosen in the filter list, sent as filter_name on every frame.
     */
    String filterName = FilterAdapter.filterNames[0];
    /**
     * When true, the next rendered frame queues MSG_LOAD so ItemLoadHandler reloads filterPath;
     * set by setFilterPath and after onPause destroys the items.
     */
    boolean needItemReload = true;
    /**
     * Last value returned by fuIsTracking; 3 is the starting value and GlRenderer.release restores
     * it, so any later result other than 3 counts as a change and refreshes the no-face hint.
     */
    int trackingState = 3;
    /**
     * Gate between onPreviewFrame and the GL thread: a buffer is taken only while it is true, and
     * renderFrame sets it again after the frame has been sent.
     */
    boolean frameReady = true;
    /**
     * Set during switchCamera so renderFrame skips frames while the camera is being replaced.
     */
    boolean cameraSwitching = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live);
        // The order here matters: checkPermissions creates decimalFormat, context must be set
        // before readIntentExtras loads an animation with it, initViews needs the extras, and
        // setupPages and initItemThread use views found in initViews.
        checkPermissions();
        appContext = this;
        context = this;
        liveController = new LiveRoomController(this, this);
        readIntentExtras();
        initDisplayOptions();
        hostId = CurLiveInfo.getHostID();
        liveController.init();
        // initImageLoader builds displayOptions again after initDisplayOptions, so the options
        // from initAvatarOptions are the ones in effect.
        initImageLoader();
        initViews();
        setupPages();
        // Only the paid mode builds the GL and FaceUnity pipeline; the order mode hides its layout
        // and relies on the SDK camera.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            initItemThread();
        } else {
            glSurfaceLayout.setVisibility(View.GONE);
        }
        registerReceiver();
    }

    //动态注册广播接收者
    public void registerReceiver() {
        // Listens for the local push broadcast that reports the call was ended elsewhere;
        // unregisterReceiver in onDestroy removes it.
        messageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(context).registerReceiver(messageReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        // Does nothing when registerReceiver never ran.
        if (messageReceiver != null) {
            LocalBroadcastHelper.getInstance(context).unregisterReceiver(messageReceiver);
        }
    }

    /**
     * 悬浮窗权限申请
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestOverlayPermission() {
        //检测是否在其他应用上拥有可绘制权限
        if (!Settings.canDrawOverlays(this)) {
            //跳转到设置中，授予权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            // The result comes back through onActivityResult with REQUEST_OVERLAY, which checks
            // the permission again before starting the floating-window service.
            startActivityForResult(intent, REQUEST_OVERLAY);
        } else {
            //开启一个悬浮窗服务
            startService(new Intent(LiveActivity.this, FloatWindowService.class));
        }
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        initAvatarOptions();
    }

    private void initAvatarOptions() {
        // Avatar options; building them replaces whatever displayOptions held before.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ared_ddefault_header)
                .showImageOnFail(R.drawable.ared_ddefault_header)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .showImageOnLoading(R.drawable.ared_ddefault_header)
                .build();
    }

    private void readIntentExtras() {
        // Any extra may be missing: getStringExtra then yields null, even for tencentAccount and
        // followStatus whose fields start non-null, and getIntExtra yields 0 for the cancel
        // timeout.
        Intent intent = getIntent();
        if (intent != null) {
            videoOrder = intent.getStringExtra("videOrder");
            videoNewOrderType = intent.getStringExtra("video_new_order_type");
            followStatus = intent.getStringExtra("is_follow");
            activityName = intent.getStringExtra("activityName");
            tencentAccount = intent.getStringExtra("tencent_account");
            chatCancelTime = intent.getIntExtra("chat_default_cancle_time", 0);
            randomMessages = intent.getStringArrayListExtra("randMessagetList");
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, tencentAccount);
        }
        // Loaded even without an intent; the animation is reused each time the no-face hint
        // appears.
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
    }

    /**
     * 取消订单
     */
    private void sendCancelOrder(String orderCancelType, String cancelPersonType) {
        // The answer arrives in onRequestSuccess under TALKORDER_DO_CACEL_ORDER and ends the call
        // with the cancelled summary; a failure quits the room directly. The type and flag strings
        // are passed through as the callers give them.
        CancelOrderRequest2 cancelOrderRequest = new CancelOrderRequest2("https://www.app.example/Souchat/ChatOrder/action_cancel_order_new",
                this, RequestCode.TALKORDER_DO_CACEL_ORDER, this);
        cancelOrderRequest.setTypeId(orderCancelType);
        cancelOrderRequest.setSystemFlag(cancelPersonType);
        cancelOrderRequest.setOrderId(videoOrder);
        cancelOrderRequest.send();
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped by ScreenUtil.isFastDoubleClick before any case runs.
        if (!ScreenUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.attention_btn://关注按钮
                    followHost(followStatus);
                    break;
                case R.id.beauty_img:
                    showBeautyPanel();
                    break;
                case R.id.beauty_pendant:
                    showPlayPanel();
                    break;
                // Each beauty tab stores its mode, lights only its own icon, swaps the filter list
                // for the level row and highlights the level saved for that tab.
                case R.id.big_eyes_view://大眼
                    beautyMode = 5;
                    filterImage.setBackgroundResource(R.drawable.filter_off);
                    buffingImage.setBackgroundResource(R.drawable.buffing_off);
                    whiteImage.setBackgroundResource(R.drawable.white_off);
                    smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                    bigEyesImage.setBackgroundResource(R.drawable.big_eyes_on);
                    filterRecyclerView.setVisibility(View.GONE);
                    levelLayout.setVisibility(View.VISIBLE);
                    beautyText.setText("大眼");
                    updateBeautyUi(bigEyesLevel);
                    break;
                case R.id.buffing_view: //磨皮
                    beautyMode = 2;
                    filterImage.setBackgroundResource(R.drawable.filter_off);
                    buffingImage.setBackgroundResource(R.drawable.buffing_on);
                    whiteImage.setBackgroundResource(R.drawable.white_off);
                    smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                    bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                    filterRecyclerView.setVisibility(View.GONE);
                    levelLayout.setVisibility(View.VISIBLE);
                    beautyText.setText("磨皮");
                    updateBeautyUi(buffingLevel);
                    break;
                case R.id.cancel_btn:
                    if (reportPopup != null && reportPopup.isShowing()) {
                        reportPopup.dismiss();
                        reportPopup = null;
                    }
                    break;
                case R.id.click_gone_beauty:
                    hideBottomPanel();
                    break;
                case R.id.click_gone_play:
                    hideBottomPanel();
                    break;
                case R.id.close_imgbtn:
                    // One close button id serves both packet dialogs, so whichever is showing is
                    // closed.
                    if (receiveDialog != null && receiveDialog.isShowing()) {
                        receiveDialog.cancel();
                    }
                    if (redPacketDialog != null && redPacketDialog.isShowing()) {
                        redPacketDialog.cancel();
                    }
                    break;
                case R.id.expression_image:
                    showPlayPanel();
                    break;
                case R.id.filter_view: //滤镜
                    beautyMode = 1;
                    filterImage.setBackgroundResource(R.drawable.filter_on);
                    buffingImage.setBackgroundResource(R.drawable.buffing_off);
                    whiteImage.setBackgroundResource(R.drawable.white_off);
                    smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                    bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                    filterRecyclerView.setVisibility(View.VISIBLE);
                    levelLayout.setVisibility(View.GONE);
                    beautyText.setText("滤镜");
                    break;
                case R.id.hang_img:
                    showHangUpDialog();
                    break;
                case R.id.hang_up_img://挂断结束聊天
                    hangUpRequested = true;
                    // A running recording is stopped first; onRecordFinished and finishRecording
                    // later see hangUpRequested and end the chat, so it is not ended here.
                    if (recording) {//正在录像
                        recording = false;
                        liveController.stopRecord();
                        stopRecordTimer();
                    } else {
                        // Command 2 tells the other side the call is over, and open red-packet
                        // dialogs are closed before endChat leaves.
                        liveController.sendCommand(2, "");
                        if (receiveDialog != null && receiveDialog.isShowing()) {
                            receiveDialog.cancel();
                        }
                        if (redPacketSendDialog != null && redPacketSendDialog.isShowing()) {
                            redPacketSendDialog.cancel();
                        }
                        endChat();
                    }
                    break;
                // The command is sent with the current tag, and the tag is emptied afterwards.
                case R.id.invite_view1:
                    inviteView1.setVisibility(View.INVISIBLE);
                    liveController.sendCommand(2050, "" + inviteView1.getTag());
                    inviteView1.setTag("");
                    break;
                case R.id.invite_view2:
                    inviteView2.setVisibility(View.INVISIBLE);
                    liveController.sendCommand(2050, "" + inviteView2.getTag());
                    inviteView2.setTag("");
                    break;
                case R.id.invite_view3:
                    inviteView3.setVisibility(View.INVISIBLE);
                    liveController.sendCommand(2050, "" + inviteView3.getTag());
                    inviteView3.setTag("");
                    break;
                // Level n sets the parameter of the current tab: buffing uses n directly, the
                // others use n times 20 out of 100, so level 5 gives 1.0 and level 2 gives 0.4.
                // The filter tab stores nothing and only moves the highlight.
                case R.id.level_five_circle: //level = 5
                    if (beautyMode == 2) {//磨皮
                        setBlurLevel(5);
                        buffingLevel = 5;
                    } else if (beautyMode == 3) {//美白
                        setColorLevel(100, 100);
                        whiteLevel = 5;
                    } else if (beautyMode == 4) {//瘦脸
                        setCheekThinning(100, 100);
                        smallFaceLevel = 5;
                    } else if (beautyMode == 5) {//大眼
                        setEyeLevel(100, 100);
                        bigEyesLevel = 5;
                    }
                    updateBeautyUi(5);
                    break;
                case R.id.level_four_circle: //level = 4
                    if (beautyMode == 2) {//磨皮
                        setBlurLevel(4);
                        buffingLevel = 4;
                    } else if (beautyMode == 3) {//美白
                        setColorLevel(80, 100);
                        whiteLevel = 4;
                    } else if (beautyMode == 4) {//瘦脸
                        setCheekThinning(80, 100);
                        smallFaceLevel = 4;
                    } else if (beautyMode == 5) {//大眼
                        setEyeLevel(80, 100);
                        bigEyesLevel = 4;
                    }
                    updateBeautyUi(4);
                    break;
                // Level 0 turns the current parameter off: blur 0 or a ratio of 0.0.
                case R.id.level_null_circle: //level = 0
                    if (beautyMode == 2) {//磨皮
                        setBlurLevel(0);
                        buffingLevel = 0;
                    } else if (beautyMode == 3) {//美白
                        setColorLevel(0, 100);
                        whiteLevel = 0;
                    } else if (beautyMode == 4) {//瘦脸
                        setCheekThinning(0, 100);
                        smallFaceLevel = 0;
                    } else if (beautyMode == 5) {//大眼
                        setEyeLevel(0, 100);
                        bigEyesLevel = 0;
                    }
                    updateBeautyUi(0);
                    break;
                case R.id.level_one_circle: //level = 1
                    if (beautyMode == 2) {//磨皮
                        setBlurLevel(1);
                        buffingLevel = 1;
                    } else if (beautyMode == 3) {//美白
                        setColorLevel(20, 100);
                        whiteLevel = 1;
                    } else if (beautyMode == 4) {//瘦脸
                        setCheekThinning(20, 100);
                        smallFaceLevel = 1;
                    } else if (beautyMode == 5) {//大眼
                        setEyeLevel(20, 100);
                        bigEyesLevel = 1;
                    }
                    updateBeautyUi(1);
                    break;
                case R.id.level_three_circle: //level = 3
                    if (beautyMode == 2) {//磨皮
                        setBlurLevel(3);
                        buffingLevel = 3;
                    } else if (beautyMode == 3) {//美白
                        setColorLevel(60, 100);
                        whiteLevel = 3;
                    } else if (beautyMode == 4) {//瘦脸
                        setCheekThinning(60, 100);
                        smallFaceLevel = 3;
                    } else if (beautyMode == 5) {//大眼
                        setEyeLevel(60, 100);
                        bigEyesLevel = 3;
                    }
                    updateBeautyUi(3);
                    break;
                case R.id.level_two_circle: //level = 2
                    if (beautyMode == 2) {//磨皮
                        setBlurLevel(2);
                        buffingLevel = 2;
                    } else if (beautyMode == 3) {//美白
                        setColorLevel(40, 100);
                        whiteLevel = 2;
                    } else if (beautyMode == 4) {//瘦脸
                        setCheekThinning(40, 100);
                        smallFaceLevel = 2;
                    } else if (beautyMode == 5) {//大眼
                        setEyeLevel(40, 100);
                        bigEyesLevel = 2;
                    }
                    updateBeautyUi(2);
                    break;
                case R.id.look_wallet://查看钱包
                    // Opens the packet record screen and closes the received-packet dialog.
                    startActivity(new Intent(context, RedBagRecordActivity.class));
                    receiveDialog.cancel();
                    break;
                case R.id.open_packet_img: //打开红包
                    // The animation list is set as the image so that getDrawable returns it for
                    // the cast to AnimationDrawable.
                    openPacketImage.setImageResource(R.drawable.open_red_animation_drawable);
                    openAnimation = (AnimationDrawable) openPacketImage.getDrawable();
                    if (openAnimation != null) {
                        openAnimation.start();
                    }
                    // 等待开红包动画播放完毕
                    animationDuration = 0;
                    for (int i = 0; i < openAnimation.getNumberOfFrames(); i++) {
                        animationDuration += openAnimation.getDuration(i);
                    }
                    // After the animation the claimed layout replaces the unopened one and the
                    // open request is sent for currentRedPacket.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            receiveLayout.setVisibility(View.VISIBLE);
                            noOpenLayout.setVisibility(View.GONE);
                            openRedPacket();
                        }
                    }, animationDuration);
                    break;
                // Each play tab lights its icon and shows the page with the same index; the index
                // order matches the fragment order in setupPages.
                case R.id.play_hot_view:
                    updatePlayUi(1);
                    playViewPager.setCurrentItem(1);
                    break;
                case R.id.play_laugh_view:
                    updatePlayUi(4);
                    playViewPager.setCurrentItem(4);
                    break;
                case R.id.play_like_view:
                    updatePlayUi(0);
                    playViewPager.setCurrentItem(0);
                    break;
                case R.id.play_lovely_view:
                    updatePlayUi(3);
                    playViewPager.setCurrentItem(3);
                    break;
                case R.id.play_new_view:
                    updatePlayUi(2);
                    playViewPager.setCurrentItem(2);
                    break;
                case R.id.report_img://投诉点击事件
                    showReportPopup();
                    break;
                case R.id.small_face_view: //瘦脸
                    beautyMode = 4;
                    filterImage.setBackgroundResource(R.drawable.filter_off);
                    buffingImage.setBackgroundResource(R.drawable.buffing_off);
                    whiteImage.setBackgroundResource(R.drawable.white_off);
                    smallFaceImage.setBackgroundResource(R.drawable.small_face_on);
                    bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                    filterRecyclerView.setVisibility(View.GONE);
                    levelLayout.setVisibility(View.VISIBLE);
                    beautyText.setText("瘦脸");
                    updateBeautyUi(smallFaceLevel);
                    break;
                case R.id.video_beauty_ll:
                    toggleBeautyPanel();
                    break;
                case R.id.video_creat_beauty_btn: //美颜按钮
                    showBeautyPanel();
                    break;
                case R.id.video_creat_message: //发表文字
                    showInputDialog();
                    break;
                case R.id.video_creat_red_packet:
                    // The packet screen answers with result code 2 or 3 under request code 1 in
                    // onActivityResult.
                    Intent intent = new Intent(this, ARedEnvelopeActivity.class);
                    intent.putExtra("fans_id", MySelfInfo.getInstance().getFans_id());
                    intent.putExtra("order_id", videoOrder);
                    intent.putExtra("name", CurLiveInfo.getHostName());
                    intent.putExtra("avatar", CurLiveInfo.getHostAvator());
                    startActivityForResult(intent, 1);
                    break;
                case R.id.video_creat_switch_cam://切换摄像头
                    // Switches the camera opened by this class for the beauty pipeline.
                    switchCamera();
                    break;
                case R.id.video_end_ll://视频结束按钮
                    showHangUpDialog();
                    break;
                case R.id.video_message_ll:
                    showInputDialog();
                    break;
                case R.id.video_switch_ll:
                    // The order mode uses the SDK camera, so switching goes through
                    // ILiveRoomManager; camera ids other than 0 and 1 are left as they are.
                    switch (ILiveRoomManager.getInstance().getCurCameraId()) {
                        case 0:
                            ILiveRoomManager.getInstance().switchCamera(1);
                            break;
                        case 1:
                            ILiveRoomManager.getInstance().switchCamera(0);
                            break;
                    }
                    break;
                case R.id.white_view: //美白
                    beautyMode = 3;
                    filterImage.setBackgroundResource(R.drawable.filter_off);
                    buffingImage.setBackgroundResource(R.drawable.buffing_off);
                    whiteImage.setBackgroundResource(R.drawable.white_on);
                    smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                    bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                    filterRecyclerView.setVisibility(View.GONE);
                    levelLayout.setVisibility(View.VISIBLE);
                    beautyText.setText("美白");
                    updateBeautyUi(whiteLevel);
                    break;
            }
        }
    }

    private void switchCamera() {
        // Blocks renderFrame, releases the current camera and clears the frame state so the next
        // frame comes from the new camera.
        cameraSwitching = true;
        releaseCamera();
        frameData = null;
        frameReady = true;
        frameIndex = 0;
        // cameraFacing 1 is the front camera, so this opens the back one and the reverse;
        // previewWidth and previewHeight keep the size read back in onResume.
        if (cameraFacing == 1) {
            startCamera(Camera.CameraInfo.CAMERA_FACING_BACK, previewWidth, previewHeight);
        } else {
            startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewWidth, previewHeight);
        }
        // The new camera needs a new SurfaceTexture; creating it on the GL thread posts
        // MSG_PREVIEW, which starts the preview on the main thread.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                glRenderer.createSurfaceTexture();
            }
        });
        cameraSwitching = false;
    }

    /**
     * 隐藏美颜和玩法面板
     */
    private void hideBottomPanel() {
        // Closes at most one panel per call, the beauty panel first.
        if (beautyPanelShown) {
            beautyPanelShown = false;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.souchat_bottom_view_close);
            bottomBeautyLayout.startAnimation(animation);
            bottomBeautyLayout.setVisibility(View.GONE);
        } else if (playPanelShown) {
            playPanelShown = false;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.souchat_bottom_view_close);
            bottomPlayLayout.startAnimation(animation);
            bottomPlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 美颜面板显示
     */
    private void showBeautyPanel() {
        beautyPanelShown = true;
        bottomBeautyLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.souchat_bottom_view_anim);
        bottomBeautyLayout.startAnimation(animation);
        // Mode 1, the filter tab, leaves the title text as it was.
        if (beautyMode == 2) {
            beautyText.setText("磨皮");
        } else if (beautyMode == 3) {
            beautyText.setText("美白");
        } else if (beautyMode == 4) {
            beautyText.setText("瘦脸");
        } else if (beautyMode == 5) {
            beautyText.setText("大眼");
        }
    }

    /**
     * 玩法面板显示
     */
    private void showPlayPanel() {
        playPanelShown = true;
        bottomPlayLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.souchat_bottom_view_anim);
        bottomPlayLayout.startAnimation(animation);
    }

    private void setBlurLevel(int level) {
        // Each level maps to the same float value; values outside 0 to 6 leave blurLevel
        // unchanged.
        switch (level) {
            case 0:
                blurLevel = 0f;
                break;
            case 1:
                blurLevel = 1f;
                break;
            case 2:
                blurLevel = 2f;
                break;
            case 3:
                blurLevel = 3f;
                break;
            case 4:
                blurLevel = 4f;
                break;
            case 5:
                blurLevel = 5f;
                break;
            case 6:
                blurLevel = 6f;
                break;
        }
    }

    /**
     * 高亮选中的级别，其余级别恢复原状
     */
    private void updateBeautyUi(int level) {
        // Level 0 uses an icon instead of text, so it swaps the no-selection image; levels 1 to 5
        // get a black label on the orange circle while the rest stay white. Values outside 0 to 5
        // change nothing.
        switch (level) {
            case 0:
                levelNullCircle.setBackgroundResource(R.drawable.beauty_level_orange);
                levelNullImage.setBackgroundResource(R.drawable.noselect_on);
                levelOneCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelOneText.setTextColor(Color.parseColor("#ffffff"));
                levelTwoCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelTwoText.setTextColor(Color.parseColor("#ffffff"));
                levelThreeCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelThreeText.setTextColor(Color.parseColor("#ffffff"));
                levelFourCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFourText.setTextColor(Color.parseColor("#ffffff"));
                levelFiveCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFiveText.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 1:
                levelNullCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelNullImage.setBackgroundResource(R.drawable.noselect_off);
                levelOneCircle.setBackgroundResource(R.drawable.beauty_level_orange);
                levelOneText.setTextColor(Color.parseColor("#000000"));
                levelTwoCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelTwoText.setTextColor(Color.parseColor("#ffffff"));
                levelThreeCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelThreeText.setTextColor(Color.parseColor("#ffffff"));
                levelFourCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFourText.setTextColor(Color.parseColor("#ffffff"));
                levelFiveCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFiveText.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                levelNullCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelNullImage.setBackgroundResource(R.drawable.noselect_off);
                levelOneCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelOneText.setTextColor(Color.parseColor("#ffffff"));
                levelTwoCircle.setBackgroundResource(R.drawable.beauty_level_orange);
                levelTwoText.setTextColor(Color.parseColor("#000000"));
                levelThreeCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelThreeText.setTextColor(Color.parseColor("#ffffff"));
                levelFourCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFourText.setTextColor(Color.parseColor("#ffffff"));
                levelFiveCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFiveText.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                levelNullCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelNullImage.setBackgroundResource(R.drawable.noselect_off);
                levelOneCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelOneText.setTextColor(Color.parseColor("#ffffff"));
                levelTwoCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelTwoText.setTextColor(Color.parseColor("#ffffff"));
                levelThreeCircle.setBackgroundResource(R.drawable.beauty_level_orange);
                levelThreeText.setTextColor(Color.parseColor("#000000"));
                levelFourCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFourText.setTextColor(Color.parseColor("#ffffff"));
                levelFiveCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFiveText.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 4:
                levelNullCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelNullImage.setBackgroundResource(R.drawable.noselect_off);
                levelOneCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelOneText.setTextColor(Color.parseColor("#ffffff"));
                levelTwoCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelTwoText.setTextColor(Color.parseColor("#ffffff"));
                levelThreeCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelThreeText.setTextColor(Color.parseColor("#ffffff"));
                levelFourCircle.setBackgroundResource(R.drawable.beauty_level_orange);
                levelFourText.setTextColor(Color.parseColor("#000000"));
                levelFiveCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFiveText.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 5:
                levelNullCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelNullImage.setBackgroundResource(R.drawable.noselect_off);
                levelOneCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelOneText.setTextColor(Color.parseColor("#ffffff"));
                levelTwoCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelTwoText.setTextColor(Color.parseColor("#ffffff"));
                levelThreeCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelThreeText.setTextColor(Color.parseColor("#ffffff"));
                levelFourCircle.setBackgroundResource(R.drawable.beauty_level_drawable);
                levelFourText.setTextColor(Color.parseColor("#ffffff"));
                levelFiveCircle.setBackgroundResource(R.drawable.beauty_level_orange);
                levelFiveText.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    private void updatePlayUi(int i) {
        // Index 0 to 4 lights the matching play icon and turns the others off; tab clicks and page
        // swipes both call it, so icons and page stay in step.
        switch (i) {
            case 0:
                playLikeImage.setBackgroundResource(R.drawable.play_like_on);
                playHotImage.setBackgroundResource(R.drawable.play_hot_off);
                playNewImage.setBackgroundResource(R.drawable.play_new_off);
                playLovelyImage.setBackgroundResource(R.drawable.lovely_off);
                playLaughImage.setBackgroundResource(R.drawable.laugh_off);
                break;
            case 1:
                playLikeImage.setBackgroundResource(R.drawable.play_like_off);
                playHotImage.setBackgroundResource(R.drawable.play_hot_on);
                playNewImage.setBackgroundResource(R.drawable.play_new_off);
                playLovelyImage.setBackgroundResource(R.drawable.lovely_off);
                playLaughImage.setBackgroundResource(R.drawable.laugh_off);
                break;
            case 2:
                playLikeImage.setBackgroundResource(R.drawable.play_like_off);
                playHotImage.setBackgroundResource(R.drawable.play_hot_off);
                playNewImage.setBackgroundResource(R.drawable.play_new_on);
                playLovelyImage.setBackgroundResource(R.drawable.lovely_off);
                playLaughImage.setBackgroundResource(R.drawable.laugh_off);
                break;
            case 3:
                playLikeImage.setBackgroundResource(R.drawable.play_like_off);
                playHotImage.setBackgroundResource(R.drawable.play_hot_off);
                playNewImage.setBackgroundResource(R.drawable.play_new_off);
                playLovelyImage.setBackgroundResource(R.drawable.lovely_on);
                playLaughImage.setBackgroundResource(R.drawable.laugh_off);
                break;
            case 4:
                playLikeImage.setBackgroundResource(R.drawable.play_like_off);
                playHotImage.setBackgroundResource(R.drawable.play_hot_off);
                playNewImage.setBackgroundResource(R.drawable.play_new_off);
                playLovelyImage.setBackgroundResource(R.drawable.lovely_off);
                playLaughImage.setBackgroundResource(R.drawable.luagh_on);
                break;
        }
    }

    protected void setColorLevel(int progress, int fMax) {
        // The 1.0f forces float division, so 60 of 100 gives 0.6 rather than 0.
        colorLevel = progress * 1.0f / fMax;
    }

    protected void setCheekThinning(int progress, int fMax) {
        cheekThinning = progress * 1.0f / fMax;
    }

    protected void setEyeLevel(int progress, int fMax) {
        eyeEnlarging = progress * 1.0f / fMax;
    }

    protected void setFaceLevel(int progress, int fMax) {
        faceShapeLevel = progress * 1.0f / fMax;
    }

    protected void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterPath(String path) {
        // Choosing the current path again does nothing. Otherwise any queued load is dropped and
        // the next rendered frame queues one for the new path.
        if (path.equals(filterPath)) {
            return;
        }
        itemLoadHandler.removeMessages(ItemLoadHandler.MSG_LOAD);
        filterPath = path;
        needItemReload = true;
    }

    private void showReportPopup() {
        // Built once and reused until a dismissal sets it to null; the reasons come from
        // handleTalkStatus.
        if (reportPopup == null) {
            reportPopup = new PopupWindow(context);
            reportLayout = getLayoutInflater().inflate(R.layout.report_layout_dialog, null);
            reportListView = (ListView) reportLayout.findViewById(R.id.report_listview);
            reportCancelButton = (Button) reportLayout.findViewById(R.id.cancel_btn);
            reportAdapter = new ReportContentAdapter(context);
            reportListView.setAdapter(reportAdapter);
            reportAdapter.setContents(complaintReasons);
            reportCancelButton.setOnClickListener(this);
            reportListView.setOnItemClickListener(this);
            reportPopup.setContentView(reportLayout);
            reportPopup.setWidth(ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30.0f));
            reportPopup.setHeight(ScreenUtil.dip2px(context, 370.0f));
            reportPopup.setBackgroundDrawable(new BitmapDrawable());
            reportPopup.setAnimationStyle(R.style.PopuAnimation);
            reportPopup.setOutsideTouchable(true);
            reportPopup.setFocusable(true);
        }
        reportPopup.showAtLocation(reportLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the report popup and drops it, so the next
        // report tap builds a new one.
        if (reportPopup != null && reportPopup.isShowing()) {
            reportPopup.dismiss();
            reportPopup = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 投诉点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The reason is looked up by list position; a successful answer may start a complaint
        // recording in onRequestSuccess.
        ComplaintRequest complaintRequest = new ComplaintRequest("https://www.app.example/Souchat/ChatUser/talk_complaint",
                this, RequestCode.TALK_COMPLAINT, context);
        complaintRequest.setOrderId(videoOrder);
        complaintRequest.setPassiveFansId(MySelfInfo.getInstance().getFans_id());
        complaintRequest.setReason(complaintReasons.get(position));
        complaintRequest.send();
        if (reportPopup != null && reportPopup.isShowing()) {
            reportPopup.dismiss();
            reportPopup = null;
        }
    }

    private void openRedPacket() {
        // Requires currentRedPacket, which onRedPacketClick sets.
        RedPacketRequest redPacketRequest = new RedPacketRequest("https://www.app.example/Souchat/ChatUser/open_red_pack",
                this, RequestCode.OPEN_RED_PACKET, context);
        redPacketRequest.setOrderId(videoOrder);
        redPacketRequest.setPackId(currentRedPacket.getPacket_id());
        redPacketRequest.send();
    }

    private void requestRedPacketStatus() {
        // The answer decides in onRequestSuccess which dialog to show, by comparing the packet's
        // sender with this user's nickname.
        RedPacketRequest redPacketRequest = new RedPacketRequest("https://www.app.example/Souchat/ChatUser/get_pack_status",
                this, RequestCode.RED_PACKET_STATUS, context);
        redPacketRequest.setPackId(currentRedPacket.getPacket_id());
        redPacketRequest.send();
    }

    private void toggleBeautyPanel() {
        // A new popup is made on each tap around the same panel view, whose seek bars keep the
        // listener set in initViews; width -1 is MATCH_PARENT.
        beautyPopup = new PopupWindow(this);
        beautyPopup.setContentView(beautyPanelView);
        beautyPopup.setAnimationStyle(R.style.PopuAnimation);
        beautyPopup.setWidth(-1);
        beautyPopup.setHeight(ScreenUtil.dip2px(context, 110.0f));
        beautyPopup.setBackgroundDrawable(new BitmapDrawable());
        beautyPopup.setOutsideTouchable(true);
        beautyPopup.setFocusable(true);
        beautyPopup.showAtLocation(beautyPanelView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRedPacketClick(ChatEntity chatEntity, int position) {
        // The tapped entry is kept for the status answer, and the input dialog is closed before a
        // packet dialog opens.
        this.currentRedPacket = chatEntity;
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        requestRedPacketStatus();
    }

    /**
     * 自己发出的红包详情
     */
    private void showOpenedRedPacket(ChatEntity chatEntity) {
        // Shown for packets this user sent; status "0" shows the amount as waiting, any other
        // status shows it as claimed.
        redPacketDialog = new Dialog(this, R.style.MyDialog);
        dialogView = getLayoutInflater().inflate(R.layout.red_packet_dialog_isopen, null);
        redPacketDialog.setContentView(dialogView);
        redPacketDialog.setCanceledOnTouchOutside(true);
        sendPacketImage = (ZQImageViewRoundOval) dialogView.findViewById(R.id.send_packet_img);
        sendPacketImage.setType(1);
        sendPacketImage.setRoundRadius(15);
        imageLoader.displayImage(chatEntity.getAvatar(), sendPacketImage, displayOptions);
        sendPacketText = (TextView) dialogView.findViewById(R.id.send_packet_tv);
        sendPacketText.setText(CurLiveInfo.getHostName());
        closeButton = (ImageButton) dialogView.findViewById(R.id.close_imgbtn);
        closeButton.setOnClickListener(this);
        noOpenContentText = (TextView) dialogView.findViewById(R.id.no_open_content);
        noOpenContentText.setText(chatEntity.getPhrase());
        closeMoneyText = (TextView) dialogView.findViewById(R.id.close_money_tv);
        sendMoneyText = (TextView) dialogView.findViewById(R.id.send_money_tv);
        orangeText = (TextView) dialogView.findViewById(R.id.orange_tv);
        if ("0".equals(redPacketStatus)) {
            closeMoneyText.setText("金额" + chatEntity.getContent() + "元，等待对方领取");
            sendMoneyText.setText("");
            orangeText.setText("");
        } else {
            closeMoneyText.setText("");
            orangeText.setText("红包已被对方领取");
            sendMoneyText.setText(chatEntity.getContent() + "元");
        }
        redPacketDialog.show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the red-packet screen: result 2 means a packet was sent, result 3
        // means a recharge.
        if (1 == requestCode) {
            switch (resultCode) {
                case 2:
                    if (data != null) {
                        redPacketPhrase = data.getStringExtra("phrase");
                        redPacketMoney = data.getStringExtra("money");
                        // Trailing zero decimals are dropped for display: "12.00" and "12.0"
                        // become "12", while "12.5" and "12." stay as they are.
                        if (redPacketMoney.contains(".")) {
                            String result = redPacketMoney.substring(redPacketMoney.indexOf(".") + 1, redPacketMoney.length());
                            if (!TextUtils.isEmpty(result)
                                    && (result.length() == 1 && "0".equals(result) || result.length() == 2 && "00".equals(result))) {
                                redPacketMoney = redPacketMoney.substring(0, redPacketMoney.indexOf("."));
                            }
                        }
                        redPacketId = data.getStringExtra("pack_id");
                        showRedPacketSendDialog();
                        // The group message carries phrase, money and id separated by ^^;
                        // onTextMessage splits it in that order, so none of the fields may contain
                        // ^^.
                        sendGroupMessage("ReceiveARedEnvelope^^" + redPacketPhrase + "^^" + redPacketMoney + "^^" + redPacketId);
                    }
                    break;
                case 3:
                    if (data != null) {
                        double moneyRecharge = data.getDoubleExtra("money_recharge", 0.0);
                        if (moneyRecharge > 0.0) {
                            // A recharge raises the balance that updateCharge divides by the
                            // price, so the automatic end moves later: 10 plus 20 at 2 per minute
                            // allows 900 seconds instead of 300.
                            accountBalance += moneyRecharge;
                        }
                    }
                    break;
            }
        } else if (requestCode == REQUEST_OVERLAY) {
            if (!Settings.canDrawOverlays(this)) {
                //权限授予失败
                toastUtil.show(this, "权限授予失败，无法开启悬浮窗");
            } else {
                //权限授予成功
                startService(new Intent(this, FloatWindowService.class));
            }
        }
    }

    /**
     * 发送群组消息
     */
    private void sendGroupMessage(String msg) {
        // Builds a one-element text message; if the element cannot be added, nothing is sent.
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        if (message.addElement(elem) != 0) {
            return;
        }
        ILiveRoomManager.getInstance().sendGroupMessage(message, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only red-packet texts are echoed into this side's chat list; the sender name set
                // here later decides whether the packet shows as sent or received.
                TIMMessage timMessage = (TIMMessage) data;
                for (int i = 0; i < timMessage.getElementCount(); i++) {
                    TIMTextElem elem = (TIMTextElem) timMessage.getElement(0);
                    if (elem.getText().contains("ReceiveARedEnvelope")) {
                        if (timMessage.isSelf()) {//红包是自己发送的
                            onTextMessage(elem.getText(), MySelfInfo.getInstance().getNickName());
                        } else {
                            TIMUserProfile profile = timMessage.getSenderProfile();
                            // Without a profile the sender id is used as the name.
                            String senderName = profile != null ? profile.getNickName() : timMessage.getSender();
                            onTextMessage(elem.getText(), senderName);
                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failure only shows a toast; the sent-packet dialog stays open.
                Toast.makeText(BaseParentNewSuperActivity.context, "send msg failed:" + module + "|" + errCode + "|" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSyncMessage(String message) {
        TextUtils.isEmpty(message);
    }

    @Override
    public void onRecordVideoMessage(String message) {
        // The peer's complaint recording arrives as RecordVideo^^length^^complaintId; parseInt
        // throws NumberFormatException on a non-numeric length.
        if (message.contains("RecordVideo")) {
            String[] currArray = message.split("\\^\\^");
            recordingTime = Integer.parseInt(currArray[1]);
            complaintId = currArray[2];
            // Only a positive length starts a recording, and not while one runs; callEndTime is
            // cleared so only the received length stops it.
            if (recordingTime > 0 && !recording) {
                stopRecordTimer();
                scheduleDelay = 0;
                callEndTime = 0;
                recording = false;
                startRecordTimer();
            }
        }
    }

    public void showRedPacketSendDialog() {
        // Replaces the static dialog each time; besides touching outside, the close image is its
        // only way out.
        redPacketSendDialog = new Dialog(this, R.style.MyDialog);
        redPacketSendDialog.setContentView(R.layout.send_ared_dialog);
        redPacketSendDialog.setCanceledOnTouchOutside(true);
        ImageView sendOffImage = (ImageView) redPacketSendDialog.findViewById(R.id.ared_send_img_off);
        sendOffImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPacketSendDialog != null) {
                    redPacketSendDialog.cancel();
                }
            }
        });
        if (redPacketSendDialog != null) {
            redPacketSendDialog.show();
        }
    }

    /**
     * 收到的红包弹框
     */
    public void showReceivedRedPacket(ChatEntity chatEntity) {
        redPacketPhrase = chatEntity.getPhrase();
        redPacketMoney = chatEntity.getContent();
        // A fresh dialog and view are inflated each time, and fields such as receiveLayout and
        // noOpenLayout now point into this dialog, which the open-packet click relies on.
        receiveDialog = new Dialog(this, R.style.MyDialog);
        dialogView = getLayoutInflater().inflate(R.layout.ared_receiver_dialog, null);
        receiveDialog.setContentView(dialogView);
        receiveDialog.setCanceledOnTouchOutside(true);
        receiveLayout = (RelativeLayout) dialogView.findViewById(R.id.receive_rl);
        lookWalletText = (TextView) dialogView.findViewById(R.id.look_wallet);
        lookWalletText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        receiveAvatarImage = (ZQImageViewRoundOval) dialogView.findViewById(R.id.ared_receiver_open_header);
        receiveAvatarImage.setType(1);
        receiveAvatarImage.setRoundRadius(15);
        imageLoader.displayImage(chatEntity.getAvatar(), receiveAvatarImage, displayOptions);
        receiveNameText = (TextView) dialogView.findViewById(R.id.ared_receiver_open_from_name);
        receiveNameText.setText(CurLiveInfo.getHostName());
        receiveContentText = (TextView) dialogView.findViewById(R.id.ared_receiver_open_from_content);
        receiveContentText.setText(redPacketPhrase);
        receiveMoneyText = (TextView) dialogView.findViewById(R.id.ared_receiver_open_from_money);
        receiveMoneyText.setText(redPacketMoney);
        closeButton = (ImageButton) dialogView.findViewById(R.id.close_imgbtn);
        noOpenLayout = (RelativeLayout) dialogView.findViewById(R.id.no_open_rel);
        sendPacketImage = (ZQImageViewRoundOval) dialogView.findViewById(R.id.send_packet_img);
        sendPacketImage.setType(1);
        sendPacketImage.setRoundRadius(15);
        imageLoader.displayImage(chatEntity.getAvatar(), sendPacketImage, displayOptions);
        sendPacketText = (TextView) dialogView.findViewById(R.id.send_packet_tv);
        sendPacketText.setText(CurLiveInfo.getHostName());
        noOpenContentText = (TextView) dialogView.findViewById(R.id.no_open_from_content);
        noOpenContentText.setText(redPacketPhrase);
        openPacketImage = (ImageView) dialogView.findViewById(R.id.open_packet_img);
        openPacketImage.setOnClickListener(this);
        lookWalletText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Status "0" shows the unopened packet with its open button; any other status shows the
        // amount as already claimed.
        if (redPacketStatus.equals("0")) { // 未领取
            receiveLayout.setVisibility(View.GONE);
            noOpenLayout.setVisibility(View.VISIBLE);
        } else {
            receiveLayout.setVisibility(View.VISIBLE);
            noOpenLayout.setVisibility(View.GONE);
        }
        receiveDialog.show();
    }

    @Override
    public void onRecordStateChanged(boolean start) {
        // Mirrors the controller's recording state; startRecordTimer also sets the flag itself
        // before starting.
        if (start) {
            recording = true;
        } else {
            recording = false;
        }
    }

    /**
     * Success with no file paths skips the upload and runs finishRecording at once. The value sent
     * as the video path is the version argument, not an entry of filePaths.
     */
    @Override
    public void onRecordFinished(boolean success, List<String> filePaths, String version) {
        if (success) {
            recording = false;
            // The save request's answer or failure calls finishRecording, which completes a
            // waiting hang-up.
            if (filePaths.size() > 0) {
                SaveTalkVideoRequest saveTalkVideoRequest = new SaveTalkVideoRequest("https://www.app.example/Souchat/ChatUser/save_talk_video",
                        this, RequestCode.RECORDVIDEO, context);
                saveTalkVideoRequest.setOrderId(videoOrder);
                saveTalkVideoRequest.setFileId(version);
                saveTalkVideoRequest.setComplaintId(complaintId);
                saveTalkVideoRequest.send();
            } else {
                finishRecording();
            }
        } else {
            finishRecording();
        }
    }

    //关注按钮点击事件
    private void followHost(String status) {
        // Sends the opposite of the given state: "0" asks to follow with "1", any other value asks
        // to unfollow with "0".
        String followStatusNext = "0".equals(status) ? "1" : "0";
        FollowRequest followRequest = new FollowRequest("https://www.app.example/Souchat/ChatFollow/action_follow",
                this, RequestCode.TALKORDER_ACTION_FOLLOW, this);
        followRequest.setFansId(MySelfInfo.getInstance().getFans_id());
        followRequest.setIsFollow(followStatusNext);
        followRequest.send();
    }

    /**
     * 显示结束对话弹框
     */
    private void showHangUpDialog() {
        // The dialog object is reused but its content is inflated again each time, so the buttons
        // are found and wired after show.
        if (hangUpDialog == null) {
            hangUpDialog = new Dialog(this, R.style.MyDialog);
        }
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
        hangUpDialog.getWindow().setContentView(root);
        // Touching outside does not close it; only the two buttons do.
        hangUpDialog.setCanceledOnTouchOutside(false);
        hangUpDialog.show();
        TextView tvContent = (TextView) hangUpDialog.findViewById(R.id.tvDialogContent);
        Button btnOk = (Button) hangUpDialog.findViewById(R.id.btnDialogOk);
        Button btnCancle = (Button) hangUpDialog.findViewById(R.id.btnDialogCancel);
        btnOk.setText("确定");
        btnCancle.setTextColor(getResources().getColor(R.color.title_orange));
        btnCancle.setText("取消");
        tvContent.setText(getResources().getString(R.string.video_order_our));
        btnOk.setOnClickListener(clickListener);//确定
        btnCancle.setOnClickListener(clickListener);//取消
    }

    private void sendBlacklistRequest() {
        // The progress dialog is cancelled by onRequestSuccess for ACTION_BLACKLIST or by
        // onRequestFailed for any failure.
        progressDialog.show();
        BlacklistRequest blacklistRequest = new BlacklistRequest("https://www.app.example/Frontserver/Talkorder/action_black",
                this, RequestCode.ACTION_BLACKLIST, this);
        blacklistRequest.setUserId(userInfo.getUserId());
        blacklistRequest.setOrderId(MySelfInfo.getInstance().getVideo_order());
        blacklistRequest.setDuration(talkDuration + "s");
        blacklistRequest.setPrice("" + unitPrice);
        blacklistRequest.send();
    }

    private void sendEndChatOrder() {
        // The answer ends the call through handleOrderEnd with a duration summary; a failure quits
        // the room directly, so the room is left either way.
        EndChatOrderRequest chatOrderRequest = new EndChatOrderRequest("https://www.app.example/Souchat/ChatOrder/action_end_chat_new",
                this, RequestCode.ACTION_ORDER_END, this);
        chatOrderRequest.setOrderId(videoOrder);
        chatOrderRequest.setLatitude("" + MySelfInfo.getInstance().getLatitude());
        chatOrderRequest.setLongitude("" + MySelfInfo.getInstance().getLongitude());
        chatOrderRequest.send();
    }

    public void checkTalkStatus() {
        // Loads price, balance, recording times and complaint reasons; the answer goes to
        // handleTalkStatus, which starts the call clock.
        CheckTalkStatusRequest checkTalkStatusRequest = new CheckTalkStatusRequest("https://www.app.example/Souchat/ChatOrder/check_talk_status",
                this, RequestCode.CHECK_VIDEO_ORDER_STATUS, this);
        checkTalkStatusRequest.setOrderId(videoOrder);
        checkTalkStatusRequest.send();
    }

    private void sendFailHouse() {
        // Sent from onJoinRoomFailed just before the screen closes.
        FailHouseRequest failHouseRequest = new FailHouseRequest("https://www.app.example/Frontserver/Talkorder/action_fail_house",
                this, RequestCode.ACTION_ORDER_FAIL, this);
        failHouseRequest.setUserId(userInfo.getUserId());
        failHouseRequest.setOrderId(videoOrder);
        failHouseRequest.send();
    }

    private void sendChatPush() {
        // Sent once the room is entered in the paid mode.
        SendChatPushRequest sendChatPushRequest = new SendChatPushRequest("https://www.app.example/Souchat/ChatOrder/send_chat_push",
                this, RequestCode.SOU_LIVE_SEND_CHAT_PUSH, this);
        sendChatPushRequest.setObjId(MySelfInfo.getInstance().getFans_id());
        sendChatPushRequest.setOrderId(videoOrder);
        sendChatPushRequest.send();
    }

    @Override
    public void onRequestFailed(String errorCode, RequestCode requestCodeEnum) {
        // Cancel and end-chat failures still quit the room so the screen can close; a failed video
        // save still releases a waiting hang-up.
        progressDialog.cancel();
        if (RequestCode.TALKORDER_DO_CACEL_ORDER == requestCodeEnum || RequestCode.ACTION_ORDER_END == requestCodeEnum) {
            liveController.quitRoom();
        } else if (RequestCode.RECORDVIDEO == requestCodeEnum) {
            finishRecording();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestSuccess(String returnData, RequestCode requestCodeEnum) {
        // hostEnded is cleared so onQuitRoom takes the message branch when FastStoreParser.isOpen
        // is "1", and showDuration selects the duration text.
        if (requestCodeEnum == RequestCode.ACTION_ORDER_END) {
            hitAdvertView.stopAutoScroll();
            hostEnded = false;
            showDuration = true;
            handleOrderEnd(returnData);
        } else if (RequestCode.ACTION_BLACKLIST.equals(requestCodeEnum)) {
            progressDialog.cancel();
        } else if (RequestCode.CHECK_VIDEO_ORDER_STATUS.equals(requestCodeEnum)) {//检查视频订单状态
            // The rotating hint text stops once the talk status is known.
            hitAdvertView.stopAutoScroll();
            handleTalkStatus(returnData);
        } else if (RequestCode.TALKORDER_DO_CACEL_ORDER.equals(requestCodeEnum)) {
            // The cancelled text is chosen; hostEnded keeps its value, so onQuitRoom sends that
            // text only when the talk UI has not set the flag.
            hitAdvertView.stopAutoScroll();
            showDuration = false;
            handleOrderEnd(returnData);
        } else if (RequestCode.RECORDVIDEO.equals(requestCodeEnum)) {
            finishRecording();
        } else if (RequestCode.TALKORDER_ACTION_FOLLOW.equals(requestCodeEnum)) {
            handleFollowResult(returnData);
        } else if (RequestCode.RED_PACKET_STATUS == requestCodeEnum) {//红包状态
            try {
                // The status is stored before the dialog is chosen, because both dialogs pick
                // their layout from redPacketStatus.
                redPacketStatus = new JSONObject(returnData).optJSONObject("data").optString("status");
                // Packets keep the raw sender name in addChatMessage, so an equal nickname means
                // this user sent the packet.
                if (!MySelfInfo.getInstance().getNickName().equals(currentRedPacket.getSenderName())) {
                    showReceivedRedPacket(currentRedPacket);
                } else {
                    showOpenedRedPacket(currentRedPacket);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCodeEnum == RequestCode.TALK_COMPLAINT) {
            try {
                JSONObject jsonObject = new JSONObject(returnData);
                // rt 1 is the success flag; other values leave the screen unchanged and show no
                // toast.
                if (jsonObject.optInt("rt") == 1) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    String desc = data.optString("desc");
                    complaintId = data.optString("complaint_id");
                    // A recording_time means the complaint needs a recording: the peer is told by
                    // a RecordVideo group message, and the local timer starts at once with
                    // callEndTime 0, so only recordingTime stops it.
                    if (data.has("recording_time")) {
                        recordingTime = data.optInt("recording_time");
                        if (!recording) {
                            stopRecordTimer();
                            sendGroupMessage("RecordVideo^^" + recordingTime + "^^" + complaintId);
                            scheduleDelay = 0;
                            callEndTime = 0;
                            startRecordTimer();
                        }
                    }
                    // Hang-up is blocked for three seconds after a complaint.
                    hangUpImage.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hangUpImage.setEnabled(true);
                        }
                    }, 3000);
                    toastUtil.showToast(context, desc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送通话结束消息给对方
     */
    public void sendTimMessage(TIMMessage msg) {
        // Sent over the one-to-one conversation with tencent_account; the helper is notified at
        // once with the message and again with null when the send succeeds.
        conversation.sendMessage(msg, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object obj) {
                TencentImHelper.getInstance().notifyMessage(null);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("X3", code + desc);
            }
        });
        TencentImHelper.getInstance().notifyMessage(msg);
        if (!TextUtils.isEmpty(activityName)) {
            EventBus.getDefault().post(new OrderInfo("refreshMessage"));
        }
        // The screen finishes without waiting for the send callback, after clearing the living
        // flag that onEnterRoom set.
        if (getBaseContext() != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("living", false);
            editor.apply();
            clearAndFinish();
        }
    }

    private void finishRecording() {
        recording = false;
        // A hang-up or peer exit that waited for the recording is completed now; otherwise the
        // next recording starts without delay.
        if (hangUpRequested) {
            liveController.sendCommand(2, "");
            endChat();
        } else {
            scheduleDelay = 0;
        }
    }

    /**
     * 打开视频结束页面
     */
    private void openVideoOverPage() {
        // Only in the paid mode and only after the talking UI appeared, so an unanswered call
        // opens no summary page.
        if (TextUtils.isEmpty(videoNewOrderType) && hostBottomLayout.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.setClass(this, VideoOverActivity.class);
            intent.putExtra("order_id", videoOrder);
            startActivity(intent);
        }
    }

    private void startRecordTimer() {
        // Daemon timer ticking each second after scheduleDelay; counting happens on the timer
        // thread, starting and stopping on the UI thread. The first tick starts a recording named
        // with the order id and five random characters. With callEndTime 30 the 30th tick stops
        // it; a limit of 0 never matches because the count starts at 1.
        elapsedSeconds = 0;
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!recording) {
                            recording = true;
                            liveController.startRecord(videoOrder + RandomUtil.getRandomString(5));
                        }
                        // Both limits are checked, so whichever is reached first ends the
                        // recording.
                        if ((elapsedSeconds == callEndTime || elapsedSeconds == recordingTime) && recording) {
                            recording = false;
                            liveController.stopRecord();
                            stopRecordTimer();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, scheduleDelay, 1000);
    }

    private void stopRecordTimer() {
        // Cancels and drops both timer and task; with nothing running it does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void handleOrderEnd(String returnData) {
        try {
            // Status "2" shows the server's message for 3.5 seconds; every parsed answer then
            // stops the clock and quits the room.
            JSONObject data = new JSONObject(returnData).optJSONObject("data");
            String status = data.optString("status");
            String message = data.optString("msg");
            if (TextUtils.equals(status, "2")) {
                toastUtil.show(context, message, 3500);
            }
            mainHandler.removeCallbacks(tickRunnable);
            liveController.quitRoom();//本地的音视频功能退出
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handleTalkStatus(String response) {
        try {
            // Numeric fields are parsed from strings; a missing key gives an empty string, and the
            // parse calls then throw NumberFormatException, which is not a JSONException.
            JSONObject data = new JSONObject(response).optJSONObject("data");
            pricePerMinute = Double.parseDouble(data.optString("price"));
            accountBalance = Double.parseDouble(data.optString("account_price"));
            callEndTime = Integer.parseInt(data.optString("call_end_time"));
            callStartTime = Integer.parseInt(data.optString("call_start_time"));
            nextHasMoney = Integer.parseInt(data.optString("next_has_money"));
            data.optString("house_uid");
            systemTip = data.optString("talk_system_tip");
            // The complaint list is replaced on every answer and feeds the report popup the next
            // time it is built.
            complaintReasons = new ArrayList<>();
            if (data.has("talk_complaint")) {
                JSONArray talkComplaint = data.optJSONArray("talk_complaint");
                if (talkComplaint.length() > 0) {
                    for (int i = 0; i < talkComplaint.length(); i++) {
                        String s = talkComplaint.optString(i);
                        complaintReasons.add(s);
                    }
                }
            }
            // applyStatusText then starts the clock, the charge display and any scheduled
            // recording.
            applyStatusText(followStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateCharge(String text, int elapsedSeconds) {
        // Runs only with a price, a balance and a warning window. totalSeconds is how long the
        // balance lasts: 10 at 2 per minute lasts 300 seconds, so the chat ends at 295. With
        // nextHasMoney 120 the warning shows at 180 seconds, saying 2 minutes are not covered,
        // with 10 - 2/60*180 = 4.00 left.
        if (pricePerMinute > 0 && accountBalance > 0 && nextHasMoney > 0) {
            // The cast truncates: 10 at 2.9 per minute lasts 206.9 seconds, which becomes 206.
            int totalSeconds = (int) (accountBalance / (pricePerMinute / 60));
            // Equality means the end and the warning each fire on one tick only, since the billed
            // seconds rise by one per tick.
            if (elapsedSeconds == totalSeconds - 5) {
                liveController.sendCommand(2, "");
                endChat();
            } else if (elapsedSeconds == totalSeconds - nextHasMoney) {
                rechargePopup = new PopupDialogs(context, this,
                        "元<br>不够" + (nextHasMoney / 60) + "分钟聊天付费，请您及时充值",
                        "您的当前余额为：", decimalFormat.format(accountBalance - (pricePerMinute / 60 * elapsedSeconds)));
                rechargePopup.showInsufficientFunds();
            }
            payTimeText.setText(text);
            // Charge so far is the per-second price times the billed seconds: 2 per minute for 90
            // seconds gives 3.00.
            payMoneyText.setText("支" + decimalFormat.format(pricePerMinute / 60 * elapsedSeconds) + "元");
            showPriceAnimation();
        }
    }

    private void showPriceAnimation() {
        // Only the first call, while both texts are still invisible, fades them in; later calls
        // leave them visible.
        if (payTimeText.getVisibility() == View.INVISIBLE && payMoneyText.getVisibility() == View.INVISIBLE) {
            Animation numberAnimation = AnimationUtils.loadAnimation(context, R.anim.number_right_left);
            payTimeText.setTextColor(Color.parseColor("#D1D1D1"));
            payTimeText.setVisibility(View.VISIBLE);
            payTimeText.setAnimation(numberAnimation);
            payMoneyText.setTextColor(Color.parseColor("#D1D1D1"));
            payMoneyText.setVisibility(View.VISIBLE);
            payMoneyText.setAnimation(numberAnimation);
        }
    }

    @Override
    public void onPayStateChanged(String content) {
        if ("0".equals(content)) {
            chargeEnabled = false;
        } else if ("1".equals(content)) {
            chargeEnabled = true;
        }
    }

    @Override
    public void onCommand(int type) {
        // Types 1 and 2 are passed on through sendCommand; other types are ignored.
        switch (type) {
            case 1:
                if (liveController != null) {
                    liveController.sendCommand(1, "");
                }
                break;
            case 2:
                if (liveController != null) {
                    liveController.sendCommand(2, "");
                }
                break;
        }
    }

    private String formatDuration(int seconds) {
        // 3725 seconds gives 5 seconds, 62 minutes and 1 hour, so "01:02:05"; hours are not
        // wrapped.
        int sec = seconds % 60;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes % 60, sec);
    }

    private void handleFollowResult(String returnData) {
        try {
            JSONObject data = new JSONObject(returnData).optJSONObject("data");
            // The server's is_follow replaces the local state; only "1" shows the followed hint.
            followStatus = data.optString("is_follow");
            data.optString("message");
            if ("0".equals(followStatus)) {
                attentionButton.setBackgroundResource(R.drawable.add_attention_icon);
            } else if ("1".equals(followStatus)) {
                showAttentionHint();
                attentionButton.setBackgroundResource(R.drawable.cancel_attention_icon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAttentionHint() {
        // The hint disappears three seconds later.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_popup_gridview_enter);
        attentionHintText.setAnimation(animation);
        attentionHintText.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                attentionHintText.setVisibility(View.GONE);
            }
        }, 3000L);
    }

    private void endChat() {
        // Clears the shared AppConstants cache and stops the per-second tick before leaving.
        AppConstants.cacheList.clear();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(tickRunnable);
        }
        // The order mode opens InServiceActivity and quits the room half a second later; the paid
        // mode opens the summary page, then quits at once when the peer already left or asks the
        // server to end the order, whose answer quits the room.
        if (!TextUtils.isEmpty(videoNewOrderType)) {
            Intent intent = new Intent();
            intent.setClass(context, InServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("o_orderid", videoOrder);
            intent.putExtras(bundle);
            startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveController.quitRoom();
                }
            }, 500L);
        } else {
            openVideoOverPage();
            if (endedByOther) {
                liveController.quitRoom();
            } else {
                sendEndChatOrder();
            }
        }
    }

    private void applyStatusText(String followStatus) {
        // The system tip goes straight into chatEntities, outside the flush batch, and the adapter
        // gets the whole list.
        if (!TextUtils.isEmpty(systemTip)) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setSenderName("系统消息：");
            chatEntity.setType(2);
            chatEntity.setContent(systemTip);
            if (messageListView.getVisibility() == View.GONE) {//如果聊天消息框隐藏了,设置为显示状态
                messageListView.setVisibility(View.VISIBLE);
            }
            chatEntities.add(chatEntity);
            chatAdapter.setData(chatEntities);
        }
        controlUi.setVisibility(View.VISIBLE);
        if (otherPersonLayout.getVisibility() == View.VISIBLE) {
            otherPersonLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(followStatus)) {
            if ("0".equals(followStatus)) {
                attentionButton.setBackgroundResource(R.drawable.add_attention_icon);
            } else if ("1".equals(followStatus)) {
                attentionButton.setBackgroundResource(R.drawable.cancel_attention_icon);
            }
        }
        talkNameText.setText(CurLiveInfo.getHostName());
        // The charge display starts at 00:00:00 and the tick begins one second later; the order
        // mode has no clock.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            updateCharge(formatDuration(0), 0);
            mainHandler.postDelayed(tickRunnable, 1000);
        }
        // callStartTime 10 waits 10000 ms before the first recording tick.
        if (callStartTime > 0) {
            scheduleDelay = callStartTime * 1000;
            startRecordTimer();
        }
    }

    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.dredgesouchat_noheader)
                .showImageOnFail(R.drawable.dredgesouchat_noheader)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .showImageOnLoading(R.drawable.dredgesouchat_noheader)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initViews() {
        attentionButton = (ImageButton) findView(R.id.attention_btn);
        videoTimeText = (TextView) findView(R.id.video_time);
        messageListView = (ListView) findView(R.id.im_msg_listview);
        smallWindowView = (View) findView(R.id.smallwindow);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageListView.getLayoutParams();
        // The order mode swaps in its own bottom bar, hides follow, time and the small window, and
        // sets the message list 20 dp from the bottom.
        if (!TextUtils.isEmpty(videoNewOrderType)) {
            videoEndButton = (ImageView) findView(R.id.video_end_ll);
            videoEndButton.setOnClickListener(this);
            videoMessageButton = (ImageView) findView(R.id.video_message_ll);
            videoMessageButton.setOnClickListener(this);
            videoBeautyButton = (ImageView) findView(R.id.video_beauty_ll);
            videoBeautyButton.setOnClickListener(this);
            videoSwitchButton = (ImageView) findView(R.id.video_switch_ll);
            videoSwitchButton.setOnClickListener(this);
            bottomOrderLayout = (RelativeLayout) findView(R.id.bottom_order_rel);
            bottomRelLayout = (RelativeLayout) findView(R.id.bottom_rel);
            bottomOrderLayout.setVisibility(View.VISIBLE);
            bottomRelLayout.setVisibility(View.GONE);
            attentionButton.setVisibility(View.GONE);
            videoTimeText.setVisibility(View.GONE);
            smallWindowView.setVisibility(View.GONE);
            layoutParams.bottomMargin = ScreenUtil.dip2px(context, 20.0f);
        }
        // Before the call is answered bottomLayout shows and hostBottomLayout is hidden;
        // showTalkingUi reverses this, and later checks treat a visible hostBottomLayout as
        // talking.
        bottomLayout = (RelativeLayout) findView(R.id.bottom_layout);
        recommendLayout = (LinearLayout) findView(R.id.recommend_rel);
        otherAvatarImage = (ZQImageViewRoundOval) findView(R.id.souchat_avatar_img);
        otherAvatarImage.setType(1);
        otherAvatarImage.setRoundRadius(15);
        otherNameText = (TextView) findView(R.id.other_name_tv);
        otherPersonLayout = (RelativeLayout) findView(R.id.other_person_rel);
        beautyImage = (ImageView) findView(R.id.beauty_img);
        beautyImage.setOnClickListener(this);
        expressionImage = (ImageView) findView(R.id.expression_img);
        expressionImage.setOnClickListener(this);
        hangUpImage = (ImageView) findView(R.id.hang_up_img);
        hangUpImage.setOnClickListener(this);
        hangImage = (ImageView) findView(R.id.hang_img);
        hangImage.setOnClickListener(this);
        hostBottomLayout = (RelativeLayout) findView(R.id.host_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        hostBottomLayout.setVisibility(View.GONE);
        messageImage = (ImageView) findView(R.id.video_creat_message);
        messageImage.setOnClickListener(this);
        switchCamImage = (ImageView) findView(R.id.video_creat_switch_cam);
        switchCamImage.setOnClickListener(this);
        reportImage = (ImageView) findView(R.id.report_img);
        reportImage.setOnClickListener(this);
        videoCreatBeautyButton = (ImageView) findView(R.id.video_creat_beauty_btn);
        expressionButton = (ImageView) findView(R.id.expression_image);
        expressionButton.setOnClickListener(this);
        beautyPendantImage = (ImageView) findView(R.id.beauty_pendant);
        beautyPendantImage.setOnClickListener(this);
        videoCreatBeautyButton.setOnClickListener(this);
        redPacketImage = (ImageView) findView(R.id.video_creat_red_packet);
        redPacketImage.setOnClickListener(this);
        talkNameText = (TextView) findView(R.id.talk_name);
        payMoneyText = (TextView) findView(R.id.count_money_tv);
        payTimeText = (TextView) findView(R.id.count_time_tv);
        attentionHintText = (TextView) findView(R.id.video_attention_hit);
        bgView = (View) findView(R.id.view_bg);
        controlUi = (FrameLayout) findViewById(R.id.controll_ui);
        attentionButton.setOnClickListener(this);
        // Keeps a dialog in the static field so later cancel calls find one even before a packet
        // is sent.
        if (redPacketSendDialog == null) {
            redPacketSendDialog = new Dialog(context, R.style.MyDialog);
        }
        beautyPanelView = getLayoutInflater().inflate(R.layout.qav_beauty_setting, null);
        // Alpha 160 of 255 makes the beauty panel background partly transparent.
        beautyPanelView.getBackground().setAlpha(160);
        beautySeekBar = (SeekBar) beautyPanelView.findViewById(R.id.beauty_progress);
        whiteningSeekBar = (SeekBar) beautyPanelView.findViewById(R.id.whiteningBar);
        beautySeekBar.setProgress(beautyProgress);
        whiteningSeekBar.setProgress(whiteningProgress);
        beautySeekBar.setOnSeekBarChangeListener(beautyBarListener);
        whiteningSeekBar.setOnSeekBarChangeListener(beautyBarListener);
        chatEntities = new ArrayList<>();
        chatAdapter = new ChatMessageAdapter(this, messageListView, chatEntities);
        messageListView.setAdapter(chatAdapter);
        chatAdapter.setOnRedPacketClickListener(this);
        smallWindowView.setOnClickListener(this);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        // The local user's video is bound to index 1 in the paid mode and to index 0 in the order
        // mode; onEnterRoom and showTalkingUi later swap indexes 0 and 1.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            avRootView.bindIdAndView(1, 1, MySelfInfo.getInstance().getId());
        } else {
            avRootView.bindIdAndView(0, 1, MySelfInfo.getInstance().getId());
        }
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.setGravity(2);
        avRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        avRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        avRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        avRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));
        avRootView.setAutoOrientation(false);
        avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                // Sub views 1 to 9 are mirrored, and a confirmed tap swaps that view with the main
                // one, only while faceLost is true and the waiting layout is gone.
                for (int i = 1; i < 10; i++) {
                    AVVideoView videoView = avRootView.getViewByIndex(i);
                    videoView.setMirror(true);
                    final int index = i;
                    videoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {
                            if (faceLost && startWaitLayout.getVisibility() == View.GONE) {
                                avRootView.swapVideoView(0, index);
                            }
                            return super.onSingleTapConfirmed(event);
                        }
                    });
                }
            }
        });
        // The invite views are bound only when the id status is 1. Some other uses of inviteView1
        // have no null check and depend on this branch having run.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            inviteView1 = (TextView) findViewById(R.id.invite_view1);
            inviteView2 = (TextView) findViewById(R.id.invite_view2);
            inviteView3 = (TextView) findViewById(R.id.invite_view3);
            inviteView2.setOnClickListener(this);
            inviteView3.setOnClickListener(this);
            smallWindowView.setVisibility(View.GONE);
            otherPersonLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(CurLiveInfo.getHostAvator(), otherAvatarImage, displayOptions);
            otherNameText.setText(CurLiveInfo.getHostName());
        }
        filterRecyclerView = (RecyclerView) findView(R.id.filter_listview);
        playViewPager = (ViewPager) findView(R.id.souchat_play_viewpager);
        levelNullImage = (ImageView) findView(R.id.level_null_image);
        playLikeView = (RelativeLayout) findView(R.id.play_like_view);
        playHotView = (RelativeLayout) findView(R.id.play_hot_view);
        playNewView = (RelativeLayout) findView(R.id.play_new_view);
        playLovelyView = (RelativeLayout) findView(R.id.play_lovely_view);
        playLaughView = (RelativeLayout) findView(R.id.play_laugh_view);
        playLikeImage = (ImageView) findView(R.id.play_like_image);
        playHotImage = (ImageView) findView(R.id.play_hot_image);
        playNewImage = (ImageView) findView(R.id.play_new_image);
        playLovelyImage = (ImageView) findView(R.id.play_lovely_image);
        playLaughImage = (ImageView) findView(R.id.play_laugh_image);
        levelNullCircle = (RelativeLayout) findView(R.id.level_null_circle);
        levelOneCircle = (RelativeLayout) findView(R.id.level_one_circle);
        levelTwoCircle = (RelativeLayout) findView(R.id.level_two_circle);
        levelThreeCircle = (RelativeLayout) findView(R.id.level_three_circle);
        levelFourCircle = (RelativeLayout) findView(R.id.level_four_circle);
        levelFiveCircle = (RelativeLayout) findView(R.id.level_five_circle);
        levelOneText = (TextView) findView(R.id.level_one_text);
        levelTwoText = (TextView) findView(R.id.level_two_text);
        levelThreeText = (TextView) findView(R.id.level_three_text);
        levelFourText = (TextView) findView(R.id.level_four_text);
        levelFiveText = (TextView) findView(R.id.level_five_text);
        levelLayout = (LinearLayout) findView(R.id.level_ll);
        filterRecyclerView = (RecyclerView) findView(R.id.filter_listview);
        filterImage = (ImageView) findView(R.id.filter_image);
        buffingImage = (ImageView) findView(R.id.buffing_image);
        whiteImage = (ImageView) findView(R.id.white_image);
        smallFaceImage = (ImageView) findView(R.id.small_face_image);
        bigEyesImage = (ImageView) findView(R.id.big_eyes_image);
        filterView = (RelativeLayout) findView(R.id.filter_view);
        buffingView = (RelativeLayout) findView(R.id.buffing_view);
        whiteView = (RelativeLayout) findView(R.id.white_view);
        smallFaceView = (RelativeLayout) findView(R.id.small_face_view);
        bigEyesView = (RelativeLayout) findView(R.id.big_eyes_view);
        beautyText = (TextView) findView(R.id.beauty_text);
        bottomPlayLayout = (RelativeLayout) findView(R.id.bottom_play);
        bottomBeautyLayout = (RelativeLayout) findView(R.id.bottom_beauty);
        clickGoneBeauty = (LinearLayout) findView(R.id.click_gone_beauty);
        clickGonePlay = (LinearLayout) findView(R.id.click_gone_play);
        noFaceLayout = (RelativeLayout) findView(R.id.souchat_noface_ll);
        glSurfaceLayout = (LinearLayout) findView(R.id.activity_live_glsurface_include);
        startWaitLayout = (RelativeLayout) findView(R.id.souchat_startwait_rl);
        startWaitImage = (ImageView) findView(R.id.souchat_startwait_image);
        hitLayout = (LinearLayout) findView(R.id.newsoulive_hit_ll);
        hitAdvertView = (JDAdverView) findView(R.id.newsoulive_hit_text);
        hitAdvertView.getBackground().setAlpha(128);
        clickGoneBeauty.setOnClickListener(this);
        clickGonePlay.setOnClickListener(this);
        bgView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        buffingView.setOnClickListener(this);
        whiteView.setOnClickListener(this);
        smallFaceView.setOnClickListener(this);
        bigEyesView.setOnClickListener(this);
        levelNullCircle.setOnClickListener(this);
        levelOneCircle.setOnClickListener(this);
        levelTwoCircle.setOnClickListener(this);
        levelThreeCircle.setOnClickListener(this);
        levelFourCircle.setOnClickListener(this);
        levelFiveCircle.setOnClickListener(this);
        playViewPager.setOnClickListener(this);
        playLikeView.setOnClickListener(this);
        playHotView.setOnClickListener(this);
        playNewView.setOnClickListener(this);
        playLovelyView.setOnClickListener(this);
        playLaughView.setOnClickListener(this);
        // The paid mode rotates the random messages every three seconds and starts the five-second
        // no-answer timer.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            if (randomMessages != null && randomMessages.size() > 0) {
                AdvertViewAdapter adverTextAdapter = new AdvertViewAdapter(randomMessages);
                hitAdvertView.setAdapter(adverTextAdapter);
                hitAdvertView.setmGap(3000);
                hitAdvertView.setClick(false);
                hitAdvertView.startAutoScroll();
                hitLayout.setVisibility(View.VISIBLE);
                hitAdvertView.setVisibility(View.VISIBLE);
            }
            uiHandler.sendEmptyMessageDelayed(MSG_TIMER, 5000);
        }
    }

    private void setupPages() {
        // The fragment order fixes the play tab indexes 0 to 4 used by updatePlayUi and the tab
        // clicks.
        DbBeautyFragment likeFragment = new DbBeautyFragment();
        HotFragment hotFragment = new HotFragment();
        SecondBeautyFragment newFragment = new SecondBeautyFragment();
        ThirdBeautyFragment lovelyFragment = new ThirdBeautyFragment();
        LaughFragment laughFragment = new LaughFragment();
        fragments.add(likeFragment);
        fragments.add(hotFragment);
        fragments.add(newFragment);
        fragments.add(lovelyFragment);
        fragments.add(laughFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
        playViewPager.setAdapter(pagerAdapter);
        playViewPager.setCurrentItem(0);
        // ViewPager raises a limit below 1 to 1.
        playViewPager.setOffscreenPageLimit(0);
        playViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tab icons in step with the page.
                updatePlayUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onResume() {
        super.onResume();
        // Asks the front camera for 640x480, then reads back the size the camera was set to,
        // because renderFrame and external capture use these dimensions for the buffer.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            previewWidth = 640;
            previewHeight = 480;
            startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewWidth, previewHeight);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // The preview itself starts when GlRenderer creates its SurfaceTexture and posts
            // MSG_PREVIEW.
            glSurfaceView.onResume();
        }
        ILiveRoomManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
        if (TextUtils.isEmpty(videoNewOrderType)) {
            // Command 2061 goes to the peer before the local camera stops.
            liveController.sendCommand(2061, "");
            releaseCamera();
            glSurfaceView.onPause();
            frameIndex = 0;
            itemLoadHandler.removeMessages(ItemLoadHandler.MSG_LOAD);
            // On the GL thread both FaceUnity items are destroyed, their slots zeroed and
            // needItemReload set, so the filter is loaded again on the next rendered frame.
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    faceunity.fuDestroyItem(filterItemHandle);
                    itemHandles[1] = filterItemHandle = 0;
                    faceunity.fuDestroyItem(beautyItemHandle);
                    itemHandles[0] = beautyItemHandle = 0;
                    faceunity.fuOnDeviceLost();
                    needItemReload = true;
                }
            });
            glRenderer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every repeating source this screen started is stopped here: the recording timer, the
        // per-second tick, the no-answer message and the item thread.
        stopRecordTimer();
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);
        liveController.destroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(tickRunnable);
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_TIMER);
        }
        ILVLiveManager.getInstance().onDestory();
        unregisterReceiver();
        if (itemThread != null) {
            itemThread.quit();
        }
    }

    @Override
    public void onEnterRoom(int actionType, boolean isSuccess) {
        if (isSuccess) {
            // The first invite view is hidden once inside; it exists only for users with id status
            // 1.
            if (inviteView1 != null) {
                inviteView1.setVisibility(View.INVISIBLE);
            }
            avRootView.getViewByIndex(0).getVisibility();
            // The living flag marks an active call in the shared "data" preferences; the quit
            // paths write it back to false.
            SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("living", true);
            editor.apply();
            if (TextUtils.isEmpty(videoNewOrderType)) {
                // In the paid mode the two views are swapped and external capture is enabled, so
                // the SDK takes the frames from renderFrame.
                avRootView.swapVideoView(1, 0);
                setupAvContext();
                sendChatPush();
            }
        }
    }

    @Override
    public void onJoinRoomFailed() {
        // The paid mode reports the failure and closes; the order mode goes through endChat and
        // InServiceActivity.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            sendFailHouse();
            finishLive();
        } else {
            endChat();
        }
    }

    private void finishLive() {
        // Releases the controller and the SDK manager before finishing; onDestroy calls both
        // again.
        if (liveController != null) {
            liveController.destroy();
        }
        ILVLiveManager.getInstance().onDestory();
        finish();
    }

    @Override
    public void onQuitRoom(int status, boolean success, LiveInfoJson infoJson) {
        // hostEnded (talk UI started with no end-chat answer, or the end push) closes without a
        // message. Otherwise, when FastStoreParser.isOpen is "1", a duration or cancel message
        // goes to the peer and sendTimMessage closes the screen; in all other cases the screen
        // closes directly.
        if (hostEnded) {
            if (getBaseContext() != null) {
                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("living", false);
                editor.apply();
                clearAndFinish();
            }
        } else if (TextUtils.equals(FastStoreParser.isOpen, "1")) {
            // 发送通话时长或取消消息
            CustomMessage customMessage;
            // Durations under an hour drop the hour part: 125 seconds gives "02:05", 3725 gives
            // "01:02:05".
            if (showDuration) {
                int sec = talkSeconds % 60;
                int minutes = talkSeconds / 60;
                int hours = minutes / 60;
                String result = hours > 0
                        ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes % 60, sec)
                        : String.format(Locale.CHINA, "%02d:%02d", minutes, sec);
                customMessage = new CustomMessage(CustomMessage.Type.VIDEO, "视频时长" + "  " + result);
            } else {
                customMessage = new CustomMessage(CustomMessage.Type.VIDEO, "已取消");
            }
            sendTimMessage(customMessage.getMessage());
        } else if (getBaseContext() != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("living", false);
            editor.apply();
            clearAndFinish();
        }
    }

    /**
     * hasPendingMessages is set before the flush so the list is pushed to the adapter even though
     * the list was just cleared. If a flush cycle is already running, the flush is left to it and
     * the activity still finishes here.
     */
    private void clearAndFinish() {
        if (chatEntities != null) {
            chatEntities.clear();
        }
        hasPendingMessages = true;
        if (messagesFlushing) {
            avRootView.clearUserView();
            finishLive();
            return;
        }
        flushMessages();
        avRootView.clearUserView();
        finishLive();
    }

    @Override
    public void onMemberExit(String id, String name) {
        // During a paid call the exit is handled at once; otherwise a dialog must be acknowledged
        // first.
        if (TextUtils.isEmpty(videoNewOrderType) && hostBottomLayout.getVisibility() == View.VISIBLE) {
            handleOtherExit();
        } else {
            showExitDialog();
        }
    }

    /**
     * 对方退出弹框
     */
    private void showExitDialog() {
        // One dialog instance is reused; it cannot be cancelled, so handleOtherExit runs only from
        // its button.
        if (kickedDialog == null) {
            kickedDialog = new Dialog(context, R.style.MyDialog);
        }
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        kickedDialog.setContentView(R.layout.dialog_alert1);
        kickedDialog.setCanceledOnTouchOutside(false);
        kickedDialog.setCancelable(false);
        TextView tvContent = (TextView) kickedDialog.findViewById(R.id.tvDialogContent);
        TextView tvContent1 = (TextView) kickedDialog.findViewById(R.id.tvDialogContent1);
        TextView tvOk = (TextView) kickedDialog.findViewById(R.id.btnDialogOk);
        tvContent.setVisibility(View.GONE);
        tvContent1.setText("对方退出视频聊天");
        tvOk.setText("我知道了");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kickedDialog != null) {
                    kickedDialog.dismiss();
                }
                handleOtherExit();
            }
        });
        kickedDialog.show();
    }

    private void handleOtherExit() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(tickRunnable);
        }
        // Closes the red-packet screens this call may have opened on top.
        if (ARedEnvelopeActivity.currentActivity != null) {
            ARedEnvelopeActivity.currentActivity.finish();
        }
        if (RedBagRecordActivity.instance != null) {
            RedBagRecordActivity.instance.finish();
        }
        // A running recording is stopped first, and the flags make finishRecording call endChat,
        // which then quits without sending the end order.
        if (recording) {
            hangUpRequested = true;
            endedByOther = true;
            recording = false;
            liveController.stopRecord();
            stopRecordTimer();
        } else {
            // Without a recording the follow-up page opens and the room is left at once, with no
            // end-chat request.
            if (!TextUtils.isEmpty(videoNewOrderType)) {
                Intent intent = new Intent();
                intent.setClass(context, InServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("o_orderid", videoOrder);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                openVideoOverPage();
            }
            liveController.quitRoom();
        }
    }

    @Override
    public void onTextMessage(String entity, String senderName) {
        if (entity != null) {
            // Red-packet text is ReceiveARedEnvelope^^phrase^^money^^id: the money becomes the
            // content, the phrase and id are kept apart, and type 1 marks the packet. Fewer than
            // four parts throws ArrayIndexOutOfBoundsException.
            if (entity.contains("ReceiveARedEnvelope")) {
                String[] data = entity.split("\\^\\^");
                addChatMessage(senderName, data[2], data[1], data[3], 1);//data[3] 红包Id
            } else {
                addChatMessage(senderName, entity, "", "", 0);
            }
        }
    }

    @Override
    public void onMemberLeave(String id) {
        // Only users with id status 1 react, and only when the leaving id is the stored host id
        // while the current host id differs from it.
        if (MySelfInfo.getInstance().getIdStatus() == 1 && !hostId.equals(CurLiveInfo.getHostID()) && hostId.equals(id)) {
            showHostBottomLayout();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean onVideoStarted(String houseOrder) {
        // Returns true after switching to the talking layout.
        showNoFaceLayout();
        showTalkingUi();
        return true;
    }

    private void showTalkingUi() {
        // Switches from the calling layout to the talking one; the visible hostBottomLayout is
        // what later checks read as being in a call.
        bgView.setVisibility(View.GONE);
        otherPersonLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        hostBottomLayout.setVisibility(View.VISIBLE);
        avRootView.swapVideoView(0, 1);
        if (inviteView1 != null) {
            // Tag 0 is an Integer, so a later comparison with a string identifier does not match
            // it.
            inviteView1.setTag(0);
        }
        smallWindowView.setVisibility(View.GONE);
        hitLayout.setVisibility(View.GONE);
        hitAdvertView.stopAutoScroll();
        // From here on onQuitRoom closes without a summary unless an end-chat answer clears the
        // flag.
        hostEnded = true;
        // The paid mode loads price and times before starting the clock; the order mode applies
        // the talking state right away.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            checkTalkStatus();
        } else {
            applyStatusText(followStatus);
        }
    }

    /**
     * Each invite view is cleared only when it is visible and its tag matches.
     */
    @Override
    public void onInviteCancelled(String identifier) {
        if (inviteView1.getTag() != null) {
            if (inviteView1.getTag().equals(identifier) && inviteView1.getVisibility() == View.VISIBLE) {
                inviteView1.setVisibility(View.INVISIBLE);
                inviteView1.setTag("");
            }
        }
        // The second and third views are checked for null because they exist only for users with
        // id status 1.
        if (inviteView2 != null && inviteView2.getTag() != null && inviteView2.getTag().equals(identifier)
                && inviteView2.getVisibility() == View.VISIBLE) {
            inviteView2.setVisibility(View.INVISIBLE);
            inviteView2.setTag("");
        }
        if (inviteView3 != null && inviteView3.getTag() != null && inviteView3.getTag().equals(identifier)
                && inviteView3.getVisibility() == View.VISIBLE) {
            inviteView3.setVisibility(View.INVISIBLE);
            inviteView3.setTag("");
        }
    }

    /**
     * 邀请成功
     */
    @Override
    public void onInviteAccepted(String id) {
        // Users without id status 1 start their own live stream before the accept is confirmed
        // with command 2050.
        if (MySelfInfo.getInstance().getIdStatus() != 1) {
            liveController.startLive();
        }
        liveController.sendCommand(2050, id);
        avRootView.closeUserView(id, 1, true);
        showHostBottomLayout();
    }

    private void showHostBottomLayout() {
        // Stores the current host id that onMemberLeave compares against.
        hostId = CurLiveInfo.getHostID();
        hostBottomLayout.setVisibility(View.VISIBLE);
    }

    private void showInputDialog() {
        // A new dialog each time, widened to the full screen width, with this activity passed to
        // it.
        inputDialog = new InputTextDialog(this, R.style.inputdialog, this);
        Display defaultDisplay = getWindowManager().getDefaultDisplay(); //获取屏幕信息
        WindowManager.LayoutParams params = inputDialog.getWindow().getAttributes();
        params.width = defaultDisplay.getWidth(); //让dialog的宽度与整个屏幕宽度相等
        inputDialog.getWindow().setAttributes(params);
        inputDialog.setCancelable(true);
        inputDialog.show();
    }

    public void addChatMessage(String senderName, String content, String phrase, String packetId, int type) {
        ChatEntity chatEntity = new ChatEntity();
        // Own messages show "我:" and the own avatar, others show the host name and avatar; red
        // packets (type 1) keep the raw sender name so the packet dialog can tell who sent them.
        if (senderName.equals(MySelfInfo.getInstance().getNickName())) {//自己
            if (type == 1) {
                chatEntity.setSenderName(senderName);
            } else {
                chatEntity.setSenderName("我:");
            }
            chatEntity.setAvatar(MySelfInfo.getInstance().getAvatar());
        } else {//他人
            if (type == 1) {
                chatEntity.setSenderName(senderName);
            } else {
                chatEntity.setSenderName(CurLiveInfo.getHostName() + ":");
            }
            chatEntity.setAvatar(CurLiveInfo.getHostAvator());
        }
        chatEntity.setPhrase(phrase);
        chatEntity.setType(type);
        chatEntity.setPacket_id(packetId);
        chatEntity.setContent(content);
        addPendingMessage(chatEntity);
        if (messageListView.getVisibility() == View.GONE) {//如果聊天消息框隐藏了,设置为显示状态
            messageListView.setVisibility(View.VISIBLE);
        }
        // With more than one row the list moves to its first row.
        if (messageListView.getCount() > 1) {
            messageListView.setSelection(0);
        }
    }

    private void addPendingMessage(ChatEntity chatEntity) {
        // The message is always queued first; a flush starts only when no cycle runs, otherwise
        // the running cycle picks it up within half a second.
        hasPendingMessages = true;
        pendingMessages.add(chatEntity);
        if (messagesFlushing) {
            return;
        }
        flushMessages();
    }

    // 批量刷新消息列表，刷新后延迟再次检查
    private void flushMessages() {
        // One cycle moves pending entries into chatEntities, refreshes the adapter and checks
        // again 500 ms later through MSG_REFRESH; a check that finds nothing ends the cycle. Three
        // messages 100 ms apart give one immediate refresh and one batch of two.
        if (hasPendingMessages) {
            messagesFlushing = true;
            hasPendingMessages = false;
            chatEntities.addAll(pendingMessages);
            pendingMessages.clear();
            chatAdapter.setData(chatEntities);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(MSG_REFRESH);
                }
            }, DEFAULT_DELAY);
        } else {
            messagesFlushing = false;
        }
    }

    @Override
    public void onPushResult(ILivePushRes livePushRes) {
        List<ILivePushUrl> urls = livePushRes.getUrls();
        int size = urls.size();
        if (size == 1) {
            urls.get(0).getUrl();
        } else if (size == 2) {
            urls.get(0).getUrl();
            urls.get(1).getUrl();
        }
    }

    void checkPermissions() {
        // decimalFormat is created here because this is the first call in onCreate, ahead of any
        // updateCharge.
        decimalFormat = new DecimalFormat("######0.00");
        List<String> applyList = new ArrayList<>();
        // Below Android 6.0 nothing is requested; from 6.0 on the missing permissions go out in
        // one request with code 0, and the answer is not awaited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(Manifest.permission.WAKE_LOCK);
            }
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            if (applyList.size() != 0) {
                requestPermissions(applyList.toArray(new String[applyList.size()]), 0);
            }
        }
    }

    private void setupAvContext() {
        // 使用外部渲染
        ILiveSDK.getInstance().getAVContext().setRenderMgr(GraphicRendererMgr.getInstance());
        // 开启外部采集
        ILiveSDK.getInstance().getAvVideoCtrl().enableExternalCapture(true, true, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
            @Override
            protected void onComplete(boolean success, int result) {
                super.onComplete(success, result);
            }
        });
    }

    /**
     * The GL view renders only on request, and onPreviewFrame triggers each draw. The item thread
     * is started here and quits in onDestroy.
     */
    private void initItemThread() {
        glSurfaceView = (GLSurfaceView) findViewById(R.id.av_root_glsv);
        glSurfaceView.setEGLContextClientVersion(2);
        glRenderer = new GlRenderer();
        glSurfaceView.setRenderer(glRenderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        previewHandler = new PreviewHandler(this);
        itemThread = new HandlerThread("CreateItemThread");
        itemThread.start();
        // ItemLoadHandler runs on the item thread's looper, while PreviewHandler, created here on
        // the main thread, uses the main looper.
        itemLoadHandler = new ItemLoadHandler(itemThread.getLooper(), context);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(filterRecyclerView, 1);
        filterAdapter.setFilterSelectListener(new FilterAdapter.FilterSelectListener() {
            @Override
            public void onFilterSelected(int position) {
                setFilterName(FilterAdapter.filterNames[position]);
            }
        });
        filterRecyclerView.setAdapter(filterAdapter);
        // Face shape level starts at full strength, 1.0.
        setFaceLevel(100, 100);
    }

    private void startCamera(int facing, int width, int height) {
        // Only one camera may be open at a time; callers release the previous one first, as
        // switchCamera does.
        if (camera != null) {
            throw new RuntimeException("camera already initialized");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            // A single-camera device opens that camera whatever facing was asked for and records
            // it as back-facing.
            if (numCameras == 1) {
                camera = Camera.open(i);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                id = i;
                break;
            } else if (info.facing == facing) {
                camera = Camera.open(i);
                cameraFacing = facing;
                id = i;
                break;
            }
        }
        // A multi-camera device without the requested facing ends in this exception.
        if (camera == null) {
            throw new RuntimeException("unable to open camera");
        }
        CameraHelper.setCameraDisplayOrientation(this, id, camera);
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) { // 设置持续对焦
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // The helper may pick a size other than the requested one, which is why onResume reads the
        // size back.
        CameraHelper.choosePreviewSize(parameters, width, height);
        camera.setParameters(parameters);
    }

    private void releaseCamera() {
        // Preview and callback are stopped before release, and camera is nulled so startCamera can
        // open another.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames arriving while the previous one is still being rendered are dropped; an accepted
        // buffer triggers one draw on the GL thread.
        if (frameReady) {
            frameReady = false;
            frameData = data;
            glSurfaceView.requestRender();
        }
    }

    // 美颜处理当前帧并送入外部采集
    private void renderFrame() {
        // Runs on the GL thread from onDrawFrame.
        if (cameraSwitching) {
            return;
        }
        if (frameData == null || frameData.length == 0) {
            return;
        }
        // A filter reload is queued from the first frame rendered after a change or a pause.
        if (needItemReload) {
            needItemReload = false;
            itemLoadHandler.sendEmptyMessage(ItemLoadHandler.MSG_LOAD);
        }
        // All beauty parameters are pushed on every frame, so values changed on the UI thread take
        // effect on the next frame.
        faceunity.fuItemSetParam(beautyItemHandle, "color_level", colorLevel);
        faceunity.fuItemSetParam(beautyItemHandle, "blur_level", blurLevel);
        faceunity.fuItemSetParam(beautyItemHandle, "filter_name", filterName);
        faceunity.fuItemSetParam(beautyItemHandle, "cheek_thinning", cheekThinning);
        faceunity.fuItemSetParam(beautyItemHandle, "eye_enlarging", eyeEnlarging);
        faceunity.fuItemSetParam(beautyItemHandle, "face_shape", faceShape);
        faceunity.fuItemSetParam(beautyItemHandle, "face_shape_level", faceShapeLevel);
        faceunity.fuItemSetParam(beautyItemHandle, "red_level", redLevel);
        // The frame counter rises by one per rendered frame; the last argument depends on the
        // camera facing.
        faceunity.fuRenderToNV21Image(frameData, previewWidth, previewHeight, frameIndex++, itemHandles, cameraFacing == 1 ? 0 : 16);
        // Back and front cameras pass different argument sets to the external capture.
        if (cameraFacing == 0) {
            ILiveSDK.getInstance().getAvVideoCtrl().fillExternalCaptureFrame(frameData, frameData.length, 0, previewWidth, previewHeight, 1, 0, 1);
        } else {
            ILiveSDK.getInstance().getAvVideoCtrl().fillExternalCaptureFrame(frameData, frameData.length, 0, previewWidth, previewHeight, 3, 1, 1);
        }
        // Clearing the gate here lets onPreviewFrame hand over the next buffer. A new preview
        // frame can only replace frameData after a frame has been rendered and sent to the call,
        // which keeps preview callbacks from overwriting a buffer still in use.
        frameReady = true;
        //通话界面可见时检测人脸
        if (TextUtils.isEmpty(videoNewOrderType) && hostBottomLayout.getVisibility() == View.VISIBLE) {
            checkFaceTracking();
        }
    }

    private void checkFaceTracking() {
        // Only a change of the tracking result updates the UI, which is posted to the main thread.
        final int tracking = faceunity.fuIsTracking();
        if (tracking != trackingState) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Result 0 shows the no-face hint and, when faceLost was set and the image
                    // angle at index 1 is 0, swaps the views back.
                    if (tracking == 0) {
                        if (faceLost && avRootView.getViewByIndex(1).getImageAngle() == 0) {
                            avRootView.swapVideoView(1, 0);
                        }
                        showNoFaceLayout();
                        faceLost = false;
                    } else {
                        hideNoFaceLayout();
                        faceLost = true;
                    }
                }
            });
            trackingState = tracking;
        }
    }

    private void showNoFaceLayout() {
        // Shown only once the view at index 1 has a non-zero image height, so the hint waits for
        // video.
        if (noFaceLayout.getVisibility() == View.GONE && avRootView.getViewByIndex(1).getImageHeight() != 0) {
            noFaceLayout.setAnimation(enterAnimation);
            noFaceLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoFaceLayout() {
        if (noFaceLayout.getVisibility() == View.VISIBLE) {
            noFaceLayout.setVisibility(View.GONE);
        }
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        // Called on the main thread from PreviewHandler; a failed setPreviewTexture is only
        // printed and the preview is started anyway.
        camera.setPreviewCallback(this);
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private float beautyValue(int progress) {
        // Maps 0 to 100 onto 0 to 9: 50 gives 4.5.
        return progress * 9.0f / 100;
    }

    @Override
    public void onMemberEnter(String id, String name) {
    }

    @Override
    public void onActiveChanged(boolean isActive) {
    }

    @Override
    public void onCustomCommand(String identifier, String param) {
    }

    @Override
    public void onHostCommand(String identifier, String param) {
    }

    @Override
    public void onUserLeave(String accid) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    public void initEvent() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default key handling, so the back key
        // does not close the call screen.
        return false;
    }

    // 在此线程中创建 FaceUnity 滤镜道具
    class ItemLoadHandler extends Handler {
        /**
         * MSG_LOAD is posted by renderFrame and removed by setFilterPath and onPause.
         */
        static final int MSG_LOAD = 1;
        static final int MSG_CLEAR = 2;

        /**
         * Weak so the handler does not hold the activity; get() returns null once the context has
         * been collected.
         */
        WeakReference<Context> contextRef;

        ItemLoadHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD) {
                try {
                    // The path decides the source: "none" empties the filter slot, one fixed name
                    // is read from assets, and any other value is read as a file.
                    if (filterPath.equals("none")) {
                        itemHandles[1] = filterItemHandle = 0;
                    } else if (filterPath.equals("gaussian_blur.mp3")) {
                        InputStream is = contextRef.get().getAssets().open(filterPath);
                        byte[] itemData = new byte[is.available()];
                        is.read(itemData);
                        is.close();
                        // The old handle is saved before the slot is replaced and destroyed only
                        // afterwards, so the slot never refers to a destroyed item.
                        int item = itemHandles[1];
                        itemHandles[1] = filterItemHandle = faceunity.fuCreateItemFromPackage(itemData);
                        faceunity.fuItemSetParam(filterItemHandle, "isAndroid", 1.0);
                        if (item != 0) {
                            faceunity.fuDestroyItem(item);
                        }
                    } else {
                        FileInputStream is = new FileInputStream(filterPath);
                        byte[] itemData = new byte[is.available()];
                        is.read(itemData);
                        is.close();
                        int item = itemHandles[1];
                        itemHandles[1] = filterItemHandle = faceunity.fuCreateItemFromPackage(itemData);
                        faceunity.fuItemSetParam(filterItemHandle, "isAndroid", 1.0);
                        if (item != 0) {
                            faceunity.fuDestroyItem(item);
                        }
                    }
                } catch (IOException e) {
                    // Read failures are only printed, and the previous filter stays in place.
                    e.printStackTrace();
                }
            }
        }
    }

    // 在主线程启动相机预览
    class PreviewHandler extends Handler {
        static final int MSG_PREVIEW = 1;

        /**
         * Weak reference to the activity; handleMessage calls startPreview on it.
         */
        private WeakReference<LiveActivity> activityRef;

        /**
         * Uses the looper of the creating thread, the main thread in initItemThread.
         */
        PreviewHandler(LiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveActivity activity = activityRef.get();
            // msg.obj carries the SurfaceTexture made by GlRenderer.
            if (msg.what == MSG_PREVIEW) {
                activity.startPreview((SurfaceTexture) msg.obj);
            }
        }
    }

    /**
     * Runs on the GLSurfaceView thread: it owns the camera texture, sets FaceUnity up when the
     * surface is created and calls renderFrame for each requested draw.
     */
    class GlRenderer implements GLSurfaceView.Renderer {
        TextureDrawer drawer2d;
        TextureDrawer drawerExt;
        int textureId;
        SurfaceTexture surfaceTexture;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Drawers and the external texture come first, because the SurfaceTexture needs
            // textureId.
            drawer2d = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            drawerExt = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            textureId = drawerExt.createTextureObject();
            createSurfaceTexture();
            try {
                // 加载人脸数据包
                InputStream is = getAssets().open("v3.mp3");
                byte[] v3data = new byte[is.available()];
                is.read(v3data);
                is.close();
                // FaceUnity is set up with the face data asset and tracks at most one face; the
                // beauty item then goes into slot 0 of itemHandles.
                faceunity.fuSetup(v3data, null, KeyDeriver.buildKey());
                faceunity.fuSetMaxFaces(1);
                // 加载美颜道具
                InputStream itemStream = getAssets().open("face_beautification.mp3");
                byte[] itemData = new byte[itemStream.available()];
                itemStream.read(itemData);
                itemStream.close();
                faceunity.fuGetVersion();
                beautyItemHandle = faceunity.fuCreateItemFromPackage(itemData);
                itemHandles[0] = beautyItemHandle;
            } catch (IOException e) {
                // A missing asset is only printed, leaving beautyItemHandle as it was.
                e.printStackTrace();
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Called only after requestRender, since the view renders when dirty.
            renderFrame();
        }

        public void createSurfaceTexture() {
            // An earlier texture means the camera changed, so FaceUnity is told and the old
            // texture released before a new one is made on the same texture id.
            if (surfaceTexture != null) {
                faceunity.fuOnCameraChange();
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(textureId);
            // Preview start is handed to the main thread together with the new texture.
            previewHandler.sendMessage(previewHandler.obtainMessage(PreviewHandler.MSG_PREVIEW, surfaceTexture));
        }

        public void release() {
            // Resets the tracking state so the first result after a resume refreshes the hint,
            // then frees the drawers and the texture.
            trackingState = 3;
            if (drawer2d != null) {
                drawer2d.release(false);
            }
            if (drawerExt != null) {
                drawerExt.release(false);
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }
    }

    /**
     * Handles the end-of-call push: type "3" with operate_type "3" shows the alert, sets hostEnded
     * so onQuitRoom closes without a summary, stops the tick and quits the room. Any exception,
     * including a missing push_data object, is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String extras = intent.getStringExtra("extras");
                    if (!TextUtils.isEmpty(extras)) {
                        JSONObject pushData = new JSONObject(extras).optJSONObject("push_data");
                        if ("3".equals(pushData.optString("type")) && "3".equals(pushData.optString("operate_type"))) {
                            String alertMsg = pushData.optString("alert_msg");
                            hostEnded = true;
                            toastUtil.show(context, alertMsg, 3500);
                            mainHandler.removeCallbacks(tickRunnable);
                            liveController.quitRoom();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
