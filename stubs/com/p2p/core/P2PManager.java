package com.p2p.core;

/**
 * Stand-in for the p2p camera SDK's connection manager (a device, not served). No camera can be
 * reached from here: commands go nowhere, no call is set up, no stream is recorded, and no result
 * comes back to the app's callbacks. It keeps the settings it is given.
 */
public class P2PManager {

    private static P2PManager instance;

    private int videoQuality;
    private String screenshotDir;
    private String screenshotName;

    public static synchronized P2PManager getInstance() {
        if (instance == null) {
            instance = new P2PManager();
        }
        return instance;
    }

    /** Asks for the online state of the devices; no device answers. */
    public void getFriendStatus(String[] deviceIds, int type) {
    }

    public void checkPassword(String deviceId, String password) {
    }

    public void updateDeviceConfig(String deviceId, String value, int type) {
    }

    /** There is no device-side password scheme here: the password is passed on as it is. */
    public String encryptPassword(String password) {
        return password;
    }

    public void connect(String userId, String password, boolean isOutCall, int callType, String callId,
                        String ipFlag, String pushMessage, int videoMode, String deviceId) {
    }

    public void startMonitor(int type) {
    }

    public void closeConnection() {
    }

    public void setVideoQuality(int quality) {
        videoQuality = quality;
    }

    public void setScreenshotPath(String dir, String name) {
        screenshotDir = dir;
        screenshotName = name;
    }

    /** Returns false: there is no stream to record. */
    public boolean startRecording(String path) {
        return false;
    }

    /** Returns 0: nothing was recorded. */
    public int stopRecording() {
        return 0;
    }
}
