package com.norraren.sousoudaojia.util.facelive.view;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera (API 1) settings shared by the beauty-camera screens.
 */
public class CameraHelper {

    private CameraHelper() {
    }

    /**
     * Turns the preview so that it stands upright on the activity's current display rotation,
     * mirrored as the user expects for a front camera.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Sets the preview size to width x height when the camera supports it, otherwise to the
     * supported size nearest to it in area. The chosen size is left in the parameters.
     */
    public static void choosePreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size best = null;
        long bestDifference = Long.MAX_VALUE;
        long wanted = (long) width * height;
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                parameters.setPreviewSize(width, height);
                return;
            }
            long difference = Math.abs((long) size.width * size.height - wanted);
            if (difference < bestDifference) {
                bestDifference = difference;
                best = size;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
    }
}
