/*
 * Runs a face liveness check and uploads its result. onResume sets up the scan line and camera
 * preview, then starts FaceCameraInstance with `handler`. That handler shows hints, starts
 * detection once a face has been captured, or shows a failure hint. FaceDetectInstance reports
 * through callbackHandler, which drives the action prompts, the step highlights, the failure
 * dialog and the final body result. On a result, frames and data are pulled from InvokeSoLib,
 * saved through PhotoStorage and sent as three file paths. collectInfo carries the captured
 * self-photo bytes and the liveness flag between these stages.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facefr.so.InvokeSoLib;
import com.facefr.so.bean.DataBuffer;
import com.facefr.so.bean.PhotoFrameBuffer;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapResizer;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.CameraManager;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.DataEncoder;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FaceCameraInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FaceDetectInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FacePreviewCallback;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.LoginPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.PhotoStorage;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.PlaySoundInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.PreviewFrameHandler;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model.CollectInfoInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.BlinkAnimator;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.CameraView;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.LoadingDialog;
import com.norraren.sousoudaojia.request.FaceUploadRequest;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A screen built on BaseNewSuperActivity, which supplies findView, toastUtil, context,
 * loadingDialog and the request callbacks used below.
 */
@SuppressLint("NewApi")
public class AuthActivity extends BaseNewSuperActivity {
    /**
     * The three message codes that `handler`'s switch handles; any other code sent to it is
     * ignored.
     */
    public static final int MSG_DETECT_START = 113;
    public static final int MSG_HINT_TEXT = 114;
    public static final int MSG_DETECT_FAILED = 115;
    /**
     * Static reference set to the newest instance in getLayoutId and never cleared here.
     */
    public static Activity activity;
    private TextView tvTwo;
    private TextView tvThree;
    private BlinkAnimator blinkAnimator;
    /**
     * Scan line image, decoded from a raw resource and resized to the screen width in
     * initScanView.
     */
    private Bitmap frameBitmap;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Shared by handleCapturedFace, which stores the self-photo bytes, and by handleBodyResult and
     * saveAndSubmitPhotos, which read them and record success.
     */
    private CollectInfoInstance collectInfo;
    /**
     * Per-frame work objects used by loadPhotoBuffer; its finally block closes or clears them
     * after each frame.
     */
    private ByteArrayOutputStream jpegStream;
    private Dialog failedDialog;
    private TextView sureBtn;
    private TextView cancelBtn;
    private LinearLayout backLayout;
    private TextView titleTv;
    private ImageView soundIcon;
    private ImageView faceFrame;
    private CameraView cameraView;
    private Camera.PreviewCallback previewCallback;
    private TextView operationMsg;
    private TextView hintMsg;
    private TextView hintMsg1;
    private ImageView scanLine;
    private TextView tvOne;
    private LoadingDialog loadingDialog9 = null;
    /**
     * Tracks only which sound icon is shown. It flips on every tap, apart from the real playback
     * state kept in soundWasOn.
     */
    private boolean soundClosed = false;
    /**
     * Playback state recorded before sound is stopped, so that startDetection and resetDetection
     * can resume sound only when it was on.
     */
    private boolean soundWasOn = false;
    /**
     * Number of completed actions. It goes up on each callback with what 3 and obj 0, and
     * resetDetection sets it back to 0.
     */
    private int stepCount = 0;
    private int retryCount = 0;
    private Bitmap previewBitmap = null;
    private YuvImage yuvImage = null;
    /**
     * The three upload paths: the self photo, the last saved frame and the data text file.
     * submitFaceInfo is called only when all three are non-empty.
     */
    private String imagePath = "";
    private String photoPath = "";
    private String dataPath = "";
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HINT_TEXT: {//提示文本
                    // String.valueOf turns a null obj into the text "null" rather than failing.
                    toastUtil.showToast(context, String.valueOf(msg.obj));
                    break;
                }
                case MSG_DETECT_START: { //人脸检测开始
                    showLoadingDialog();
                    // A true result from handleCapturedFace reopens the camera and restarts
                    // detection; a false result (no captured face) leaves the camera as it is,
                    // and the loading dialog is closed.
                    if (handleCapturedFace()) {
                        startDetection();
                    }
                    break;
                }
                case MSG_DETECT_FAILED: { //人脸检测失败
                    // Stops the preview and shows the failure text in orange. It also hides and
                    // stops the scan line, which needs blinkAnimator to exist already.
                    if (cameraView != null) {
                        cameraView.stopPreview();
                    }
                    hintMsg1.setTextColor(getResources().getColor(R.color.orange));
                    hintMsg1.setText(String.valueOf(msg.obj));
                    setScanAnimation(false);
                    break;
                }
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private final Handler callbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleDetectResult(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets up the sound, native library, collect info,
        // prefs and storage singletons before any of them is used.
        activity = this;
        if (PlaySoundInstance.getInstance() == null) {
            PlaySoundInstance.createInstance(this);
        }
        if (InvokeSoLib.getInstance() != null) {
            InvokeSoLib.getInstance().init();
        }

        if (collectInfo == null) {
            collectInfo = CollectInfoInstance.getInstance(this);
        }
        // The check's settings and photo folder, read below as created: nothing else creates them.
        LoginPrefs.getInstance(this);
        PhotoStorage.getInstance(this);
        return R.layout.activity_auth;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initScanView returns false only when cameraView is null; in that case the
        // camera manager is reset instead of setting up the scan line.
        if (!initScanView()) {
            CameraManager.reset();
        }
        // The camera instance is created once. setHandler is called only when this call starts it,
        // so an already started instance keeps its earlier handler.
        if (FaceCameraInstance.getInstance() == null) {
            FaceCameraInstance.createInstance(this);
        }
        if (FaceCameraInstance.getInstance() != null) {
            if (!FaceCameraInstance.getInstance().isStarted()) {
                FaceCameraInstance.getInstance().start();
                FaceCameraInstance.getInstance().setHandler(handler);
            }
        }
        // Clears any failure text left by an earlier MSG_DETECT_FAILED.
        hintMsg1.setText("");
    }

