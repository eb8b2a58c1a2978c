/*
 * Records short videos with PLShortVideoRecorder and applies faceunity beauty and style effects to
 * each preview frame before it is shown and recorded. Buttons in the beauty panel write strength
 * values into fields, and onDrawFrame pushes those fields to the beauty item on every frame. A
 * chosen style is loaded by ItemLoadHandler on a background HandlerThread, and the item it
 * replaces is released on recordView's GL thread. The lifecycle sets the order: onStart sets up
 * faceunity and creates the beauty item, onResume and onPause drive the recorder, and onStop
 * destroys both items on the GL thread and flags a style reload for the next frame. The capture
 * button starts and ends recorded sections, and a saved clip plays back in a second GLSurfaceView.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faceunity.wrapper.faceunity;
import com.orhanobut.logger.Logger;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraPreviewListener;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.editor.ShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.base.TabPagerAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.HotFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.LaughFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.DbBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.ThirdBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.SecondBeautyFragment;
import com.norraren.sousoudaojia.fragment.userfragment.video.BeautyRenderer;
import com.norraren.sousoudaojia.fragment.userfragment.video.CameraSettingTables;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.KeyDeriver;
import com.norraren.sousoudaojia.util.facelive.gles.FilterAdapter;
import com.norraren.sousoudaojia.view.camera.CaptureButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, preview frames, GL filter callbacks, record state
 * and save results. One object therefore holds the recorder, the effect item ids and the effect
 * levels that all these callbacks share.
 */
