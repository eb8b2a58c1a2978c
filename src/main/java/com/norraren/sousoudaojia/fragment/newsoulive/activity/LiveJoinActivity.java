/*
 * Runs one side of a paid one-to-one video call. LiveHelper joins the live room and reports room,
 * message, recording and peer events back through the LiveView callbacks, while server requests
 * answer through onRequestSuccess and onRequestFailed keyed by RequestCode. When the intent
 * carries no video_new_order_type, the activity opens the camera itself, hands each preview frame
 * to the GL thread, beautifies it with the faceunity library and pushes it into the SDK as
 * external capture; with a type set, the SDK's own camera is used. A one-second tickRunnable on
 * mainHandler counts call time, bills seconds and can end the call, and hanging up runs endCall,
 * then payment or end-chat requests, then quitRoom, and finally onQuitRoom clears the chat and
 * finishes.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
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
import android.support.v4.view.PagerAdapter;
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
import android.view.ViewGroup;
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
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.FollowRequest;
import com.norraren.sousoudaojia.request.RedPacketRequest;
import com.norraren.sousoudaojia.request.CallPhoneRequest;
import com.norraren.sousoudaojia.request.SaveTalkVideoRequest;
import com.norraren.sousoudaojia.request.ComplaintRequest;
import com.norraren.sousoudaojia.request.EndChatOrderRequest;
import com.norraren.sousoudaojia.request.FailHouseRequest;
import com.norraren.sousoudaojia.request.ChatPaidRequest;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.base.TabPagerAdapter;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.CustomMessage;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ChatMessageAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ReportContentAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.ARedEnvelopeActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.RedBagRecordActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.DbBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.ThirdBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.SecondBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.HotFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.LaughFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.popup.PopupDialogs;
import com.norraren.sousoudaojia.fragment.soulive.activity.VideoOverActivity;
import com.norraren.sousoudaojia.fragment.soulive.helper.LiveHelper;
import com.norraren.sousoudaojia.fragment.soulive.helper.view.LiveView;
import com.norraren.sousoudaojia.model.ChatEntity;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.LiveInfoJson;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.service.FloatWindowService;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.facelive.gles.FilterAdapter;
import com.norraren.sousoudaojia.util.facelive.gles.TextureDrawer;
import com.norraren.sousoudaojia.util.facelive.gles.Texture2dProgram;
import com.norraren.sousoudaojia.util.facelive.view.CameraHelper;
import com.norraren.baseutils.view.CircleImageView;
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
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.livesdk.ILVLiveManager;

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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single onClick switch handles every tap registered with this activity; onItemClick serves
 * the report list; onPreviewFrame receives camera frames; onRedPacketClick comes from the chat
 * adapter; the other overrides are LiveView callbacks from LiveHelper. Much of the behaviour
 * branches on whether videoNewOrderType is empty, and on the visibility of hostBottomLayout, which
 * several methods read as a state flag.
 */
public class LiveJoinActivity extends BaseNewActivity implements Camera.PreviewCallback ,View.OnClickListener, AdapterView.OnItemClickListener, ChatMessageAdapter.OnRedPacketClickListener, LiveView {
    private FrameLayout controlUi;
    /**
     * Half-second base delay: the chat flush cycle and the delayed quitRoom in endCall wait this
     * long, while tickRunnable, onCameraReady and handleFollowStatus use twice it, so ticks come
     * every 1000 ms.
     */
    private static final int SHORT_DELAY_MS = 500;
    public static boolean liveActive;
    private ImageView switchCamImage;
    /**
     * Same value as ItemLoadHandler.MSG_LOAD_ITEM, which is why onPause can use it to drop a
     * queued prop load from itemLoadHandler.
     */
    private static final int MSG_LOAD_ITEM = 1;
    /**
     * Handled by flushCallback, which sends message.obj as text with command 2057.
     */
    private static final int MSG_SEND_CHAT = 2;
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSE = 2;
    public static Context sContext;

    private static final int UNUSED_CODE = 0x1234;

    private LiveHelper liveHelper;
    private AVRootView avRootView;
    private ArrayList<ChatEntity> chatEntities;
    private ChatMessageAdapter chatAdapter;
    private String currentHostId;
    private ImageView reportImage;
    private ImageView beautyBtnImage;
    private ImageView messageImage;
    private ImageView redPacketImage;
    private LinearLayout recommendLayout;
    private Timer callTimer;
    private ArrayList<HashMap<String, String>> userCards;
    private ViewPager userViewPager;
    private ZQImageViewRoundOval hostAvatar;
    private TextView otherNameText;
    private RelativeLayout otherPersonLayout;
    private RelativeLayout lookForLayout;
    /**
     * Sent by the flush cycle to itself after each SHORT_DELAY_MS pause; flushCallback answers it
     * with flushPendingChats, which either flushes again or ends the cycle.
     */
    private static final int MSG_REFRESH_CHAT = 5;
    private ImageView expressionImg;
    private ImageView hangImg;
    private ImageView hangUpImg;
    private ImageView beautyImg;
    private ImageView beautyPendant;
    private RelativeLayout bottomLayout;
    private ImageButton attentionBtn;
    private TextView talkName;
    private TextView videoTime;
    private TextView countMoneyText;
    private TextView countTimeText;
    private TextView attentionHint;
    private String reservedTitle;
    private String reservedText;
    private Dialog receiveRedPacketDialog;
    private Dialog alertDialog;
    private String videoNewOrderType;
    /**
     * "0" means the red packet has not been claimed. It is overwritten from the status request's
     * response before either red packet dialog is built, and both dialogs choose their layout from
     * it.
     */
    private String redPacketStatus = "0";
    private String orderId;
    private String talkAddress;
    private TextView talkAddressText;
    /**
     * Tick count of the recording timer at which recording stops. It comes from the intent and is
     * zeroed when a complaint or a RecordVideo command restarts the timer, so that only
     * recordingTime can stop it then.
     */
    private int callEndTime;
    /**
     * Seconds from the intent; when positive, handleFollowStatus turns it into startDelayMs and
     * starts the recording timer. Example: 5 gives a first tick after 5000 ms.
     */
    private int callStartTime;
    /**
     * Delay in milliseconds before the first tick of the recording timer. Restarts from a
     * complaint, a RecordVideo command or onRecordFinished set it to 0 so the next timer starts at
     * once.
     */
    private int startDelayMs = 0;
    /**
     * Complaint id from the complaint response or the RecordVideo command; it is sent together
     * with the uploaded recording's file id.
     */
    private String complaintId = "";
    /**
     * Number of one-second ticks after which a complaint recording stops; a value of 0 never
     * matches, because the tick counter starts at 1.
     */
    private int recordingTime = 0;
    /**
     * Set true on the first timer tick, before the SDK confirms, and overwritten by onRecordStart
     * and onRecordStop with the SDK's result. The hang-up and leave paths check it so that the
     * recording stops before the call ends.
     */
    private boolean isRecording = false;
    /**
     * Set when the user hangs up or the peer leaves during a recording, so onRecordFinished ends
     * the call once the recording has been handled instead of only resetting the delay.
     */
    private boolean hangUpRequested;
    /**
     * Set by leaveRoom when the peer leaves during a recording; endCall then quits the room
     * directly instead of sending the end-chat request.
     */
    private boolean leaveAfterRecord = false;
    private View smallWindow;
    private Dialog peerLeftDialog;
    /**
     * Main-looper handler that carries tickRunnable; endCall, leaveRoom and onDestroy remove the
     * runnable from it.
     */
    private Handler mainHandler = new Handler();
    private ImageView endCallBtn;
    private ImageView messageBtn;
    private ImageView beautyLl;
    private ImageView switchLl;
    private RelativeLayout bottomOrderLayout;
    private RelativeLayout bottomNormalLayout;
    private int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Which beauty tab is open, going by the labels onClick sets: 1 filter, 2 skin smoothing, 3
     * whitening, 4 face thinning, 5 eye enlarging. The level circles change the value of this tab
     * only; the filter tab has no level.
     */
    private int beautyMode = 1;
    private int filterMode = 1;
    /**
     * Selected level, 0 to 5, remembered per tab, so reopening a tab re-highlights the same circle
     * through updateLevelButtons.
     */
    private int buffingLevel = 1;
    private int whiteLevel = 1;
    private int smallFaceLevel = 1;
    private int bigEyesLevel = 1;
    /**
     * Whether the sliding beauty and prop panels are open; the close areas only animate a panel
     * that is showing.
     */
    private boolean beautyPanelShown = false;
    private boolean playPanelShown = false;
    ViewPager playViewPager;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Price per minute from the intent. Together with accountPrice and nextHasMoney it is parsed
     * only when all three strings are non-empty; otherwise all stay 0, which turns off the fee
     * display and per-second billing, and endCall then skips the payment request.
     */
    private double pricePerMinute;
    /**
     * Balance used as a billing condition in tickRunnable; an opened red packet adds its amount
     * here.
     */
    private double accountPrice;
    private int nextHasMoney;
    /**
     * elapsedSeconds counts every tick and feeds the shown call time and the duration message;
     * chargedSeconds counts only ticks that met the billing conditions and is what requestChatPaid
     * reports; idleCount ends the call when it reaches 20.
     */
    private int elapsedSeconds = 0;
    private int chargedSeconds = 0;
    private int idleCount = 0;
    /**
     * True while faceunity tracks a face. It gates billing in tickRunnable and the tap-to-swap on
     * small video views; onPause clears it.
     */
    private boolean faceDetected = false;
    /**
     * Two-decimal money format, e.g. 4.5 becomes "4.50". It is built in checkPermissions, which
     * onCreate runs before initViews, because initViews reaches updateCountText.
     */
    private DecimalFormat moneyFormat;
    private PopupDialogs popupDialogs;
    private RelativeLayout noFaceLayout;
    private Animation popupEnterAnim;
    /**
     * Request code matched in onActivityResult when the overlay-permission screen returns; on
     * grant the float window service starts.
     */
    private static int OVERLAY_REQUEST_CODE = 1234;
    private LinearLayout glSurfaceInclude;

    /**
     * Set once enableLocalRender has opened the own camera. onResume reopens the camera only when
     * it is set, and createSurfaceTexture only hands a new texture to the camera when it is set.
     */
    private boolean cameraStarted = false;
    private String tencentAccount = "";
    /**
     * peerIsOpen comes from the intent and orderEnded is set by handleOrderEnd; onQuitRoom sends
     * the duration message to the peer only when both are true.
     */
    private boolean peerIsOpen = false;
    /**
     * Private conversation with the intent's account, opened in readIntentExtras and used by
     * sendImMessage.
     */
    private TIMConversation conversation;
    private boolean orderEnded = false;
    private View reportDialogView;
    private Button cancelReportBtn;
    private ListView reportListView;
    private String systemTip;
    private PopupWindow reportPopup;
    private ArrayList<String> reportList;
    private ReportContentAdapter reportAdapter;
    private View beautyPopupView;
    /**
     * Current positions of the beauty popup's two bars; initViews copies them into the bars and
     * beautySeekListener updates them.
     */
    private int beautyProgress;
    private int whiteningProgress;
    private SeekBar beautySeekBar;
    private SeekBar whiteningSeekBar;
    private boolean isBeautyMode = true;
    private PopupWindow beautyPopup;
    /**
     * Red packet last tapped in the chat list. The status and open requests read its packet id and
     * their responses read its sender and amount, so it must be set before those requests go out.
     */
    private ChatEntity currentRedPacket;
    /**
     * Static, so one dialog field is shared by all instances; initViews creates it only while it
     * is still null, and showRedPacketSendDialog replaces it.
     */
    private static Dialog sendRedPacketDialog;
    private Dialog redPacketOpenDialog;
    private String redPacketPhrase;
    private String redPacketMoney;
    private String redPacketId;
    private View dialogView;
    private ImageButton closeBtn;
    private TextView lookWalletText;
    private TextView receiverMoneyText;
    private TextView receiverContentText;
    private TextView receiverNameText;
    private ZQImageViewRoundOval receiverHeaderImg;
    private RelativeLayout receiveLayout;
    private TextView orangeText;
    private TextView sendMoneyText;
    private TextView closeMoneyText;
    private TextView noOpenContentText;
    private TextView sendPacketName;
    private ImageView openPacketImg;
    private AnimationDrawable openAnim;
    private ZQImageViewRoundOval sendPacketImg;
    private RelativeLayout noOpenLayout;
    private int animDuration = 0;

    /**
     * textureHandler, created on the main thread, passes a new SurfaceTexture from the GL thread
     * to startPreview; itemThread and itemLoadHandler load prop packages off the UI and GL
     * threads; needLoadItem asks renderFrame to queue one load.
     */
    TextureHandler textureHandler;
    HandlerThread itemThread;
    Handler itemLoadHandler;
    boolean needLoadItem = true;
    GLSurfaceView glSurfaceView;
    FaceRenderer faceRenderer;
    Camera camera;
    /**
     * Size the camera actually chose, read back after openCamera, and passed with every frame to
     * faceunity and to the SDK.
     */
    int previewWidth;
    int previewHeight;

