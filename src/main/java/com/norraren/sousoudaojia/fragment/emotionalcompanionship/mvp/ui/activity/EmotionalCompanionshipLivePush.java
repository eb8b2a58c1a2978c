/*
 * Runs a camera preview through the FaceUnity beauty and sticker pipeline on a GLSurfaceView.
 * onResume opens the front camera and resumes the GL view. On the GL thread the renderer's
 * onSurfaceCreated sets up FaceUnity and the beauty item and creates a SurfaceTexture, which
 * TextureHandler passes to startPreview on the handler's thread. Each preview frame is kept in
 * frameData and a render is requested, and applyBeautyToFrame then pushes the beauty parameters
 * and renders the frame, while ItemLoadHandler creates sticker packages on a separate
 * HandlerThread. itemHandles is shared by these threads, with slot 0 holding the beauty item and
 * slot 1 the sticker, and onPause tears all of it down.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.faceunity.wrapper.faceunity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.KeyDeriver;
import com.norraren.sousoudaojia.util.facelive.gles.FilterAdapter;
import com.norraren.sousoudaojia.util.facelive.gles.TextureDrawer;
import com.norraren.sousoudaojia.util.facelive.gles.Texture2dProgram;
import com.norraren.sousoudaojia.util.facelive.view.CameraHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EmotionalCompanionshipLivePush extends BaseNewSuperActivity implements Camera.PreviewCallback{



    // -----美颜参数------
    static float colorLevel = 0.6f;
    static float blurLevel = 3.0f;
    static int beautyItemHandle = 0;
    static int stickerItemHandle = 0;
    static int[] itemHandles;

    static {
        // Built while both handles are still 0, so the array starts with no items. It is static
        // and shared by every instance, and later code writes slots 0 and 1 directly and keeps
        // them in step with beautyItemHandle and stickerItemHandle.
        itemHandles = new int[]{beautyItemHandle, stickerItemHandle};
    }
    int status = 0;
    String pushUrl = "rtmp://BIZID.livepush.myqcloud.com/live/STREAM_NAME?bizid=BIZID&txSecret=TX_SECRET&txTime=TX_TIME";
    // 瘦脸、大眼
    float cheekThinning = 0.2f;
    float eyeEnlarging = 0.2f;
    // 红润
    float redLevel = 0.5f;
    // 变形的特效 和 大小
    int faceShape = 3;
    float faceShapeLevel = 0.5f;
    // 滤镜名称
    String filterName = FilterAdapter.filterNames[0];
    static String stickerPath = FilterAdapter.stickerPaths[0];

    // -----state-----
    /**
     * 当前摄像头朝向：1代表前置摄像头，0代表后置摄像头
     */
    static int cameraFacing = 0;
    /**
     * Starts true so the first drawn frame posts a sticker load, and switchSticker and the onPause
     * teardown set it again.
     */
    boolean itemNeedsLoad = true;
    /**
     * Last value read from fuIsTracking. updateTrackingState compares against it, and
     * releaseResources restores this starting value.
     */
    int trackingState = 3;
    Camera camera;
    int previewWidth;
    int previewHeight;
    /**
     * Latest preview buffer, kept by reference rather than copied. When it is null or empty,
     * applyBeautyToFrame skips the frame.
     */
    byte[] frameData;
    /**
     * Passed to FaceUnity and increased once per rendered frame, and reset to 0 on a camera switch
     * and on pause.
     */
    int frameIndex;
    /**
     * Gate between the camera callback and the GL thread. It is cleared when a frame is taken and
     * set again after rendering, so frames arriving in between are dropped rather than queued.
     */
    boolean frameReady = true;
    boolean switchingCamera = false;
    //
    GLSurfaceView glView;
    GLRenderer renderer;
    TextureHandler textureHandler;
    HandlerThread workerThread;
    Handler itemHandler;



    @Override
    protected void onResumeAction() {
        initGlView();
    }
    @Override
    protected void onPostInit() {

    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String message, RequestCode requestCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emotionalcompanionship_livepush;
    }

    private void initGlView() {
        glView = (GLSurfaceView) findView(R.id.emotionalcompanionship_av_root_glsv);
        glView.setEGLContextClientVersion(2);//创建一个OpenGL ES 2.0 context
        renderer = new GLRenderer();
        glView.setRenderer(renderer);//设置渲染器
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);//设置渲染模式为按需渲染

        textureHandler = new TextureHandler(this);//创建一个和UI线程绑定的Handler

        // 用于在后台线程加载道具
        if (workerThread != null) {
            workerThread.quit();
        }
        workerThread = new HandlerThread("CreateItemThread");
        workerThread.start();
        // Messages sent to itemHandler run on the worker thread, which keeps package reading and
        // item creation off the UI and GL threads.
        itemHandler = new ItemLoadHandler(workerThread.getLooper(), context);

        // init beauty params
        setFaceShapeLevel(100, 100);// 设置变形程度
    }
    protected void setColorLevel(int progress, int max) {
        // Maps a slider position to a level between 0 and 1, so progress 30 of max 60 gives 0.5.
        // Because this is float division, a max of 0 gives Infinity, or NaN when progress is also
        // 0.
        colorLevel = progress * 1.0f / max;
    }

    protected void setCheekThinning(int progress, int max) {
        this.cheekThinning = progress * 1.0f / max;
    }

    protected void setEyeEnlarging(int progress, int max) {
        this.eyeEnlarging = progress * 1.0f / max;
    }


    protected void setFaceShapeLevel(int progress, int max) {
        this.faceShapeLevel = progress * 1.0f / max;
    }

    protected void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * 设定贴纸路径，并标记在下一帧重新加载
     *
     * @param sticker 贴纸路径，"none" 为去掉贴纸
     */
    public void switchSticker(String sticker) {
        // The sticker must be non-null because equals is called on it, and re-selecting the
        // current path does nothing.
        if (sticker.equals(stickerPath))
            return;
        // Drops a load that has not started yet, so only the newest selection is created the next
        // time applyBeautyToFrame sees itemNeedsLoad.
        itemHandler.removeMessages(ItemLoadHandler.MSG_LOAD_ITEM);
        stickerPath = sticker;
        itemNeedsLoad = true;
    }

    /**
     * 按摄像头朝向打开相机
     *
     * @param cameraFacing 前后置摄像头的朝向
     */
    private void openCamera(int cameraFacing, int desiredWidth, int desiredHeight) {
        // releaseCamera must run before the camera is reopened, and opening twice without it
        // throws here.
        if (camera != null) {
            throw new RuntimeException("camera already initialized");
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        int cameraId = 0;
        // On a single-camera device that camera is used whatever its facing, and facing 0 is
        // recorded. Otherwise the first camera with the matching facing is taken. If none matches,
        // or there are no cameras, camera stays null and the check below throws.
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (numCameras == 1) {
                camera = Camera.open(i);
                EmotionalCompanionshipLivePush.cameraFacing = 0;// 有一个摄像头默认返回0
                cameraId = i;
                break;
            } else if (info.facing == cameraFacing) {
                camera = Camera.open(i);
                EmotionalCompanionshipLivePush.cameraFacing = cameraFacing;
                cameraId = i;
                break;
            }
        }
        if (camera == null) {
            throw new RuntimeException("unable to open camera");
        }

        // Orientation, focus and preview size are set before any preview starts, and onResume
        // reads the resulting preview size back.
        CameraHelper.setCameraDisplayOrientation(this, cameraId, camera);

        Camera.Parameters parameters = camera.getParameters();
        // set autofocus
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // set preview size
        CameraHelper.choosePreviewSize(parameters, desiredWidth, desiredHeight);
        camera.setParameters(parameters);
    }

    private void switchCamera() {
        // Raised before the camera goes away, so applyBeautyToFrame returns early for the rest of
        // the switch.
        switchingCamera = true;
        releaseCamera();
        // With the buffer cleared, applyBeautyToFrame skips processing until the new camera
        // delivers a frame.
        frameData = null;
        frameIndex = 0;
        // 切换摄像头期间不绘制
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, previewWidth, previewHeight);

        } else {
            openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewWidth, previewHeight);

        }
        // The new SurfaceTexture has to be made on the GL thread that owns oesTextureId.
        // createSurfaceTexture then posts MSG_SURFACE_READY, and startPreview attaches the new
        // camera to it.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.createSurfaceTexture();
            }
        });

        switchingCamera = false;
    }

    private void releaseCamera() {
        if (camera != null) {
            // Preview is stopped and the callback cleared before release, so no frame callback
            // arrives for a released camera.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (frameReady) {
            frameReady = false;
            frameData = data;
            // 发送信号到GL线程，开始绘制
            glView.requestRender();
        }
    }

    /**
     * 在GL线程中对当前预览帧应用美颜参数和道具
     */
    private void applyBeautyToFrame() {
        if (switchingCamera) {
            return;
        }

        if (frameData == null || frameData.length == 0) {
            return;
        }

        // The flag is cleared before the message is posted, so later frames do not queue the same
        // load again while the worker runs.
        if (itemNeedsLoad) {
            itemNeedsLoad = false;
            itemHandler.sendEmptyMessage(ItemLoadHandler.MSG_LOAD_ITEM);// 加载道具
        }

        // render frame
        faceunity.fuItemSetParam(beautyItemHandle, "color_level", colorLevel);
        faceunity.fuItemSetParam(beautyItemHandle, "blur_level", blurLevel);
        faceunity.fuItemSetParam(beautyItemHandle, "filter_name", filterName);
        faceunity.fuItemSetParam(beautyItemHandle, "cheek_thinning", cheekThinning);
        faceunity.fuItemSetParam(beautyItemHandle, "eye_enlarging", eyeEnlarging);
        faceunity.fuItemSetParam(beautyItemHandle, "face_shape", faceShape);
        faceunity.fuItemSetParam(beautyItemHandle, "face_shape_level", faceShapeLevel);
        faceunity.fuItemSetParam(beautyItemHandle, "red_level", redLevel);

        // frameIndex is passed before it increments, so the first frame after start or a switch
        // uses 0. The last argument is 0 for the front camera and 16 otherwise.
        faceunity.fuRenderToI420Image(frameData, previewWidth, previewHeight, frameIndex++, itemHandles, cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 0 : 16);// 执行美颜等特效
        frameReady = true;
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        } else {
        }
        updateTrackingState();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 640×480 is only a request. The size the camera accepted is read back after opening and
        // used for rendering.
        int desiredWidth = 640;
        int desiredHeight = 480;
        previewWidth = desiredWidth;
        previewHeight = desiredHeight;

        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, previewWidth, previewHeight);

        // Ensure that preview width and height is set correctly after
        // camera open
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        glView.onResume();

    }

    /**
     * 人脸跟踪状态变化时记录新的状态
     */
    private void updateTrackingState() {
        // Runs once per rendered frame on the GL thread and stores the newest state after the
        // comparison, so each change is seen only once.
        final int tracking = faceunity.fuIsTracking();
        if (tracking != trackingState) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        trackingState = tracking;
    }
    /**
     * 将相机预览输出到指定纹理并开始预览
     *
     * @param texture 摄像头数据输出的纹理
     */
    private void startPreview(SurfaceTexture texture) {
        // The callback is registered before the texture is attached and the preview started, so
        // the first preview frame already reaches onPreviewFrame.
        camera.setPreviewCallback(EmotionalCompanionshipLivePush.this);
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }
    /**
     * 在{@link GLRenderer}创建好纹理后，于UI线程中开始相机预览
     */
    class TextureHandler extends Handler {
        static final int MSG_SURFACE_READY = 1;
        private WeakReference<EmotionalCompanionshipLivePush> activityRef;

        TextureHandler(EmotionalCompanionshipLivePush activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reaches the activity through a weak reference.
            EmotionalCompanionshipLivePush activity = activityRef.get();
            switch (msg.what) {
                case MSG_SURFACE_READY:
                    activity.startPreview((SurfaceTexture) msg.obj);
                    break;
            }
        }
    }
    class ItemLoadHandler extends Handler {
        static final int MSG_LOAD_ITEM = 1;
        static final int MSG_RESERVED = 2;

        WeakReference<Context> contextRef;

        ItemLoadHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_ITEM:
                    try {
                        // "none" only clears slot 1 so that no sticker is drawn. The name
                        // gaussian_blur.mp3 is read from assets, and any other value is opened as
                        // a file path.
                        if (stickerPath.equals("none")) {
                            itemHandles[1] = 0;
                            stickerItemHandle = 0;
                        } else if (stickerPath.equals("gaussian_blur.mp3")) {
                            InputStream is = contextRef.get().getAssets().open(stickerPath);
                            // The whole stream is read into one buffer whose size comes from
                            // available().
                            byte[] data = new byte[is.available()];
                            is.read(data);
                            is.close();
                            int item = itemHandles[1];
                            // Slot 1 is switched to the new item before the old handle is
                            // destroyed, so the array never points at a destroyed item.
                            itemHandles[1] = stickerItemHandle = faceunity.fuCreateItemFromPackage(data);// 创建道具
                            faceunity.fuItemSetParam(stickerItemHandle, "isAndroid", 1.0);
                            if (item != 0) faceunity.fuDestroyItem(item);// 释放旧的道具
                        } else {
                            FileInputStream is = new FileInputStream(stickerPath);
                            byte[] data = new byte[is.available()];
                            is.read(data);
                            is.close();
                            int item = itemHandles[1];
                            itemHandles[1] = stickerItemHandle = faceunity.fuCreateItemFromPackage(data);// 创建道具
                            faceunity.fuItemSetParam(stickerItemHandle, "isAndroid", 1.0);
                            if (item != 0) faceunity.fuDestroyItem(item);// 释放旧的道具
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
                case MSG_RESERVED:
                    break;
            }
        }
    }
    /**
     * 本页面使用的GLSurfaceView渲染器
     */
    class GLRenderer implements GLSurfaceView.Renderer {
        /**
         * 显示摄像头数据的纹理
         */
        int oesTextureId;

        /**
         * 与摄像头数据关联的纹理对象
         */
        SurfaceTexture surfaceTexture;

        /**
         * 负责渲染处理后图像的绘制器
         */
        TextureDrawer rgbRenderer;
        /**
         * 负责渲染摄像头图像的绘制器
         */
        TextureDrawer oesRenderer;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Set up the texture renderer
            rgbRenderer = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            oesRenderer = new TextureDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            oesTextureId = oesRenderer.createTextureObject();
            // Create the SurfaceTexture that will feed this textureID,
            // and pass it to the camera
            createSurfaceTexture();

            // FaceUnity
            try {
                InputStream v3 = EmotionalCompanionshipLivePush.this.getAssets().open("v3.mp3");// v3.mp3为人脸识别数据文件
                byte[] v3Data = new byte[v3.available()];
                v3.read(v3Data);
                v3.close();
                // FaceUnity is set up on this GL thread, with the key from KeyDeriver, before the
                // beauty item is created.
                faceunity.fuSetup(v3Data, null, KeyDeriver.buildKey());
                faceunity.fuSetMaxFaces(1);// 最多识别1张人脸

                InputStream beauty = EmotionalCompanionshipLivePush.this.getAssets().open("face_beautification.mp3");// 美颜道具文件位于assets中
                byte[] beautyData = new byte[beauty.available()];
                beauty.read(beautyData);
                beauty.close();
                String version = faceunity.fuGetVersion();
                /**
                 * 从assets中获取美颜bundle 创建美颜句柄，加入到数组中，与其他道具同时使用
                 */
                beautyItemHandle = faceunity.fuCreateItemFromPackage(beautyData);
                itemHandles[0] = beautyItemHandle;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            applyBeautyToFrame();
        }

        /**
         * 用摄像头纹理创建新的{@link SurfaceTexture}，并通知UI线程开始预览
         */
        public void createSurfaceTexture() {
            // After the first call a texture already exists, and it is released before a new one
            // is bound to the same oesTextureId.
            if (surfaceTexture != null) {
                faceunity.fuOnCameraChange();// 切换相机时，内部道具重置
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(oesTextureId);
            // The SurfaceTexture travels in msg.obj to TextureHandler, which starts the preview on
            // its own thread.
            textureHandler.sendMessage(textureHandler.obtainMessage(TextureHandler.MSG_SURFACE_READY, surfaceTexture));
        }

        public void releaseResources() {
            // Restores the starting tracking value, so the next session's first reading counts as
            // a change.
            trackingState = 3;
            if (rgbRenderer != null) {
                rgbRenderer.release(false);
            }
            if (oesRenderer != null) {
                oesRenderer.release(false);
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Ends the item-loading thread's looper, and any messages still queued there are dropped.
        if (workerThread != null) {
            workerThread.quit();
        }
        super.onDestroy();
    }

    /**
     * 页面暂停时释放摄像头和道具
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released first, so no further frames request renders while the GL view
        // pauses.
        releaseCamera();
        glView.onPause();
        frameIndex = 0;
        itemHandler.removeMessages(ItemLoadHandler.MSG_LOAD_ITEM);// 移除待加载道具的消息
        // Items are destroyed on the GL thread where they were rendered, and itemNeedsLoad is set
        // so the sticker is posted for loading again on the next processed frame.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                faceunity.fuDestroyItem(stickerItemHandle);// 销毁道具
                itemHandles[1] = stickerItemHandle = 0;
                faceunity.fuDestroyItem(beautyItemHandle);// 销毁美颜
                itemHandles[0] = beautyItemHandle = 0;
                faceunity.fuOnDeviceLost();
                itemNeedsLoad = true;
            }

        });
        renderer.releaseResources();
    }
}