    /**
     * Restarts capture after a face has been taken. It reopens the camera, starts the helper
     * thread, sound and detection engine, and swaps the preview callback.
     */
    private void startDetection() {
        hintMsg.setText("");
        if (cameraView != null) {
            // The camera is closed first so that openCamera always starts from a closed camera.
            cameraView.closeCamera();
        }
        cameraView.openCamera();

        collectInfo.beginHelperThread();

        if (PlaySoundInstance.getInstance() != null) {
            if (!PlaySoundInstance.getInstance().isStarted()) {
                PlaySoundInstance.getInstance().start();
            }
        }
        // When the lookup without arguments returns null, the call that takes a context is used to
        // create the engine. The same pattern appears in resetDetection.
        if (FaceDetectInstance.getInstance() == null) {
            FaceDetectInstance.getInstance(this);
        }
        if (FaceDetectInstance.getInstance() != null) {
            FaceDetectInstance.getInstance().setHandler(callbackHandler);
            // Detection is started only when it is not running, so a repeated call does not start
            // it twice.
            if (!FaceDetectInstance.getInstance().isRunning()) {
                FaceDetectInstance.getInstance().startDetection();
            }
        }
        // Replaces the PreviewFrameHandler set in initScanView with a FacePreviewCallback for the
        // detection stage.
        previewCallback = new FacePreviewCallback(this);
        cameraView.setPreviewCallback(previewCallback);
        // soundWasOn is recorded by onPause, pauseDetection or the sound button, so playback resumes
        // only if sound was on at that point.
        if (soundWasOn) {
            PlaySoundInstance.getInstance().play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the sound state before stopping it, so that a later restart can resume playback.
        soundWasOn = PlaySoundInstance.getInstance().isSoundOn();
        if (soundWasOn) {
            PlaySoundInstance.getInstance().stop();
        }
        if (FaceDetectInstance.getInstance() != null) {
            FaceDetectInstance.getInstance().stopDetection();
        }
        if (cameraView != null) {
            cameraView.closeCamera();
        }
    }

    //暂停语音、检测和相机
    private void pauseDetection() {
        soundWasOn = PlaySoundInstance.getInstance().isSoundOn();
        if (soundWasOn) {
            PlaySoundInstance.getInstance().stop();
        }
        if (FaceDetectInstance.getInstance() != null) {
            FaceDetectInstance.getInstance().stopDetection();
        }
        if (cameraView != null) {
            cameraView.closeCamera();
        }
        if (PlaySoundInstance.getInstance() != null) {
            PlaySoundInstance.getInstance().stop();
        }
    }

    @Override
    protected void initViews() {
        backLayout = findView(R.id.back_ll);
        titleTv = findView(R.id.title_tv);
        titleTv.setText("人脸验证");
        soundIcon = findView(R.id.tv_imageright);
        soundIcon.setVisibility(View.VISIBLE);
        soundIcon.setImageResource(R.drawable.open_sound_icon);
        faceFrame = findView(R.id.face_frame);
        operationMsg = findView(R.id.operation_msg);
        hintMsg = findView(R.id.hint_msg);
        hintMsg1 = findView(R.id.hint_msg1);
        scanLine = findView(R.id.scanline);
        // A direct cast from findViewById, unlike the findView helper used for the other views.
        cameraView = (CameraView) findViewById(R.id.SurfaceView1);
        tvOne = findView(R.id.tv_one);
        tvTwo = findView(R.id.tv_two);
        tvThree = findView(R.id.tv_three);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        soundIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostInit() {

    }

    //初始化扫描线和相机预览
    private boolean initScanView() {
        if (cameraView == null) {
            return false;
        }
        InputStream frameStream = getResources().openRawResource(R.drawable.scanline3);
        try {
            // The stream is closed in finally whether or not decoding succeeds, and a close
            // failure is only logged.
            frameBitmap = BitmapFactory.decodeStream(frameStream);
        } finally {
            try {
                frameStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        frameBitmap = new BitmapResizer().resizeToWidth(frameBitmap, ScreenUtil.getScreenWidth(context));
        scanLine.setImageBitmap(frameBitmap);
        cameraView.setFirstCameraId(1);
        cameraView.setFullScreen(false);
        // An existing callback is kept. A PreviewFrameHandler is built only on the first call,
        // when previewCallback is still null.
        if (cameraView.getPreviewCallback() == null) {
            if (previewCallback == null) {
                previewCallback = new PreviewFrameHandler(this, cameraView);
            }
            cameraView.setPreviewCallback(previewCallback);
        }

        scanLine.setVisibility(View.VISIBLE);
        // A new animator is made on every call, so each resume replaces the previous one.
        blinkAnimator = new BlinkAnimator(scanLine, 1200L);
        setScanAnimation(true);

        return true;
    }

    /**
     * Takes the face bitmap from the camera instance, scales it and stores its encoded bytes in
     * collectInfo. It returns false only when no bitmap is available, and returns true without
     * doing anything when cameraView is null.
     */
    private boolean handleCapturedFace() {
        if (cameraView != null) {
            Bitmap rawImage = FaceCameraInstance.getInstance().getFaceBitmap();
            if (rawImage == null) {
                toastUtil.showToast(context, getResources().getString(R.string.picture_none));
                dismissLoadingDialog();
                return false;
            }
            Bitmap destImage = BitmapUtils.scaleBitmap(rawImage, 320, false);
            Intent i = new Intent();
            if (collectInfo != null) {
                // The encoded bytes become the self buffer that saveAndSubmitPhotos later hands to
                // InvokeSoLib and saves as the self-photo file; the scaled bitmap is recycled
                // right after, so only the byte copy is kept.
                collectInfo.setSelBuffer(BitmapUtils.bitmapToBytes(destImage));
            }
            if (!destImage.isRecycled()) {
                destImage.recycle();
            }
            dismissLoadingDialog();
            return true;
        }
        return true;
    }

    /**
     * Shows and starts, or hides and stops, the blinking scan line. Both branches check only
     * scanLine, not the animator.
     */
    private void setScanAnimation(boolean start) {
        if (!start) {
            if (scanLine != null) {
                scanLine.setVisibility(View.INVISIBLE);
                // blinkAnimator is created in initScanView, so stopping or starting
                // before that has run depends on it being non-null.
                blinkAnimator.stop();
            }
        } else {
            if (scanLine != null) {
                blinkAnimator.start();
            }
        }
    }

    private void showLoadingDialog() {
        // Each call builds a new dialog and overwrites the field, so dismissLoadingDialog closes
        // only the newest one.
        loadingDialog9 = new LoadingDialog(this, false);
        loadingDialog9.setMessage("进入活体检测");
        loadingDialog9.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog9 != null) {
            loadingDialog9.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PlaySoundInstance.getInstance() != null) {
            PlaySoundInstance.getInstance().stop();
        }
        if (FaceCameraInstance.getInstance() != null) {
            FaceCameraInstance.getInstance().stop();
        }
        if (cameraView != null) {
            cameraView.closeCamera();
        }
    }

    /**
     * msg.what picks the kind of event and msg.obj must be an Integer; another type would fail in
     * the cast. Codes 0, 1, 3, 4, 8 and 9 go to status handling, action prompts, step counting,
     * reset, a non-standard action toast and the final body result. Other codes are ignored.
     */
    private void handleDetectResult(Message msg) {
        Integer actionValue = (Integer) msg.obj;
        switch (msg.what) {
            case 0:
                if (actionValue != null) {
                    handleFaceStatus(actionValue);
                }
                break;
            case 1:
                if (actionValue != null) {
                    showActionHint(actionValue);
                }
                break;
            case 3:
                if (actionValue != null && actionValue == 0) {
                    stepCount++;
                    highlightStep(stepCount);
                }
                break;
            case 4:
                if (actionValue != null && actionValue == 0) {
                    resetDetection();
                }
                break;
            case 8:
                if (actionValue != null) {
                    if (actionValue == 1 || actionValue == 2 || actionValue == 3) {
                        toastUtil.showToast(context, "动作不标准");
                    }
                }
                break;
            case 9:
                if (actionValue != null) {
                    handleBodyResult(actionValue);
                }
                break;
        }
    }

    /**
     * The Dialog object is reused, but a fresh view is inflated each time and the cancel and sure
     * buttons are bound again to onClick.
     */
    private void showFailedDialog() {
        if (failedDialog == null) {
            failedDialog = new Dialog(context, R.style.MyDialog);
        }
        View view = getLayoutInflater().inflate(R.layout.face_discern_failed_layout, null);
        cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        sureBtn = (TextView) view.findViewById(R.id.sure_btn);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        failedDialog.setContentView(view);
        failedDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = failedDialog.getWindow().getAttributes();
        // The dialog width is 82% of the screen width, truncated to an int. For example, 1080 px
        // becomes 885.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
        layoutParams.dimAmount = 0.5f;
        failedDialog.setCancelable(false);
        failedDialog.show();
        // Pausing after show leaves detection, camera and sound stopped until sure_btn resets or
        // cancel_btn finishes.
        pauseDetection();
    }

    @SuppressLint("NewApi")
    private boolean handleFaceStatus(int statusValue) {
        if (statusValue < 0) {
            return false;
        }
        if (statusValue == 4) {
            FaceDetectInstance.getInstance().handleEvent(3, 0);
            operationMsg.setText("请凝视屏幕");
        }
        if (statusValue == 6 || statusValue == 7) {
            FaceDetectInstance.getInstance().handleEvent(1, 0);
            showFailedDialog();
        }
        if (statusValue == 2) {
            FaceDetectInstance.getInstance().handleEvent(1, 0);
            showFailedDialog();
        }
        if (statusValue == 3) {
            FaceDetectInstance.getInstance().handleEvent(4, 0);
            operationMsg.setText("请凝视屏幕");
        }

        return true;
    }

    /**
     * Action 3 sends event 7, action 5 sends 5 and action 6 sends 6, each with its matching
     * prompt. Any other non-negative value only resets the prompt colour.
     */
    private boolean showActionHint(int actionValue) {
        if (actionValue < 0) {
            return false;
        }

        if (operationMsg == null) {
            return false;
        }
        operationMsg.setTextColor(getResources().getColor(R.color.register_edit_white));
        if (actionValue == 3) {
            FaceDetectInstance.getInstance().handleEvent(7, 0);
            operationMsg.setText(R.string.operation_action_uphead);
        } else if (actionValue == 5) {
            FaceDetectInstance.getInstance().handleEvent(5, 0);
            operationMsg.setText(R.string.operation_action_openmouth);
        } else if (actionValue == 6) {
            FaceDetectInstance.getInstance().handleEvent(6, 0);
            operationMsg.setText(R.string.operation_action_closeeye);
        }
        return true;
    }

    /**
     * Decodes the stored self bytes, rescales them through BitmapUtils with 640 and converts the
     * bitmap to a string through FileUtils.
     */
    private String getSelBufferBase64() {
        byte[] bytes = null;
        if (collectInfo != null) {
            bytes = collectInfo.getSelBuffer();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        bitmap = BitmapUtils.scaleBitmap(bitmap, 640, false);
        return FileUtils.bitmapToString(bitmap);
    }

    /**
     * Collects and saves every output, then submits. Each frame overwrites photoPath, so only the
     * last saved frame is uploaded; with three frames, frame 2's path is sent. With no frames,
     * photoPath keeps its earlier value, which is empty on a first run, and the submit check then
     * fails.
     */
    public void saveAndSubmitPhotos() {
        int count = 0;
        if (InvokeSoLib.getInstance() != null) {
            count = InvokeSoLib.getInstance().getOFPhotoNum();
        }
        for (int i = 0; i < count; i++) {
            PhotoFrameBuffer frame = new PhotoFrameBuffer();
            loadPhotoBuffer(frame, i);
        }

        if (collectInfo != null && InvokeSoLib.getInstance() != null) {
            // The self bytes go to the native library and are also saved as a timestamped jpg,
            // which becomes imagePath.
            InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(collectInfo.getSelBuffer());
            if (PhotoStorage.getInstance() != null) {
                imagePath = PhotoStorage.getInstance().savePhoto(collectInfo.getSelBuffer(), System.currentTimeMillis() + ".jpg");
            }
        }

        DataBuffer buffer = new DataBuffer();
        dataPath = fetchDataString(buffer);
        // fetchDataString returns null when there is no data buffer or it fails, and then no
        // data file is saved.
        if (dataPath != null) {
            dataPath = PhotoStorage.getInstance().savePhoto(dataPath.getBytes(), System.currentTimeMillis() + ".txt");
        }

        // Any empty path, from a missing frame, missing self bytes or a failed data fetch, skips
        // the upload silently.
        if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(photoPath) && !TextUtils.isEmpty(dataPath)) {
            submitFaceInfo();
        }
    }

    /**
     * Turns one native NV21 frame into a rotated, size-limited JPEG, saves it and writes it back
     * into the library at the same index. It returns false on any exception, but
     * saveAndSubmitPhotos ignores the result.
     */
    private boolean loadPhotoBuffer(PhotoFrameBuffer frameBuffer, int frameIndex) {
        try {
            if (InvokeSoLib.getInstance() != null) {
                InvokeSoLib.getInstance().getPhotoNV21Buffer(frameIndex, frameBuffer);
            }

            if (frameBuffer.data != null) {
                jpegStream = new ByteArrayOutputStream();
                yuvImage = new YuvImage(frameBuffer.data, ImageFormat.NV21, frameBuffer.width, frameBuffer.height, null);
                jpegStream.reset();
                // The NV21 data is compressed to JPEG at quality 100 and decoded back, giving a
                // Bitmap that can be rotated and scaled.
                yuvImage.compressToJpeg(new Rect(0, 0, frameBuffer.width, frameBuffer.height), 100, jpegStream);
                previewBitmap = BitmapFactory.decodeByteArray(jpegStream.toByteArray(), 0, jpegStream.size());
                Matrix matrix = new Matrix();
                matrix.postRotate(-90);
                // The scale is based on the height before rotation. A 640x480 frame has height
                // 480, so the scale is 0.5, and after the -90 rotation the result is 240x320.
                if (previewBitmap.getHeight() > 240) {
                    float scale = 240.0f / previewBitmap.getHeight();
                    matrix.postScale(scale, scale);
                }

                previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
                byte[] selBuffer = BitmapUtils.bitmapToBytes(previewBitmap);

                if (PhotoStorage.getInstance() != null) {
                    photoPath = PhotoStorage.getInstance().savePhoto(selBuffer, System.currentTimeMillis() + ".jpg");
                }
                // The re-encoded JPEG replaces the frame inside the native library at the same
                // index.
                InvokeSoLib.getInstance().setPhotoJpgBuffer(frameIndex, selBuffer);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure: it closes the stream, drops the YuvImage and
            // recycles the bitmap so frames do not pile up in memory.
            try {
                if (jpegStream != null) {
                    jpegStream.close();
                }
                yuvImage = null;
                if (previewBitmap != null) {
                    if (!previewBitmap.isRecycled()) {
                        previewBitmap.recycle();
                    }
                    previewBitmap = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Fills the DataBuffer from the native library and turns its bytes into text with DataEncoder.
     */
    private String fetchDataString(DataBuffer dataBuffer) {
        String data = null;
        try {
            if (InvokeSoLib.getInstance() != null) {
                InvokeSoLib.getInstance().getDataBuffer(dataBuffer);
            }
            if (dataBuffer.data != null) {
                data = DataEncoder.encode(dataBuffer.data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * Highlights the step label for steps 1 to 3. Larger counts change nothing but still return
     * true.
     */
    private boolean highlightStep(int step) {
        if (step < 0) {
            return false;
        }
        if (step == 1) {
            tvOne.setBackgroundResource(R.drawable.text_press_bg);
        }
        if (step == 2) {
            tvTwo.setBackgroundResource(R.drawable.text_press_bg);
        }
        if (step == 3) {
            tvThree.setBackgroundResource(R.drawable.text_press_bg);
        }
        return true;
    }

    /**
     * A result of 0 marks the body check successful and any positive value marks it failed. Both
     * stop detection and then save and submit. A negative result returns false before anything is
     * stopped.
     */
    private boolean handleBodyResult(int result) {
        if (result < 0) {
            return false;
        }
        if (FaceDetectInstance.getInstance() != null) {
            FaceDetectInstance.getInstance().stopDetection();
        }
        if (collectInfo != null) {
            if (result == 0) {
                collectInfo.setBodySuccess(true);
            } else {
                collectInfo.setBodySuccess(false);
            }
        }
        saveAndSubmitPhotos();
        return true;
    }

    /**
     * Uses the base class loadingDialog, which is a different dialog from loadingDialog9. The
     * reply arrives in onRequestSuccess or onRequestFailed under UPLOAD_FACE_IMAGE.
     */
    private void submitFaceInfo() {
        loadingDialog.show();
        FaceUploadRequest faceUploadRequest = new FaceUploadRequest("https://www.service.example/Frontserver/Realname/face_image",this,RequestCode.UPLOAD_FACE_IMAGE,context);
        // The token goes with every request (HttpConstants adds fans_token).
        faceUploadRequest.setImage0Path(imagePath);
        faceUploadRequest.setImage1Path(photoPath);
        faceUploadRequest.setFaceDatPath(dataPath);
        faceUploadRequest.send();
    }

    /**
     * Shows a custom centred toast built from sign_toast_layout.
     */
    private void showSuccessToast() {
        View view = getLayoutInflater().inflate(R.layout.sign_toast_layout, null);
        TextView signText = view.findViewById(R.id.sign_text);
        Toast toast = new Toast(context);
        toast.setDuration(TextUtils.isEmpty("") ? 2000 : Integer.valueOf("").intValue());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll: {
                finish();
                break;
            }
            case R.id.tv_imageright: {
                // soundWasOn takes the state before the toggle: sound that was on is stopped, and
                // sound that was off is started and played. The icon then flips on its own flag.
                soundWasOn = PlaySoundInstance.getInstance().isSoundOn();
                if (soundWasOn) {
                    PlaySoundInstance.getInstance().stop();
                } else {
                    PlaySoundInstance.getInstance().start();
                    PlaySoundInstance.getInstance().play();
                }
                if (!soundClosed) {
                    soundClosed = true;
                    soundIcon.setImageResource(R.drawable.close_sound_icon);
                } else {
                    soundClosed = false;
                    soundIcon.setImageResource(R.drawable.open_sound_icon);
                }
                break;
            }
            case R.id.cancel_btn: {
                // Cancelling the failure dialog closes the whole screen.
                finish();
                failedDialog.dismiss();
                break;
            }
            case R.id.sure_btn: {
                // Confirming retries: the dialog is closed and the step state and detection are
                // restarted.
                failedDialog.dismiss();
                resetDetection();
                break;
            }
        }
    }

    /**
     * Sets the step count to zero, clears all three highlights and starts sound and detection
     * again if needed. Sound resumes only if it was on when last recorded.
     */
    private void resetDetection() {
        stepCount = 0;
        tvOne.setBackgroundResource(R.drawable.text_normal_bg);
        tvTwo.setBackgroundResource(R.drawable.text_normal_bg);
        tvThree.setBackgroundResource(R.drawable.text_normal_bg);
        if (PlaySoundInstance.getInstance() != null) {
            if (!PlaySoundInstance.getInstance().isStarted()) {
                PlaySoundInstance.getInstance().start();
            }
        }
        if (FaceDetectInstance.getInstance() == null) {
            FaceDetectInstance.getInstance(this);
        }
        if (FaceDetectInstance.getInstance() != null) {
            FaceDetectInstance.getInstance().setHandler(callbackHandler);
            if (!FaceDetectInstance.getInstance().isRunning()) {
                FaceDetectInstance.getInstance().startDetection();
            }
        }
        if (soundWasOn) {
            PlaySoundInstance.getInstance().play();
        }
    }

    @Override
    public void onRequestFailed(String json, RequestCode method) {
        loadingDialog.cancel();
        finish();

    }

    @Override
    public void onRequestSuccess(String json, RequestCode method) {
        loadingDialog.cancel();
        if (method == RequestCode.UPLOAD_FACE_IMAGE){
            showSuccessToast();
            Intent i = new Intent(context,FaceDistinguishCameraA.class);
            i.putExtra("type",0);
            startActivity(i);
            finish();
        }

    }
}
