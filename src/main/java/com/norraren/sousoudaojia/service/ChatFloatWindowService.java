/*
 * Declares a bound service that allows no binding, because onBind returns null, and adds no other
 * behaviour of its own.
 */
package com.norraren.sousoudaojia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 视频聊天悬浮窗服务
 */
public class ChatFloatWindowService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
