package com.facefr.so;

import com.facefr.so.bean.DataBuffer;
import com.facefr.so.bean.PhotoFrameBuffer;

/**
 * Stand-in for the face liveness SDK's native bridge (not served): a plain stand-in for a device-bound
 * detector, as no served package detects faces. It looks at no face: each frame handed to the photo check
 * counts as a good one, and each preview frame handed to the liveness check as the action asked done, up
 * to the target the screen sets (setCheckSettings); the frames counted are the check's photos, and its data
 * names the actions done. It keeps what it is given (init state, photo count, the JPEG buffers written back).
 */
public class InvokeSoLib {

    private static InvokeSoLib instance;

    private boolean initialized;
    private int photoCount;
    private int[] checkSettings;
    private byte[] selfPhotoJpg;
    private final java.util.Map<Integer, byte[]> photoJpgs = new java.util.HashMap<Integer, byte[]>();
    /** The actions asked in turn, as the screen names them: raise the head, open the mouth, close the eyes. */
    private static final int[] ACTIONS = {3, 5, 6};
    private int asked = -1;
    private int done;
    private final java.util.List<PhotoFrameBuffer> photos = new java.util.ArrayList<PhotoFrameBuffer>();
    private final StringBuilder actionsDone = new StringBuilder();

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

    /** The three liveness check settings, kept as given: a new check begins. */
    public synchronized void setCheckSettings(int actionCount, int targetCount, int mode) {
        checkSettings = new int[]{actionCount, targetCount, mode};
        asked = -1;
        done = 0;
        photos.clear();
        actionsDone.setLength(0);
    }

    /**
     * The result's bits say what changed. The first frame asks an action (1: the target, 2: the action); each
     * frame after counts the action asked done (3, 4, 7) and asks the next (2), or ends the check at the target
     * (9). A negative result: the check has not been set or has ended.
     */
    public synchronized int putFeatureBuf(byte[] nv21, int width, int height) {
        if (checkSettings == null || done >= checkSettings[1] || nv21 == null) {
            return -1;
        }
        if (asked < 0) {
            asked = 0;
            return (1 << 1) | (1 << 2);
        }
        done++;
        actionsDone.append(actionsDone.length() == 0 ? "" : ",").append(ACTIONS[asked]);
        if (photos.size() < photoCount) {
            PhotoFrameBuffer photo = new PhotoFrameBuffer();
            photo.data = nv21.clone();
            photo.width = width;
            photo.height = height;
            photos.add(photo);
        }
        asked = (asked + 1) % ACTIONS.length;
        return (1 << 3) | (1 << 4) | (1 << 7) | (done < checkSettings[1] ? 1 << 2 : 1 << 9);
    }

    /** 0 (a good photo) for a whole frame handed; a negative code for none. */
    public int checkSelfPhotoGrayBuffer(byte[] gray, int width, int height) {
        return gray != null && width > 0 && height > 0 && gray.length >= width * height ? 0 : -1;
    }

    /** The hint code the screen shows (its event 0); -1: no hint. */
    public int getHintMsg() {
        return -1;
    }

    public int getTargetOperationCount() {
        return checkSettings == null ? 0 : checkSettings[1];
    }

    public synchronized int getTotalSuccessCount() {
        return done;
    }

    public int getTotalFailCount() {
        return 0;
    }

    public int iSOperationSuccess() {
        return 0;
    }

    public synchronized int getTargetOperationAction() {
        return asked < 0 ? 0 : ACTIONS[asked];
    }

    public int getCountClockTime() {
        return 0;
    }

    public synchronized int getDoneOperationCount() {
        return done;
    }

    public int getDoneOperationRange() {
        return 0;
    }

    public int iSFinishBodyCheck() {
        return 0;
    }

    /** The index-th frame counted, or the frame left empty. */
    public synchronized void getPhotoNV21Buffer(int index, PhotoFrameBuffer frame) {
        if (index >= 0 && index < photos.size()) {
            frame.data = photos.get(index).data;
            frame.width = photos.get(index).width;
            frame.height = photos.get(index).height;
        }
    }

    public void setPhotoJpgBuffer(int index, byte[] jpg) {
        photoJpgs.put(index, jpg);
    }

    public void setSelfPhotoJpgBuffer(byte[] jpg) {
        selfPhotoJpg = jpg;
    }

    /** The actions done, in order ("3,5,6"), once the check has reached its target; else left empty. */
    public synchronized void getDataBuffer(DataBuffer buffer) {
        if (checkSettings != null && done >= checkSettings[1]) {
            buffer.data = actionsDone.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
