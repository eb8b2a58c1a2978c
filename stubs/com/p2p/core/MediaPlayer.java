package com.p2p.core;

/**
 * Stand-in for the p2p camera SDK's native media bridge (not served): there is no native library
 * and no peer, so a call can't be placed and always fails.
 */
public class MediaPlayer {

    /** Returned by native_p2p_call: the call was not placed. */
    public static final int CALL_FAILED = 1;

    private static MediaPlayer instance;

    public static synchronized MediaPlayer getInstance() {
        if (instance == null) {
            instance = new MediaPlayer();
        }
        return instance;
    }

    public int native_p2p_call(long callId, int mode, int flag, int index, int channel, byte[] reserved,
                               byte[] payload, String peerAddress, long sessionId, int arg1, int arg2,
                               int arg3, int arg4) {
        return CALL_FAILED;
    }
}
