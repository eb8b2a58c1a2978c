/*
 * Runs the ID-card scanning screen: a camera preview feeds frames to the shared ScanManager, which
 * holds an IDCardScanSDK instance and posts messages to this activity's handler. On message 1 the
 * handler reads the latest result from the CollectInfoInstance singleton. A front-side result
 * opens IDCardConfirmA with the name, ID number and trimmed image path, and a result for either
 * side restarts scanning through resetScan. onResume clears the stored result and sets up the
 * preview and the SDK, onPause stops detection and preview, and onDestroy releases the SDK. A
 * static activity reference lets later screens finish this one.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facefr.so.InvokeSoLib;
import com.intsig.idcardscan.sdk.IDCardScanSDK;
import com.intsig.idcardscan.sdk.ResultData;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.CameraChecker;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.CameraHelper;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.DialogUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FaceUploader;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FileUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FramePreviewCallback;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.ScanListener;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.ScanManager;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model.CollectInfoInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.CameraView;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.DetectView;

import java.util.Timer;

/*
   人脸识别
 */
public class FaceDistinguishCameraA extends BaseNewSuperActivity implements ScanListener{

    /**
     * Set in getLayoutId so IDCardConfirmA can finish this screen; it keeps pointing at the last
     * created instance.
     */
    public static Activity activity;

    /**
     * Replaced by a new instance on every initScanSdk call, so resetScan releases the old one
     * first.
     */
    private IDCardScanSDK scanSdk = null;
    private CameraView cameraView;
    /**
     * Created once in initCameraPreview and reused, so every resume attaches the same callback
     * object.
     */
    private FramePreviewCallback previewCallback;
    private RelativeLayout rootLayout;
    /**
     * The name, ID number and image path are only overwritten when a front-side image decodes, so
     * a failed decode sends the values from the previous scan, or null.
     */
    String userName;
    String userId;
    String frontImagePath;
    String backImagePath;

    private DetectView detectView;


    ImageView animView;
    ImageView tipsIcon;
    Timer timer = new Timer();

    private int scanType;

