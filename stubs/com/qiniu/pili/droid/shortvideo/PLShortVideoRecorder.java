package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): there is no camera or microphone behind it. It keeps the settings, answers onReady on
 * resume, and times the sections recorded between beginSection and endSection: each ended section is
 * reported (onSectionIncreased), one shorter than 1 s is dropped (onDurationTooShort), and when the total
 * reaches the maximum duration the recording is complete (onRecordCompleted). No media file is written, so
 * nothing is saved and the save listener is not called.
 */
public class PLShortVideoRecorder {
    private static final long MIN_SECTION_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PLRecordStateListener recordStateListener;
    private PLVideoSaveListener videoSaveListener;
    private PLCameraPreviewListener cameraPreviewListener;
    private PLVideoFilterListener videoFilterListener;
    private PLCameraSetting cameraSetting;
    private PLRecordSetting recordSetting = new PLRecordSetting();
    private boolean prepared;
    private boolean resumed;
    private long sectionStart = -1;
    private long totalDuration;
    private int sectionCount;

    public void setRecordStateListener(PLRecordStateListener listener) {
        recordStateListener = listener;
    }

    /** The listener a save would be reported to. */
    public void setVideoSaveListener(PLVideoSaveListener listener) {
        videoSaveListener = listener;
    }

    public void setCameraPreviewListener(PLCameraPreviewListener listener) {
        cameraPreviewListener = listener;
    }

    /**
     * This listener and the preview listener are stored but never called, since no camera frames
     * exist here. The real recorder hands each preview frame to them.
     */
    public void setVideoFilterListener(PLVideoFilterListener listener) {
        videoFilterListener = listener;
    }

    /**
     * Only the camera and record settings are kept here. The preview view and the focus, encode,
     * microphone and beauty settings are ignored, whereas the real recorder shows the camera in
     * the given GLSurfaceView and records with those settings.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLFocusSetting focusSetting,
                        PLVideoEncodeSetting encodeSetting, PLMicrophoneSetting microphoneSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.cameraSetting = cameraSetting;
        if (recordSetting != null) {
            this.recordSetting = recordSetting;
        }
        prepared = true;
    }

    /**
     * This posts onReady without opening any camera or microphone.
     */
    public void resume() {
        if (!prepared || resumed) {
            return;
        }
        resumed = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) {
                    recordStateListener.onReady();
                }
            }
        });
    }

    public void pause() {
        endSection();
        resumed = false;
    }

    public void destroy() {
        pause();
        prepared = false;
    }

    public boolean beginSection() {
        if (!resumed || sectionStart >= 0 || totalDuration >= recordSetting.maxRecordDuration) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        final long length = Math.min(SystemClock.elapsedRealtime() - sectionStart,
                recordSetting.maxRecordDuration - totalDuration);
        sectionStart = -1;
        if (length < MIN_SECTION_MS) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (recordStateListener != null) {
                        recordStateListener.onDurationTooShort();
                    }
                }
            });
            return true;
        }
        totalDuration += length;
        sectionCount++;
        final long total = totalDuration;
        final int count = sectionCount;
        final boolean complete = totalDuration >= recordSetting.maxRecordDuration;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) {
                    recordStateListener.onSectionIncreased(length, total, count);
                    if (complete) {
                        recordStateListener.onRecordCompleted();
                    }
                }
            }
        });
        return true;
    }

    /**
     * This only flips the facing stored in the setting given to prepare, and does nothing if that
     * setting was null. The real recorder switches the live preview to the other camera.
     */
    public void switchCamera() {
        if (cameraSetting != null) {
            cameraSetting.cameraId = cameraSetting.cameraId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                    ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
    }
}
