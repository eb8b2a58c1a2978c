/*
 * Forwards each camera preview frame to the shared FaceCameraInstance together with the preview
 * size, the display orientation and the open camera ID taken from the CameraView.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.hardware.Camera;

import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.CameraView;

public class PreviewFrameHandler implements Camera.PreviewCallback {

    private CameraView cameraView;

    public PreviewFrameHandler(Context context, CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraView == null) {
            return;
        }
        // Frames are dropped when the buffer is null or no FaceCameraInstance exists yet.
        if (data != null && FaceCameraInstance.getInstance() != null) {
            FaceCameraInstance.getInstance().onFrame(camera.getParameters()
                            .getPreviewSize(), data,
                    cameraView.getiDisplayOrientation(),
                    cameraView.getCurOpenCameraId());
        }

    }

}