    ImageView headPicView;
    ImageView countryPicView;
    private boolean isFirstScan = true;
    /**
     * Passed unchanged to initIDCardScan on every SDK start.
     */
    private String scanConfig="";
    /**
     * Read from the "type" extra with a default of 0, so a plain launch without extras behaves
     * like the settings entry and also closes AuthActivity on back; IDCardConfirmA relaunches with
     * 1.
     */
    int pageType;    //页面跳转类型 0-系统设置跳转（因为已经认证过，所以需要返回两个界面）  1-非系统设置跳转
    //消息机制
    @SuppressLint({"HandlerLeak", "NewApi"})
    Handler handler = new Handler() {
        // Runs on the thread that created the handler; this handler is given to ScanManager in
        // initScanSdk.
        public void handleMessage(Message msg) {
            // Message 1 carries no payload; the result is taken from the singleton, and a null
            // there (for example, just cleared by onResume or resetScan) is ignored.
            if (msg.what == 1) {
                ResultData resultData = CollectInfoInstance.getInstance().getmResultData();
                if (resultData != null) {
                    handleScanResult(resultData);
                }
            }
            // Message 5 refreshes the detection frame with the manager's ready state; pending
            // copies are dropped in onDestroy and resetScan.
            if (msg.what == 5) {
                detectView.setDetectArea(ScanManager.peekInstance().isReady());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Stored here because this is the earliest hook shown, so the static reference and
        // pageType are set before the views are built.
        activity = this;
        pageType = getIntent().getIntExtra("type",0);
        return R.layout.activity_face_distinguish_camera;
    }

    @Override
    protected void initViews() {
        initCameraPreview();
        initCardViews();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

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
    public void onClick(View view) {
        switch (view.getId()) {
            // id_card_back is the root layout bound in initCardViews, so a tap on it acts as the
            // back button.
            case R.id.id_card_back:
                //返回
                if (pageType == 0){
                    if (AuthActivity.activity !=null){
                        AuthActivity.activity.finish();
                    }
                    finish();
                }else {
                    finish();
                }
                break;
            default:
                break;
        }
    }/*
   返回按钮
    */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same two-screen rule as the back view in onClick; the event is still passed to
                // super afterwards.
                if(pageType==0){
                    if (AuthActivity.activity !=null){
                        AuthActivity.activity.finish();
                    }
                    finish();
                }else {
                    finish();
                }

                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any result left from an earlier scan so the handler cannot act on it after the
        // user comes back from the confirm screen.
        CollectInfoInstance.getInstance().setmResultData(null);
        // Returns false only when cameraView has not been bound yet, and in that case CameraHelper
        // reports the failure.
        if (!initCameraPreview()) {
            CameraHelper.onPrepareFailed();
        }
        if(!CameraChecker.isCameraAvailable()){
            DialogUtils.createDialog(this, "", "",
                    "", null, "", null).show();
        }
        // Runs on every resume, so each return to the screen creates a fresh SDK and restarts
        // detection if the manager stopped.
        initScanSdk();
    }

  /*
  相机
   */
    private void initCardViews() {
        rootLayout = (RelativeLayout) findView(R.id.id_card_back);

        rootLayout.setOnClickListener(this);

        animView = (ImageView) findView(R.id.dinguish_anim);
        cameraView = (CameraView) findViewById(R.id.SurfaceView1);
        tipsIcon = (ImageView) findView(R.id.id_card_tips_icon);
        headPicView = (ImageView) findView(R.id.id_card_head_pic);
        countryPicView = (ImageView) findView(R.id.id_card_country_pic);

        // Scales the sweep image horizontally from 0 to full width, with its height unchanged,
        // pivoting on the view's right and bottom edges, so the bar grows leftward from the right
        // side.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Restarts from zero width every 1500 ms, indefinitely, for as long as the view is shown.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setDuration(1500);
        animView.startAnimation(scaleAnimation);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops detection and preview but keeps the SDK; initScanSdk on the next resume replaces
        // it.
        if (ScanManager.peekInstance() != null) {
            ScanManager.peekInstance().stopDetection();
        }
        if (cameraView != null) {
            cameraView.stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanSdk != null) {
            scanSdk.release();
        }
        // Drops pending frame-area updates so the handler does not touch detectView after the
        // screen is gone.
        handler.removeMessages(5);
    }



    private void initScanSdk() {
        // With false, togglePreview starts the camera preview rather than showing the hint toast.
        togglePreview(false);
        // Creates the ScanManager singleton only if none exists, so repeated calls reuse it.
        if (ScanManager.peekInstance() == null) {
            ScanManager.getInstance(this);
        }

        // 初始化 SDK
        scanSdk = new IDCardScanSDK();
        // SDK initialization runs off the main thread; only a nonzero return code is reported, in
        // a non-cancelable dialog whose OK button just closes it.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return scanSdk.initIDCardScan(FaceDistinguishCameraA.this, scanConfig);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                int errorCode = integer;
                if (errorCode != 0) {
                    String errorMessage = getErrorMessage(errorCode);
                    new AlertDialog.Builder(FaceDistinguishCameraA.this)
                            .setMessage("Error " + errorMessage + "")
                            .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .setCancelable(false)
                            .create().show();
                }
            }
        }.execute();
        // The manager gets the new SDK instance right away, while initialization is still running
        // in the background.
        ScanManager.peekInstance().setSdk(scanSdk);
        // Detection is started only when the manager is not already running; resetScan stops it
        // first so that this call restarts it.
        if (ScanManager.peekInstance() != null && !ScanManager.peekInstance().isRunning()) {
            ScanManager.peekInstance().setHandler(handler);
            ScanManager.peekInstance().startDetection();
        }
    }

    /**
     * 处理扫描结果
     */
    @SuppressLint("NewApi")
    private void handleScanResult(ResultData mResultData) {
            // The back side of the card shows a prompt icon and rescans. The front side is the
            // only path that leaves this screen.
            boolean isfrontside = mResultData.isFront();

            Bitmap bmpIDHead = null;
            String imagePathToShow = null;
            if (isfrontside) {
                showTipIcon(R.drawable.dinguish_succese);
                imagePathToShow = mResultData.getTrimImagePath();
                // The fields are updated only when the trimmed image path is non-empty and the
                // image decodes to a bitmap.
                if (!FileUtils.isEmpty(imagePathToShow)) {
                    bmpIDHead = BitmapUtils.getBitmap(imagePathToShow);
                    if (bmpIDHead != null) {
                        userName = mResultData.getName();   //姓名
                        userId = mResultData.getId();   //身份证
                        frontImagePath = imagePathToShow;
                    }
                }
                // Scanning restarts before the confirm screen opens, so this screen is ready again
                // if the user returns to it.
                resetScan();
                Intent intent = new Intent(FaceDistinguishCameraA.this, IDCardConfirmA.class);
                intent.putExtra("name",userName);
                intent.putExtra("",userId);
                intent.putExtra("front",frontImagePath);
                startActivity(intent);
            } else {
                showTipIcon(R.drawable.please_dinguish_on);
                resetScan();
            }


    }

