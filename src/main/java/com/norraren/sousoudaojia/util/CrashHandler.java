/*
 * Singleton default uncaught-exception handler that shows an exit message from a helper thread,
 * waits three seconds, then terminates the process. init does not keep the previous default
 * handler.
 */
package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.norraren.sousoudaojia.view.ToastHelper;

/** 
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序并退出.
 */  
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();
    
    private Context context;
    
    private CrashHandler() {
    }
    
    public static CrashHandler getInstance() {
        return instance;
    }
    
    public void init(Context context) {
        this.context = context;
        
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
	ToastHelper dialog;
    
	public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
			new Thread(){
				@Override
				public void run() {
					// The helper thread gets its own Looper so the toast helper can show UI off
					// the main thread; loop() keeps the thread alive while the message is
					// displayed.
					Looper.prepare();
					dialog = new ToastHelper(context);
					dialog.show(context, "应用即将退出 ! ");
					Looper.loop();
				}
			}.start();
			try {
				// Holds the crashing thread for 3000 ms so the message can appear before the kill.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

}
