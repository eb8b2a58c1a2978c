package com.norraren.sousoudaojia.kjb_second.presenters;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the second-kind cameras. The device list starts it when it opens; nothing
 * binds to it.
 */
public class MainService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