    /**
     * 重设扫描相关设置
     */
    private void resetScan() {
        // Order matters: the result is cleared, detection is stopped and the SDK released before
        // initScanSdk builds a new SDK. Otherwise the running check in initScanSdk would skip the
        // restart.
        CollectInfoInstance.getInstance().setmResultData(null);
        if (ScanManager.peekInstance() != null) {
            ScanManager.peekInstance().stopDetection();
        }
        if (scanSdk != null) {
            scanSdk.release();
        }
        handler.removeMessages(5);
        initScanSdk();
        initCameraPreview();
    }

    @SuppressLint("NewApi")
    private void togglePreview(boolean showToast) {
        // Does nothing before cameraView is bound. With true it only shows the hint toast, and
        // with false it only starts the preview.
        if (cameraView == null) {
            return;
        }
        if (showToast) {
            Toast.makeText(this, R.string.picture_IdPhoto_hint5, Toast.LENGTH_SHORT).show();
        } else {
            cameraView.startPreview();
        }
    }

    /**
     * Shows the given drawable for 2000 ms, then hides it. A new icon shown within that window is
     * hidden by the earlier timer.
     */
    public void showTipIcon(int mipmapId) {
        tipsIcon.setVisibility(View.VISIBLE);
        tipsIcon.setImageResource(mipmapId);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tipsIcon.setVisibility(View.GONE);

            }
        }, 2000);
    }

    /**
     * Only codes 103 (time limit) and 104 (device limit) get descriptive text. An unlisted code is
     * returned as its decimal string, for example 999 gives "999".
     */
    private String getErrorMessage(Integer errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case 101:
                errorMessage = "";
                break;
            case 102:
                errorMessage = "";
                break;
            case 103:
                errorMessage = "超过时间限制";
                break;
            case 104:
                errorMessage = "达到设备上限";
                break;

            case 201:
                errorMessage = "";
                break;
            case 202:
                errorMessage = "";
                break;
            case 203:
                errorMessage = "";
                break;
            case 204:
                errorMessage = "";
                break;
            case 205:
                errorMessage = "";
                break;
            default:
                errorMessage = "" + errorCode;
        }
        return errorMessage;
    }

    public boolean initCameraPreview() {
        // Returns false until cameraView is bound. onResume uses this result to report a
        // preparation failure.
        if (cameraView == null) {
            return false;
        }
        cameraView.setFirstCameraId(0);
        cameraView.setFullScreen(true);

        if (previewCallback == null) {
            previewCallback = new FramePreviewCallback(cameraView, this);
        }
        // The callback is attached only when the view has none, so repeated calls do not replace
        // one already in place.
        if (cameraView.getPreviewCallback() == null) {
            cameraView.setPreviewCallback(previewCallback);
        }

        // The detection overlay is looked up again on each call and made visible; the handler's
        // message 5 later resizes its area.
        detectView = (DetectView) findViewById(R.id.GreenSurface);
        detectView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onFrameReady() {
        togglePreview(true);
        if (previewCallback != null && previewCallback.getPictureBitmap() != null) {
            // The frame bitmap is stored as bytes in the singleton and uploaded only when the
            // native library instance exists. It is released last because both uses read it
            // through getPictureBitmap.
            CollectInfoInstance.getInstance().setFrontId(BitmapUtils.bitmapToBytes(previewCallback.getPictureBitmap()));
            if (InvokeSoLib.getInstance() != null) {
                FaceUploader faceUploader = new FaceUploader();
                faceUploader.upload(previewCallback.getPictureBitmap());
            }
            previewCallback.releaseBitmap();
        }
    }



}
