/*
 * Forwards each non-null preview frame and the camera's current preview size to
 * FaceDetectInstance.detectFrame, dropping frames while that singleton is absent.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.hardware.Camera;

/** 摄像机预览回调 */
public class FacePreviewCallback
    implements Camera.PreviewCallback {


  public FacePreviewCallback(Context context){
  }


  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {

    if (data == null || FaceDetectInstance.getInstance() == null)
      return;

    if (FaceDetectInstance.getInstance() != null) {
      FaceDetectInstance.getInstance()
          .detectFrame(data, camera.getParameters().getPreviewSize());
    }
  }

}
