package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

/**
 * Life-cycle of the face-recognition singletons (detector, ID-card scanner, photo store). Each one
 * answers the calls it knows; the rest report "not running".
 */
public interface Controllable {

    default boolean start() {
        return false;
    }

    default boolean stop() {
        return false;
    }

    default boolean isEnabled() {
        return false;
    }

    default String getLastResult() {
        return null;
    }

    default String getStatus() {
        return null;
    }

    default boolean startDetection() {
        return false;
    }

    default boolean isRunning() {
        return false;
    }

    default boolean stopDetection() {
        return false;
    }
}
