/*
 * Singleton uncaught-exception handler that installs itself as the process default while keeping
 * the previous default. It forwards every uncaught exception to that saved handler, or kills the
 * process when there was none.
 */
package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.os.Process;

public class ChainedCrashHandler implements Thread.UncaughtExceptionHandler {
    private static ChainedCrashHandler instance = new ChainedCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private ChainedCrashHandler() {
    }

    public static ChainedCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Captured before the replacement so that uncaughtException can delegate to it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        if(this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }
}
