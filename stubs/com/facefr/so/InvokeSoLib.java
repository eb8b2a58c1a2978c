package com.facefr.so;

import com.facefr.so.bean.DataBuffer;
import com.facefr.so.bean.PhotoFrameBuffer;

/**
 * Stand-in for the face liveness SDK's native bridge (not served): there is no native library, so
 * no frame ever yields a result. It keeps what it is given (init state, photo count, check
 * settings, the JPEG buffers written back) and reports nothing detected.
 */
public class InvokeSoLib {

    private static InvokeSoLib instance;

    private boolean initialized;
    private int photoCount;
    private int[] checkSettings;
    private byte[] selfPhotoJpg;
    private final java.util.Map<Integer, byte[]> photoJpgs = new java.util.HashMap<Integer, byte[]>();

    public static synchronized InvokeSoLib getInstance() {
        if (instance == null) {
            instance = new InvokeSoLib();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInit() {
        return initialized;
    }

    public void setOFPhotoNum(int count) {
        photoCount = count;
    }

    public int getOFPhotoNum() {
        return photoCount;
    }

    /** The three liveness check settings, kept as given. */
    public void setCheckSettings(int actionCount, int targetCount, int mode) {
        checkSettings = new int[]{actionCount, targetCount, mode};
    }

    /** A negative result means the frame gave nothing to report: there is no detector here. */
    public int putFeatureBuf(byte[] nv21, int width, int height) {
        return -1;
    }

    /** A negative code means the photo was not accepted: there is no detector here. */
    public int checkSelfPhotoGrayBuffer(byte[] gray, int width, int height) {
        return -1;
    }

    /** The hint code the screen shows (its event 0); -1: no hint. */
    public int getHintMsg() {
        return -1;
    }

    public int getTargetOperationCount() {
        return checkSettings == null ? 0 : checkSettings[1];
    }

    public int getTotalSuccessCount() {
        return 0;
    }

    public int getTotalFailCount() {
        return 0;
    }

    public int iSOperationSuccess() {
        return 0;
    }

    public int getTargetOperationAction() {
        return 0;
    }

    public int getCountClockTime() {
        return 0;
    }

    public int getDoneOperationCount() {
        return 0;
    }

    public int getDoneOperationRange() {
        return 0;
    }

    public int iSFinishBodyCheck() {
        return 0;
    }

    /** Leaves the frame empty: no frames were captured. */
    public void getPhotoNV21Buffer(int index, PhotoFrameBuffer frame) {
    }

    public void setPhotoJpgBuffer(int index, byte[] jpg) {
        photoJpgs.put(index, jpg);
    }

    public void setSelfPhotoJpgBuffer(byte[] jpg) {
        selfPhotoJpg = jpg;
    }

    /** Leaves the buffer empty: there is no liveness data without the native library. */
    public void getDataBuffer(DataBuffer buffer) {
    }
}
