package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

/** Worker thread of the face-recognition loops: run() loops until requestStop() is called. */
public class BaseThread extends Thread {

    private volatile boolean stopRequested = false;

    public void startWorker() {
        stopRequested = false;
        start();
    }

    public void requestStop() {
        stopRequested = true;
    }

    /** True once requestStop() has been called; the workers loop while it is false. */
    public boolean isStopped() {
        return stopRequested;
    }

    public void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