    /**
     * Chat throttling state: pendingChats collects new entries, hasPendingChats marks that
     * something waits, and isFlushing is true while a 500 ms flush cycle runs, so a burst of
     * messages reaches the adapter once per cycle after the first.
     */
    private boolean isFlushing = false;

    private boolean hasPendingChats = false;
    private ArrayList<ChatEntity> pendingChats = new ArrayList<>();

    private final int baseValue = 0;

    /**
     * "0" or "1" as the server reports it; requestFollow sends the opposite, and the response
     * updates this value and the button image.
     */
    private String followStatus = "0";


    /**
     * 当前摄像头朝向
     */
    static int cameraFacing;
    /**
     * 美颜效果ID
     */
    static int beautyItemId ;
    /**
     * 道具效果ID
     */
    static int propItemId;
    /**
     * 美颜和滤镜的默认参数
     */
    static float colorLevel = 0.6f;                            // 美白
    static float blurLevel = 3f;                               // 磨皮
    /**
     * 美型参数的默认值，范围是 0~1
     */
    float cheekThinning = 0.2f;
    float eyeEnlarging = 0.2f;
    /**
     * 红润参数，范围是 0 ~ 1
     */
    float redLevel = 0.5f;

    /**
     * 美型类型
     */
    int faceShape = 3;
    /**
     * 美型级别 0-1
     */
    float faceShapeLevel = 0.5f;

    /**
     * 滤镜名称
     */
    String filterName = "nature";

    /**
     * Item list passed to every render call: slot 0 holds the beauty item, slot 1 the prop. It is
     * filled at class load, while both ids are still 0, so every place that changes an id writes
     * the matching slot too.
     */
    static int[] itemIds = {beautyItemId, propItemId};
    /**
     * 道具路径
     */
    static String currentFilterPath = FilterAdapter.stickerPaths[0];


