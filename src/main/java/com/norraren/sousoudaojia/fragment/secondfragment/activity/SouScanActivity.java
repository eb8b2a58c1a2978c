/*
 * Scans a QR code with the camera and opens the waiting screen for the device whose uid is the
 * scanned text. A hasSurface flag lets onResume and surfaceCreated agree on when to open the
 * camera. The driver is opened only once the preview surface exists, and a CaptureActivityHandler
 * is then created to run decoding. onPause stops the handler and closes the driver, so each resume
 * builds a fresh handler. handleDecode takes the decoded text and finishes the screen unless the
 * uid is already registered.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.WaittingActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.util.zxing.CameraManager;
import com.norraren.sousoudaojia.util.zxing.CaptureActivityHandler;
import com.norraren.sousoudaojia.util.zxing.InactivityTimer;
import com.norraren.sousoudaojia.util.zxing.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class SouScanActivity  extends BaseNewSuperActivity implements SurfaceHolder.Callback{
	/**
	 * 返回图标
	 */
	private ImageView backBtn;
	/**
	 * 设备扫描组件显示
	 */
	private ViewfinderView viewfinderView;

	private CaptureActivityHandler handler;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private static final long VIBRATE_DURATION = 200L;

	@Override
	protected int getLayoutId() {
		// Adds this screen to the shared CameraRegistry.activities list.
		CameraRegistry.activities.add(this);
		return R.layout.sou_scan_qrcode_capture;
	}

	@Override
	protected void initListeners() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SouScanActivity.this.finish();
			}
		});
	}

	@Override
	protected void initViews() {
		// CameraManager is initialised here, before get() is used in initCamera and onPause.
		CameraManager.init(getApplication());
		viewfinderView = findViewById(R.id.viewfinder_view);
		backBtn = findViewById(R.id.image_icon_return);

	}

	@Override
	protected void initData() {
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onPostInit() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView =  findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// On resume with an existing surface, the camera opens immediately; otherwise the screen
		// waits for surfaceCreated, which calls initCamera.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both values stay null, so the handler is created with null formats and a null character
		// set.
		decodeFormats = null;
		characterSet = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Stops decoding and waits for it before the camera driver is closed. Nulling the
			// handler lets initCamera create a new one on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		String resultString = result.getText();
		// An empty result shows a toast and then reaches the final finish.
		if (resultString.equals("")) {
			toastUtil.show(SouScanActivity.this, "Scan failed!");
		} else {

			// The scanned text becomes the device uid; the other constructor values are fixed.
			CameraDevice device = new CameraDevice("","SCANNER",resultString,"admin","admin");
			if (CameraRegistry.cameras.size()!=0){
				// 已添加过的设备不再打开
				for (CameraDevice device1 : CameraRegistry.cameras){
					if (device1.getUid().equals(device.getUid())){
						return;
					}
				}
				// Both branches open WaittingActivity with the uid and finish; the empty-registry
				// branch just skips the duplicate check.
				Intent intent = new Intent(SouScanActivity.this,WaittingActivity.class);
				intent.putExtra("uid",device.getUid());
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(SouScanActivity.this,WaittingActivity.class);
				intent.putExtra("uid",device.getUid());
				startActivity(intent);
				finish();
			}
		}
		finish();
	}
	
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			toastUtil.show(SouScanActivity.this, "Camera could not be opened!");
			return;
		} catch (RuntimeException e) {
			toastUtil.show(SouScanActivity.this, "Camera could not be opened!");
			return;
		}
		// The handler is created only after the driver opens. If opening failed, a toast is shown
		// and no handler exists, so getHandler returns null.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onRequestSuccess(String result, RequestCode requestCode) {

	}

	@Override
	public void onRequestFailed(String result, RequestCode requestCode) {

	}
	public void drawViewfinder() {

		viewfinderView.clearResultBitmap();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds the player to the start after each playback so the sound can be played
			// again.
			mediaPlayer.seekTo(0);
		}
	};
}
