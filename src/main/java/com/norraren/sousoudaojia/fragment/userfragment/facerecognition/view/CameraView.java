/*
 * SurfaceView that owns an android.hardware.Camera. openCamera opens the chosen camera, and the
 * preview starts once both the camera and the surface exist, whichever arrives first. The preview
 * callback is kept in a field and reapplied at every preview start, because stopPreview clears it
 * on the camera. Losing the surface only stops the preview, so closeCamera must be called to
 * release the camera.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview surface of the face and ID-card screens: opens the chosen camera, shows its
 * preview and hands the frames to the preview callback.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    /**
     * The requested camera index. openCamera falls back to 0 when the device has too few cameras.
     */
    private int firstCameraId = 0;
    /**
     * -1 while no camera is open.
     */
    private int curOpenCameraId = -1;
    /**
     * Applied to every camera opened and exposed through getiDisplayOrientation for code that
     * handles the frames.
     */
    private int iDisplayOrientation = 90;
    private boolean fullScreen = false;
    private int screenWidth, screenHeight;
    /**
     * Tracks whether surfaceCreated has run, since setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady = false;
    private Camera.PreviewCallback previewCallback;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFirstCameraId(int cameraId) {
        this.firstCameraId = cameraId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        requestLayout();
    }

    /** The screen size the view fills when full screen. */
    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the screen size only in full screen with both sizes set. Before setScreenSize is
        // called, normal measuring applies.
        if (fullScreen && screenWidth > 0 && screenHeight > 0) {
            setMeasuredDimension(screenWidth, screenHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getCurOpenCameraId() {
        return curOpenCameraId;
    }

    public int getiDisplayOrientation() {
        return iDisplayOrientation;
    }

    public Camera.PreviewCallback getPreviewCallback() {
        return previewCallback;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        // Applied at once to an open camera. Otherwise startPreview installs it later.
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    /** Opens the first camera (falling back to camera 0) and starts the preview once the surface exists. */
    public boolean openCamera() {
        // Already open: no second open, and the current camera is kept even if firstCameraId has
        // since changed.
        if (camera != null) {
            return true;
        }
        // Example: firstCameraId 1 on a device with one camera fails 1 < 1, so camera 0 is opened.
        int cameraId = firstCameraId < Camera.getNumberOfCameras() ? firstCameraId : 0;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return false;
        }
        curOpenCameraId = cameraId;
        camera.setDisplayOrientation(iDisplayOrientation);
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview();
        }
        return true;
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            // Without a preview display the preview is never started, so no frames arrive.
            return;
        }
        // Set again at every start because stopPreview removes the callback.
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            // The callback is removed first so no frame arrives during or after the stop.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // Reset so getCurOpenCameraId reports that no camera is open.
            curOpenCameraId = -1;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set first so a later openCamera knows the surface exists.
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops. The camera stays open, and the preview restarts when a new
        // surface is created.
        stopPreview();
    }
}
