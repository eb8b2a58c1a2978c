package com.quavanor.bcmallchannel;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

/**
 * Receives Dart's reply to a native-to-Dart call, wrapped as a FlutterResponse.
 */
public interface ResponseCallback{
    @UiThread
    void onResult(@NonNull FlutterResponse response);
}
