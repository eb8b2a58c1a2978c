/*
 * Counts seconds with a one-second timer, and when the shared counter reaches 600 it stops itself,
 * finishes every activity in ActivityStack and exits the process.
 */
package com.norraren.sousoudaojia.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norraren.httpmodule.utils.ActivityStack;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("Registered")
public class STimeService extends Service {

    private static final String TAG = "STimeService";
    /**
     * Static and never reset here, so the count carries across service restarts within one
     * process.
     */
    public static int elapsedSeconds;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            timer = new Timer();
            // The first tick fires at once, so the counter reads 1 at start and reaches 600 after
            // about 599 seconds.
            timer.scheduleAtFixedRate(new ElapsedTask(), 0, 1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
        Intent intent = new Intent(this.getApplication(), STimeService.class);
        this.stopService(intent);
    }

    class ElapsedTask extends TimerTask {

        @Override
        public void run() {
            elapsedSeconds++;
            // Exact equality: the shutdown runs once, on the tick that makes the count 600.
            if (elapsedSeconds == 600) {
                Intent intent = new Intent(STimeService.this.getApplication(),STimeService.class);
                STimeService.this.stopService(intent);
                ActivityStack.finishAll();
                System.exit(0);
            }
        }
    }
}