public class VideoRecordActivity extends BaseNewSuperActivity implements
        View.OnClickListener, PLCameraPreviewListener, PLVideoFilterListener, PLRecordStateListener, PLVideoSaveListener {
    /**
     * Item id of the beauty package, created in onStart and released in onStop, with 0 meaning no
     * item. It is static, so all instances in the process share one slot, and onDrawFrame reads it
     * on every frame.
     */
    private static int beautyItemId = 0;
    /**
     * Item id of the current style package. The item-loading thread writes it and the GL thread
     * reads it while drawing, which is why it is volatile. A value of 0 stands for no style, and
     * it is what the "none" choice and onStop leave behind.
     */
    private static volatile int styleItemId = 0;
    /**
     * Whitening strength, sent to the beauty item as color_level on each frame. setColorLevel sets
     * it to progress/max, so the level buttons give 0.0 to 1.0 in steps of 0.2.
     */
    static float colorLevel = 0.6f;
    /**
     * Skin smoothing strength, sent as blur_level on each frame. applyBlurLevel sets it to a whole
     * value, and the level buttons use 0 to 5.
     */
    static float blurLevel = 3.0f;
    /**
     * Only one of the two surfaces is visible at a time. The capture callbacks show recordView and
     * hide videoView, and onSaveVideoSuccess does the reverse.
     */
    private GLSurfaceView videoView;   // 视频预览
    private GLSurfaceView recordView;  // 录像预览
    private RelativeLayout closeView;  // 关闭拍摄
    //底部 界面
    private RelativeLayout bottomBeautyView; //底部美颜布局
    private RelativeLayout bottomPlayView;   //底部玩法布局
    //底部 界面 拍照时候 功能点击事件 切换前后摄像头 美颜 装饰
    private RelativeLayout switchCameraView; //拍照布局 切换摄像头点击按钮
    private ImageView beautyButton;     //拍照布局 美颜点击按钮
    private ImageView decorateButton;   //拍照布局 装饰点击按钮
    //底部 界面 美颜点击事件
    private RelativeLayout filterView;  //滤镜
    private RelativeLayout buffingView; //磨皮
    private RelativeLayout whiteView;   //美白
    private RelativeLayout smallFaceView;  //瘦脸
    private RelativeLayout bigEyesView;    //大眼
    private TextView beautyText;             //美颜 当前选择名称
    private ImageView filterImage;           //美颜 滤镜底部按钮
    private ImageView buffingImage;          //美颜 磨皮底部按钮
    private ImageView whiteImage;            //美颜 美白底部按钮
    private ImageView smallFaceImage;        //美颜 瘦脸底部按钮
    private ImageView bigEyesImage;          //美颜 大眼底部按钮
    //底部 界面 美颜下靠左 美颜进度条布局
    private LinearLayout levelLayout;            //美颜 进度 底部布局
    private RelativeLayout levelNullCircle;      //美颜 无 按钮
    private ImageView levelNullImage;
    private RelativeLayout levelOneCircle;       //美颜 一 进度按钮
    private TextView levelOneText;
    private RelativeLayout levelTwoCircle;       //美颜 二 进度按钮
    private TextView levelTwoText;
    private RelativeLayout levelThreeCircle;     //美颜 三 进度按钮
    private TextView levelThreeText;
    private RelativeLayout levelFourCircle;      //美颜 四 进度按钮
    private TextView levelFourText;
    private RelativeLayout levelFiveCircle;      //美颜 五 进度按钮
    private TextView levelFiveText;
    //底部 界面 玩法点击按钮 切换 美颜 玩法
    private ViewPager playViewPager;
    private RelativeLayout playLikeView;         //玩法切换 按钮1
    private ImageView playLikeImage;
    private RelativeLayout playHotView;          //玩法切换 按钮2
    private ImageView playHotImage;
    private RelativeLayout playNewView;          //玩法切换 按钮3
    private ImageView playNewImage;
    private RelativeLayout playLovelyView;       //玩法切换 按钮4
    private ImageView playLovelyImage;
    private RelativeLayout playLaughView;        //玩法切换 按钮5
    private ImageView playLaughImage;
    //底部 界面 录制 拍照
    private CaptureButton captureButton;         //拍照 录制按钮
    private LinearLayout photoLayout;            //选择图片 布局
    private TextView photoText;                  //选择图片 文本
    /**
     * Request code passed to startActivityForResult for the gallery pick and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 11000;

    /**
     * Background thread whose looper runs ItemLoadHandler, so style packages are read and created
     * off the UI and GL threads. It is started in initData and quit in onDestroy.
     */
    private HandlerThread itemThread;
    private Handler itemHandler;
    /**
     * Set when the style must be (re)loaded: at start, by setStyle and by onStop. onDrawFrame
     * clears it and posts one load message, so a burst of changes between two frames triggers a
     * single load.
     */
    private boolean needItemReload = true;
    /**
     * Filled by onSaveVideoSuccess and read by the UI runnable it posts.
     */
    private String videoPath = "";         //视频路径
    /**
     * Pages of the play panel pager in tab order, filled once by initPages.
     */
    private List<android.support.v4.app.Fragment> pageFragments = new ArrayList<>();  //不同玩法Fragment 集合
    private RecyclerView filterList;  //滤镜 list布局
    private FilterAdapter filterAdapter;
    /**
     * Which beauty tab the level buttons act on: 1 filter list, 2 smoothing, 3 whitening, 4 face
     * thinning, 5 eye enlarging, as set in onClick. In mode 1 a level click only repaints the
     * circles.
     */
    private int  editMode = 1;        //默认是滤镜
    /**
     * Each of these four fields remembers the circle index 0 to 5 last chosen for its tab, so that
     * switching back to the tab restores the highlighted circle through updateLevelIcons. The
     * starting value of 1 only affects that highlight; the effect values start from their own
     * field defaults.
     */
    private int  smoothLevel = 1;     //磨皮级别
    private int  whiteLevel = 1;      //美白级别
    private int  smallFaceLevel = 1;  //瘦脸级别
    private int  bigEyesLevel = 1;   //大眼级别

    /**
     * Created anew for each saved clip in onSaveVideoSuccess.
     */
    private ShortVideoEditor videoPlayer;
    /**
     * Made in onSurfaceCreated and used by onDrawFrame for every frame.
     */
    private BeautyRenderer beautyRenderer;
    /**
     * Created in initData, paused and resumed with the activity and destroyed in onDestroy. The
     * lifecycle methods that run after initData rely on it existing.
     */
    private PLShortVideoRecorder shortVideoRecorder;
    /**
     * Frame index passed to fuDualInputToTexture and incremented for each processed frame. onStop
     * and switchCamera reset it to 0 together with the faceunity device reset.
     */
    private int frameCounter;
    /**
     * Latest preview buffer, stored by onPreviewFrame and read by onDrawFrame. While it is still
     * null, no effects are drawn.
     */
    private byte[] frameData;
    private Bitmap bitmap;

    /**
     * Facing flag passed to BeautyRenderer.renderFrame. It starts at 1, alongside the front camera
     * chosen in initData, and each switchCamera call flips it between 1 and 0.
     */
    private int cameraFacing = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.videocapture_layout;
    }

    @Override
    protected void initViews() {
        recordView = (GLSurfaceView) findView(R.id.recordView);
        videoView = (GLSurfaceView) findView(R.id.videoView);
        closeView = (RelativeLayout) findView(R.id.closeVideoRel);
        switchCameraView = (RelativeLayout) findView(R.id.switch_camera_rel);
        beautyButton = (ImageView) findView(R.id.beautyImg);
        decorateButton = (ImageView) findView(R.id.decorateImg);
        bottomBeautyView = (RelativeLayout) findView(R.id.bottomBeauty);
        beautyText = (TextView) findView(R.id.beauty_text);
        filterList = (RecyclerView) findView(R.id.filter_listview);
        filterView = (RelativeLayout) findView(R.id.filter_view);
        filterImage = (ImageView) findView(R.id.filter_image);
        buffingView = (RelativeLayout) findView(R.id.buffing_view);
        buffingImage = (ImageView) findView(R.id.buffing_image);
        whiteView = (RelativeLayout) findView(R.id.white_view);
        whiteImage = (ImageView) findView(R.id.white_image);
        smallFaceView = (RelativeLayout) findView(R.id.small_face_view);
        smallFaceImage = (ImageView) findView(R.id.small_face_image);
        bigEyesView = (RelativeLayout) findView(R.id.big_eyes_view);
        bigEyesImage = (ImageView) findView(R.id.big_eyes_image);
        levelLayout = (LinearLayout) findView(R.id.level_ll);
        levelNullCircle = (RelativeLayout) findView(R.id.level_null_circle);
        levelNullImage = (ImageView) findView(R.id.level_null_image);
        levelOneCircle = (RelativeLayout) findView(R.id.level_one_circle);
        levelOneText = (TextView) findView(R.id.level_one_text);
        levelTwoCircle = (RelativeLayout) findView(R.id.level_two_circle);
        levelTwoText = (TextView) findView(R.id.level_two_text);
        levelThreeCircle = (RelativeLayout) findView(R.id.level_three_circle);
        levelThreeText = (TextView) findView(R.id.level_three_text);
        levelFourCircle = (RelativeLayout) findView(R.id.level_four_circle);
        levelFourText = (TextView) findView(R.id.level_four_text);
        levelFiveCircle = (RelativeLayout) findView(R.id.level_five_circle);
        levelFiveText = (TextView) findView(R.id.level_five_text);
        playViewPager  = (ViewPager) findView(R.id.souchat_play_viewpager);
        playLikeView = (RelativeLayout) findView(R.id.play_like_view);
        playLikeImage = (ImageView) findView(R.id.play_like_image);
        playHotView = (RelativeLayout) findView(R.id.play_hot_view);
        playHotImage = (ImageView) findView(R.id.play_hot_image);
        playNewView = (RelativeLayout) findView(R.id.play_new_view);
        playNewImage = (ImageView) findView(R.id.play_new_image);
        playLovelyView = (RelativeLayout) findView(R.id.play_lovely_view);
        playLovelyImage = (ImageView) findView(R.id.play_lovely_image);
        playLaughView = (RelativeLayout) findView(R.id.play_laugh_view);
        playLaughImage = (ImageView) findView(R.id.play_laugh_image);
        bottomPlayView = (RelativeLayout) findView(R.id.bottomPlay);
        captureButton = (CaptureButton) findView(R.id.record_btn);
        photoText = (TextView) findView(R.id.photoTv);
        photoLayout = (LinearLayout) findView(R.id.photoLinear);
        // The photo picker area is sized to a third of the screen width using integer division, so
        // a 1080 px wide screen gives 360 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(context)/3;
        photoLayout.setLayoutParams(params);
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    protected void initData() {
        this.shortVideoRecorder = new PLShortVideoRecorder();
        this.shortVideoRecorder.setRecordStateListener(this);
        // 配置 CameraSetting
        PLCameraSetting cameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID CameraID = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT; //设置为前置摄像头
        cameraSetting.setCameraId(CameraID);
        // The indices 0, 6 and 18 pick entries from CameraSettingTables through the getters near
        // the end of the class.
        cameraSetting.setCameraPreviewSizeRatio(getPreviewSizeRatio(0)); // 设置预览的尺寸比例
        cameraSetting.setCameraPreviewSizeLevel(getPreviewSizeLevel(6)); // 设置所需要预览尺寸比例中的具体尺寸等级
        // 配置 FocusSetting
        PLFocusSetting focusSetting = new PLFocusSetting();
        // 配置 PLVideoEncodeSetting
        PLVideoEncodeSetting encodeSetting = new PLVideoEncodeSetting();
        encodeSetting.setEncodingSizeLevel(getEncodeSizeLevel(18));
        // 配置 MicrophoneSetting
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        //美颜配置
        PLFaceBeautySetting beautySetting = new PLFaceBeautySetting(0f, 0f, 0f);
        beautySetting.setEnable(true);
        // 配置 RecordSetting
        PLRecordSetting recordSetting = new PLRecordSetting();
        // Caps recording at 20 * 1000 ms, that is 20 seconds in total.
        recordSetting.setMaxRecordDuration(20 * 1000L);
        // 初始化
        this.shortVideoRecorder.prepare(recordView, cameraSetting, focusSetting, encodeSetting, microphoneSetting, beautySetting, recordSetting);
        this.shortVideoRecorder.setVideoSaveListener(this);
        this.shortVideoRecorder.setCameraPreviewListener(this);
        this.shortVideoRecorder.setVideoFilterListener(this);
        initPages();
        // The thread must be started before getLooper is called, because a HandlerThread that has
        // not started returns null. The handler built on that looper then processes load messages
        // one at a time.
        this.itemThread = new HandlerThread("CreateItemThread");
        this.itemThread.start();
        this.itemHandler = new ItemLoadHandler(this.itemThread.getLooper(), context);
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(filterList, 1);
        filterAdapter.setFilterSelectListener(new FilterAdapter.FilterSelectListener() {
            @Override
            public void onFilterSelected(int position) {
                // The list position indexes FilterAdapter.filterNames. That array must be at
                // least as long as the adapter's item count.
                setFilterName(FilterAdapter.filterNames[position]);
            }
        });
        filterList.setAdapter(filterAdapter);
        // Progress 100 of 100 gives faceShapeLevel 1.0, replacing the 0.5 default.
        setFaceShapeLevel(100, 100);
    }

    //初始化不同玩法Fragment集合
    private void initPages() {
        DbBeautyFragment likeFragment = new DbBeautyFragment();
        HotFragment sexFragment = new HotFragment();
        SecondBeautyFragment loupanFragment = new SecondBeautyFragment();
        ThirdBeautyFragment doorFragment = new ThirdBeautyFragment();
        LaughFragment laugh = new LaughFragment();
        pageFragments.add(likeFragment);
        pageFragments.add(sexFragment);
        pageFragments.add(loupanFragment);
        pageFragments.add(doorFragment);
        pageFragments.add(laugh);
        FragmentManager fManager = getSupportFragmentManager();
        TabPagerAdapter fragAdapter = new TabPagerAdapter(
                fManager, pageFragments);
        playViewPager.setAdapter(fragAdapter);
        playViewPager.setCurrentItem(0);
        playViewPager.setOffscreenPageLimit(0);
        playViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int arg0) {
                        updatePlayTabIcons(arg0);
                    }
                    @Override
                    public void onPageScrolled(int arg0,
                                               float arg1, int arg2) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        InputStream v3Stream;
        InputStream beautyStream;
        // Both assets are read whole into arrays sized by available(). The first goes to fuSetup
        // together with the key from KeyDeriver, and the second becomes the beauty item. On
        // IOException the trace is printed and the remaining steps are skipped, leaving
        // beautyItemId at its prior value, which is 0 after onStop. Because onStop clears the
        // item, it is created again each time the activity returns to the foreground.
        try {
            v3Stream = getAssets().open("v3.mp3");
            byte[] v3 = new byte[v3Stream.available()];
            v3Stream.read(v3);
            v3Stream.close();
            faceunity.fuSetup(v3, null, KeyDeriver.buildKey());
            //创建美颜道具
            beautyStream = getAssets().open("face_beautification.mp3");
            byte[] face_beautification = new byte[beautyStream.available()];
            beautyStream.read(face_beautification);
            beautyStream.close();
            beautyItemId = faceunity.fuCreateItemFromPackage(face_beautification);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the recorder each time the activity comes to the foreground; onPause pauses it
        // again.
        this.shortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.shortVideoRecorder.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.frameCounter = 0;
        // Drops any load message still waiting in the queue. A load that is already running on the
        // item thread is not affected.
        this.itemHandler.removeMessages(ItemLoadHandler.WHAT_LOAD_ITEM);
        // Destroying both items and calling fuOnDeviceLost are queued to recordView's GL thread,
        // the thread that draws with these items. needItemReload is set there, so the first frame
        // after a restart posts a new style load, while onStart creates a new beauty item.
        this.recordView.queueEvent(new Runnable() {
            @Override
            public void run() {
                faceunity.fuDestroyItem(styleItemId);
                styleItemId = 0;
                itemIds[1] = 0;
                faceunity.fuDestroyItem(beautyItemId);
                beautyItemId = 0;
                faceunity.fuOnDeviceLost();
                needItemReload = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.shortVideoRecorder.destroy();
        // Quitting the looper discards the load messages still queued for the item thread.
        this.itemThread.quit();
    }

    /**
     * ItemLoadHandler runs on the item thread and uses this method to hand the release over to the
     * GL thread. The id is captured as a final copy, so later changes to styleItemId do not change
     * which item is released.
     */
    private void destroyStyleItemOnGlThread(final int item) {
        if (item == 0) {
            return;
        }
        this.recordView.queueEvent(new Runnable() {
            @Override
            public void run() {
                faceunity.fuDestroyItem(item);
            }
        });
    }

    /**
     * Runs on itemThread's looper. As an inner class it reads currentStyleFile and writes
     * styleItemId and itemIds of the activity directly. The context is held only through a weak
     * reference and is used to open assets.
     */
    class ItemLoadHandler extends Handler {
        WeakReference<Context> contextRef;
        static final int WHAT_LOAD_ITEM = 1;
        static final int WHAT_RESET = 2;

        ItemLoadHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // If reading the package throws IOException, the exception comes before any item
                // is created, so the previous style item and both ids stay as they were.
                case WHAT_LOAD_ITEM: {
                    try {
                        // "none" only clears the style slot and releases the previous style item.
                        // Nothing is loaded in that case.
                        if (currentStyleFile.equals("none")) {
                            int currentStyle = itemIds[1];
                            styleItemId = 0;
                            itemIds[1] = styleItemId;
                            destroyStyleItemOnGlThread(currentStyle);
                        } else if (currentStyleFile.equals("gaussian_blur.mp3")) {
                            InputStream is = contextRef.get().getAssets().open(currentStyleFile);
                            byte[] head = new byte[is.available()];
                            is.read(head);
                            is.close();
                            // The new item is created and stored before the previous one is
                            // destroyed. The slot therefore never holds an id that was already
                            // freed. An old id of 0 means there is nothing to destroy. The old
                            // item is destroyed on the GL thread, between frames.
                            int currentStyle = itemIds[1];
                            styleItemId = faceunity.fuCreateItemFromPackage(head);
                            itemIds[1] = styleItemId;
                            faceunity.fuItemSetParam(styleItemId, "isAndroid", 1.0);
                            destroyStyleItemOnGlThread(currentStyle);
                        } else {
                            // Any value other than "none" and the bundled gaussian_blur.mp3 asset
                            // is treated as a filesystem path and opened with FileInputStream.
                            FileInputStream is = new FileInputStream(currentStyleFile);
                            byte[] head = new byte[is.available()];
                            is.read(head);
                            is.close();
                            int currentStyle = itemIds[1];
                            styleItemId = faceunity.fuCreateItemFromPackage(head);
                            itemIds[1] = styleItemId;
                            faceunity.fuItemSetParam(styleItemId, "isAndroid", 1.0);
                            destroyStyleItemOnGlThread(currentStyle);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        switchCameraView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        photoText.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        decorateButton.setOnClickListener(this);
        levelNullCircle.setOnClickListener(this);
        levelOneCircle.setOnClickListener(this);
        levelTwoCircle.setOnClickListener(this);
        levelThreeCircle.setOnClickListener(this);
        levelFourCircle.setOnClickListener(this);
        levelFiveCircle.setOnClickListener(this);
        filterView.setOnClickListener(this);
        buffingView.setOnClickListener(this);
        whiteView.setOnClickListener(this);
        smallFaceView.setOnClickListener(this);
        bigEyesView.setOnClickListener(this);
        decorateButton.setOnClickListener(this);
        playLikeView.setOnClickListener(this);
        playHotView.setOnClickListener(this);
        playNewView.setOnClickListener(this);
        playLovelyView.setOnClickListener(this);
        playLaughView.setOnClickListener(this);
        // The capture button drives recording sections: onRecordStart begins a recorder section
        // and onRecordStop ends it. The camera switch, close and photo controls are hidden while a
        // section records, and they are shown again on stop or end.
        this.captureButton.setCaptureListener(new CaptureButton.CaptureListener() {
            @Override
            public void onCaptureZoom(float value) {
            }
            @Override
            public void onCaptureDown() {
                // A press returns from playback of a saved clip to the live preview by showing
                // recordView and hiding videoView, then starts the button's progress.
                recordView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                switchCameraView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.VISIBLE);
                captureButton.startProgress();
            }
            @Override
            public void onCaptureMove() {
                recordView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                switchCameraView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onCaptureUp() {
                switchCameraView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.VISIBLE);
                recordView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            }
            @Override
            public void onCaptureFinish() {
                finish();
            }
            @Override
            public void onRecordStart() {
                shortVideoRecorder.beginSection();
                switchCameraView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
            }
            @Override
            public void onRecordLocked() {
                switchCameraView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
            }
            @Override
            public void onRecordStop() {
                switchCameraView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.VISIBLE);
                shortVideoRecorder.endSection();
            }
            @Override
            public void onRecordEnd() {
                switchCameraView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    //更新 玩法 视图切换
    private void updatePlayTabIcons(int position) {
        switch (position) {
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
            default:
                break;
        }
    }
    //更新 美颜等级 视图切换
    private void updateLevelIcons(int position) {
        switch (position) {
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
            default:
                break;
        }
    }
    //磨皮
    private void applyBlurLevel(int level) {
        switch (level) {
            case 0:
                blurLevel = 0.0f;
                break;
            case 1:
                blurLevel = 1.0f;
                break;
            case 2:
                blurLevel = 2.0f;
                break;
            case 3:
                blurLevel = 3.0f;
                break;
            case 4:
                blurLevel = 4.0f;
                break;
            case 5:
                blurLevel = 5.0f;
                break;
            case 6:
                blurLevel = 6.0f;
                break;
            default:
                break;
        }
    }
    //美白
    protected void setColorLevel(int progress,int max) {
        colorLevel = (float) progress / max;
    }
    //瘦脸
    float cheekThinning = 0.2f;
    /**
     * Same float ratio as setColorLevel; for example, 40 of 100 gives 0.4.
     */
    protected void setCheekThinning(int progress,int max) {
        cheekThinning = (float) progress / max;
    }
    //大眼
    float eyeEnlarging = 0.2f;
    protected void setEyeEnlarging(int progress,int max) {
        eyeEnlarging = (float) progress / max;
    }
    //脸型
    float redLevel = 0.5f;
    /**
     * Sent unchanged as face_shape on each frame.
     */
    int faceShape = 3;
    /**
     * Sent as face_shape_level. initData sets it to 1.0 through setFaceShapeLevel(100, 100).
     */
    float faceShapeLevel = 0.5f;
    protected void setFaceShapeLevel(int progress,int max) {
        faceShapeLevel = (float) progress / max;
    }

    /**
     * Shows the beauty panel with the bottom slide animation and relabels it for modes 2 to 5. In
     * mode 1 the label keeps its current text.
     */
    private void showBeautyPanel() {
        bottomBeautyView.setVisibility(View.VISIBLE);
        Animation animMoC = AnimationUtils.loadAnimation(context,
                R.anim.souchat_bottom_view_anim);
        bottomBeautyView.startAnimation(animMoC);
        if (editMode == 2){
            beautyText.setText("磨皮");
        }
        if (editMode == 3){
            beautyText.setText("美白");
        }
        if (editMode == 4){
            beautyText.setText("瘦脸");
        }
        if (editMode == 5){
            beautyText.setText("大眼");
        }
    }

    /**
     * Shows the play panel with the same slide animation as the beauty panel.
     */
    private void showDecoratePanel() {
        bottomPlayView.setVisibility(View.VISIBLE);
        Animation animMoC = AnimationUtils.loadAnimation(context,
                R.anim.souchat_bottom_view_anim);
        bottomPlayView.startAnimation(animMoC);
    }

    /**
     * Closes at most one panel per call, checking the beauty panel first. If both were visible,
     * the play panel stays open until the next call. The view is set to GONE right after its close
     * animation starts.
     */
    private void hideBottomPanels() {
        if (bottomBeautyView.getVisibility() == View.VISIBLE) {
            Animation animMoC = AnimationUtils.loadAnimation(
                    context, R.anim.souchat_bottom_view_close);
            bottomBeautyView.startAnimation(animMoC);
            bottomBeautyView.setVisibility(View.GONE);
        }else if (bottomPlayView.getVisibility() == View.VISIBLE) {
            Animation animMoC = AnimationUtils.loadAnimation(
                    context, R.anim.souchat_bottom_view_close);
            bottomPlayView.startAnimation(animMoC);
            bottomPlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 1 mirrors styleItemId. ItemLoadHandler and onStop read the old id from it before
     * replacing or clearing it. The array is filled at class load from the two ids, both 0 at that
     * point.
     */
    private static int itemIds[] = new int[]{beautyItemId, styleItemId};
    /**
     * Name or path of the style package, compared in ItemLoadHandler. It is static, so the last
     * chosen style carries over to a new instance of the activity. It starts from the first entry
     * of FilterAdapter.stickerPaths.
     */
    static String currentStyleFile = FilterAdapter.stickerPaths[0];

    /**
     * Only records the choice; the load happens on the item thread after the next onDrawFrame sees
     * needItemReload. Choosing the current file again does nothing. Any other choice first drops a
     * load that is still waiting, so only the newest file is loaded. A null file throws
     * NullPointerException at equals.
     */
    public void setStyle(String file) {
        if (file.equals(currentStyleFile)) {
            return;
        }
        this.itemHandler.removeMessages(ItemLoadHandler.WHAT_LOAD_ITEM);
        currentStyleFile = file;
        needItemReload = true;
    }

    /**
     * Filter name sent as filter_name on each frame. It starts from the first entry of
     * FilterAdapter.filterNames and is replaced by selections in the filter list.
     */
    private String filterName = FilterAdapter.filterNames[0];

    protected void setFilterName(String name) {
        filterName = name;
    }

    /**
     * Last value of fuIsTracking seen in onDrawFrame, kept so that a change in tracking state is
     * logged once rather than on every frame.
     */
    private int lastTrackState = 0;

    /**
     * Flips the recorder's camera, toggles cameraFacing and resets the frame counter. The
     * faceunity camera-change and device-lost calls are queued on the GL thread, where the effect
     * items are used.
     */
    public void switchCamera() {
        shortVideoRecorder.switchCamera();
        cameraFacing = cameraFacing == 1 ? 0 : 1;
        this.frameCounter = 0;
        this.recordView.queueEvent(new Runnable() {
            @Override
            public void run() {
                faceunity.fuOnCameraChange();
                faceunity.fuOnDeviceLost();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.decorateImg:
                showDecoratePanel();
                break;
            case R.id.beautyImg:
                showBeautyPanel();
                break;
            case R.id.closeVideoRel:
                finish();
                break;
            case R.id.switch_camera_rel:
                switchCamera();
                break;
            // Each of the five tab cases sets editMode, lights its own icon and dims the others.
            // It then shows either the filter list (mode 1) or the level row (modes 2 to 5), with
            // that tab's saved circle highlighted.
            case R.id.filter_view:
                editMode = 1;
                filterImage.setBackgroundResource(R.drawable.filter_on);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.VISIBLE);
                levelLayout.setVisibility(View.GONE);
                beautyText.setText("滤镜");
                break;
            case R.id.buffing_view:
                editMode = 2;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_on);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("磨皮");
                updateLevelIcons(smoothLevel);
                break;
            case R.id.white_view:
                editMode = 3;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_on);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("美白");
                updateLevelIcons(whiteLevel);
                break;
            case R.id.small_face_view:
                editMode = 4;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_on);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("瘦脸");
                updateLevelIcons(smallFaceLevel);
                break;
            case R.id.big_eyes_view:
                editMode = 5;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_on);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("大眼");
                updateLevelIcons(bigEyesLevel);
                break;
            // Each level circle applies one strength to the tab in editMode. Circle n gives
            // blurLevel n for smoothing and n×20 of 100 for the other tabs; for example, circle 3
            // in whitening mode makes colorLevel 0.6 and stores whiteLevel 3. The circles are
            // repainted whatever the mode.
            case R.id.level_null_circle:
                if (editMode == 2){
                    applyBlurLevel(0);
                    smoothLevel = 0;
                }
                if (editMode == 3){
                    setColorLevel(0, 100);
                    whiteLevel = 0;
                }
                if (editMode == 4){
                    setCheekThinning(0,100);
                    smallFaceLevel = 0;
                }
                if (editMode == 5){
                    setEyeEnlarging(0,100);
                    bigEyesLevel = 0;
                }
                updateLevelIcons(0);
                break;
            case R.id.level_one_circle:
                if (editMode == 2){
                    applyBlurLevel(1);
                    smoothLevel = 1;
                }
                if (editMode == 3){
                    setColorLevel(20, 100);
                    whiteLevel = 1;
                }
                if (editMode == 4){
                    setCheekThinning(20,100);
                    smallFaceLevel = 1;
                }
                if (editMode == 5){
                    setEyeEnlarging(20,100);
                    bigEyesLevel = 1;
                }
                updateLevelIcons(1);
                break;
            case R.id.level_two_circle:
                if (editMode == 2){
                    applyBlurLevel(2);
                    smoothLevel = 2;
                }
                if (editMode == 3){
                    setColorLevel(40, 100);
                    whiteLevel = 2;
                }
                if (editMode == 4){
                    setCheekThinning(40,100);
                    smallFaceLevel = 2;
                }
                if (editMode == 5){
                    setEyeEnlarging(40,100);
                    bigEyesLevel = 2;
                }
                updateLevelIcons(2);
                break;
            case R.id.level_three_circle:
                if (editMode == 2){
                    applyBlurLevel(3);
                    smoothLevel = 3;
                }
                if (editMode == 3){
                    setColorLevel(60, 100);
                    whiteLevel = 3;
                }
                if (editMode == 4){
                    setCheekThinning(60,100);
                    smallFaceLevel = 3;
                }
                if (editMode == 5){
                    setEyeEnlarging(60,100);
                    bigEyesLevel = 3;
                }
                updateLevelIcons(3);
                break;
            case R.id.level_four_circle:
                if (editMode == 2){
                    applyBlurLevel(4);
                    smoothLevel = 4;
                }
                if (editMode == 3){
                    setColorLevel(80, 100);
                    whiteLevel = 4;
                }
                if (editMode == 4){
                    setCheekThinning(80,100);
                    smallFaceLevel = 4;
                }
                if (editMode == 5){
                    setEyeEnlarging(80,100);
                    bigEyesLevel = 4;
                }
                updateLevelIcons(4);
                break;
            case R.id.level_five_circle:
                if (editMode == 2){
                    applyBlurLevel(5);
                    smoothLevel = 5;
                }
                if (editMode == 3){
                    setColorLevel(100, 100);
                    whiteLevel = 5;
                }
                if (editMode == 4){
                    setCheekThinning(100,100);
                    smallFaceLevel = 5;
                }
                if (editMode == 5){
                    setEyeEnlarging(100,100);
                    bigEyesLevel = 5;
                }
                updateLevelIcons(5);
                break;
            // A tap sets the icons and moves the pager. When the page actually changes,
            // onPageSelected sets the same icons again, which leaves the result unchanged.
            case R.id.play_like_view:
                updatePlayTabIcons(0);
                playViewPager.setCurrentItem(0);
                break;
            case R.id.play_hot_view:
                updatePlayTabIcons(1);
                playViewPager.setCurrentItem(1);
                break;
            case R.id.play_new_view:
                updatePlayTabIcons(2);
                playViewPager.setCurrentItem(2);
                break;
            case R.id.play_lovely_view:
                updatePlayTabIcons(3);
                playViewPager.setCurrentItem(3);
                break;
            case R.id.play_laugh_view:
                updatePlayTabIcons(4);
                playViewPager.setCurrentItem(4);
                break;
            case R.id.photoTv:
                // Opens the system picker for images in external media. The result returns to
                // onActivityResult under REQUEST_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            default:
                break;
        }
    }

    /**
     * These getters index the CameraSettingTables arrays directly, so a position outside an array
     * throws ArrayIndexOutOfBoundsException.
     */
    private PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO getPreviewSizeRatio(int position) {
        return CameraSettingTables.previewSizeRatios[position];
    }

    private PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL getPreviewSizeLevel(int position) {
        return CameraSettingTables.previewSizeLevels[position];
    }

    private PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL  getEncodeSizeLevel(int position) {
        return CameraSettingTables.encodingSizeLevels[position];
    }


    //相机预览帧 保存NV21数据供美颜使用
    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
        // Only the reference to the latest buffer is kept, not a copy. onDrawFrame feeds whichever
        // buffer is current to faceunity together with the camera texture.
        this.frameData = data;
        return true;
    }

    @Override
    public void onReady() {
        Logger.d("onReady");
    }

    @Override
    public void onDurationTooShort() {
        Logger.d("onDurationTooShort");
    }

    @Override
    public void onRecordCompleted() {
        Logger.d("onRecordCompleted");
        this.shortVideoRecorder.setVideoFilterListener(this);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int count) {
        // Logs the duration a section added, the running total and the section count.
        // onSectionDecreased logs the same values for a removed section.
        Logger.d("incDuration: " + incDuration);
        Logger.d("totalDuration: " + totalDuration);
        Logger.d("sectionCount: " + count);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int count) {
        Logger.d("decDuration: " + decDuration);
        Logger.d("totalDuration: " + totalDuration);
        Logger.d("sectionCount: " + count);
    }

    //保存完成 播放视频
    @Override
    public void onSaveVideoSuccess(String videoPath) {
        this.videoPath = videoPath;
        // The views are switched inside runOnUiThread: recordView is hidden and a new
        // ShortVideoEditor plays the saved file in videoView. Each save creates a new editor and
        // replaces the reference in videoPlayer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                com.qiniu.pili.droid.shortvideo.EditConfig config = new com.qiniu.pili.droid.shortvideo.EditConfig();
                config.setSourceFilepath(VideoRecordActivity.this.videoPath);
                videoPlayer = new ShortVideoEditor(videoView, config);
                videoPlayer.start();
            }
        });
    }

    //返回键先关闭底部面板
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a bottom panel is open, Back closes it and super is not called, so the activity
        // stays open. Otherwise the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (bottomBeautyView.getVisibility() == View.VISIBLE
                || bottomPlayView.getVisibility() == View.VISIBLE)) {
            hideBottomPanels();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSurfaceCreated() {
        // A new BeautyRenderer is built for each created surface. onDrawFrame uses it from its
        // first line, so drawing depends on this callback having run first.
        beautyRenderer = new BeautyRenderer();
    }
    //美颜特效
    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight, long l) {
        // Called for each preview frame with the camera texture; it returns the texture that is
        // then shown and recorded. The frame size reaches the renderer before beginFrame.
        beautyRenderer.setFrameSize(texWidth, texHeight);
        beautyRenderer.beginFrame();

        // The tracking state is logged on the UI thread only when it changes. For example, going
        // from 0 to 1 logs "detect1 success" once, and staying at 1 logs nothing.
        int isTracking = faceunity.fuIsTracking();
        if (isTracking != lastTrackState) {
            lastTrackState = isTracking;
            final int finalIsTracking = isTracking;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalIsTracking == 0) {
                        Logger.d("detect1 fail");
                    } else {
                        Logger.d("detect1 success");
                    }
                }
            });
        }

        // Clearing the flag before posting sends one message per request. The load runs on the
        // item thread, so the new style appears on a later frame.
        if (needItemReload) {
            needItemReload = false;
            itemHandler.sendEmptyMessage(ItemLoadHandler.WHAT_LOAD_ITEM);
        }

        // All eight parameters are pushed to the beauty item on every frame, so a level picked in
        // the UI takes effect on the next frame without any message passing.
        faceunity.fuItemSetParam(beautyItemId, "color_level", colorLevel);       //美白
        faceunity.fuItemSetParam(beautyItemId, "blur_level", blurLevel); //磨皮
        faceunity.fuItemSetParam(beautyItemId, "filter_name", filterName);  //滤镜
        faceunity.fuItemSetParam(beautyItemId, "cheek_thinning", cheekThinning);  //瘦脸
        faceunity.fuItemSetParam(beautyItemId, "eye_enlarging", eyeEnlarging);    //大眼
        faceunity.fuItemSetParam(beautyItemId, "face_shape", faceShape);          //脸型
        faceunity.fuItemSetParam(beautyItemId, "face_shape_level", faceShapeLevel);
        faceunity.fuItemSetParam(beautyItemId, "red_level", redLevel);

        // Until the first preview buffer arrives, the camera texture is returned unchanged,
        // although the parameters above have still been set.
        if (frameData == null || frameData.length == 0) {
            Logger.d("camera nv21 bytes null");
            return texId;
        }

        // The item array lists the style first and the beauty item second, and a style id of 0
        // stands for no style. frameCounter++ passes the current count and then increments it.
        int fuTex = faceunity.fuDualInputToTexture(frameData, texId, 1, texHeight, texWidth, frameCounter++, new int[]{styleItemId, beautyItemId});
        beautyRenderer.renderFrame(fuTex, cameraFacing);
        // Binding framebuffer 0 restores the default target before the recorder continues with the
        // returned texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The recorder receives the renderer's output texture, not fuTex directly.
        return beautyRenderer.getOutputTexture();
    }
    //选择图片 接受回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the pick request with non-null data, the chosen image URI is resolved to a file path
        // through FileUtils2 and logged. Nothing else in this class uses the path.
        if (requestCode == REQUEST_PICK_IMAGE && data != null) {
            Uri uri = data.getData();
            String path = FileUtils2.getPathFromUri(context,uri);
            Log.e("X3", path);
        }
    }

    @Override
    public void onError(int value) {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {

    }

    public void b(int width, int height) {
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {

    }

    @Override
    public void onSurfaceDestroy() {

    }
}
