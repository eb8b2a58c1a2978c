/*
 * Serves two camera callbacks. Preview frames go to the ScanManager singleton, when one exists,
 * for ID card detection. JPEG pictures are decoded, rotated and scaled into pictureBitmap, and
 * ScanListener.onFrameReady then tells the caller to read it with getPictureBitmap. The bitmap is
 * kept until releaseBitmap recycles it or the next picture replaces it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.CameraView;

/** 摄像机拍照与预览回调 */
public class FramePreviewCallback
    implements Camera.PictureCallback, Camera.PreviewCallback {

  public final static String TAG_PICTURE = "PictureCallback";

  private CameraView cameraView = null;

  private ScanListener callback = null;

  public FramePreviewCallback(CameraView cameraView,ScanListener callback) {
    this.cameraView = cameraView;
    this.callback = callback;
  }

  private Bitmap pictureBitmap = null;
  private Matrix matrix;
  private boolean rebuildMatrix = false;
  private int matrixCameraId = -1;


  @Override
  public void onPictureTaken(byte[] data, Camera camera) {

    if (cameraView == null)
      return;

    if (data == null || camera == null)
      return;

    Camera.Parameters parameters = camera.getParameters();
    int format = parameters.getPictureFormat();

    if (format == ImageFormat.JPEG) { // jpeg格式直接转成bitmap

      pictureBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      // Built once per open camera and then reused for later pictures.
      if (rebuildMatrix || matrix == null || cameraView.getCurOpenCameraId() != matrixCameraId) {
        matrixCameraId = cameraView.getCurOpenCameraId();
        matrix = new Matrix();
        // Only a display orientation of 90 adds rotation and scaling; otherwise the matrix stays
        // identity. Camera id 1 turns landscape pictures 270 degrees and portrait ones 180, while
        // other ids leave landscape pictures unrotated and turn portrait ones 270.
        if (cameraView.getiDisplayOrientation() == 90) {
          if (pictureBitmap.getWidth() > pictureBitmap.getHeight()) {
            if (cameraView.getCurOpenCameraId() == 1) {
              matrix.postRotate(270);
            } else {
              matrix.postRotate(0);
            }
          } else {
            if (cameraView.getCurOpenCameraId() == 1) {
              matrix.postRotate(180);
            } else {
              matrix.postRotate(270);
            }
          }

          int maxSide;
          if (pictureBitmap.getHeight() >= pictureBitmap.getWidth()) {
            maxSide = pictureBitmap.getHeight();
          } else {
            maxSide = pictureBitmap.getWidth();
          }
          // Caps the longest side at 640: a 1280x960 picture gets scale 0.5 and ends at 640x480 or
          // 480x640, depending on the rotation.
          if (maxSide > 640) {
            float scale = (float) 640 / maxSide;
            matrix.postScale(scale, scale);
          }
        }
      }

      pictureBitmap = BitmapUtils.transformBitmap(pictureBitmap, matrix, false);

      if (callback != null) {
        callback.onFrameReady();
      }
    }
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    if (data == null)
      return;

    // peekInstance never creates the manager, so frames are dropped until ScanManager.getInstance
    // has run.
    if (ScanManager.peekInstance() != null) {
      ScanManager.peekInstance().onFrameAvailable(camera.getParameters().getPreviewSize(), data);
    }
  }

  public Bitmap getPictureBitmap() {
    return pictureBitmap;
  }

  /** 释放捕获到的bitmap缓存 */
  public void releaseBitmap() {
    if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
      pictureBitmap.recycle();
    }
    pictureBitmap = null;
  }

}
