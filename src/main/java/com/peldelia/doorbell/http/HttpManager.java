/*
 * Keeps a context and forwards init to ApiSender's singleton, which passes it on to HttpMethods.
 * The singleton is created lazily through the holder class below.
 */
package com.peldelia.doorbell.http;

import android.content.Context;

public class HttpManager {
    private Context context;

    public static final HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        ApiSender.getInstance().init(context);
    }

    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }
}
