package com.velrevia.sdk;

/**
 * Stand-in for the IP-camera SDK's set-up (not served): there is nothing to load, so init always
 * succeeds and release has nothing to free.
 */
public class VelreviaSdk {

    public interface InitCallback {
        void onSuccess();

        void onFailure(int code, int detail);
    }

    public static void init(InitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void release() {
    }
}
