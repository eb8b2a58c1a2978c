package com.quavanor.bcmallchannel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import java.util.Map;

/**
 * Contract for native handlers that BCMallSdk calls with a Dart method name, its argument map and
 * a reply callback.
 */
public interface MethodHandler {


    @UiThread
    void onMethodCall(String name, @Nullable Map<String,Object> data, @NonNull ResultCallback callback);
}
