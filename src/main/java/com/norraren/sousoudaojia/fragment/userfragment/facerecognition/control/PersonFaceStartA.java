/*
 * Runs the face-check screen: a full-screen camera preview with a blinking scan line, driven by
 * the shared FaceCameraInstance. On each resume it builds the scan view, attaches a
 * PreviewFrameHandler as the preview callback, and starts FaceCameraInstance with this activity's
 * handler. On pause it stops that instance and closes the camera. The handler reacts to three
 * message codes. MSG_START_DETECT shows a loading dialog, scales the face bitmap, stores its bytes
 * in CollectInfoInstance and opens AuthActivity. MSG_SHOW_TIP toasts the message. MSG_SHOW_ERROR
 * stops the preview and shows the message in orange.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.facefr.so.InvokeSoLib;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapResizer;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FaceCameraHelper;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FaceCameraInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.PreviewFrameHandler;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model.CollectInfoInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.BlinkAnimator;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.CameraView;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.LoadingDialog;
import com.norraren.sousoudaojia.util.ScreenUtil;

public class PersonFaceStartA extends BaseNewSuperActivity {
	private TextView titleView;
	private LinearLayout backLayout;
	private ImageView soundButton;
	private boolean soundOn = false;
	private TextView hintView;
	private ImageView faceFrame;
	private ImageView scanLine;
	private BlinkAnimator scanAnimation;
	private Bitmap bitmap;
	private CameraView cameraView;
	private LoadingDialog loadingDialog13 = null;
	/**
	 * Assigned in getLayoutId, so it refers to the most recently created activity of this class;
	 * nothing in this class clears it.
	 */
	public static Activity instance = null;

	/**
	 * Built once and reused on later resumes; it is only attached when the CameraView has no
	 * preview callback of its own.
	 */
	private Camera.PreviewCallback previewCallback;
	private int retryCount;

	@Override
	protected int getLayoutId() {
		instance = this;

		return R.layout.activity_picture;
	}

	@Override
	protected void initViews() {
		backLayout = (LinearLayout) findView(R.id.back_ll);
		titleView = (TextView) findView(R.id.title_tv);
		soundButton = (ImageView) findView(R.id.tv_imageright);
		soundButton.setVisibility(View.VISIBLE);
		soundButton.setImageResource(R.drawable.open_sound_icon);
		faceFrame = (ImageView) findView(R.id.face_frame);
		hintView = (TextView) findView(R.id.hint_msg);
		cameraView = (CameraView) findView(R.id.SurfaceView1);
		cameraView.setScreenSize(Integer.valueOf(ScreenUtil.getScreenWidth(context)), Integer.valueOf(ScreenUtil.getScreenHeight(context)));
		scanLine = (ImageView) findView(R.id.scanline);
	}

	@Override
	protected void onPostInit() {

	}

	@Override
	protected void initListeners() {
		titleView.setText("人脸验证");
	}

	@Override
	protected void initData() {
		backLayout.setOnClickListener(this);
		soundButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// initScanView returns false only when cameraView is null; onInitFailed is then reported,
		// but the rest of onResume still runs.
		if (!initScanView()) {
			FaceCameraHelper.onInitFailed();
		}
		if (InvokeSoLib.getInstance() != null) {
			InvokeSoLib.getInstance().init();
		}

		if (FaceCameraInstance.getInstance() == null) {
			FaceCameraInstance.createInstance(this);
		}

		// The instance is started only when it is not already running, and the handler is attached
		// right after, so its messages land in this activity's handler.
		if (FaceCameraInstance.getInstance() != null && !FaceCameraInstance.getInstance().isStarted()) {
			FaceCameraInstance.getInstance().start();
			FaceCameraInstance.getInstance().setHandler(handler);
		}

		// Clears any error text and any loading dialog left from an earlier detection, for example
		// when coming back from AuthActivity.
		hintView.setText("");
		dismissLoadingDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The camera instance is stopped before the camera is closed, and both are undone again by
		// onResume.
		if (FaceCameraInstance.getInstance() != null) {
			FaceCameraInstance.getInstance().stop();
		}

		if (cameraView != null) {
			cameraView.closeCamera();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissLoadingDialog();
	}

	private boolean initScanView() {

		if (cameraView == null) return false;

		//扫视效果
		InputStream scanStream = this.getResources().openRawResource(R.drawable.scanline3);
		try {
			// The finally block closes the raw-resource stream even if decoding throws.
			bitmap = BitmapFactory.decodeStream(scanStream);
		} finally {
			try {
				scanStream.close();
			} catch (IOException ignored) {
			}
		}
		BitmapResizer resize = new BitmapResizer();
		// Scaled to the screen width so the line spans the preview; the decoded bitmap is replaced
		// by the resized one, which onDestroy later recycles.
		bitmap = resize.resizeToWidth(bitmap, ScreenUtil.getScreenWidth(context));
		scanLine.setImageBitmap(bitmap);

		// 设置预览图像
		cameraView.setFirstCameraId(1);
		cameraView.setFullScreen(true);
		// A callback the CameraView already holds is kept, so repeated resumes never stack new
		// handlers.
		if (cameraView.getPreviewCallback() == null) {
			if (previewCallback == null) {
				previewCallback = new PreviewFrameHandler(this, cameraView);
			}
			cameraView.setPreviewCallback(previewCallback);
		}
		scanLine.setVisibility(View.VISIBLE);
		// A new animator is made on every resume; setScanAnimation relies on this field being set
		// first.
		scanAnimation = new BlinkAnimator(scanLine, 1200L);
		setScanAnimation(true);
		return true;
	}

	// 裁图
	private boolean cropFacePhoto() {
		if (cameraView != null) {
			// With no face bitmap the user is toasted and the dialog shown by the handler is
			// closed; the false result is not read by the caller.
			Bitmap healthPhoto = FaceCameraInstance.getInstance().getFaceBitmap();
			if(healthPhoto == null){
				toastUtil.showToast(context, this.getResources().getString(R.string.picture_none));
				dismissLoadingDialog();
				return false;
			}

			healthPhoto = BitmapUtils.scaleBitmap(healthPhoto, 320, false);

			Intent intent = new Intent();
			if(CollectInfoInstance.getInstance() != null) {
				// The bytes are taken before the bitmap is recycled below, because a recycled
				// bitmap can no longer be converted.
				CollectInfoInstance.getInstance().setSelBuffer(BitmapUtils.bitmapToBytes(healthPhoto));
			}

			if (!healthPhoto.isRecycled()) {
				healthPhoto.recycle();
			}
			intent.setClass(context, AuthActivity.class);
			startActivity(intent);
		}

		// Also returns true when cameraView is null, in which case nothing is cropped or opened.
		return true;
	}

	/**
	 * scanAnimation must already exist from initScanView before this is called.
	 */
	private void setScanAnimation(boolean enabled) {
		// Disabling hides the line and stops the animation; enabling only restarts the animation,
		// so visibility is restored by initScanView.
		if (!enabled) {
			if (scanLine != null) {
				scanLine.setVisibility(View.INVISIBLE);
				scanAnimation.stop();
			}
		} else {
			if (scanLine != null) {
				scanAnimation.start();
			}
		}
	}

	/**
	 * The dialog stays up until dismissLoadingDialog dismisses it in onResume or onStop, or
	 * when no photo is available.
	 */
	private void showLoadingDialog() {
		loadingDialog13 = new LoadingDialog(this, false);
		loadingDialog13.setMessage("进入活体检测");
		loadingDialog13.show();
	}

	private void dismissLoadingDialog(){
		// Null until the first MSG_START_DETECT, so calls from onResume or onStop before then do
		// nothing.
		if(loadingDialog13 != null){
			loadingDialog13.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bitmap is the scan-line image set in initScanView.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * These are the msg.what values the handler below acts on; any other value is ignored.
	 */
	public static final int MSG_START_DETECT = 113;
	public static final int MSG_SHOW_TIP = 114;
	public static final int MSG_SHOW_ERROR = 115;


	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// If no photo is available, the dialog is closed again.
			case MSG_START_DETECT: {
				// The dialog is shown before cropping so that cropFacePhoto can close it again
				// when no photo is available.
				showLoadingDialog();
				cropFacePhoto();
			}
				break;
			case MSG_SHOW_TIP: {
				// 显示提示
				toastUtil.showToast(BaseParentNewSuperActivity.context, String.valueOf(msg.obj));
			}
				break;
			case MSG_SHOW_ERROR: {
				// The preview and scan line stay stopped until the next onResume rebuilds them.
				if (cameraView != null) {
					cameraView.stopPreview();
				}
				hintView.setTextColor(getResources().getColor(R.color.orange));
				hintView.setText(String.valueOf(msg.obj));
				setScanAnimation(false);
			}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ll:
			finish();
			break;
		case R.id.tv_imageright:
			// soundOn only drives the icon swap here; no other code in this class reads it.
			if (!soundOn) {
				soundOn = true;
				soundButton.setImageResource(R.drawable.close_sound_icon);
			} else {
				soundOn = false;
				soundButton.setImageResource(R.drawable.open_sound_icon);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Both request callbacks are left empty because this screen makes no requests.
	 */
	@Override
	public void onRequestSuccess(String url, RequestCode code) {

	}

	@Override
	public void onRequestFailed(String url, RequestCode code) {

	}
}
