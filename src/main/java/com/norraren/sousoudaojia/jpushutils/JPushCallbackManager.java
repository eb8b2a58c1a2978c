/*
 * Logs the results of JPush tag, tag-check and alias operations at debug level through Logger. One
 * shared instance takes all three kinds of result, and each handler ignores its context and only
 * prints the message it is given.
 */
package com.norraren.sousoudaojia.jpushutils;

import android.content.Context;

import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushMessage;

/**
 * Takes the results of tag and alias operations from MyJPushMessageReceiver and logs them.
 */
public class JPushCallbackManager {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns this same
     * object.
     */
    private static final JPushCallbackManager instance = new JPushCallbackManager();

    public static JPushCallbackManager getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.d("[JPush] tag operation result: " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.d("[JPush] check tag result: " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.d("[JPush] alias operation result: " + jPushMessage);
    }
}
