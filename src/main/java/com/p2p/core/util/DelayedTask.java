/*
 * Thread that, once started, waits a set number of milliseconds and then calls its callback on
 * that same background thread.
 */
package com.p2p.core.util;


public class DelayedTask extends Thread {

    int delayMillis;

    Callback2 callback;

    public DelayedTask(int delayMillis, Callback2 callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        callback.onFinished();
    }
    public interface  Callback2{
        void onFinished();
    }
}
