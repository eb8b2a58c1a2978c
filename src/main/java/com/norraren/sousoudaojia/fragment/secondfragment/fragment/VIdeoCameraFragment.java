/*
 * Shows a live camera preview with face beautification and sticker effects from the faceunity
 * library, plus a header showing the user's location, avatar and a new-message indicator, and a
 * pager of sticker tabs. Camera frames reach onPreviewFrame on the main thread, which stores the
 * bytes in previewData and requests a render. On the GL thread, onDrawFrame pushes the current
 * beauty parameters, renders the frame with the beauty and sticker item handles, and draws the
 * result. The SurfaceTexture is created on the GL thread and handed back to the main thread
 * through SurfaceHandler, which starts the preview. Sticker files are read on a background
 * HandlerThread, triggered by the stickerDirty flag, and onResume/onPause open and release the
 * camera and effect items in a fixed order. Location comes from stored preferences or the Baidu
 * LocationClient, and HTTP callbacks and a push broadcast receiver update the header and
 * preferences.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.faceunity.wrapper.faceunity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HomeConfigRequest;
import com.norraren.sousoudaojia.request.TalkMessageRequest;
import com.norraren.sousoudaojia.base.TabPagerAdapter;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.HotFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.LaughFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.DbBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.ThirdBeautyFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.SecondBeautyFragment;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.KeyDeriver;
import com.norraren.sousoudaojia.util.facelive.gles.FilterAdapter;
import com.norraren.sousoudaojia.util.facelive.gles.TextureDrawer;
import com.norraren.sousoudaojia.util.facelive.gles.Texture2dProgram;
import com.norraren.sousoudaojia.util.facelive.view.CameraHelper;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频聊天界面
 */
public class VIdeoCameraFragment extends Fragment implements Camera.PreviewCallback,View.OnClickListener,HttpCallback, ImCallback {

    /////////////////////////////Beauty/////////////////////////
    Context hostContext;
    /**
     * The open camera, or null once releaseCamera has run. openCamera throws if this is not null,
     * so onPause must release the camera before the next onResume opens it again.
     */
    Camera camera;
    ViewPager tabPager;
    /**
     * Main-thread handler that receives the SurfaceTexture created on the GL thread and starts the
     * camera preview on it.
     */
    SurfaceHandler surfaceHandler;
    GLSurfaceView glSurfaceView;
    CameraRenderer renderer;
    /**
     * Background thread and its handler; sticker files are read and turned into effect items here
     * rather than on the UI or GL thread.
     */
    HandlerThread itemThread;
    Handler itemHandler;
    /**
     * Handles returned by fuCreateItemFromPackage. The value 0 means no item is loaded. They are
     * static, so every instance of the fragment shares them.
     */
    static int beautyItemHandle;
    static int stickerItemHandle;
    /**
     * Array passed to every render call: slot 0 holds the beauty item and slot 1 the sticker item.
     * It is built when the class loads, while both static ints are still 0. From then on the code
     * writes each slot together with its matching int.
     */
    static int[] itemHandles = {VIdeoCameraFragment.beautyItemHandle, VIdeoCameraFragment.stickerItemHandle};
    /**
     * Path of the sticker file to load, or "none" to clear the sticker slot. Being static, it
     * outlives a single fragment; onDestroy resets it to the first entry of stickerPaths.
     */
    static String stickerPath = FilterAdapter.stickerPaths[0];
    /**
     * Latest preview frame from onPreviewFrame. It is written on the main thread and read by
     * onDrawFrame on the GL thread, and it stays null until the first frame arrives.
     */
    byte[] previewData;
    int previewWidth;
    int previewHeight;
    /**
     * Frame index passed to the render call and incremented after each drawn frame; onPause resets
     * it to 0.
     */
    int frameCount;
    /**
     * Equals Camera.CameraInfo.CAMERA_FACING_FRONT (1) when the front camera is open. It selects
     * frontVertices and the flag 0 for rendering; any other value selects backVertices and the
     * flag 32.
     */
    int cameraFacing;
    /**
     * Starting effect strengths. initViews overwrites some of them: colorLevel, cheekThinning and
     * eyeEnlarging become 0.2, blurLevel becomes 3.0 and faceShapeLevel becomes 1.0.
     */
    float colorLevel = 0.2f;
    float blurLevel = 6.0f;
    float cheekThinning = 1.0f;
    float eyeEnlarging = 0.5f;
    float redLevel = 0.5f;
    /**
     * faceShape and redLevel are never changed after this and are sent unchanged on every frame.
     */
    int faceShape = 3;
    float faceShapeLevel = 0.5f;
    String filterName = FilterAdapter.filterNames[0];
    /**
     * Starts as true, so the first drawn frame posts a sticker load for the initial stickerPath.
     */
    boolean stickerDirty = true;
    final boolean enabled = true;
    final int maxTabs = 4;
    int pageLimit = maxTabs;
    ImageView levelNullImage;
    ImageView recordPlayButton, recordBeautyButton, filterImage, buffingImage, whiteImage;
    ImageView smallFaceImage, bigEyesImage, playHotImage, playNewImage, playLovelyImage, playLaughImage;
    RelativeLayout bottomPlayLayout, bottomBeautyLayout, filterView, buffingView, whiteView;
    RelativeLayout smallFaceView, bigEyesView, playLikeView, playHotView, playNewView;
    RelativeLayout playLovelyView, playLaughView;
    RelativeLayout levelNullCircle, levelOneCircle, levelTwoCircle, levelThreeCircle;
    RelativeLayout levelFourCircle, levelFiveCircle;
    TextView levelOneText, levelTwoText, levelThreeText, levelFourText, levelFiveText;
    BaseFragmentActivity baseActivity;
    HotFragment hotFragment;
    SecondBeautyFragment newFragment;
    ThirdBeautyFragment lovelyFragment;
    LaughFragment laughFragment;
    private View rootView;
    /**
     * selectedBeauty picks the effect that the level circles adjust: 1 filter, 2 smoothing
     * (blurLevel), 3 whitening (colorLevel), 4 face thinning, 5 eye enlarging. The *Level fields
     * record the chosen circle 0–5 per effect so the row can be redrawn when that effect is picked
     * again.
     */
    private int selectedBeauty = 1, filterLevel = 1, buffingLevel = 1;
    private int whiteLevel = 1, smallFaceLevel = 1, bigEyesLevel = 1;
    /**
     * Only one bottom panel is closed per tap on the preview, and the beauty panel is checked
     * first.
     */
    private boolean beautyPanelShown = false, playPanelShown = false;
    /**
     * Order of the tab pages; index i here is the index used by updateTabSelection and by the
     * play_*_view click cases.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    LinearLayout levelLayout;
    private LinearLayout beautyClickLayout;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    /**
     * Holds only a weak reference to the fragment, so a pending message does not keep a destroyed
     * fragment in memory.
     */
    static class SurfaceHandler extends Handler {
        static final int MSG_SET_TEXTURE = 1;  //设置预览纹理
        private WeakReference<VIdeoCameraFragment> fragmentRef;   //弱引用