    /**
     * Requests, with code 0, only the listed permissions not yet granted, and only from Android
     * 6.0 (M) on. It also creates moneyFormat, so it must run before anything formats money.
     */
    void checkPermissions() {
        moneyFormat = new DecimalFormat("######0.00");
        List<String> permissionList = new ArrayList<>();
        //android 6.0以上判断摄像头权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WAKE_LOCK);
            }
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }

            if (permissionList.size() != 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0);
            }
        }
    }


    /**
     * Order matters: readIntentExtras fills videoNewOrderType, talkAddress and the prices before
     * initViews reads them; initViews finds playViewPager and filterList before initViewPager uses
     * them; initImageLoader runs after initHeaderDisplayOptions and replaces its options, so the
     * later placeholder set is the one in effect. The GL surface is set up only when no order type
     * was passed.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live);

        checkPermissions();
        sContext = this;
        context = this;
        liveHelper = new LiveHelper(this, this);

        readIntentExtras();
        initHeaderDisplayOptions();

        currentHostId = CurLiveInfo.getHostID();
        liveHelper.init();
        //界面初始化
        initImageLoader();
        initViews();
        initViewPager();

        if (TextUtils.isEmpty(videoNewOrderType)) {
            initGlSurface();
        } else {
            glSurfaceInclude.setVisibility(View.GONE);
        }
    }

    /**
     * The displayOptions set here replace those built by initHeaderDisplayOptions.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    /**
     * One placeholder drawable covers empty URI, failure and loading; images are cached in memory
     * and on disk, decoded as RGB_565 and faded in over 300 ms.
     */
    private void initDisplayOptions() {
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        displayOptions = new DisplayImageOptions.Builder()
                // 图片地址为空时显示的图片
                .showImageForEmptyUri(R.drawable.ared_ddefault_header)
                // 加载失败时显示的图片
                .showImageOnFail(R.drawable.ared_ddefault_header)
                // 启用硬盘缓存
                .cacheOnDisk(true)
                // 启用内存缓存
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片的缩放方式

                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型

                .considerExifParams(true).showImageOnLoading(R.drawable.ared_ddefault_header).
                        displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Reads the call setup from the intent. The three price strings are parsed only when all are
     * non-empty, and a non-numeric value makes parseDouble or parseInt throw a
     * NumberFormatException.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("videOrder");
            followStatus = intent.getStringExtra("is_follow");
            reportList = (ArrayList<String>) intent.getSerializableExtra("reportList");
            systemTip = intent.getStringExtra("talk_system_tip");
            callStartTime = intent.getIntExtra("call_start_time", 0);
            callEndTime = intent.getIntExtra("call_end_time", 0);
            talkAddress = intent.getStringExtra("talk_address");
            tencentAccount = intent.getStringExtra("tencent_account");
            peerIsOpen = intent.getBooleanExtra("peerIsopen", false);
            videoNewOrderType = intent.getStringExtra("video_new_order_type");

            if (!TextUtils.isEmpty(intent.getStringExtra("souChatPrice")) && !TextUtils.isEmpty(intent.getStringExtra("account_price"))
                    && !TextUtils.isEmpty(intent.getStringExtra("next_has_money"))) {
                pricePerMinute = Double.parseDouble(intent.getStringExtra("souChatPrice"));
                accountPrice = Double.parseDouble(intent.getStringExtra("account_price"));
                nextHasMoney = Integer.parseInt(intent.getStringExtra("next_has_money"));
            }
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, tencentAccount);
        }
        popupEnterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
    }

    /**
     * Builds the five pages in the order 0 like, 1 hot, 2 new, 3 lovely, 4 laugh, the same indices
     * updatePlayButtons and the play_* clicks use; ViewPager treats the offscreen limit of 0 as 1.
     * The filter strip's selection sets the filter name that renderFrame passes on each frame, and
     * face shape level starts at 100/100, i.e. 1.0.
     */
    private void initViewPager() {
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

        FragmentManager manager = getSupportFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(manager, fragments);
        playViewPager.setAdapter(pagerAdapter);
        playViewPager.setCurrentItem(0);
        //设置预加载页数
        playViewPager.setOffscreenPageLimit(0);
        //页面切换监听
        playViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePlayButtons(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        // 横向滤镜列表
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // 绑定滤镜适配器
        filterAdapter = new FilterAdapter(filterList, 1);
        // 设置滤镜监听
        filterAdapter.setFilterSelectListener(new FilterAdapter.FilterSelectListener() {
            @Override
            public void onFilterSelected(int filterIndex) {
                setFilterName(FilterAdapter.filterNames[filterIndex]);
            }
        });

        filterList.setAdapter(filterAdapter);
        setFaceShapeLevel(100, 100);

    }

    /**
     * Sent when the user confirms hang-up without an order type. Success and failure both end in
     * liveHelper.quitRoom, through handleOrderEnd or onRequestFailed.
     */
    private void cancelOrder() {
        CancelOrderRequest2 request = new CancelOrderRequest2("https://www.sousoushenbian.cn/Souchat/ChatOrder/action_cancel_order_new",
                this, RequestCode.TALKORDER_DO_CACEL_ORDER, this);
        request.setOrderId(orderId);
        request.sendSigned();
    }


    @Override
    public void onClick(View view) {
        // Drops a tap that isFastClick reports as too soon after the last one, so a double tap
        // does not send two requests or open two dialogs.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.attention_btn:
                requestFollow(followStatus);
                break;
            case R.id.av_root_view:
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                break;
            // The five tab cases share one pattern: store the tab in beautyMode, light only its
            // icon, show the level row (or the filter strip for the filter tab), set the label and
            // re-highlight the tab's stored level.
            case R.id.big_eyes_view:
                beautyMode = 5;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_on);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("大眼");
                updateLevelButtons(bigEyesLevel);
                break;
            case R.id.buffing_view:
                beautyMode = 2;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_on);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("磨皮");
                updateLevelButtons(buffingLevel);
                break;
            case R.id.cancel_btn:
                if (reportPopup != null && reportPopup.isShowing()) {
                    reportPopup.dismiss();
                    reportPopup = null;
                }
                break;
            case R.id.close_imgbtn:
                if (receiveRedPacketDialog != null && receiveRedPacketDialog.isShowing()) {
                    receiveRedPacketDialog.cancel();
                }
                if (redPacketOpenDialog != null && redPacketOpenDialog.isShowing()) {
                    redPacketOpenDialog.cancel();
                }
                break;
            case R.id.hang_img:
                showHangUpDialog();
                break;
            case R.id.filter_view:
                beautyMode = 1;
                filterImage.setBackgroundResource(R.drawable.filter_on);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.VISIBLE);
                levelLayout.setVisibility(View.GONE);
                beautyText.setText("滤镜");
                break;
            case R.id.hang_up_img:
                // During a recording only the recording and timer stop here; onRecordStop then
                // reaches onRecordFinished, which sees hangUpRequested and calls endCall, so the
                // call ends after the recording is handled.
                hangUpRequested = true;
                if (isRecording) {
                    isRecording = false;
                    liveHelper.stopRecord();
                    stopCallTimer();
                    break;
                }
                if (receiveRedPacketDialog != null && receiveRedPacketDialog.isShowing()) {
                    receiveRedPacketDialog.cancel();
                }
                if (sendRedPacketDialog != null && sendRedPacketDialog.isShowing()) {
                    sendRedPacketDialog.cancel();
                }
                endCall();
                break;
            case R.id.open_packet_img:
                //红包打开效果
                openPacketImg.setImageResource(R.drawable.open_red_animation_drawable);
                // The animation's total length is the sum of all frame durations. The result view
                // is revealed and the open request sent after that delay. animDuration is reset
                // first, so each open waits only for its own animation.
                openAnim = (AnimationDrawable) openPacketImg.getDrawable();
                if (openAnim != null) {
                    openAnim.start();
                }

                animDuration = 0;
                for (int i = 0; i < openAnim.getNumberOfFrames(); i++) {
                    animDuration = animDuration + openAnim.getDuration(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        receiveLayout.setVisibility(View.VISIBLE);
                        noOpenLayout.setVisibility(View.GONE);
                        openRedPacket();
                    }
                }, animDuration);
                break;
            case R.id.look_wallet:
                //红包跳转事件
                Intent intentRedBag = new Intent(context, RedBagRecordActivity.class);
                startActivity(intentRedBag);
                receiveRedPacketDialog.cancel();
                break;
            case R.id.small_face_view:
                beautyMode = 4;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_on);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("瘦脸");
                updateLevelButtons(smallFaceLevel);
                break;
            // Each level circle sets the value of the open tab: smoothing takes the level itself
            // (level 3 gives blur 3), the other three take level times 20 out of 100 (level 3
            // gives 0.6). With the filter tab open only the highlight changes. New values reach
            // faceunity on the next rendered frame.
            case R.id.level_null_circle:
                if (beautyMode == 2) {//磨皮
                    setBeautyLevelValue(0);
                    buffingLevel = 0;
                } else if (beautyMode == 3) {//美白
                    setColorLevel(0,100);
                    whiteLevel = 0;
                } else if (beautyMode == 4) {//瘦脸
                    setCheekThinning(0,100);
                    smallFaceLevel = 0;
                } else if (beautyMode == 5) {//大眼
                    setEyeEnlarging(0,100);
                    bigEyesLevel = 0;
                }
                updateLevelButtons(0);
                break;
            case R.id.level_one_circle:
                if (beautyMode == 2) {//磨皮
                    setBeautyLevelValue(1);
                    buffingLevel = 1;
                } else if (beautyMode == 3) {//美白
                    setColorLevel(20,100);
                    whiteLevel = 1;
                } else if (beautyMode == 4) {//瘦脸
                    setCheekThinning(20,100);
                    smallFaceLevel = 1;
                } else if (beautyMode == 5) {//大眼
                    setEyeEnlarging(20,100);
                    bigEyesLevel = 1;
                }
                updateLevelButtons(1);
                break;
            case R.id.level_two_circle:
                if (beautyMode == 2) {//磨皮
                    setBeautyLevelValue(2);
                    buffingLevel = 2;
                } else if (beautyMode == 3) {//美白
                    setColorLevel(40,100);
                    whiteLevel = 2;
                } else if (beautyMode == 4) {//瘦脸
                    setCheekThinning(40,100);
                    smallFaceLevel = 2;
                } else if (beautyMode == 5) {//大眼
                    setEyeEnlarging(40,100);
                    bigEyesLevel = 2;
                }
                updateLevelButtons(2);
                break;
            case R.id.level_three_circle:
                if (beautyMode == 2) {//磨皮
                    setBeautyLevelValue(3);
                    buffingLevel = 3;
                } else if (beautyMode == 3) {//美白
                    setColorLevel(60,100);
                    whiteLevel = 3;
                } else if (beautyMode == 4) {//瘦脸
                    setCheekThinning(60,100);
                    smallFaceLevel = 3;
                } else if (beautyMode == 5) {//大眼
                    setEyeEnlarging(60,100);
                    bigEyesLevel = 3;
                }
                updateLevelButtons(3);
                break;
            case R.id.level_four_circle:
                if (beautyMode == 2) {//磨皮
                    setBeautyLevelValue(4);
                    buffingLevel = 4;
                } else if (beautyMode == 3) {//美白
                    setColorLevel(80,100);
                    whiteLevel = 4;
                } else if (beautyMode == 4) {//瘦脸
                    setCheekThinning(80,100);
                    smallFaceLevel = 4;
                } else if (beautyMode == 5) {//大眼
                    setEyeEnlarging(80,100);
                    bigEyesLevel = 4;
                }
                updateLevelButtons(4);
                break;
            case R.id.level_five_circle:
                if (beautyMode == 2) {//磨皮
                    setBeautyLevelValue(5);
                    buffingLevel = 5;
                } else if (beautyMode == 3) {//美白
                    setColorLevel(100,100);
                    whiteLevel = 5;
                } else if (beautyMode == 4) {//瘦脸
                    setCheekThinning(100,100);
                    smallFaceLevel = 5;
                } else if (beautyMode == 5) {//大眼
                    setEyeEnlarging(100,100);
                    bigEyesLevel = 5;
                }
                updateLevelButtons(5);
                break;
            case R.id.white_view:
                beautyMode = 3;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_on);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("美白");
                updateLevelButtons(whiteLevel);
                break;
            case R.id.expression_image:
                //点击表情键
                showExpressionPanel();
                break;
            case R.id.play_like_view:
                updatePlayButtons(0);
                playViewPager.setCurrentItem(0);
                break;
            case R.id.play_hot_view:
                updatePlayButtons(1);
                playViewPager.setCurrentItem(1);
                break;
            case R.id.play_new_view:
                updatePlayButtons(2);
                playViewPager.setCurrentItem(2);
                break;
            case R.id.play_lovely_view:
                updatePlayButtons(3);
                playViewPager.setCurrentItem(3);
                break;
            case R.id.play_laugh_view:
                updatePlayButtons(4);
                playViewPager.setCurrentItem(4);
                break;
            // Sends command 2050 with the id held in the view's tag, hides the view and clears the
            // tag so a second tap cannot resend the same id.
            case R.id.invite_view1:
                inviteView1.setVisibility(View.INVISIBLE);
                liveHelper.sendCommand(2050, "" + inviteView1.getTag());
                inviteView1.setTag("");
                break;
            case R.id.invite_view2:
                inviteView2.setVisibility(View.INVISIBLE);
                liveHelper.sendCommand(2050, "" + inviteView2.getTag());
                inviteView2.setTag("");
                break;
            case R.id.invite_view3:
                inviteView3.setVisibility(View.INVISIBLE);
                liveHelper.sendCommand(2050, "" + inviteView3.getTag());
                inviteView3.setTag("");
                break;
            case R.id.click_gone_beauty:
                if (beautyPanelShown) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.souchat_bottom_view_close);
                    bottomBeautyLayout.startAnimation(animation);
                    bottomBeautyLayout.setVisibility(View.GONE);
                    beautyPanelShown = false;
                }
                break;
            case R.id.click_gone_play:
                if (playPanelShown) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.souchat_bottom_view_close);
                    bottomPlayLayout.startAnimation(animation);
                    bottomPlayLayout.setVisibility(View.GONE);
                    playPanelShown = false;
                }
                break;
            case R.id.report_img:
                showReportDialog();
                break;
            case R.id.video_creat_beauty_btn:
                showBeautyPanel();
                break;
            case R.id.video_beauty_ll:
                showBeautyPopup();
                break;
            case R.id.video_creat_switch_cam:
                switchCamera2();
                break;
            case R.id.video_creat_message:
                showMessageInput();
                break;
            case R.id.video_creat_red_packet:
                // Opens the red packet screen with request code 1; onActivityResult reads its
                // result when it returns with result code 2.
                Intent intent = new Intent(this, ARedEnvelopeActivity.class);
                intent.putExtra("fans_id", MySelfInfo.getInstance().getFans_id());
                intent.putExtra("order_id", orderId);
                intent.putExtra("name", CurLiveInfo.getHostName());
                intent.putExtra("avatar", CurLiveInfo.getHostAvator());
                startActivityForResult(intent, 1);
                break;
            case R.id.video_end_ll:
                showHangUpDialog();
                break;
            case R.id.video_message_ll:
                showMessageInput();
                break;
            // Toggles the SDK camera between ids 0 and 1; any other current id is left as is. This
            // is the SDK-camera counterpart of switchCamera2.
            case R.id.video_switch_ll:
                switch (ILiveRoomManager.getInstance().getCurCameraId()) {
                    case 0:
                        ILiveRoomManager.getInstance().switchCamera(1);
                        break;
                    case 1:
                        ILiveRoomManager.getInstance().switchCamera(0);
                        break;
                }
                break;
        }
    }

    /**
     * 切换美颜摄像头
     */
    private void switchCamera2() {
        // switchingCamera makes renderFrame skip frames while the old camera is released and the
        // new one opened; clearing frameData and setting frameReady lets the first frame of the
        // new camera through, and frameCount restarts the index passed to faceunity. The new
        // SurfaceTexture is created on the GL thread and, since cameraStarted is set, passed to
        // startPreview. On a device with one camera openCamera opens it whatever facing is asked.
        switchingCamera = true;
        //释放原本摄像头，清空帧数据
        releaseCamera();
        frameData = null;
        frameReady = true;
        frameCount = 0;
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT){
            openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, previewWidth, previewHeight);
        } else {
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewWidth, previewHeight);
        }
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                faceRenderer.createSurfaceTexture();
            }
        });

        switchingCamera = false;
    }

    /**
     * 底部美颜菜单滑出
     */
    private void showBeautyPanel() {
        beautyPanelShown = true;
        bottomBeautyLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.souchat_bottom_view_anim);
        bottomBeautyLayout.startAnimation(animation);
        // The label follows the current tab; with the filter tab (mode 1) it keeps its last text.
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
     * Slides the prop panel in; the click_gone_play area slides it out again, guarded by
     * playPanelShown.
     */
    private void showExpressionPanel() {
        playPanelShown = true;
        bottomPlayLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.souchat_bottom_view_anim);
        bottomPlayLayout.startAnimation(animation);
    }

    /**
     * The popup is built on first use and reused while it exists; each dismissal in this class
     * also nulls reportPopup, so the next call rebuilds it with the current reportList. Width is
     * the screen width minus 30 dp, height 370 dp.
     */
    private void showReportDialog() {
        if (reportPopup == null) {
            reportPopup = new PopupWindow(context);
            reportDialogView = getLayoutInflater().inflate(R.layout.report_layout_dialog, null);
            reportListView = (ListView) reportDialogView.findViewById(R.id.report_listview);
            cancelReportBtn = (Button) reportDialogView.findViewById(R.id.cancel_btn);
            reportAdapter = new ReportContentAdapter(context);
            reportListView.setAdapter(reportAdapter);
            reportAdapter.setContents(reportList);

            //取消事件
            cancelReportBtn.setOnClickListener(this);
            reportListView.setOnItemClickListener(this);

            reportPopup.setContentView(reportDialogView);
            reportPopup.setWidth(ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 30f));
            reportPopup.setHeight(ScreenUtil.dp2px(context, 370f));
            reportPopup.setBackgroundDrawable(new BitmapDrawable());
            reportPopup.setAnimationStyle(R.style.PopuAnimation);
            //设置popupwindow外部可以点击
            reportPopup.setOutsideTouchable(true);
            // 设置可以获取焦点
            reportPopup.setFocusable(true);
        }
        reportPopup.showAtLocation(reportDialogView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 点击外部关闭popwindow
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach here and close the report popup; nulling the
        // field makes showReportDialog build it again next time.
        if (reportPopup != null && reportPopup.isShowing()) {
            reportPopup.dismiss();
            reportPopup = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sends a complaint with the tapped reason from reportList and closes the popup. A successful
     * answer carrying recording_time starts a complaint recording in onRequestSuccess.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComplaintRequest request = new ComplaintRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/talk_complaint", this, RequestCode.TALK_COMPLAINT, context);
        request.setOrderId(orderId);
        request.setPassiveFansId(MySelfInfo.getInstance().getFans_id());
        request.setReason(reportList.get(position));
        request.sendSigned();

        if (reportPopup != null && reportPopup.isShowing()) {
            reportPopup.dismiss();
            reportPopup = null;
        }
    }

    /**
     * Needs currentRedPacket to be set; the OPEN_RED_PACKET answer adds the packet's amount to
     * accountPrice.
     */
    private void openRedPacket() {
        RedPacketRequest request = new RedPacketRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/open_red_pack", this, RequestCode.OPEN_RED_PACKET, context);
        request.setOrderId(orderId);
        request.setPackId(currentRedPacket.getPacket_id());
        request.sendSigned();
    }

    /**
     * Asks for the tapped packet's status; the answer stores it in redPacketStatus and opens the
     * sender or receiver dialog.
     */
    private void queryRedPacketStatus() {
        RedPacketRequest request = new RedPacketRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/get_pack_status", this, RequestCode.RED_PACKET_STATUS, context);
        request.setPackId(currentRedPacket.getPacket_id());
        request.sendSigned();
    }

    /**
     * Builds a new PopupWindow on each call around the single beautyPopupView made in initViews;
     * its bars drive the SDK's beauty and whitening values through beautySeekListener.
     */
    private void showBeautyPopup() {
        beautyPopup = new PopupWindow(this);
        beautyPopup.setContentView(beautyPopupView);
        beautyPopup.setAnimationStyle(R.style.PopuAnimation);
        beautyPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        beautyPopup.setHeight(ScreenUtil.dp2px(context, 110f));
        beautyPopup.setBackgroundDrawable(new BitmapDrawable());
        beautyPopup.setOutsideTouchable(true);
        beautyPopup.setFocusable(true);
        beautyPopup.showAtLocation(beautyPopupView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Closes the text input, stores the packet for the responses and asks for its status; a dialog
     * opens only when that request answers.
     */
    @Override
    public void onRedPacketClick(ChatEntity entity, int type) {
        currentRedPacket = entity;
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        queryRedPacketStatus();
    }

    /**
     * Dialog for a packet this user sent. Status "0" shows the amount as waiting for the peer; any
     * other status shows the amount as claimed.
     */
    private void showRedPacketOpened(ChatEntity entity) {
        redPacketOpenDialog = new Dialog(this, R.style.MyDialog);
        dialogView = getLayoutInflater().inflate(R.layout.red_packet_dialog_isopen, null);
        redPacketOpenDialog.setContentView(dialogView);
        redPacketOpenDialog.setCanceledOnTouchOutside(true);
        sendPacketImg = (ZQImageViewRoundOval) dialogView.findViewById(R.id.send_packet_img);
        sendPacketImg.setType(1);
        sendPacketImg.setRoundRadius(15);
        imageLoader.displayImage(entity.getAvatar(),sendPacketImg,displayOptions);
        sendPacketName = (TextView) dialogView.findViewById(R.id.send_packet_tv);
        sendPacketName.setText(CurLiveInfo.getHostName());
        closeBtn = (ImageButton) dialogView.findViewById(R.id.close_imgbtn);
        closeBtn.setOnClickListener(this);
        noOpenContentText = (TextView) dialogView.findViewById(R.id.no_open_content);
        noOpenContentText.setText(entity.getPhrase());
        closeMoneyText = (TextView) dialogView.findViewById(R.id.close_money_tv);
        sendMoneyText = (TextView) dialogView.findViewById(R.id.send_money_tv);
        orangeText = (TextView) dialogView.findViewById(R.id.orange_tv);

        if ("0".equals(redPacketStatus)) {
            closeMoneyText.setText("金额" + entity.getContent() + "元，等待对方领取");
            sendMoneyText.setText("");
            orangeText.setText("");
        } else {
            closeMoneyText.setText("");
            orangeText.setText("红包已被对方领取");
            sendMoneyText.setText(entity.getContent() + "元");
        }
        redPacketOpenDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 with result 2 is a red packet just sent. A trailing ".0" or ".00" is cut from the
        // amount, so "12.00" becomes "12" while "12.50" stays; then the sent dialog opens and the
        // packet goes out as a group text of four fields joined by ^^, which onTextMessage splits
        // again.
        if (1 == requestCode) {
            if (resultCode == 2) {
                if (data != null) {
                    redPacketPhrase = data.getStringExtra("phrase");
                    redPacketMoney = data.getStringExtra("money");
                    if (redPacketMoney.contains(".")) {
                        String str = redPacketMoney.substring(redPacketMoney.indexOf(".") + 1, redPacketMoney.length());
                        if (!TextUtils.isEmpty(str) && ((str.length() == 1 && "0".equals(str)) || (str.length() == 2 && "00".equals(str)))) {
                            redPacketMoney = redPacketMoney.substring(0, redPacketMoney.indexOf("."));
                        }
                    }
                    redPacketId = data.getStringExtra("pack_id");
                    showRedPacketSendDialog();
                    sendTextMessage("ReceiveARedEnvelope^^" + redPacketPhrase + "^^" + redPacketMoney + "^^" + redPacketId);
                }
            }
        } else if (requestCode == OVERLAY_REQUEST_CODE) {
            // On return from the overlay settings screen the float window service starts only if
            // the permission is now granted.
            if (!Settings.canDrawOverlays(this)) {
                toastUtil.showToast(this, "权限授予失败，无法开启悬浮窗");
            } else {
                startService(new Intent(this, FloatWindowService.class));
            }
        }

    }


    /**
     * Wraps the text in one text element and sends it as a group message; if adding the element
     * fails nothing is sent. On success only red packet texts are fed back through onTextMessage,
     * so the sender's own packet appears in the chat list; the name is the own nickname, else the
     * sender's profile nickname, falling back to the sender id.
     */
    private void sendTextMessage(String text) {
        TIMMessage Tmsg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        //将elem添加到消息
        if (Tmsg.addElement(elem) != 0) {
            return;
        }

        ILiveRoomManager.getInstance().sendGroupMessage(Tmsg, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                TIMMessage msg = (TIMMessage) data;
                for (int i = 0; i < msg.getElementCount(); ++i) {
                    TIMTextElem elem0 = (TIMTextElem) msg.getElement(0);

                    if (elem0.getText().contains("ReceiveARedEnvelope")) {
                        //是红包
                        if (msg.isSelf()) {
                            onTextMessage(elem0.getText(), MySelfInfo.getInstance().getNickName());
                        } else {
                            TIMUserProfile profile = msg.getSenderProfile();
                            String name;
                            if (profile != null) {
                                name = profile.getNickName();
                            } else {
                                name = msg.getSender();
                            }
                            onTextMessage(elem0.getText(), name);
                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(BaseParentNewSuperActivity.context, "send msg failed:" + module + "|" + errCode + "|" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onCustomMessage(String str) {
        TextUtils.isEmpty(str);
    }


    /**
     * Expects "RecordVideo^^seconds^^complaintId". With positive seconds and no recording running,
     * the timer restarts at once with callEndTime 0, so only recordingTime stops it: with 15, the
     * first tick starts recording and the fifteenth stops it. A command arriving during a
     * recording is ignored.
     */
    @Override
    public void onCustomCommand(String msg) {
        if (msg.contains("RecordVideo")) {
            String[] msgs = msg.split("\\^\\^");
            recordingTime = Integer.parseInt(msgs[1]);
            complaintId = msgs[2];
            if (recordingTime > 0 && !isRecording) {
                stopCallTimer();
                startDelayMs = 0;
                callEndTime = 0;
                isRecording = false;
                startCallTimer();
            }
        }
    }

    /**
     * Replaces the static dialog with a fresh one on each call; the close image inside only
     * cancels it.
     */
    public void showRedPacketSendDialog() {
        sendRedPacketDialog = new Dialog(this, R.style.MyDialog);
        sendRedPacketDialog.setContentView(R.layout.send_ared_dialog);
        sendRedPacketDialog.setCanceledOnTouchOutside(true);

        ImageView sendImgOff = (ImageView) sendRedPacketDialog.findViewById(R.id.ared_send_img_off);
        sendImgOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendRedPacketDialog != null) {
                    sendRedPacketDialog.cancel();
                }
            }
        });

        if (sendRedPacketDialog != null) {
            sendRedPacketDialog.show();
        }
    }

    /**
     * 红包内容显示
     */
    public void showRedPacketReceive(ChatEntity entity) {
        // Dialog for a packet received from the peer. receiveLayout, noOpenLayout and
        // openPacketImg are kept in fields because the open_packet_img click swaps those layouts
        // after its animation. Status "0" shows the unopened face with the open button; any other
        // status shows the result face directly.
        redPacketPhrase = entity.getPhrase();
        redPacketMoney = entity.getContent();
        receiveRedPacketDialog = new Dialog(this, R.style.MyDialog);
        dialogView = getLayoutInflater().inflate(R.layout.ared_receiver_dialog, null);
        receiveRedPacketDialog.setContentView(dialogView);
        receiveRedPacketDialog.setCanceledOnTouchOutside(true);
        receiveLayout = (RelativeLayout) dialogView.findViewById(R.id.receive_rl);
        lookWalletText = (TextView) dialogView.findViewById(R.id.look_wallet);
        lookWalletText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        receiverHeaderImg = (ZQImageViewRoundOval) dialogView.findViewById(R.id.ared_receiver_open_header);
        receiverHeaderImg.setType(1);
        receiverHeaderImg.setRoundRadius(15);
        imageLoader.displayImage(entity.getAvatar(),receiverHeaderImg,displayOptions);
        receiverNameText = (TextView) dialogView.findViewById(R.id.ared_receiver_open_from_name);
        receiverNameText.setText(CurLiveInfo.getHostName());
        receiverContentText = (TextView) dialogView.findViewById(R.id.ared_receiver_open_from_content);
        receiverContentText.setText(redPacketPhrase);
        receiverMoneyText = (TextView) dialogView.findViewById(R.id.ared_receiver_open_from_money);
        receiverMoneyText.setText(redPacketMoney);
        closeBtn = (ImageButton) dialogView.findViewById(R.id.close_imgbtn);
        noOpenLayout = (RelativeLayout) dialogView.findViewById(R.id.no_open_rel);
        sendPacketImg = (ZQImageViewRoundOval) dialogView.findViewById(R.id.send_packet_img);
        sendPacketImg.setType(1);
        sendPacketImg.setRoundRadius(15);
        imageLoader.displayImage(entity.getAvatar(),sendPacketImg,displayOptions);
        sendPacketName = (TextView) dialogView.findViewById(R.id.send_packet_tv);
        sendPacketName.setText(CurLiveInfo.getHostName());
        noOpenContentText = (TextView) dialogView.findViewById(R.id.no_open_from_content);
        noOpenContentText.setText(redPacketPhrase);
        openPacketImg = (ImageView) dialogView.findViewById(R.id.open_packet_img);
        openPacketImg.setOnClickListener(this);
        lookWalletText.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        if (redPacketStatus.equals("0")) {
            receiveLayout.setVisibility(View.GONE);
            noOpenLayout.setVisibility(View.VISIBLE);
        } else {
            receiveLayout.setVisibility(View.VISIBLE);
            noOpenLayout.setVisibility(View.GONE);
        }
        receiveRedPacketDialog.show();
    }

    /**
     * Mirrors the SDK's report of whether recording began.
     */
    @Override
    public void onRecordStart(boolean str) {
        if (str) {
            isRecording = true;
        } else {
            isRecording = false;
        }
    }

    /**
     * When the SDK reports success with files, the file name and complaintId are uploaded and
     * onRecordFinished waits for that request's answer; with no files or a failed stop it runs at
     * once.
     */
    @Override
    public void onRecordStop(boolean isSucc, List<String> recordFiles, String fileName) {
        //结束视频录制完成后，开始上传视频到服务器。
        if (isSucc) {
            isRecording = false;
            if (recordFiles.size() > 0) {
                SaveTalkVideoRequest request = new SaveTalkVideoRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/save_talk_video",
                        this, RequestCode.RECORDVIDEO, context);
                request.setOrderId(orderId);
                request.setFileId(fileName);
                request.setComplaintId(complaintId);
                request.sendSigned();
            } else {
                onRecordFinished();
            }
        } else {
            onRecordFinished();
        }
    }

    /**
     * Sends the opposite of the given status: "0" asks to follow, any other value asks to
     * unfollow. The button changes only when the answer arrives.
     */
    private void requestFollow(String followStatus) {
        String nextStr = "";
        if (followStatus.equals("0")) {
            nextStr = "1";
        } else {
            nextStr = "0";
        }

        FollowRequest request = new FollowRequest("https://www.sousoushenbian.cn/Souchat/ChatFollow/action_follow", this, RequestCode.TALKORDER_ACTION_FOLLOW, this);
        request.setFansId(MySelfInfo.getInstance().getFans_id());
        request.setIsFollow(nextStr);
        request.sendSigned();
    }

    /**
     * 打开挂断弹窗
     */
    private void showHangUpDialog() {
        // The dialog object is reused but its content is inflated anew each time, so the buttons
        // found below always belong to the current content; both use dialogClickListener.
        if (alertDialog == null)
            alertDialog = new Dialog(this, R.style.MyDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_alert, null);
        alertDialog.getWindow().setContentView(root);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        TextView tvContent = (TextView) alertDialog.findViewById(R.id.tvDialogContent);
        Button btnOk = (Button) alertDialog.findViewById(R.id.btnDialogOk);
        Button btnCancel = (Button) alertDialog.findViewById(R.id.btnDialogCancel);

        btnOk.setText("确定");
        btnCancel.setTextColor(getResources().getColor(R.color.title_orange));
        btnCancel.setText("取消");

        tvContent.setText(getResources().getString(R.string.video_order_our));
        btnOk.setOnClickListener(dialogClickListener);
        btnCancel.setOnClickListener(dialogClickListener);
    }

    /**
     * OK ends a call that has an order type at once through endCall; without a type it cancels the
     * order, and the room is quit when that request answers. Either button closes the dialog.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDialogOk:
                    if (!TextUtils.isEmpty(videoNewOrderType)) {
                        endCall();
                    } else {
                        cancelOrder();
                    }
                    alertDialog.dismiss();
                    break;
                case R.id.btnDialogCancel:
                    alertDialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Sends the order id with the current latitude and longitude; success and failure both lead to
     * quitRoom.
     */
    private void requestEndChat() {
        EndChatOrderRequest request = new EndChatOrderRequest("https://www.sousoushenbian.cn/Souchat/ChatOrder/action_end_chat_new", this, RequestCode.ACTION_ORDER_END, this);
        request.setOrderId(orderId);
        request.setLatitude("" + MySelfInfo.getInstance().getLatitude());
        request.setLongitude("" + MySelfInfo.getInstance().getLongitude());
        request.sendSigned();
    }

    /**
     * Reports that joining the room failed; its answer needs no handling.
     */
    private void requestFailHouse() {
        FailHouseRequest request = new FailHouseRequest("https://www.sousoushenbian.cn/Frontserver/Talkorder/action_fail_house", this, RequestCode.ACTION_ORDER_FAIL, this);
        request.setUserId(userInfo.getUserId());
        request.setOrderId(orderId);
        request.sendSigned();
    }

    /**
     * Bills chargedSeconds at the per-minute price. Example: 3.00 per minute and 90 charged
     * seconds give 3.00 / 60 times 90 = 4.5, sent as "4.50". Success opens the end page through
     * openVideoOver.
     */
    private void requestChatPaid() {
        ChatPaidRequest request = new ChatPaidRequest("https://www.sousoushenbian.cn/Souchat/ChatOrder/action_chat_paid", this, RequestCode.ACTION_TALK_PAID, this);
        request.setOrderId(orderId);
        request.setCountTime("" + chargedSeconds);
        request.setCountMoney(moneyFormat.format(pricePerMinute / 60.0 * chargedSeconds));
        request.sendSigned();
    }

    /**
     * A failed cancel or end request still quits the room, so the call closes anyway, and a failed
     * upload counts as a finished recording.
     */
    @Override
    public void onRequestFailed(String errMsg, RequestCode actioncode) {
        progressDialog.cancel();
        if (RequestCode.TALKORDER_DO_CACEL_ORDER == actioncode ||
                RequestCode.ACTION_ORDER_END == actioncode) {
            liveHelper.quitRoom();
        } else if (RequestCode.RECORDVIDEO == actioncode) {
            onRecordFinished();
        }

    }

    /**
     * Dispatches each answer by its request code; progressDialog comes from the base class.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestSuccess(String str, RequestCode actionCode) {
        if (actionCode == RequestCode.ACTION_ORDER_END) {
            handleOrderEnd(str);
        } else if (RequestCode.ACTION_BLACKLIST.equals(actionCode)) {
            progressDialog.cancel();
        } else if (RequestCode.ACTION_ORDER_FAIL.equals(actionCode)) {
            // 上麦失败无需处理
        } else if (RequestCode.TALKORDER_DO_CACEL_ORDER.equals(actionCode)) {
            handleOrderEnd(str);
        } else if (RequestCode.RECORDVIDEO.equals(actionCode)) {
            onRecordFinished();
        } else if (RequestCode.TALKORDER_ACTION_FOLLOW.equals(actionCode)) {
            handleFollowResponse(str);
        } else if (RequestCode.RED_PACKET_STATUS == actionCode) {
            // Stores the status, then compares the own nickname with the packet's sender name to
            // choose between the receiver dialog and the sender dialog.
            try {
                JSONObject obj = new JSONObject(str);
                JSONObject dataObj = obj.optJSONObject("data");
                redPacketStatus = dataObj.optString("status");
                if (!MySelfInfo.getInstance().getNickName().equals(currentRedPacket.getSenderName())) {
                    showRedPacketReceive(currentRedPacket);
                } else {
                    showRedPacketOpened(currentRedPacket);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (actionCode == RequestCode.TALK_COMPLAINT) {
            //处理举报
            try {
                JSONObject jsonObject = new JSONObject(str);
                // rt 1 means accepted. If the answer carries recording_time and nothing records
                // yet, the same RecordVideo command is sent to the room and the timer restarts at
                // once, stopping after recording_time ticks. The hang-up button is then disabled
                // for 3 seconds and the server's description is shown.
                int rt = jsonObject.optInt("rt");
                if (rt == 1) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    String desc = data.optString("desc");
                    complaintId = data.optString("complaint_id");
                    if (data.has("recording_time")) {
                        recordingTime = data.optInt("recording_time");
                        if (!isRecording) {
                            stopCallTimer();
                            sendTextMessage("RecordVideo^^" + recordingTime + "^^" + complaintId);
                            startDelayMs = 0;
                            callEndTime = 0;
                            startCallTimer();
                        }
                    }
                    hangUpImg.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hangUpImg.setEnabled(true);
                        }
                    }, 3000);
                    toastUtil.showToast(context, desc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.OPEN_RED_PACKET.equals(actionCode)) {
            // The opened amount raises accountPrice, one of the billing conditions in
            // tickRunnable.
            if (!TextUtils.isEmpty(currentRedPacket.getContent())) {
                accountPrice = accountPrice + Double.parseDouble(currentRedPacket.getContent());
            }
        } else if (actionCode.equals(RequestCode.ACTION_TALK_PAID)) {
            openVideoOver();
        }
    }

    /**
     * Runs after a recording is saved or dropped. If the user hung up or the peer left meanwhile,
     * the call ends now; otherwise the next timer start begins without delay.
     */
    private void onRecordFinished() {
        isRecording = false;
        if (hangUpRequested) {
            endCall();
        } else {
            startDelayMs = 0;
        }
    }

    /**
     * Ticks since the recording timer started; the first tick is 1.
     */
    private int timerTicks = 0;

    /**
     * Starts a daemon Timer that ticks every second after startDelayMs. Ticks are counted on the
     * timer thread and the work runs on the UI thread: the first tick starts a recording named by
     * orderId plus 5 random characters, and the tick equal to callEndTime or recordingTime stops
     * it and the timer. Example: delay 5000 and callEndTime 30 stop it about 34 seconds after the
     * start.
     */
    private void startCallTimer() {
        timerTicks = 0;
        callTimer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timerTicks++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRecording) {
                            isRecording = true;
                            liveHelper.startRecord( orderId + RandomUtil.getRandomString(5));
                        }
                        if ((timerTicks == callEndTime || timerTicks == recordingTime) && isRecording) {
                            isRecording = false;
                            liveHelper.stopRecord();
                            stopCallTimer();
                        }
                    }
                });
            }
        };
        callTimer.schedule(timerTask, startDelayMs, 1000);
    }

    /**
     * Cancels and nulls both timer and task, so it can be called repeatedly and before any start.
     */
    private void stopCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Marks the order as ended, so onQuitRoom sends the duration message, then quits the room.
     * When the body is not JSON the exception is logged and quitRoom is not reached from here.
     */
    private void handleOrderEnd(String str) {
        orderEnded = true;
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject data = jsonObject.optJSONObject("data");
            String message = data.optString("message");
            liveHelper.quitRoom();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows fee text only for a priced call. Example: 1.20 per minute over 45 seconds gives 1.20 /
     * 60 times 45 = 0.9, shown as "收0.90元".
     */
    private void updateCountText(String formatTime, int seconds) {
        if (pricePerMinute > 0) {
            countTimeText.setText(formatTime);
            String money = "收" + moneyFormat.format(pricePerMinute / 60 * seconds) + "元";
            countMoneyText.setText(money);
            showCountAnimation();
        }
    }

    /**
     * Animates the two count texts in only while both are still invisible, i.e. the first time;
     * later updates change the text alone.
     */
    private void showCountAnimation() {
        if (countTimeText.getVisibility() == View.INVISIBLE && countMoneyText.getVisibility() == View.INVISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.number_right_left);
            countTimeText.setVisibility(View.VISIBLE);
            countTimeText.setAnimation(animation);
            countMoneyText.setVisibility(View.VISIBLE);
            countMoneyText.setAnimation(animation);
        }
    }

    /**
     * Forwards status 1 or 2 to the room as command 1 or 2; other values are ignored.
     */
    @Override
    public void changeCameraStatus(int cameraStatus) {
        switch (cameraStatus) {
            case 1:
                if (liveHelper != null) {
                    liveHelper.sendCommand(1, "");
                }
                break;
            case 2:
                if (liveHelper != null) {
                    liveHelper.sendCommand(2, "");
                }
                break;
        }
    }

    /**
     * Hours, minutes and seconds, each at least two digits: 3725 seconds is 62 minutes and 1 hour,
     * giving "01:02:05".
     */
    private String formatTime(int elapsed) {
        int minutes = elapsed / 60;
        int hours = minutes / 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes % 60, elapsed % 60);
    }

    /**
     * Stores the server's follow status; "1" also flashes the followed hint, and values other than
     * "0" and "1" leave the button unchanged.
     */
    private void handleFollowResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject data = jsonObject.optJSONObject("data");
            followStatus = data.optString("is_follow");
            String message = data.optString("message");
            if ("0".equals(followStatus)) {
                attentionBtn.setBackgroundResource(R.drawable.add_attention_icon);
            } else if ("1".equals(followStatus)) {
                showFollowHint();
                attentionBtn.setBackgroundResource(R.drawable.cancel_attention_icon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the followed hint with an enter animation and hides it again after 3 seconds.
     */
    private void showFollowHint() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_popup_gridview_enter);
        attentionHint.setAnimation(animation);
        attentionHint.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                attentionHint.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Stops the tick first so no further seconds are billed. With an order type it sends command
     * 2, opens the in-service screen and quits after 500 ms. Without one it sends command 2, bills
     * the charged seconds or opens the end page directly, then quits at once if the peer already
     * left during a recording, or else asks the server to end the chat, whose answer quits.
     */
    private void endCall() {
        AppConstants.pushInfoList.clear();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(tickRunnable);
        }
        if (!TextUtils.isEmpty(videoNewOrderType)) {
            liveHelper.sendCommand(2, "");

            Intent intent = new Intent();
            intent.setClass(context, InServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("o_orderid", orderId);
            intent.putExtras(bundle);
            startActivity(intent);

            //延迟退出
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveHelper.quitRoom();
                }
            }, SHORT_DELAY_MS);
        } else {
            liveHelper.sendCommand(2, "");
            if (pricePerMinute > 0) {
                requestChatPaid();
            } else {
                openVideoOver();
            }

            if (leaveAfterRecord) {
                liveHelper.quitRoom();
            } else {
                requestEndChat();
            }
        }
    }

    /**
     * Called from initViews once the views it touches are found: posts the system tip as a type-2
     * chat entry, shows the control UI, sets the follow button, starts the one-second tick when
     * there is no order type and, if call_start_time is positive, schedules the recording timer.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handleFollowStatus(String followStatus) {
        if (!TextUtils.isEmpty(systemTip)) {
            ChatEntity entity = new ChatEntity();
            entity.setSenderName("系统消息：");
            entity.setType(2);
            entity.setContent(systemTip);
            if (imMsgListView.getVisibility() == View.GONE) {
                imMsgListView.setVisibility(View.VISIBLE);
            }
            chatEntities.add(entity);
            chatAdapter.setData(chatEntities);
        }

        controlUi.setVisibility(View.VISIBLE);
        if (otherPersonLayout.getVisibility() == View.VISIBLE) {
            otherPersonLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(followStatus)) {
            if ("0".equals(followStatus)) {
                attentionBtn.setBackgroundResource(R.drawable.add_attention_icon);
            } else if ("1".equals(followStatus)) {
                attentionBtn.setBackgroundResource(R.drawable.cancel_attention_icon);
            }
        }
        talkName.setText(CurLiveInfo.getHostName());
        if (TextUtils.isEmpty(videoNewOrderType)) {
            updateCountText(formatTime(0), 0);
            // First tick after 1000 ms; tickRunnable then reposts itself every 1000 ms.
            mainHandler.postDelayed(tickRunnable, SHORT_DELAY_MS * 2);
        }
        if (callStartTime > 0) {
            startDelayMs = callStartTime * 1000;
            startCallTimer();
        }
    }

    /**
     * The options built here are replaced when onCreate later runs initImageLoader.
     */
    private void initHeaderDisplayOptions() {
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        displayOptions = new DisplayImageOptions.Builder()
                // 图片地址为空时显示的图片
                .showImageForEmptyUri(R.drawable.dredgesouchat_noheader)
                // 加载失败时显示的图片
                .showImageOnFail(R.drawable.dredgesouchat_noheader)
                // 启用硬盘缓存
                .cacheOnDisk(true)
                // 启用内存缓存
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片的缩放方式

                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型

                .considerExifParams(true).showImageOnLoading(R.drawable.dredgesouchat_noheader).
                        displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Finds views and wires listeners. Only type "1" swaps in the order bottom bar and hides the
     * attention button and time; other non-empty types keep the normal bar.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initViews() {
        attentionBtn = findView(R.id.attention_btn);
        videoTime = findView(R.id.video_time);
        imMsgListView = findView(R.id.im_msg_listview);
        lookForLayout = findView(R.id.look_for_rel);
        smallWindow = findView(R.id.smallwindow);
        // These params are changed in place, giving the chat list a 20 dp bottom margin in the
        // order layout.
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) imMsgListView.getLayoutParams();

        if ("1".equals(videoNewOrderType)) {
            endCallBtn = findView(R.id.video_end_ll);
            endCallBtn.setOnClickListener(this);
            messageBtn = findView(R.id.video_message_ll);
            messageBtn.setOnClickListener(this);
            beautyLl = findView(R.id.video_beauty_ll);
            beautyLl.setOnClickListener(this);
            switchLl = findView(R.id.video_switch_ll);
            switchLl.setOnClickListener(this);
            bottomOrderLayout = findView(R.id.bottom_order_rel);
            bottomNormalLayout = findView(R.id.bottom_rel);
            lookForLayout.setVisibility(View.GONE);
            bottomOrderLayout.setVisibility(View.VISIBLE);
            bottomNormalLayout.setVisibility(View.GONE);
            attentionBtn.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
            listParams.bottomMargin = ScreenUtil.dp2px(context, 20f);
        }

        bottomLayout = findView(R.id.bottom_layout);
        recommendLayout = findView(R.id.recommend_rel);
        userViewPager = findView(R.id.mViewPager);
        hostAvatar = findView(R.id.souchat_avatar_img);
        hostAvatar.setType(1);
        hostAvatar.setRoundRadius(15);
        talkAddressText = findView(R.id.talk_address_tv);
        otherNameText = findView(R.id.other_name_tv);
        otherPersonLayout = findView(R.id.other_person_rel);
        beautyImg = findView(R.id.beauty_img);
        beautyImg.setOnClickListener(this);
        beautyPendant = findView(R.id.beauty_pendant);
        beautyPendant.setOnClickListener(this);
        expressionImg = findView(R.id.expression_img);
        expressionImg.setOnClickListener(this);
        hangUpImg = findView(R.id.hang_up_img);
        hangUpImg.setOnClickListener(this);
        hangImg = findView(R.id.hang_img);
        hangImg.setOnClickListener(this);
        hostBottomLayout = findView(R.id.host_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        hostBottomLayout.setVisibility(View.GONE);

        messageImage = findView(R.id.video_creat_message);
        messageImage.setOnClickListener(this);
        switchCamImage = findView(R.id.video_creat_switch_cam);
        switchCamImage.setOnClickListener(this);
        reportImage = findView(R.id.report_img);
        reportImage.setOnClickListener(this);
        beautyBtnImage = findView(R.id.video_creat_beauty_btn);
        beautyBtnImage.setOnClickListener(this);
        redPacketImage = findView(R.id.video_creat_red_packet);
        redPacketImage.setOnClickListener(this);
        talkName = findView(R.id.talk_name);
        countMoneyText = findView(R.id.count_money_tv);
        countTimeText = findView(R.id.count_time_tv);
        attentionHint = findView(R.id.video_attention_hit);
        controlUi = (FrameLayout) findViewById(R.id.controll_ui);

        attentionBtn.setOnClickListener(this);
        if (sendRedPacketDialog == null) {
            sendRedPacketDialog = new Dialog(context, R.style.MyDialog);
        }

        beautyPopupView = getLayoutInflater().inflate(R.layout.qav_beauty_setting, null);
        // Alpha 160 of 255 makes the beauty popup's background partly see-through.
        beautyPopupView.getBackground().setAlpha(160);
        beautySeekBar = (SeekBar) beautyPopupView.findViewById(R.id.beauty_progress);
        whiteningSeekBar = (SeekBar) beautyPopupView.findViewById(R.id.whiteningBar);
        beautySeekBar.setProgress(beautyProgress);
        whiteningSeekBar.setProgress(whiteningProgress);
        beautySeekBar.setOnSeekBarChangeListener(beautySeekListener);
        whiteningSeekBar.setOnSeekBarChangeListener(beautySeekListener);

        chatEntities = new ArrayList<>();
        chatAdapter = new ChatMessageAdapter(this, imMsgListView, chatEntities);
        imMsgListView.setAdapter(chatAdapter);
        chatAdapter.setOnRedPacketClickListener(this);
        smallWindow.setOnClickListener(this);

        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        avRootView.setOnClickListener(this);

        // Registers avRootView with the SDK as the video view and sizes and places the small sub
        // views from dimension resources.
        avRootView.bindIdAndView(1, 1, MySelfInfo.getInstance().getId());
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.setGravity(2);
        avRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        avRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        avRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        avRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));
        avRootView.setAutoOrientation(false);
        // Each small view at indices 1 to 9 is mirrored; tapping one swaps it with the main view
        // at index 0, but only while a face is tracked.
        avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                for (int i = 1; i < 10; i++) {
                    AVVideoView videoView = avRootView.getViewByIndex(i);
                    videoView.setMirror(true);
                    final int finalI = i;
                    videoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (faceDetected) {
                                avRootView.swapVideoView(0, finalI);
                            }
                            return super.onSingleTapConfirmed(e);
                        }
                    });
                }
            }
        });

        talkAddressText.setText(talkAddress);
        // Addresses of 7 or more characters are cut to their first 7 plus "...", so a 10-character
        // address shows 7 characters and the dots; the full text is set first and replaced only
        // when cut.
        if (talkAddress != null) {
            if (talkAddress.length() >= 7) {
                talkAddress = talkAddress.substring(0, 7) + "...";
                talkAddressText.setText(talkAddress);
            }
        }
        talkAddressText.setVisibility(View.VISIBLE);

        smallWindow.setVisibility(View.GONE);
        List<String> members = new ArrayList<>();
        members.add(CurLiveInfo.getHostID());
        // renderFrame, openVideoOver and onPeerLeave all read the visibility set here.
        hostBottomLayout.setVisibility(View.VISIBLE);
        lookForLayout.setVisibility(View.GONE);
        if (recommendLayout.getVisibility() == View.VISIBLE) {
            recommendLayout.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.GONE);
        hostBottomLayout.setVisibility(View.VISIBLE);

        playViewPager = findView(R.id.souchat_play_viewpager);
        levelNullImage = findView(R.id.level_null_image);
        playLikeView = findView(R.id.play_like_view);
        playHotView = findView(R.id.play_hot_view);
        playNewView = findView(R.id.play_new_view);
        playLovelyView = findView(R.id.play_lovely_view);
        playLaughView = findView(R.id.play_laugh_view);
        playLikeImage = findView(R.id.play_like_image);
        playHotImage = findView(R.id.play_hot_image);
        playNewImage = findView(R.id.play_new_image);
        playLovelyImage = findView(R.id.play_lovely_image);
        playLaughImage = findView(R.id.play_laugh_image);
        levelNullCircle = findView(R.id.level_null_circle);
        levelOneCircle = findView(R.id.level_one_circle);
        levelTwoCircle = findView(R.id.level_two_circle);
        levelThreeCircle = findView(R.id.level_three_circle);
        levelFourCircle = findView(R.id.level_four_circle);
        levelFiveCircle = findView(R.id.level_five_circle);
        levelOneText = findView(R.id.level_one_text);
        levelTwoText = findView(R.id.level_two_text);
        levelThreeText = findView(R.id.level_three_text);
        levelFourText = findView(R.id.level_four_text);
        levelFiveText = findView(R.id.level_five_text);
        levelLayout = findView(R.id.level_ll);
        filterList = findView(R.id.filter_listview);
        filterImage = findView(R.id.filter_image);
        buffingImage = findView(R.id.buffing_image);
        whiteImage = findView(R.id.white_image);
        smallFaceImage = findView(R.id.small_face_image);
        bigEyesImage = findView(R.id.big_eyes_image);
        filterLayout = findView(R.id.filter_view);
        buffingLayout = findView(R.id.buffing_view);
        whiteLayout = findView(R.id.white_view);
        smallFaceLayout = findView(R.id.small_face_view);
        bigEyesLayout = findView(R.id.big_eyes_view);
        beautyText = findView(R.id.beauty_text);

        bottomPlayLayout = findView(R.id.bottom_play);
        bottomBeautyLayout = findView(R.id.bottom_beauty);
        clickBeautyLayout = findView(R.id.click_beauty);
        expressionImage = findView(R.id.expression_image);
        clickGoneBeautyLayout = findView(R.id.click_gone_beauty);
        clickGonePlayLayout = findView(R.id.click_gone_play);

        noFaceLayout = findView(R.id.souchat_noface_ll);
        glSurfaceInclude = findView(R.id.activity_live_glsurface_include);

        viewBg = findView(R.id.view_bg);
        viewBg.setVisibility(View.GONE);
        // Must stay after the lookups above, since it touches the chat list, control UI, follow
        // button, name and count texts.
        handleFollowStatus(followStatus);

        filterLayout.setOnClickListener(this);
        buffingLayout.setOnClickListener(this);
        whiteLayout.setOnClickListener(this);
        smallFaceLayout.setOnClickListener(this);
        bigEyesLayout.setOnClickListener(this);
        levelNullCircle.setOnClickListener(this);
        levelOneCircle.setOnClickListener(this);
        levelTwoCircle.setOnClickListener(this);
        levelThreeCircle.setOnClickListener(this);
        levelFourCircle.setOnClickListener(this);
        levelFiveCircle.setOnClickListener(this);
        clickBeautyLayout.setOnClickListener(this);
        playViewPager.setOnClickListener(this);
        playLikeView.setOnClickListener(this);
        playHotView.setOnClickListener(this);
        playNewView.setOnClickListener(this);
        playLovelyView.setOnClickListener(this);
        playLaughView.setOnClickListener(this);
        expressionImage.setOnClickListener(this);
        clickGoneBeautyLayout.setOnClickListener(this);
        clickGonePlayLayout.setOnClickListener(this);

    }

    /**
     * Only after enableLocalRender first opened the camera: asks for 640 by 480, reads back the
     * size the camera settled on and resumes the GL view; when its surface is created again,
     * onSurfaceCreated runs createSurfaceTexture, which restarts the preview. SDK room video
     * resumes in every mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(videoNewOrderType) && cameraStarted) {
            previewWidth = 640;
            previewHeight = 480;
            openCamera(1, previewWidth, previewHeight);
            Camera.Size s = camera.getParameters().getPreviewSize();
            previewWidth = s.width;
            previewHeight = s.height;

            glSurfaceView.onResume();
        }
        //摄像头恢复
        ILiveRoomManager.getInstance().onResume();
    }

    /**
     * In own-camera mode: releases the camera, pauses GL, drops a queued prop load and, on the GL
     * thread, destroys both faceunity items and sets needLoadItem so the prop loads again after
     * resume; the beauty item is recreated in onSurfaceCreated.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
        if (TextUtils.isEmpty(videoNewOrderType)) {
            faceDetected = false;
            releaseCamera();
            glSurfaceView.onPause();
            frameCount = 0;
            itemLoadHandler.removeMessages(MSG_LOAD_ITEM);
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    faceunity.fuDestroyItem(propItemId);
                    propItemId = itemIds[1] = 0;
                    faceunity.fuDestroyItem(beautyItemId);
                    beautyItemId = itemIds[0] = 0;
                    faceunity.fuOnDeviceLost();
                    needLoadItem = true;
                }
            });
            faceRenderer.release();
        }
    }

    /**
     * Stops the recording timer, resets the shared room counters, releases the helper, stops the
     * tick and quits the item thread before shutting down the live manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCallTimer();
        //退出房间清空所有数据
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);
        liveHelper.release();

        if (mainHandler != null) {
            mainHandler.removeCallbacks(tickRunnable);
        }
        if (itemThread != null) {
            itemThread.quit();
        }

        //退出TILLiveSDK
        ILVLiveManager.getInstance().onDestory();
    }

    /**
     * Renderer driven by GLSurfaceView on its GL thread. In RENDERMODE_WHEN_DIRTY it draws only
     * when onPreviewFrame calls requestRender, and each draw runs renderFrame on the newest camera
     * buffer.
     */
    class FaceRenderer implements GLSurfaceView.Renderer {
        TextureDrawer drawer2d;
        TextureDrawer drawerExt;
        int externalTextureId;
        SurfaceTexture surfaceTexture;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

            // drawerExt owns the external texture that backs the camera's SurfaceTexture; its id
            // is kept so createSurfaceTexture can wrap it again after a camera switch.
            drawer2d =   new TextureDrawer(
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            drawerExt = new TextureDrawer(
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            externalTextureId = drawerExt.createTextureObject();
            createSurfaceTexture();
            // Loads two asset packages: the first sets up faceunity, the second creates the
            // beautification item, whose id goes into slot 0 of itemIds. Tracking is limited to
            // one face, and an IOException is only logged.
            try {
                InputStream v3 = getAssets().open("v3.mp3");
                byte[] v3Buffer = new byte[v3.available()];
                v3.read(v3Buffer);
                v3.close();
                faceunity.fuSetup(v3Buffer, null, KeyDeriver.buildKey());
                faceunity.fuSetMaxFaces(1);


                InputStream beauty = getAssets().open("face_beautification.mp3");
                byte[] beautyData = new byte[beauty.available()];
                beauty.read(beautyData);
                beauty.close();
                beautyItemId = faceunity.fuCreateItemFromPackage(beautyData);
                itemIds[0] = beautyItemId;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            renderFrame();
        }

        /**
         * Runs on the GL thread at surface creation and after a camera switch. A previous texture
         * is released after faceunity is told the camera changed; the new one goes to the
         * main-thread textureHandler, which starts the preview, but only once cameraStarted is
         * set.
         */
        public void createSurfaceTexture() {
            if (surfaceTexture != null) {
                faceunity.fuOnCameraChange();
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(externalTextureId);
            if (cameraStarted)
                textureHandler.sendMessage(textureHandler.obtainMessage(TextureHandler.MSG_SET_TEXTURE, surfaceTexture));
        }

        /**
         * Puts the tracking state back to its starting value 3, so new tracking results are
         * compared against it again, then releases drawers and texture.
         */
        public void release() {
            faceTrackingState = 3;
            if (drawer2d != null)
                drawer2d.release(false);
            if (drawerExt != null)
                drawerExt.release(false);
            if (surfaceTexture != null)
                surfaceTexture.release();
        }


    }

    /**
     * frameCount is the frame index given to faceunity; frameData is the newest preview buffer
     * handed from onPreviewFrame to the GL thread; frameReady is their handshake, true when the GL
     * thread may take a new buffer.
     */
    int frameCount;
    byte[] frameData;
    private boolean frameReady = true;
    /**
     * True while switchCamera2 swaps cameras; renderFrame draws nothing then.
     */
    private boolean switchingCamera = false;

    /**
     * Runs on the GL thread and returns early during a camera switch or with no frame. A pending
     * prop load is queued on the item thread once, every beauty value is applied to the beauty
     * item each frame so UI changes show on the next frame, the frame is rendered into the same
     * NV21 buffer and pushed to the SDK with facing-specific arguments, and frameReady lets the
     * next preview frame in.
     */
    private void renderFrame() {
        if (switchingCamera)
            return;

        if (null == frameData || frameData.length == 0) return;


        if (needLoadItem) {
            needLoadItem = false;
            itemLoadHandler.sendEmptyMessage(MSG_LOAD_ITEM);
        }


        // 美白
        faceunity.fuItemSetParam(beautyItemId,"color_level",colorLevel);
        // 磨皮
        faceunity.fuItemSetParam(beautyItemId,"blur_level",blurLevel);
        // 滤镜名称
        faceunity.fuItemSetParam(beautyItemId, "filter_name", filterName);

        faceunity.fuItemSetParam(beautyItemId, "cheek_thinning", cheekThinning); //瘦脸
        faceunity.fuItemSetParam(beautyItemId, "eye_enlarging", eyeEnlarging);  //大眼
        faceunity.fuItemSetParam(beautyItemId, "face_shape", faceShape);
        faceunity.fuItemSetParam(beautyItemId, "face_shape_level", faceShapeLevel);  //美型
        faceunity.fuItemSetParam(beautyItemId, "red_level", redLevel);

        if (frameData != null && frameData.length != 0) {
            int flags = cameraFacing == 1 ? 0 : 16;
            faceunity.fuRenderToNV21Image(frameData, previewWidth, previewHeight, frameCount++, itemIds, flags);

            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                ILiveSDK.getInstance().getAvVideoCtrl().fillExternalCaptureFrame(frameData, frameData.length, 0, previewWidth, previewHeight,
                        1, 0, 1);
            }else {
                ILiveSDK.getInstance().getAvVideoCtrl().fillExternalCaptureFrame(frameData, frameData.length, 0, previewWidth, previewHeight,
                        3, 1, 1);
            }
            frameReady = true;
            //非视频聊天且主播底部栏可见时检测人脸
            if (TextUtils.isEmpty(videoNewOrderType) && hostBottomLayout.getVisibility() == View.VISIBLE) {
                checkFaceTracking();
            }
            return;
        }
        Log.e(CallPhoneRequest.TAG, "camera nv21 bytes null");
    }

    /**
     * Last result of fuIsTracking; 3 is the starting value that the first result is compared
     * against.
     */
    int faceTrackingState = 3;

    /**
     * Acts only when the tracking result changes, posting the UI work. Losing the face: if one had
     * been found, swaps the views back when view 1 reports angle 0 and sends command 2061, then
     * shows the no-face overlay. Finding it: sends 2060 on the first detection and hides the
     * overlay. faceDetected, updated last, gates billing.
     */
    private void checkFaceTracking() {
        final int trackingStatus = faceunity.fuIsTracking();
        if (trackingStatus != faceTrackingState) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (trackingStatus == 0) {
                        if (faceDetected) {
                            if (avRootView.getViewByIndex(1).getImageAngle() == 0) {
                                avRootView.swapVideoView(1, 0);
                            }
                            liveHelper.sendCommand(2061, "");
                        }
                        showNoFaceView();
                        faceDetected = false;
                    } else {
                        if (!faceDetected) {
                            liveHelper.sendCommand(2060, "");
                        }
                        hideNoFaceView();
                        faceDetected = true;
                    }
                }
            });
            faceTrackingState = trackingStatus;
        }
    }

    /**
     * Acts only when visibility differs, so the enter animation plays once per appearance;
     * hideNoFaceView below follows the same rule.
     */
    private void showNoFaceView() {
        if (noFaceLayout.getVisibility() == View.GONE) {
            noFaceLayout.setAnimation(popupEnterAnim);
            noFaceLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoFaceView() {
        if (noFaceLayout.getVisibility() == View.VISIBLE) {
            noFaceLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the main thread via textureHandler: registers this activity for preview frames and
     * attaches the texture; an IOException is logged and the preview still starts. Does nothing
     * when no camera is open.
     */
    private void startPreview(SurfaceTexture surfaceTexture) {
        if (camera != null) {
            camera.setPreviewCallback(this);
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    //从相机获取数据回调
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // One frame in flight: frames arriving while the GL thread is busy are dropped, and the
        // buffer is shared by reference, not copied, until renderFrame sets frameReady again.
        if (frameReady) {
            frameReady = false;
            frameData = data;
            glSurfaceView.requestRender();
        }

    }

    /**
     * Main-thread handler that carries a SurfaceTexture from the GL thread to startPreview; the
     * activity is held through a weak reference.
     */
    class TextureHandler extends Handler {
        final static int MSG_SET_TEXTURE = 1;
        private WeakReference<LiveJoinActivity> activityRef;

        TextureHandler(LiveJoinActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveJoinActivity activity = activityRef.get();
            if (msg.what == MSG_SET_TEXTURE) {
                activity.startPreview((SurfaceTexture) msg.obj);
            }
        }
    }


    /**
     * Callers must release any open camera first, since a second open throws. With one camera it
     * opens that one and records its facing as back; with several it opens the first with the
     * requested facing and throws if none matches. The requested size is only a wish:
     * choosePreviewSize picks a supported one, which callers read back.
     */
    private void openCamera(int facing, int width, int height) {
        if (camera != null) {
            throw new RuntimeException("camera already initialized");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        int cameraId = 0;
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (1 == numCameras) {
                camera = Camera.open(i);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                cameraId = i;
                break;
            } else if (info.facing == facing) {
                camera = Camera.open(i);
                cameraFacing = facing;
                cameraId = i;
                break;
            }
        }
        if (camera == null) {
            throw new RuntimeException("unable to open camera");
        }
        CameraHelper.setCameraDisplayOrientation(this, cameraId, camera);
        Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        camera.setDisplayOrientation(270);

        CameraHelper.choosePreviewSize(parameters, width, height);
        camera.setParameters(parameters);
    }

    /**
     * Stops camera preview, and releases the camera to the system.
     */
    private void releaseCamera() {
        // Order matters: stop the preview, clear the callback so no frame arrives after release,
        // then release and null the field so openCamera can run again.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Pager of user cards built from the userCards maps; a null or empty list gives no pages.
     */
    private class UserCardPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return userCards == null || userCards.size() <= 0 ? 0 : userCards.size();
        }

        /**
         * Each page reads the keys avatar, name, age, sex, constellation and text_color. Sex "1"
         * gets the blue age badge and any other value pink; text_color is a hex colour without
         * "#", and Color.parseColor throws on a malformed one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.include_layout_buttom, container, false);
            CircleImageView headImg = (CircleImageView) view.findViewById(R.id.head_img);
            RelativeLayout outLayout = (RelativeLayout) view.findViewById(R.id.out_rel);
            GradientDrawable outDrawable = (GradientDrawable) outLayout.getBackground();
            outDrawable.setStroke(0, Color.parseColor("#ffffff"));
            outDrawable.setCornerRadius(ScreenUtil.dp2px(BaseParentNewSuperActivity.context, 175.0f));
            outLayout.getBackground().setAlpha(178);
            TextView userName = (TextView) view.findViewById(R.id.nick_name);
            TextView ageText = (TextView) view.findViewById(R.id.age_tv);
            RelativeLayout ageLayout = (RelativeLayout) view.findViewById(R.id.age_rel);
            TextView constellationText = (TextView) view.findViewById(R.id.constell_tv);
            HashMap<String, String> data = userCards.get(position);
            if (data != null) {
                imageLoader.displayImage(data.get("avatar"), headImg, displayOptions);
                userName.setText(data.get("name"));
                ageText.setText(data.get("age"));
                if (data.get("sex").equals("1")) {
                    ageLayout.setBackgroundResource(R.drawable.blue_background);
                } else {
                    ageLayout.setBackgroundResource(R.drawable.pink_background);
                }
                constellationText.setText(data.get("constellation"));
                GradientDrawable drawable = (GradientDrawable) constellationText.getBackground();
                drawable.setColor(Color.parseColor("#" + data.get("text_color")));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    /**
     * 每秒计时，更新通话时长和收费
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Every tick adds to the shown time. When either of the first two video views reports
            // visibility 1, idleCount rises, and endCall runs at exactly its twentieth rise; the
            // counter is not reset here.
            elapsedSeconds++;

            if (avRootView.getViewByIndex(0).getVisibility() == 1 || avRootView.getViewByIndex(1).getVisibility() == 1) {
                idleCount++;
                if (idleCount == 20) {
                    endCall();
                }
            }
            ILiveQualityData qualityData = ILiveRoomManager.getInstance().getQualityData();
            videoTime.setText(formatTime(elapsedSeconds));
            //价格、余额有效，检测到人脸且视频有数据时才计费
            if (pricePerMinute > 0 && accountPrice > 0 && nextHasMoney > 0
                    && faceDetected && qualityData != null && qualityData.getRecvKbps() != 0) {
                // Example: 45 qualifying ticks at 1.20 per minute show 00:00:45 and 0.90.
                chargedSeconds++;
                updateCountText(formatTime(chargedSeconds), chargedSeconds);
            }
            // Reposts itself for the next second; endCall, leaveRoom and onDestroy remove it from
            // mainHandler.
            mainHandler.postDelayed(this, SHORT_DELAY_MS * 2);
        }
    };
    private ListView imMsgListView;
    /**
     * Runs on the main thread. Returning false lets Handler go on to its own handleMessage, which
     * adds nothing for this plain handler.
     */
    private Handler.Callback flushCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_REFRESH_CHAT: {
                    flushPendingChats();
                    break;
                }
                case MSG_SEND_CHAT:
                    String content = "" + message.obj;
                    liveHelper.sendCommand(2057, content);
                    break;
            }
            return false;
        }
    };

    private View viewBg;
    private Handler flushHandler = new Handler(flushCallback);

    /**
     * Stored for renderFrame, which passes it to the beauty item on the next frame.
     */
    protected void setFilterName(String name) {
        filterName = name;
    }

    /**
     * 切换道具
     *
     * @param path 道具路径
     */
    public void switchProp(String path) {
        // A repeat of the current path is ignored. A queued load is dropped, since the handler
        // reads the path only when it runs, and needLoadItem makes the next rendered frame queue
        // one fresh load.
        if (path.equals(currentFilterPath)) return;

        itemLoadHandler.removeMessages(ItemLoadHandler.MSG_LOAD_ITEM);
        currentFilterPath = path;

        needLoadItem = true;
    }

    /**
     * Runs on itemThread. The new prop's id is written into itemIds before the old item is
     * destroyed, so the slot moves to the new item before the old one goes away; a read error is
     * logged and the old prop stays.
     */
    class ItemLoadHandler extends Handler {
        static final int MSG_LOAD_ITEM = 1;
        static final int MSG_UNUSED = 2;
        WeakReference<Context> contextRef;

        ItemLoadHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_ITEM) {
                try {
                    if (currentFilterPath.equals("none")) {
                        propItemId = itemIds[1] = 0;
                    } else {
                        FileInputStream itemStream = new FileInputStream(currentFilterPath);
                        byte[] itemData = new byte[itemStream.available()];
                        itemStream.read(itemData);
                        itemStream.close();
                        int oldPropId = itemIds[1];
                        itemIds[1] = propItemId = faceunity.fuCreateItemFromPackage(itemData);
                        faceunity.fuItemSetParam(propItemId, "isAndroid", 1.0);
                        if (oldPropId != 0)
                            faceunity.fuDestroyItem(oldPropId);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * OpenGL ES 2.0 context; RENDERMODE_WHEN_DIRTY ties drawing to camera frames. The handler
     * thread lets prop packages be read and created off the UI and GL threads.
     */
    private void initGlSurface() {
        glSurfaceView = (GLSurfaceView) findViewById(R.id.av_root_glsv);
        glSurfaceView.setEGLContextClientVersion(2);
        faceRenderer = new FaceRenderer();
        glSurfaceView.setRenderer(faceRenderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        textureHandler = new TextureHandler(this);
        itemThread = new HandlerThread("CreateItemThread");
        itemThread.start();
        itemLoadHandler = new ItemLoadHandler(itemThread.getLooper(), context);
    }

    /**
     * On success sends command 1; a second later, without an order type, turns off the SDK camera,
     * since this mode feeds its own frames through external capture.
     */
    @Override
    public void onEnterRoom(int id, boolean isSucc) {
        if (isSucc) {
            liveHelper.sendCommand(1,"");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(videoNewOrderType)) {
                        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
                        liveHelper.toggleCamera(false);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Without an order type, local rendering starts one second after the SDK reports the camera
     * ready.
     */
    @Override
    public void onCameraReady(boolean isSucc) {
        if (TextUtils.isEmpty(videoNewOrderType)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableLocalRender();
                }
            }, SHORT_DELAY_MS * 2);
        }
    }

    /**
     * Sets up SDK rendering of the own view and external capture, then in own-camera mode opens
     * the front camera at a requested 640 by 480, reads back the real size, sets cameraStarted and
     * queues createSurfaceTexture, which starts the preview.
     */
    private void enableLocalRender() {
        ILiveSDK.getInstance().getAVContext().setRenderMgr(GraphicRendererMgr.getInstance());
        avRootView.renderVideoView(true, MySelfInfo.getInstance().getId(), 1, true);
        ILiveSDK.getInstance().getAvVideoCtrl().enableExternalCapture(true, true, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
            @Override
            protected void onComplete(boolean isSucc, int code) {
                super.onComplete(isSucc, code);
            }
        });
        if (TextUtils.isEmpty(videoNewOrderType)) {
            previewWidth = 640;
            previewHeight = 480;
            openCamera(1, previewWidth, previewHeight);
            Camera.Size s = camera.getParameters().getPreviewSize();
            previewWidth = s.width;
            previewHeight = s.height;
            cameraStarted = true;
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    faceRenderer.createSurfaceTexture();
                }
            });
        }
    }

    /**
     * Without an order type it reports the failed join and closes the screen at once; with one it
     * runs the normal endCall.
     */
    @Override
    public void onRoomFailed() {
        if (TextUtils.isEmpty(videoNewOrderType)) {
            requestFailHouse();
            finishCall();
        } else {
            endCall();
        }
    }

    /**
     * Shuts down the live manager and finishes; onDestroy later makes the same shutdown call
     * again.
     */
    private void finishCall() {
        //退出TILLiveSDK
        ILVLiveManager.getInstance().onDestory();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Formats the duration as minutes:seconds under an hour, else hours:minutes:seconds: 754
     * seconds gives "12:34", 3725 gives "01:02:05". The message goes to the peer only when
     * peerIsOpen is set and the order ended through handleOrderEnd; otherwise the screen just
     * closes.
     */
    @Override
    public void onQuitRoom(int avContextId, boolean selfIsOpenMic,LiveInfoJson info) {
        int seconds = elapsedSeconds % 60;
        int minutes = elapsedSeconds / 60;
        int hours = minutes / 60;
        String time = hours > 0
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes % 60, seconds)
                : String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        String strTime = "视频时长  " + time;
        CustomMessage message = new CustomMessage(CustomMessage.Type.VIDEO, strTime);
        if (peerIsOpen) {
            if (orderEnded) {
                sendImMessage(message.getMessage());
            } else {
                resetChatAndFinish();
            }
        } else {
            resetChatAndFinish();
        }
    }

    /**
     * Sends the duration message, tells the IM helper about it at once and again with null on
     * success, and closes the screen without waiting for the send to finish; a refreshMessage
     * event is then posted on the EventBus.
     */
    public void sendImMessage(TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object object) {
                TIMMessage msg = (TIMMessage) object;
                TencentImHelper.getInstance().notifyMessage(null);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("X3", code + desc);
            }
        });
        TencentImHelper.getInstance().notifyMessage(message);
        resetChatAndFinish();

        EventBus.getDefault().post(new OrderInfo("refreshMessage"));

    }

    /**
     * The chat list is cleared, and a flush is forced so the adapter sees the empty list. If a
     * flush cycle is already running, that cycle shows the empty list and the screen still closes.
     */
    private void resetChatAndFinish() {
        if (chatEntities != null) {
            chatEntities.clear();
        }
        hasPendingChats = true;
        if (!isFlushing) {
            flushPendingChats();
        }
        if (avRootView != null) {
            avRootView.clearUserView();
        }
        finishCall();
    }

    /**
     * In own-camera mode with the host bar showing, the room is left at once; otherwise the user
     * first confirms a dialog.
     */
    @Override
    public void onPeerLeave(String nickName, String pid) {
        if (TextUtils.isEmpty(videoNewOrderType) && hostBottomLayout.getVisibility() == View.VISIBLE) {
            leaveRoom();
        } else {
            showPeerLeftDialog();
        }
    }

    /**
     * Not cancelable by back or outside taps, so only its button continues to leaveRoom.
     */
    private void showPeerLeftDialog() {
        if (peerLeftDialog == null) {
            peerLeftDialog = new Dialog(context, R.style.MyDialog);
        }
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        peerLeftDialog.setContentView(R.layout.dialog_alert1);
        peerLeftDialog.setCanceledOnTouchOutside(false);
        peerLeftDialog.setCancelable(false);

        TextView tvContent = (TextView) peerLeftDialog.findViewById(R.id.tvDialogContent);
        TextView tvContent1 = (TextView) peerLeftDialog.findViewById(R.id.tvDialogContent1);
        TextView btnOk = (TextView) peerLeftDialog.findViewById(R.id.btnDialogOk);
        tvContent.setVisibility(View.GONE);
        tvContent1.setText("对方退出视频聊天");
        btnOk.setText("我知道了");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (peerLeftDialog != null) {
                    peerLeftDialog.dismiss();
                }
                leaveRoom();
            }
        });
        peerLeftDialog.show();
    }

    /**
     * Stops the tick and closes open red packet screens. During a recording it stops the recording
     * and marks the call to end afterwards without the end-chat request, so the room is quit from
     * endCall. Otherwise it opens the in-service screen or the billing or end page according to
     * the order type, and quits the room.
     */
    private void leaveRoom() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(tickRunnable);
        }

        if (ARedEnvelopeActivity.currentActivity != null) {
            ARedEnvelopeActivity.currentActivity.finish();
        }

        if (RedBagRecordActivity.instance != null) {
            RedBagRecordActivity.instance.finish();
        }

        if (isRecording) {
            hangUpRequested = true;
            leaveAfterRecord = true;
            isRecording = false;
            liveHelper.stopRecord();
            stopCallTimer();
        } else {
            if (!TextUtils.isEmpty(videoNewOrderType)) {
                Intent intent = new Intent();
                intent.setClass(context, InServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("o_orderid", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                if (pricePerMinute > 0) {
                    requestChatPaid();
                } else {
                    openVideoOver();
                }
            }
            liveHelper.quitRoom();
        }
    }


    /**
     * 普通视频结束页
     */
    private void openVideoOver() {
        // Shown only in own-camera mode with the host bar visible.
        if (TextUtils.isEmpty(videoNewOrderType)) {
            if (hostBottomLayout.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent();
                intent.setClass(this, VideoOverActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onInviteCanceled(String sender, String msg) {

    }


    /**
     * 文本消息，红包消息按 ^^ 拆分
     */
    @Override
    public void onTextMessage(String msg, String sender) {
        // Red packet texts are split on ^^ into phrase, amount and packet id and stored as type 1
        // with the amount as content; other text becomes a type-0 entry. Example:
        // "ReceiveARedEnvelope^^hi^^5^^p1" gives phrase "hi", content "5" and id "p1".
        if (msg != null) {
            if (msg.contains("ReceiveARedEnvelope")) {
                String[] msgs = msg.split("\\^\\^");
                String phrase = msgs[1];
                addRedPacketEntity(sender, msgs[2], phrase, msgs[3], 1);
            } else {
                addRedPacketEntity(sender,msg,"","",0);
            }
        }
    }

    /**
     * Acts only when this user's status is 1 and the stored host id no longer matches CurLiveInfo,
     * and then only when the member leaving is that stored host.
     */
    @Override
    public void onMemberLeave(final String id) {
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            if (!currentHostId.equals(CurLiveInfo.getHostID())) {
                if (currentHostId.equals(id)) {
                    resetHostState();
                }
            }
        }
    }

    private boolean isTagMatch(String id) {
        if (id.equals(inviteView1.getTag())) {
            return true;
        } else if (id.equals(inviteView2.getTag())) {
            return true;
        } else if (id.equals(inviteView3.getTag())) {
            return true;
        }
        return false;
    }

    @Override
    public void onLinkRefused(String id) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean onShowInvite(String id) {

        return true;
    }

    @Override
    public void onProfileUpdate(String profileJson) {

    }

    /**
     * Closes the member's video, sends command 2050 with the member id, removes the view and
     * resets host state.
     */
    @Override
    public void onMemberClose(final String id) {
        liveHelper.closeMemberVideo();
        liveHelper.sendCommand(2050, id);
        avRootView.closeUserView(id, 1, true);
        resetHostState();
    }


    /**
     * Takes the host id from CurLiveInfo again and shows the host bar.
     */
    private void resetHostState() {
        currentHostId = CurLiveInfo.getHostID();
        hostBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new input dialog on each call, widened to the full display width; tapping the video
     * area or a red packet dismisses it.
     */
    private void showMessageInput() {
        inputDialog = new InputTextDialog(this, R.style.inputdialog, this);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // set width to screen width
        inputDialog.getWindow().setAttributes(lp);
        inputDialog.setCancelable(true);
        inputDialog.show();
    }


    /**
     * Text from this user gets the sender name "我:" and the own avatar; text from the peer gets
     * the host name plus ":" and the host avatar; red packet entries keep the raw sender name in
     * both cases. The entry goes through the throttled queue, and with more than one row the list
     * jumps to the first row.
     */
    public void addRedPacketEntity(String sender, String content, String phrase, String packetId, int type) {
        ChatEntity entity = new ChatEntity();
        if (sender.equals(MySelfInfo.getInstance().getNickName())) {
            if (type == 1) {
                entity.setSenderName(sender);
            } else {
                entity.setSenderName("我:");
            }
            entity.setAvatar(MySelfInfo.getInstance().getAvatar());
        } else {
            if (type == 1) {
                entity.setSenderName(sender);
            } else {
                entity.setSenderName(CurLiveInfo.getHostName() + ":");
            }
            entity.setAvatar(CurLiveInfo.getHostAvator());
        }
        entity.setPhrase(phrase);
        entity.setType(type);
        entity.setPacket_id(packetId);
        entity.setContent(content);
        addChatEntity(entity);
        if (imMsgListView.getVisibility() == View.GONE) {
            imMsgListView.setVisibility(View.VISIBLE);
        }

        if (imMsgListView.getCount() > 1) {
            imMsgListView.setSelection(0);
        }
    }

    /**
     * The first entry flushes at once and starts a cycle; entries arriving during the cycle wait
     * in pendingChats.
     */
    private void addChatEntity(ChatEntity entity) {
        hasPendingChats = true;
        pendingChats.add(entity);
        if (isFlushing) return;
        flushPendingChats();
    }

    /**
     * Appends all pending entries, clears the queue, hands the list to the adapter and checks
     * again after SHORT_DELAY_MS; a check with nothing pending ends the cycle. Example: entries at
     * 0, 100 and 300 ms show as one update at 0 and one with two entries at about 500 ms, and the
     * cycle ends at about 1000 ms.
     */
    private void flushPendingChats() {
        if (hasPendingChats) {
            isFlushing = true;
            hasPendingChats = false;
            if (chatEntities != null) {
                chatEntities.addAll(pendingChats);
                if (pendingChats != null) pendingChats.clear();
                chatAdapter.setData(chatEntities);
            }
            flushHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushHandler.sendEmptyMessage(MSG_REFRESH_CHAT);
                }
            }, SHORT_DELAY_MS);
        } else {
            isFlushing = false;
        }
    }

    /**
     * Returns false without calling the superclass, so Activity's default back-key handling never
     * starts from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPushStream(ILivePushRes pushUrl) {
        List<ILivePushUrl> urls = pushUrl.getUrls();
        int size = urls.size();
        if (size == 1) {
            String rtmp = urls.get(0).getUrl();
        } else if (size == 2) {
            String rtmp = urls.get(0).getUrl();
            String rtmpAcc = urls.get(1).getUrl();
        }
    }

    @Override
    public void onMemberEnter(String id, String name) {

    }

    @Override
    public void onInviteReceived(String id, String name) {

    }

    @Override
    public void onMemberExit(String id) {

    }

    @Override
    public void onStreamStart() {

    }

    @Override
    public void onStreamStop() {

    }

    @Override
    public void onStreamError() {

    }

    private TimerTask timerTask;
    /**
     * Besides holding the host's bottom controls, its visibility decides whether face checks run,
     * whether the end page opens and how a peer leaving is handled.
     */
    private RelativeLayout hostBottomLayout;
    /**
     * 美颜 滤镜 表情切换
     */
    //美颜主图控件
    RelativeLayout filterLayout;
    RelativeLayout buffingLayout;
    RelativeLayout whiteLayout;
    RelativeLayout smallFaceLayout;
    RelativeLayout bigEyesLayout;
    LinearLayout levelLayout;
    LinearLayout clickBeautyLayout;
    LinearLayout clickGoneBeautyLayout;
    LinearLayout clickGonePlayLayout;
    ImageView levelNullImage;
    ImageView filterImage;
    ImageView buffingImage;
    ImageView whiteImage;
    ImageView smallFaceImage;
    ImageView bigEyesImage;
    ImageView playLikeImage;
    ImageView playHotImage;
    ImageView playNewImage;
    ImageView playLovelyImage;
    ImageView playLaughImage;
    ImageView expressionImage;
    TextView beautyText;


    RelativeLayout bottomPlayLayout;
    RelativeLayout bottomBeautyLayout;
    RelativeLayout playLikeView;
    RelativeLayout playHotView;
    RelativeLayout playNewView;
    RelativeLayout playLovelyView;
    RelativeLayout playLaughView;


    /**
     * Each tag holds the id sent with command 2050 when its view is tapped.
     */
    private TextView inviteView1;
    private TextView inviteView2;
    private TextView inviteView3;

    RelativeLayout levelNullCircle;
    RelativeLayout levelOneCircle;
    RelativeLayout levelTwoCircle;
    RelativeLayout levelThreeCircle;
    RelativeLayout levelFourCircle;
    RelativeLayout levelFiveCircle;
    TextView levelOneText;
    TextView levelTwoText;
    TextView levelThreeText;
    TextView levelFourText;
    TextView levelFiveText;


    private SeekBar extraSeekBar;
    private InputTextDialog inputDialog;

    /**
     * A bar position p is passed as p times 9 / 100 through toBeautyValue, so 50 sends 4.5.
     */
    SeekBar.OnSeekBarChangeListener beautySeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The same listener serves both bars. The bar that was moved decides which value the
            // progress changes.
            if (seekBar != whiteningSeekBar) {
                beautyProgress = progress;
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(toBeautyValue(progress));
            } else {
                whiteningProgress = progress;
                ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(toBeautyValue(progress));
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
     * Lights only the icon at the given index, matching the page order built in initViewPager;
     * other indices change nothing.
     */
    private void updatePlayButtons(int selected) {
        switch (selected) {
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

    /**
     * Smoothing level n sets blurLevel to n for 0 to 6; other values leave it as it was. Before
     * any choice it is 3.
     */
    private void setBeautyLevelValue(int level) {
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
            default:
                break;
        }
    }

    /**
     * Fraction of progress over total, e.g. 40 of 100 gives 0.4; a total of 0 gives Infinity or
     * NaN in float division rather than an exception.
     */
    protected void setColorLevel(int progress, int total) {
        colorLevel = progress * 1.0f / total;
    }

    /**
     * Same fraction; the level circles pass level times 20 out of 100.
     */
    protected void setCheekThinning(int progress, int total) {
        cheekThinning = progress * 1.0f / total;
    }

    /**
     * 大眼程度
     * @param progress
     * @param total
     */
    protected void setEyeEnlarging(int progress, int total) {
        // Level 5 passes 100 of 100, giving 1.0, the top of the 0 to 1 range noted on the fields.
        eyeEnlarging = progress * 1.0f / total;
    }

    /**
     * Called once from initViewPager with 100 of 100, giving 1.0.
     */
    protected void setFaceShapeLevel(int progress, int total) {
        faceShapeLevel = progress * 1.0f / total;
    }

    /**
     * Only the selected circle gets the orange background and black text; level 0 has no text and
     * swaps its image instead. Values outside 0 to 5 leave the row unchanged.
     */
    private void updateLevelButtons(int selected) {
        switch (selected) {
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

    /**
     * Scales linearly by 9/100: 0 gives 0, 100 gives 9.
     */
    private float toBeautyValue(int value) {
        return value * 9.0f / 100.0f;
    }
}