        /**
         * Created in initViews on the main thread, so the handler runs on the main looper.
         */
        SurfaceHandler(VIdeoCameraFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The referenced fragment is used directly; it is expected to still be alive when the
            // GL thread posts the texture.
            VIdeoCameraFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case MSG_SET_TEXTURE:
                    fragment.startCameraPreview((SurfaceTexture) msg.obj);
                    break;
            }
        }
    }

    // 处理道具
    class ItemLoadHandler extends Handler {
        //标记位更改美颜道具、加载道具
        static final int MSG_LOAD_ITEM = 1;
        /**
         * Context kept only as a weak reference; the handler's work uses the static sticker path,
         * not this context.
         */
        WeakReference<Context> contextRef;

        ItemLoadHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        /**
         * Runs on itemThread. A load message either clears the sticker slot for "none" or reads
         * the file at stickerPath into memory, creates a new item from those bytes and swaps it
         * into slot 1.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_ITEM:
                    try {
                        //stickerPath代表道具文件路径
                        if (stickerPath.equals("none")) {
                            // "none" clears the sticker slot and then destroys the old handle,
                            // if there was one.
                            int old = itemHandles[1];
                            itemHandles[1] = stickerItemHandle = 0;
                            destroyOnGlThread(old);
                        } else {
                            //读取道具文件
                            FileInputStream stickerIs = new FileInputStream(stickerPath);
                            //从文件中获得数据作为道具数据
                            byte[] stickerItem = new byte[stickerIs.available()];
                            // The buffer is sized from available(), which for a file stream is the
                            // number of bytes left to read, and the whole file is then read with
                            // one call.
                            stickerIs.read(stickerItem);
                            stickerIs.close();

                            // The previous sticker handle is destroyed only after the new one is
                            // installed in itemHandles, so the render loop never sees a destroyed
                            // handle. A handle of 0 means there is no item, and nothing is
                            // destroyed for it. The old handle is destroyed on the GL thread,
                            // between frames.
                            int cur = itemHandles[1];
                            //更新道具句柄
                            itemHandles[1] = stickerItemHandle = faceunity.fuCreateItemFromPackage(stickerItem);
                            //标记为 Android 平台
                            faceunity.fuItemSetParam(stickerItemHandle, "isAndroid", 1.0);

                            // Runs only after slot 1 already points at the new item. For the first
                            // load, cur is 0 and destroyOnGlThread returns without queueing
                            // anything.
                            destroyOnGlThread(cur);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Destruction is queued with GLSurfaceView.queueEvent, so fuDestroyItem runs on the render
         * thread, in order with the draw calls that use the handles.
         */
        private void destroyOnGlThread(final int handle) {
            if (handle == 0) {
                return;
            }
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    faceunity.fuDestroyItem(handle);
                }
            });
        }
    }

    /**
     * GLSurfaceView renderer running on the GL thread. onSurfaceCreated builds the programs, the
     * camera texture, the SDK state and the beauty item, and onDrawFrame renders one frame for
     * each requestRender.
     */
    class CameraRenderer implements GLSurfaceView.Renderer {
        TextureDrawer videoProgram;
        TextureDrawer oesProgram;
        int oesTextureId;
        SurfaceTexture surfaceTexture;
        boolean surfaceReady;

        /**
         * Passed to TextureDrawer.draw when the front camera is open. It differs from backVertices
         * only in the first value of its second and fourth rows.
         */
        float[] frontVertices = new float[]{
                0.0f, -1.0f, 0.0f, 0.0f,
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 1.0f,
        };

        /**
         * Passed to TextureDrawer.draw for any camera that is not front-facing.
         */
        float[] backVertices = new float[]{
                0.0f, -1.0f, 0.0f, 0.0f,
                -1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                1.0f, 1.0f, 0.0f, 1.0f,
        };

        /**
         * Last value returned by fuIsTracking, so the change block in onDrawFrame runs only when
         * tracking starts or stops.
         */
        int trackingState = 0;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // The TEXTURE_2D program draws the texture returned by the render call, and the
            // external-texture program creates the OES texture that the camera's SurfaceTexture
            // writes into.
            videoProgram = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            oesProgram = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            oesTextureId = oesProgram.createTextureObject();

            // Creates the SurfaceTexture on this GL thread, which holds the context that owns
            // oesTextureId, and then posts it to the main thread to start the camera.
            createSurfaceTexture();

            // Loads an asset into memory and passes it to fuSetup, together with the key built by
            // KeyDeriver; faces tracked at once are capped at 3. The beauty package asset is then
            // loaded and its handle stored both in beautyItemHandle and in slot 0.
            try {
                InputStream v3Is = getActivity().getAssets().open("v3.mp3");
                //通道里字节可用的字节数
                byte[] v3Data = new byte[v3Is.available()];
                //从文件中读取字节，返回读出的字节数
                v3Is.read(v3Data);
                //关闭输入流
                v3Is.close();
                //setup初始化
                faceunity.fuSetup(v3Data, null, KeyDeriver.buildKey());
                //setup 的意义就是读取证书为开启做出校验
                //如果支持多人，那么最多可以存在多少个
                faceunity.fuSetMaxFaces(3);
                //加载美颜道具
                InputStream beautyIs = getActivity().getAssets().open("face_beautification.mp3");
                byte[] beautyData = new byte[beautyIs.available()];
                beautyIs.read(beautyData);
                beautyIs.close();

                beautyItemHandle = faceunity.fuCreateItemFromPackage(beautyData);
                itemHandles[0] = beautyItemHandle;
            } catch (IOException e) {
                // After an IOException the stack trace is printed and setup carries on, so
                // surfaceReady is still set below.
                e.printStackTrace();
            }

            surfaceReady = true;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // updateTexImage latches the newest camera image into the OES texture. Any exception
            // it throws is caught, so the rest of the frame still runs.
            float[] mtx = new float[16];
            try {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(mtx);
            } catch (Exception e) {
                //提示绑定错误
                e.printStackTrace();
            }

            //从底层获取是否检测到人脸
            int isTracking = faceunity.fuIsTracking();
            // The new state is recorded after the UI-thread post, so the post happens once per
            // change and not on every frame.
            if (isTracking != trackingState) {
                //跟踪状态变化时切回 UI 线程
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                trackingState = isTracking;
            }
            // Counts drawn frames; at 100 it wraps to 0 and resets fpsStartTime and
            // renderTimeTotal. Example: after 250 frames, the counter reads 50 and renderTimeTotal
            // covers only those last 50 frames.
            frameCounter++;
            if (frameCounter == 100) {
                frameCounter = 0;
                long currentTime = System.currentTimeMillis();
                fpsStartTime = currentTime;
                renderTimeTotal = 0;
            }

            //判断道具是否点击切换
            // sticker: which sticker to use
            if (stickerDirty) {
                // The flag is cleared before the message is sent, so each sticker change posts one
                // load. setStickerPath sets the flag again for later changes, and onPause sets it
                // so the sticker reloads after a resume.
                stickerDirty = false;
                itemHandler.sendEmptyMessage(ItemLoadHandler.MSG_LOAD_ITEM);
            }

            // beauty: 美颜效果参数
            faceunity.fuItemSetParam(beautyItemHandle, "color_level", colorLevel);
            // All beauty parameters are sent on every frame, so a change made on the UI thread to
            // any of these fields shows up on the next drawn frame.
            faceunity.fuItemSetParam(beautyItemHandle, "blur_level", blurLevel);
            faceunity.fuItemSetParam(beautyItemHandle, "filter_name", filterName);
            faceunity.fuItemSetParam(beautyItemHandle, "cheek_thinning", cheekThinning);
            faceunity.fuItemSetParam(beautyItemHandle, "eye_enlarging", eyeEnlarging);
            faceunity.fuItemSetParam(beautyItemHandle, "face_shape", faceShape);
            faceunity.fuItemSetParam(beautyItemHandle, "face_shape_level", faceShapeLevel);
            faceunity.fuItemSetParam(beautyItemHandle, "red_level", redLevel);

            // If no camera frame has arrived yet, the parameters are still pushed but nothing is
            // rendered or drawn.
            if (previewData == null || previewData.length == 0) {
                return;
            }

            // The render call below is timed in milliseconds, and the time is added to
            // renderTimeTotal.
            long time = System.currentTimeMillis();

            // 传入美颜和道具
            int fuTex = faceunity.fuRenderToNV21Image(previewData, previewWidth, previewHeight,
                    frameCount, itemHandles, cameraFacing == 1 ? 0 : 32);

            // The returned texture id is drawn with the vertex set for the current camera:
            // front-facing uses the flag 0, any other uses the flag 32.
            renderTimeTotal += System.currentTimeMillis() - time;

            // 显示画面
            videoProgram.draw(fuTex, cameraFacing == 1 ? frontVertices : backVertices);

            // Advances the frame index passed to the next render call.
            frameCount++;
        }

        /**
         * If a texture already exists, fuOnCameraChange is called and the old texture is released
         * before a new one is bound to the same oesTextureId. The new texture then goes to the
         * main thread through surfaceHandler, where startCameraPreview attaches the camera.
         */
        public void createSurfaceTexture() {
            //判断 surfacetexture 资源是否为空
            if (surfaceTexture != null) {
                //即摄像头发生变换后释放 faceunity 的相机资源
                faceunity.fuOnCameraChange();
                // Releases the previous texture before it is replaced.
                surfaceTexture.release();
            }
            //创建 surfacetexture
            surfaceTexture = new SurfaceTexture(oesTextureId);
            //创建后发送硬件异步处理
            surfaceHandler.sendMessage(
                    //内部创建msg
                    surfaceHandler.obtainMessage(
                            SurfaceHandler.MSG_SET_TEXTURE,
                            surfaceTexture)
            );
        }

        /**
         * Called directly from onPause on the main thread, after the item-destroy event has been
         * queued. It resets the tracking state and releases both drawers and the SurfaceTexture
         * when they exist.
         */
        public void releaseResources() {
            //重置跟踪状态
            trackingState = 0;
            if (videoProgram != null) {
                videoProgram.release(false);
            }
            if (oesProgram != null) {
                oesProgram.release(false);
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        }
    }

    /**
     * Frame and timing counters shared with CameraRenderer.onDrawFrame; onPause resets
     * fpsStartTime and renderTimeTotal.
     */
    int frameCounter = 0;
    long fpsStartTime = 0;
    long renderTimeTotal = 0;

    ///////////////////Non-Beauty/////////////////////////////
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Cleared and then replaced by a copy from AppInfoUtil.cloneList on every successful config
     * load.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    private CircleImageView avatarImage;
    private TextView cityNameText,beautyText;
    /**
     * Request code for the city picker; onClick starts that activity with the literal 16, which
     * equals this value.
     */
    private static final int CHOOSE_CITY_REQUEST = 16;
    /**
     * Current coordinates. They come from stored preferences, a location callback or the city
     * picker result, and requestTalkMessages sends them.
     */
    private double longitude, latitude;
    private AppPreferences userPrefs;
    private RelativeLayout newMessageLayout;
    private LinearLayout chooseCityLayout, backLayout;
    private ImageView newMessageImage;
    AnimationDrawable newMessageAnimation;
    private DisplayImageOptions imageOptions;
    private AppPrefs userInfo;
    private ToastHelper messageToast;
    public String address, city;
    private ArrayList<String> waitTalkTexts;
    private String realNameStatus = "";
    private String realName;
    private String idCardNum;
    private String waitTalkPreTime;
    private Dialog loadingDialog;
    /**
     * Called for each location result while the client is running. An address is taken only from
     * GPS or network results; other types leave it empty.
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            StringBuilder sb = new StringBuilder(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append(location.getAddrStr());// 地址信息
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append(location.getAddrStr());// 地址信息
            }

            // A null city gives an empty field and leaves the stored city unchanged. A non-null
            // city is also saved to preferences.
            if (location.getCity() == null) {
                city = "";
            } else {
                city = location.getCity();
                userPrefs.setCity(city);
            }
            // The coordinates are saved as strings on every callback, even when they fail the
            // validity check below.
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            userPrefs.setSetLatitude(latitude + "");
            userPrefs.setSetLongitude(longitude + "");

            // With valid coordinates, the address is shown and saved and locating stops. Otherwise
            // a toast is shown and the client keeps running, so the scan span of 10000 ms set in
            // initLocation brings another result about 10 s later.
            if (RandomUtil.isValidCoordinate(String.valueOf(longitude), String.valueOf(latitude))) {
                address = sb.toString();
                cityNameText.setText(address);
                userPrefs.setSethUserAddress(address);
                stopLocation();

            } else {
                messageToast.show(getActivity(), "定位失败,请重新定位");
            }

        }
    };

    private LocationClient locationClient;

    /**
     * Receiver for push payloads. It is registered in initBaseViews and unregistered in onDestroy.
     */
    private MyReceiver pushReceiver = null;
    /**
     * Becomes true after the first successful config load. From then on dataLoadListener hears
     * neither success nor failure.
     */
    private boolean dataLoaded = false;
    private String defaultTitle;
    private String talkNotice;
    private DataLoadListener dataLoadListener;
    ImageView playLikeImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initBaseViews finds the views and preferences that the later steps
        // use. filterList is needed by initViews, userPrefs and cityNameText by restoreLocation,
        // and tabPager by initTabs.
        rootView = inflater.inflate(R.layout.activity_video_camera, null);
        //获取填充界面的Activity
        hostContext = getActivity();
        // hostContext is set first because initViews passes it to ItemLoadHandler.
        initBaseViews();
        initViews();
        initImageOptions();
        restoreLocation();
        initTabs();

        return rootView;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setTalkNotice(String talkNotice) {
        this.talkNotice = talkNotice;
    }

    public void setDataLoadListener(DataLoadListener l) {
        this.dataLoadListener = l;
    }

    /**
     * Builds the five tab fragments in the order used by the tab icons, index 0 to 4, and wires
     * page changes to updateTabSelection.
     */
    private void initTabs() {
        likeFragment = new DbBeautyFragment();
        hotFragment = new HotFragment();
        newFragment = new SecondBeautyFragment();
        lovelyFragment = new ThirdBeautyFragment();
        laughFragment = new LaughFragment();
        tabFragments.add(likeFragment);
        tabFragments.add(hotFragment);
        tabFragments.add(newFragment);
        tabFragments.add(lovelyFragment);
        tabFragments.add(laughFragment);
        FragmentManager manager = getChildFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(manager, tabFragments);
        tabPager.setAdapter(adapter);
        tabPager.setCurrentItem(0);
        // With five pages and a limit of maxTabs (4), every page other than the visible one is
        // kept, so all five stay created.
        tabPager.setOffscreenPageLimit(maxTabs);
        // Swiping updates only the icons; a tap on an icon also moves the pager, in onClick.
        tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateTabSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private DbBeautyFragment likeFragment;

    /**
     * Sets up the GL preview and the item thread, then applies the starting effect levels.
     */
    private void initViews() {
        glSurfaceView = (GLSurfaceView) rootView.findViewById(R.id.glsv);
        glSurfaceView.setOnClickListener(this);
        // Requests an OpenGL ES 2 context. GLSurfaceView requires this call before setRenderer.
        glSurfaceView.setEGLContextClientVersion(2);
        renderer = new CameraRenderer();
        glSurfaceView.setRenderer(renderer);
        // In WHEN_DIRTY mode, a frame is drawn only when requestRender is called, which
        // onPreviewFrame does for each camera frame.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceHandler = new SurfaceHandler(this);
        // The thread is started before its looper is passed to ItemLoadHandler, because getLooper
        // returns null for a thread that has not started.
        itemThread = new HandlerThread("CreateItemThread");
        itemThread.start();
        itemHandler = new ItemLoadHandler(itemThread.getLooper(), hostContext);
        // These starting values match level 1 of the level circles: 20/100 gives 0.2 for
        // whitening, thinning and eyes. Smoothing starts at level 3, which gives blurLevel 3.0,
        // and buffingLevel is set to match.
        setColorLevel(20, 100);
        setCheekThinning(20, 100);
        setEyeEnlarging(20, 100);
        setBlurLevel(3);
        buffingLevel = 3;

        // The horizontal filter list writes the chosen name into filterName, which onDrawFrame
        // sends on the next frame.
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        filterAdapter = new FilterAdapter(filterList, 1);
        filterAdapter.setFilterSelectListener(new FilterAdapter.FilterSelectListener() {
            @Override
            public void onFilterSelected(int position) {
                setFilterName(FilterAdapter.filterNames[position]);
            }
        });
        filterList.setAdapter(filterAdapter);

        // 100/100 gives a face-shape strength of 1.0.
        setFaceShapeLevel(100, 100);
        //获取BaseFragmentActivity 的引用
        baseActivity = (BaseFragmentActivity) getActivity();
    }

    /**
     * Registers the push receiver, creates the loading dialog and the preference helpers, then
     * finds every view and attaches this fragment as the click listener.
     */
    private void initBaseViews() {
        // Any earlier receiver is unregistered first, so repeated view creation does not leave two
        // receivers registered.
        if (pushReceiver != null) {
            getActivity().unregisterReceiver(pushReceiver);
        }
        pushReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norraren.sousoudaojia.service.PushIntentService");
        getActivity().registerReceiver(pushReceiver, filter);
        // The dialog is created once and cannot be cancelled by the user. It is closed by the
        // request callbacks.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.showLoadingDialog(getActivity(), "");
            loadingDialog.setCancelable(false);
        }

        // userPrefs and userInfo must be ready before restoreLocation, the location listener and
        // the config handler use them.
        userInfo = AppPrefs.getInstance(getActivity());
        messageToast = new ToastHelper(getActivity());
        userPrefs = AppPreferences.getInstance(getActivity());
        tabPager = (ViewPager) rootView.findViewById(R.id.souchat_play_viewpager);
        levelNullImage = (ImageView) rootView.findViewById(R.id.level_null_image);
        playLikeView = (RelativeLayout) rootView.findViewById(R.id.play_like_view);
        playHotView = (RelativeLayout) rootView.findViewById(R.id.play_hot_view);
        playNewView = (RelativeLayout) rootView.findViewById(R.id.play_new_view);
        playLovelyView = (RelativeLayout) rootView.findViewById(R.id.play_lovely_view);
        playLaughView = (RelativeLayout) rootView.findViewById(R.id.play_laugh_view);
        playLikeImage = (ImageView) rootView.findViewById(R.id.play_like_image);
        playHotImage = (ImageView) rootView.findViewById(R.id.play_hot_image);
        playNewImage = (ImageView) rootView.findViewById(R.id.play_new_image);
        playLovelyImage = (ImageView) rootView.findViewById(R.id.play_lovely_image);
        playLaughImage = (ImageView) rootView.findViewById(R.id.play_laugh_image);
        levelNullCircle = (RelativeLayout) rootView.findViewById(R.id.level_null_circle);
        levelOneCircle = (RelativeLayout) rootView.findViewById(R.id.level_one_circle);
        levelTwoCircle = (RelativeLayout) rootView.findViewById(R.id.level_two_circle);
        levelThreeCircle = (RelativeLayout) rootView.findViewById(R.id.level_three_circle);
        levelFourCircle = (RelativeLayout) rootView.findViewById(R.id.level_four_circle);
        levelFiveCircle = (RelativeLayout) rootView.findViewById(R.id.level_five_circle);
        levelOneText = (TextView) rootView.findViewById(R.id.level_one_text);
        levelTwoText = (TextView) rootView.findViewById(R.id.level_two_text);
        levelThreeText = (TextView) rootView.findViewById(R.id.level_three_text);
        levelFourText = (TextView) rootView.findViewById(R.id.level_four_text);
        levelFiveText = (TextView) rootView.findViewById(R.id.level_five_text);
        levelLayout = (LinearLayout) rootView.findViewById(R.id.level_ll);
        filterList = (RecyclerView) rootView.findViewById(R.id.filter_listview);
        filterImage = (ImageView) rootView.findViewById(R.id.filter_image);
        buffingImage = (ImageView) rootView.findViewById(R.id.buffing_image);
        whiteImage = (ImageView) rootView.findViewById(R.id.white_image);
        smallFaceImage = (ImageView) rootView.findViewById(R.id.small_face_image);
        bigEyesImage = (ImageView) rootView.findViewById(R.id.big_eyes_image);
        filterView = (RelativeLayout) rootView.findViewById(R.id.filter_view);
        buffingView = (RelativeLayout) rootView.findViewById(R.id.buffing_view);
        whiteView = (RelativeLayout) rootView.findViewById(R.id.white_view);
        smallFaceView = (RelativeLayout) rootView.findViewById(R.id.small_face_view);
        bigEyesView = (RelativeLayout) rootView.findViewById(R.id.big_eyes_view);
        beautyText = (TextView) rootView.findViewById(R.id.beauty_text);
        bottomPlayLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_play);
        bottomBeautyLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_beauty);
        recordPlayButton = (ImageView) rootView.findViewById(R.id.souchat_record_play);
        recordBeautyButton = (ImageView) rootView.findViewById(R.id.souchat_record_beauty);
        backLayout = (LinearLayout) rootView.findViewById(R.id.video_chat_boback);
        beautyClickLayout = (LinearLayout) rootView.findViewById(R.id.click_beauty);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.video_chat_right_image);
        cityNameText = (TextView) rootView.findViewById(R.id.video_chat_city_name);
        newMessageImage = (ImageView) rootView.findViewById(R.id.camera_chat_right_image_animail);
        chooseCityLayout = (LinearLayout) rootView.findViewById(R.id.camera_chat_title_choose_city_title_choose_city);
        newMessageLayout = (RelativeLayout) rootView.findViewById(R.id.camera_chat_right_image_animail_rl);
        // Stays hidden until a message count above 0 arrives or a type-9 push is received.
        newMessageLayout.setVisibility(View.GONE);

        newMessageLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        chooseCityLayout.setOnClickListener(this);
        recordPlayButton.setOnClickListener(this);
        recordBeautyButton.setOnClickListener(this);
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
        beautyClickLayout.setOnClickListener(this);
        tabPager.setOnClickListener(this);

        playLikeView.setOnClickListener(this);
        playHotView.setOnClickListener(this);
        playNewView.setOnClickListener(this);
        playLovelyView.setOnClickListener(this);
        playLaughView.setOnClickListener(this);
    }

    /**
     * Reuses stored coordinates when they pass RandomUtil.isValidCoordinate, showing the stored
     * address. Otherwise it starts a fresh location request.
     */
    private void restoreLocation() {
        // Double.valueOf throws NumberFormatException on a non-numeric string, and this method
        // does not catch it.
        latitude = Double.valueOf(userPrefs.getSetLatitude());
        longitude = Double.valueOf(userPrefs.getSetLongitude());
        // The same validity check decides, in the location listener, whether a result is kept and
        // locating stops.
        if (RandomUtil.isValidCoordinate(String.valueOf(longitude), String.valueOf(latitude))) {
            city = userPrefs.getCity();
            address = userPrefs.getSethUserAddress();
            cityNameText.setText(address);
        } else {
            initLocation();
        }
    }

    /**
     * Asks the server for pending message and order counts at the current coordinates. The reply
     * arrives in onRequestSuccess with TALKOTHER_HAS_TALK_MESSAGE.
     */
    private void requestTalkMessages() {
        TalkMessageRequest request = new TalkMessageRequest("https://www.app-server.example/Frontserver/Talkother/has_talk_message", this,
                RequestCode.TALKOTHER_HAS_TALK_MESSAGE, getActivity());
        // The coordinates are sent as their decimal string form.
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));
        request.send();
    }

    /**
     * The same placeholder image is shown while loading, for an empty URI and on failure. Images
     * are cached in memory and on disk, and decoded as RGB_565, which uses half the bytes per
     * pixel of ARGB_8888.
     */
    private void initImageOptions() {

        //请求项配置
        imageOptions = new DisplayImageOptions.Builder()
                // 设置图片Uri为空的时候显示的图片
                .showImageForEmptyUri(R.drawable.souchat_default)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.souchat_default)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                // 设置图片以如何的编码方式显示
                .imageScaleType(ImageScaleType.EXACTLY)
                // 设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                // 设置图片在加载的时候显示的图片
                .showImageOnLoading(R.drawable.souchat_default)
                // 设置淡入显示效果
                .displayer(new FadeInBitmapDisplayer(300))
                .build();// 构建完成
    }

    /**
     * Creates and configures the client and registers the listener only on the first call; later
     * calls just start it again.
     */
    private void initLocation() {
        // The client asks for an address, uses bd09ll coordinates and repeats every 10000 ms until
        // stopLocation is called.
        if (null == locationClient) {
            locationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            // 设置定位为高精度定位
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置定位坐标系
            option.setCoorType("bd09ll");
            option.setScanSpan(10000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
        }
        startLocation();
    }

    // 开启定位
    public void startLocation() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    // 关闭定位
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Routes every registered click by view id. The preview, the back row and the city row also
     * land here.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The record_play button opens the beauty panel, and the record_beauty button opens
            // the play panel.
            case R.id.souchat_record_play:
                showBeautyPanel();
                break;

            case R.id.souchat_record_beauty:
                showPlayPanel();
                break;

            // Choosing the filter shows the filter list in place of the level row, and the level
            // row is not redrawn.
            case R.id.filter_view:
                selectedBeauty = 1;
                filterImage.setBackgroundResource(R.drawable.filter_on);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.VISIBLE);
                levelLayout.setVisibility(View.GONE);
                beautyText.setText("滤镜");
                break;

            // Each effect case highlights its own icon, shows the level row, sets the label and
            // redraws the circles from that effect's stored level.
            case R.id.buffing_view:
                selectedBeauty = 2;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_on);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("磨皮");
                updateLevelViews(buffingLevel);
                break;

            case R.id.white_view:
                selectedBeauty = 3;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_on);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("美白");
                updateLevelViews(whiteLevel);
                break;

            case R.id.small_face_view:
                selectedBeauty = 4;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_on);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_off);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("瘦脸");
                updateLevelViews(smallFaceLevel);
                break;

            case R.id.big_eyes_view:
                selectedBeauty = 5;
                filterImage.setBackgroundResource(R.drawable.filter_off);
                buffingImage.setBackgroundResource(R.drawable.buffing_off);
                whiteImage.setBackgroundResource(R.drawable.white_off);
                smallFaceImage.setBackgroundResource(R.drawable.small_face_off);
                bigEyesImage.setBackgroundResource(R.drawable.big_eyes_on);
                filterList.setVisibility(View.GONE);
                levelLayout.setVisibility(View.VISIBLE);
                beautyText.setText("大眼");
                updateLevelViews(bigEyesLevel);
                break;

            case R.id.play_like_view:
                updateTabSelection(0);
                tabPager.setCurrentItem(0);
                break;

            case R.id.play_hot_view:
                updateTabSelection(1);
                tabPager.setCurrentItem(1);
                break;

            case R.id.play_new_view:
                updateTabSelection(2);
                tabPager.setCurrentItem(2);
                break;

            case R.id.play_lovely_view:
                updateTabSelection(3);
                tabPager.setCurrentItem(3);
                break;

            case R.id.play_laugh_view:
                updateTabSelection(4);
                tabPager.setCurrentItem(4);
                break;

            // For level circle n, smoothing gets blurLevel n, and whitening, thinning or eyes get
            // n*20/100. Example: circle 3 with whitening selected gives colorLevel 0.6 and
            // whiteLevel 3. With the filter selected (1), no effect value changes, but the
            // highlight still moves.
            case R.id.level_null_circle:
                if (selectedBeauty == 2) {
                    setBlurLevel(0);
                    buffingLevel = 0;
                } else if (selectedBeauty == 3) {
                    setColorLevel(0, 100);
                    whiteLevel = 0;
                } else if (selectedBeauty == 4) {
                    setCheekThinning(0, 100);
                    smallFaceLevel = 0;
                } else if (selectedBeauty == 5) {
                    setEyeEnlarging(0, 100);
                    bigEyesLevel = 0;
                }
                updateLevelViews(0);
                break;

            case R.id.level_one_circle:
                if (selectedBeauty == 2) {
                    setBlurLevel(1);
                    buffingLevel = 1;
                } else if (selectedBeauty == 3) {
                    setColorLevel(20, 100);
                    whiteLevel = 1;
                } else if (selectedBeauty == 4) {
                    setCheekThinning(20, 100);
                    smallFaceLevel = 1;
                } else if (selectedBeauty == 5) {
                    setEyeEnlarging(20, 100);
                    bigEyesLevel = 1;
                }
                updateLevelViews(1);
                break;

            case R.id.level_two_circle:
                if (selectedBeauty == 2) {
                    setBlurLevel(2);
                    buffingLevel = 2;
                } else if (selectedBeauty == 3) {
                    setColorLevel(40, 100);
                    whiteLevel = 2;
                } else if (selectedBeauty == 4) {
                    setCheekThinning(40, 100);
                    smallFaceLevel = 2;
                } else if (selectedBeauty == 5) {
                    setEyeEnlarging(40, 100);
                    bigEyesLevel = 2;
                }
                updateLevelViews(2);
                break;

            case R.id.level_three_circle:
                if (selectedBeauty == 2) {
                    setBlurLevel(3);
                    buffingLevel = 3;
                } else if (selectedBeauty == 3) {
                    setColorLevel(60, 100);
                    whiteLevel = 3;
                } else if (selectedBeauty == 4) {
                    setCheekThinning(60, 100);
                    smallFaceLevel = 3;
                } else if (selectedBeauty == 5) {
                    setEyeEnlarging(60, 100);
                    bigEyesLevel = 3;
                }
                updateLevelViews(3);
                break;

            case R.id.level_four_circle:
                if (selectedBeauty == 2) {
                    setBlurLevel(4);
                    buffingLevel = 4;
                } else if (selectedBeauty == 3) {
                    setColorLevel(80, 100);
                    whiteLevel = 4;
                } else if (selectedBeauty == 4) {
                    setCheekThinning(80, 100);
                    smallFaceLevel = 4;
                } else if (selectedBeauty == 5) {
                    setEyeEnlarging(80, 100);
                    bigEyesLevel = 4;
                }
                updateLevelViews(4);
                break;

            case R.id.level_five_circle:
                if (selectedBeauty == 2) {
                    setBlurLevel(5);
                    buffingLevel = 5;
                } else if (selectedBeauty == 3) {
                    setColorLevel(100, 100);
                    whiteLevel = 5;
                } else if (selectedBeauty == 4) {
                    setCheekThinning(100, 100);
                    smallFaceLevel = 5;
                } else if (selectedBeauty == 5) {
                    setEyeEnlarging(100, 100);
                    bigEyesLevel = 5;
                }
                updateLevelViews(5);
                break;
            // A tap on the preview closes whichever bottom panel is open, checking the beauty
            // panel first. It also restores the host's bottom bar and both record buttons.
            case R.id.glsv:
                //屏幕点击时消失
                if (beautyPanelShown) {
                    baseActivity.showBottomBar();
                    recordBeautyButton.setVisibility(View.VISIBLE);
                    recordPlayButton.setVisibility(View.VISIBLE);
                    Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_close);
                    bottomBeautyLayout.startAnimation(animation2);
                    bottomBeautyLayout.setVisibility(View.GONE);
                    beautyPanelShown = false;
                } else if (playPanelShown) {
                    baseActivity.showBottomBar();
                    recordBeautyButton.setVisibility(View.VISIBLE);
                    recordPlayButton.setVisibility(View.VISIBLE);
                    Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_close);
                    bottomPlayLayout.startAnimation(animation2);
                    bottomPlayLayout.setVisibility(View.GONE);
                    playPanelShown = false;
                }
                break;
            // Clears the stored paid price before finishing the host activity.
            case R.id.video_chat_boback:
                //关闭当前活动
                userPrefs.setPaidPrice("");
                getActivity().finish();
                break;

            // Passes the current city and address to the picker. Its result returns to
            // onActivityResult under request code 16.
            case R.id.camera_chat_title_choose_city_title_choose_city:
                //定位并选择城市
                Intent intent = new Intent();
                intent.putExtra("city_name", city);
                intent.putExtra("user_address", address);
                intent.putExtra("type_status", "address");
                intent.setClass(getActivity(), ChooseCityActivity.class);
                startActivityForResult(intent, 16);
                break;

        }
    }

    /**
     * Opens the beauty panel with an animation and hides the host bottom bar and both buttons. The
     * label is set for effects 2–5; for the filter (1), the label is left as it was.
     */
    private void showBeautyPanel() {
        beautyPanelShown = true;
        baseActivity.hideBottomBar();
        recordBeautyButton.setVisibility(View.GONE);
        recordPlayButton.setVisibility(View.GONE);
        bottomBeautyLayout.setVisibility(View.VISIBLE);
        Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_anim);
        bottomBeautyLayout.startAnimation(animation2);
        if (selectedBeauty == 2) {
            beautyText.setText("磨皮");

        } else if (selectedBeauty == 3) {
            beautyText.setText("美白");

        } else if (selectedBeauty == 4) {
            beautyText.setText("瘦脸");
        } else if (selectedBeauty == 5) {
            beautyText.setText("大眼");
        }
    }

    /**
     * Opens the sticker panel in the same way as the beauty panel, but changes no label.
     */
    private void showPlayPanel() {
        playPanelShown = true;
        baseActivity.hideBottomBar();
        recordBeautyButton.setVisibility(View.GONE);
        recordPlayButton.setVisibility(View.GONE);
        bottomPlayLayout.setVisibility(View.VISIBLE);
        Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_anim);
        bottomPlayLayout.startAnimation(animation2);

    }

    /**
     * The method runs only when the first parameter equals CHOOSE_CITY_REQUEST, the second equals
     * 2 and data is present. It updates only the in-memory coordinates and the displayed address;
     * nothing is written to userPrefs and city is not changed.
     */
    @Override
    public void onActivityResult(int resultCode, int resultID, Intent result) {
        super.onActivityResult(resultCode, resultID, result);


        // The "lng" and "lat" extras are parsed with Double.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        if (resultCode == CHOOSE_CITY_REQUEST && resultID == 2 && result != null) {
            longitude = Double.valueOf(result.getStringExtra("lng"));
            latitude = Double.valueOf(result.getStringExtra("lat"));
            address = result.getStringExtra("address");
            cityNameText.setText(address);
        }
    }

    /**
     * Fetches the per-user config; the reply arrives in onRequestSuccess with CAMERA_HOME_CONFIG.
     */
    private void requestHomeConfig() {
        HomeConfigRequest request = new HomeConfigRequest("https://www.app-server.example/Frontserver/Talkother/get_talk_config", this,
                RequestCode.CAMERA_HOME_CONFIG, getActivity());
        request.send();
    }

    /**
     * Closes the loading dialog on any failure. A config failure tells dataLoadListener false only
     * until the first successful load.
     */
    @Override
    public void onRequestFailed(String result, RequestCode code) {
        // loadingDialog is created in initBaseViews, so it exists once the view has been created.
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        // A failed message-count request only closes the dialog.
        if (RequestCode.CAMERA_HOME_CONFIG.equals(code)) {
            if (!dataLoaded && dataLoadListener != null) {
                dataLoadListener.onDataLoaded(false);
            }
        }
    }

    /**
     * The loading dialog is closed only for the config request; message counts go straight to
     * handleTalkMessage.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode code) {

        if (RequestCode.CAMERA_HOME_CONFIG.equals(code)) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }

            handleHomeConfig(result);

        } else if (RequestCode.TALKOTHER_HAS_TALK_MESSAGE.equals(code)) {
            handleTalkMessage(result);

        }
    }

    /**
     * Parses the message-count reply. It stores news_counts as the talk notice and posts an
     * EventBus event when that count is positive. It shows and animates the message icon when
     * order_counts is above 0 and hides it otherwise.
     */
    private void handleTalkMessage(String result) {
        try {
            // A reply without a "data" object makes getJSONObject throw JSONException, which is
            // caught below.
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("data");
            String sum = data.optString("order_counts");
            String news = data.optString("news_counts");
            // news_counts is stored before it is parsed. When the parse below throws, the
            // order-count step in the same try block is skipped too.
            setTalkNotice(news);

            // A new-message event is posted only when news_counts is a positive integer. If the
            // value is not numeric, parseInt throws NumberFormatException, which is caught below.
            if (!TextUtils.isEmpty(news) && Integer.parseInt(news) > 0) {
                EventBus.getDefault().post(new OrderInfo("reFreMessageicon"));
            }

            // 聊天提醒
            int nums = Integer.parseInt(sum);
            // The image's drawable is cast to AnimationDrawable, so the layout must give it an
            // animation drawable.
            newMessageAnimation = (AnimationDrawable) newMessageImage.getDrawable();
            // Example: order_counts "2" shows the icon and starts the animation. "0" hides it and
            // stops the animation. A value that is not a number throws NumberFormatException,
            // which is caught, and the icon is left as it was.
            if (nums > 0) {
                newMessageImage.setVisibility(View.VISIBLE);
                newMessageLayout.setVisibility(View.VISIBLE);
                newMessageAnimation.start();
            } else {
                if (null != newMessageAnimation) {
                    newMessageImage.setVisibility(View.GONE);
                    newMessageLayout.setVisibility(View.GONE);
                    newMessageAnimation.stop();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the config reply. When "rt" is "1", it saves the flags and texts to preferences,
     * fills waitTalkTexts, updates the avatar and tells dataLoadListener about the first success.
     */
    private void handleHomeConfig(String result) {
        // Both lists are emptied first, so a failed or non-"1" reply leaves them empty.
        if (null != dataList) {
            dataList.clear();
        }
        if (null == waitTalkTexts) {
            waitTalkTexts = new ArrayList<String>();
        }
        waitTalkTexts.clear();
        try {
            JSONObject obj = new JSONObject(result);
            String rt = obj.optString("rt");

            // Any other value of "rt" skips all processing, and dataLoadListener is not called.
            if ("1".equals(rt)) {
                JSONObject data = obj.optJSONObject("data");
                String talkBanText = data.optString("talk_ban_text");
                String accreditDesc = data.optString("accredit_desc");
                String talkVideoDesc = data.optString("talk_video_desc");
                String accreditStatus = data.optString("accredit_status");
                String state = data.optString("state");
                String isPaid = data.optString("is_paid");
                String default_paid_price = data.optString("default_paid_price");
                // These values are written to AppPreferences, where other screens read them.
                userPrefs.setTalkBanText(talkBanText);
                userPrefs.setIsPaid(isPaid);
                //设置默认出售价格
                userPrefs.setDefaultPaidPrice(default_paid_price);
                //设置认证描述页
                userPrefs.setAccreditDesc(accreditDesc);
                userPrefs.setGoAccreditDesc(talkVideoDesc);
                userPrefs.setSouApproveState(state);
                userPrefs.setAccreditStatus(accreditStatus);

                String avatar = data.optString("avatar");
                defaultTitle = data.optString("default_title");
                setDefaultTitle(defaultTitle);
                realNameStatus = data.optString("is_realname");
                waitTalkPreTime = data.optString("wait_talk_order_pre_time");
                JSONArray array = data.optJSONArray("wait_talk_order_text");
                // optJSONArray returns null when the key is missing or is not an array, in which
                // case no texts are added. waitTalkTexts is cleared on each load, so texts from
                // repeated loads do not build up.
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        waitTalkTexts.add((String) array.opt(i));
                    }
                }

                String refreshTime = data.optString("refresh_pre_time");
                String interval_time_out = data.optString("interval_time_out");
                userPrefs.setMistiming(interval_time_out);
                // The real name and ID number are read only when is_realname is "3".
                if ("3".equals(realNameStatus)) {
                    realName = data.optString("real_name");
                    idCardNum = data.optString("idcard_num");
                }

                if (null != data) {
                    userInfo.setAvatar(avatar);
                    MySelfInfo.getInstance().setAvatar(avatar);
                    int sums = data.optInt("sums");


                    // The tag holds the last avatar URL shown. Example: a refresh that returns the
                    // same URL skips displayImage, while a new URL or an empty tag loads the
                    // image. The tag is then set to the new URL.
                    String cached = (String) avatarImage.getTag();
                    if (TextUtils.isEmpty(cached)) {
                        imageLoader.displayImage(avatar, avatarImage, imageOptions);
                    } else if (!cached.equals(avatar)) {
                        imageLoader.displayImage(avatar, avatarImage, imageOptions);
                    }

                    avatarImage.setTag(avatar);

                    // dataList is replaced by a copy of itself, which is empty after the clear
                    // above.
                    if (null != dataList) {
                        dataList = (List<HashMap<String, Object>>) AppInfoUtil.cloneList(dataList);
                    }

                    // Fires true once per fragment instance; dataLoaded stops later loads from
                    // calling it again.
                    if (!dataLoaded && dataLoadListener != null) {
                        dataLoadListener.onDataLoaded(true);
                        dataLoaded = true;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the header data when the fragment is visible to the user, then opens the front
     * camera and resumes GL rendering.
     */
    @Override
    public void onResume() {
        // Both requests are sent only when the user-visible hint is true; otherwise the header
        // keeps its earlier data.
        if (getUserVisibleHint()) {
            // Fragment可见时才请求消息和配置
            requestTalkMessages();
            requestHomeConfig();
        }


        // 1280x720 is only the requested size; openCamera lets CameraHelper choose a supported
        // preview size near it.
        previewWidth = 1280;
        previewHeight = 720;

        //打开摄像头
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewWidth, previewHeight);
        //从摄像头获取预览的尺寸
        Camera.Size size = camera.getParameters().getPreviewSize();

        // The size actually set on the camera is read back because the render call needs the real
        // frame dimensions. Example: if the camera picked 960x540, previewWidth becomes 960.
        previewWidth = size.width;
        previewHeight = size.height;
        //开始渲染
        glSurfaceView.onResume();
        // The camera is opened before glSurfaceView.onResume, so when the GL thread creates the
        // SurfaceTexture and posts it, startCameraPreview finds an open camera.
        super.onResume();
    }

    /**
     * Stops locating and quits the item thread, so any load message still pending on it is
     * dropped.
     */
    @Override
    public void onDestroyView() {
        stopLocation();
        // After quit, new messages sent to itemHandler are not delivered.
        itemThread.quit();
        super.onDestroyView();
    }

    /**
     * Unregisters the push receiver that initBaseViews registered.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(pushReceiver);
        // Resets the shared static path, so the next instance starts with the first sticker entry.
        stickerPath = FilterAdapter.stickerPaths[0];
        super.onDestroy();
    }

    /**
     * Releases the camera first so no more preview frames request renders, then pauses GL and
     * clears pending sticker loads. It queues destruction of both items on the GL thread and
     * releases the renderer's textures and programs.
     */
    @Override
    public void onPause() {
        super.onPause();
        //从fragment切换到另一个活动或者fragment时释放摄像头
        releaseCamera();
        // After this call, no more frames are drawn until onResume.
        glSurfaceView.onPause();

        // The next session starts rendering from frame index 0.
        frameCount = 0;
        //清除待处理的道具加载消息
        itemHandler.removeMessages(ItemLoadHandler.MSG_LOAD_ITEM);

        // Both handles are destroyed and zeroed, and fuOnDeviceLost is called, on the GL thread.
        // onSurfaceCreated recreates the beauty item, and stickerDirty = true makes the next drawn
        // frame reload the sticker.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                faceunity.fuDestroyItem(stickerItemHandle);
                itemHandles[1] = stickerItemHandle = 0;
                faceunity.fuDestroyItem(beautyItemHandle);
                itemHandles[0] = beautyItemHandle = 0;
                //销毁专属的道具数据
                faceunity.fuOnDeviceLost();

                // Set on the GL thread, where onDrawFrame reads it.
                stickerDirty = true;
            }
        });
        // Runs right away on the main thread, while the destroy event above runs on the GL thread.
        renderer.releaseResources();

        fpsStartTime = 0;
        renderTimeTotal = 0;
    }

    /**
     * Keeps a reference to the newest frame and asks for a render, so in WHEN_DIRTY mode each
     * camera frame drives at most one draw.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.previewData = data;
        glSurfaceView.requestRender();
    }

    /**
     * Attaches the open camera to the given texture and starts the preview. If the camera has
     * already been released, it does nothing.
     */
    private void startCameraPreview(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }

        // Frames are delivered to onPreviewFrame through this callback.
        camera.setPreviewCallback(this);

        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If setPreviewTexture failed, the exception is printed and startPreview is still called.
        camera.startPreview();
    }

    /**
     * Opens the first camera whose facing equals desiredFacing. On a device with exactly one
     * camera, it opens that camera whatever its facing and records it as back-facing. It then sets
     * orientation, focus mode and preview size.
     */
    private void openCamera(int desiredFacing, int width, int height) {
        // Being called twice without releaseCamera in between throws.
        if (camera != null) {
            throw new RuntimeException("camera already initialized");
        }
        //朝向
        Camera.CameraInfo info = new Camera.CameraInfo();
        //相机的数量
        int numCameras = Camera.getNumberOfCameras();
        // The id of the opened camera is kept for CameraHelper.setCameraDisplayOrientation.
        int cameraID = 0;
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            //单个相机的处理
            if (numCameras == 1) {
                // With a single camera, cameraFacing is set to BACK, so the back vertex set and
                // the flag 32 are used for rendering.
                camera = Camera.open(i);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                cameraID = i;
                break;
            } else if (info.facing == desiredFacing) {
                // Example: with two cameras and desiredFacing FRONT (1), the loop skips the back
                // camera and opens the one reporting facing 1.
                camera = Camera.open(i);
                cameraFacing = desiredFacing;
                cameraID = i;
                break;
            }
        }

        // With several cameras and none matching desiredFacing, the loop ends without opening one
        // and this throws.
        if (camera == null) {
            throw new RuntimeException("unable to open camera");
        }
        //主要用于设置照片、预览视窗的横竖方向。
        CameraHelper.setCameraDisplayOrientation(getActivity(), cameraID, camera);
        // The focus mode and preview size are changed on this Parameters copy and take effect only
        // when setParameters is called at the end.
        Camera.Parameters parameters = camera.getParameters();
        //支持时使用连续视频对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        //设置旋转角度
        camera.setDisplayOrientation(90);

        // A fixed 90-degree display orientation is applied after CameraHelper's orientation call.
        // The preview size closest to the request is then chosen on these parameters.
        CameraHelper.choosePreviewSize(parameters, width, height);

        camera.setParameters(parameters);
    }

    /**
     * Stops the preview and clears the callback before releasing, so no frame arrives for a
     * released camera. Nulling the field lets openCamera run again.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            // startCameraPreview checks for this null and returns.
            camera = null;
        }
    }

    @Override
    public void onImLoginSuccess() {

    }

    //磨皮
    private void setBlurLevel(int progress) {
        // Maps levels 0–6 to blurLevel 0.0–6.0. Example: setBlurLevel(3) gives 3.0. Any other
        // value leaves blurLevel unchanged.
        switch (progress) {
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

    /**
     * Returns at once if the path equals the current static path. Otherwise it drops any queued
     * load, stores the new path and marks it dirty, so the next drawn frame posts a single load. A
     * null argument throws NullPointerException at equals.
     */
    public void setStickerPath(String stickerPath) {
        if (stickerPath.equals(this.stickerPath)) {
            return;
        }
        // Removing queued loads means only the latest path is loaded when several changes come
        // before a frame.
        itemHandler.removeMessages(ItemLoadHandler.MSG_LOAD_ITEM);
        this.stickerPath = stickerPath;
        this.stickerDirty = true;
    }

    /**
     * Read by onDrawFrame on the next frame.
     */
    protected void setFilterName(String name) {
        filterName = name;
    }

    /**
     * Highlights the circle for the given level with the orange background and black text, and
     * resets the other five to the default background with white text. Level 0 also switches the
     * "none" image on. Values outside 0–5 change nothing.
     */
    private void updateLevelViews(int levels) {
        // Each case sets all six circles, so the result does not depend on the previous selection.
        switch (levels) {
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

    /**
     * Turns on the icon for tab index 0–4 and turns off the other four; the indexes follow the
     * order of tabFragments. Other values change nothing.
     */
    private void updateTabSelection(int index) {
        switch (index) {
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
     * Float division: example, setColorLevel(60, 100) gives 0.6. A denominator of 0 gives infinity
     * or NaN rather than an exception.
     */
    protected void setColorLevel(int numerator, int denominator) {
        colorLevel = numerator * 1.0f / denominator;
    }

    protected void setCheekThinning(int numerator, int denominator) {
        cheekThinning = numerator * 1.0f / denominator;
    }

    protected void setEyeEnlarging(int numerator, int denominator) {
        eyeEnlarging = numerator * 1.0f / denominator;
    }

    /**
     * Used once in initViews with 100/100, which gives 1.0.
     */
    protected void setFaceShapeLevel(int numerator, int denominator) {
        faceShapeLevel = numerator * 1.0f / denominator;
    }

    /**
     * Passes the title to all five tab fragments. When setSelection is true, it loads items in the
     * first tab 1500 ms later, on a Handler bound to the calling thread's looper.
     */
    public void refreshTabs(final String defaultTitle, boolean setSelection) {
        likeFragment.updateSelection(defaultTitle);
        hotFragment.selectItem(defaultTitle);
        newFragment.updateSelection(defaultTitle);
        lovelyFragment.updateSelection(defaultTitle);
        laughFragment.selectItem(defaultTitle);

        // new Handler() needs a Looper on the calling thread, so this must be called from a thread
        // that has one, such as the main thread.
        if (setSelection) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    likeFragment.loadItems();


                }
            }, 1500);
        }
    }

    @Override
    public void onImLoginFailed() {

    }

    /**
     * Told true once, after the first successful config load, and false on each config failure
     * before that.
     */
    public interface DataLoadListener {
        //数据是否加载成功
        void onDataLoaded(boolean loaded);
    }

    /**
     * Handles push broadcasts whose extras carry a "payload" byte array holding JSON with a nested
     * "payload" object.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 获得推送下发的透传数据
            Bundle bundle = intent.getExtras();
            // Without a payload array, the broadcast is ignored.
            byte[] b = bundle.getByteArray("payload");

            if (null != b) {
                // The bytes are decoded with the platform default charset.
                String msg = new String((byte[]) b);
                try {
                    JSONObject obj = new JSONObject(msg);
                    JSONObject pay = obj.getJSONObject("payload");
                    // optInt returns 0 when "type" is missing, and 0 matches neither branch.
                    int type = pay.optInt("type");
                    // Type 7 re-requests message counts only when the stored chat-open flag is
                    // "1". Type 9 shows the message icon and starts its animation straight away,
                    // without asking the server.
                    if (type == 7) {
                        if ("1".equals(userPrefs.getIsOpenSouChat())) {
                            requestTalkMessages();
                        }
                    } else if (type == 9) {
                        // 推送消息弹窗提醒
                        JSONObject data = pay.optJSONObject("data");
                        // The icon stays visible until a later message-count reply with
                        // order_counts of 0 or less hides it.
                        newMessageLayout.setVisibility(View.VISIBLE);
                        newMessageImage.setVisibility(View.VISIBLE);
                        newMessageAnimation = (AnimationDrawable) newMessageImage.getDrawable();
                        newMessageAnimation.start();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
