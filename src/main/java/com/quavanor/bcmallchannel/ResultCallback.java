package com.quavanor.bcmallchannel;

/**
 * Lets a handler answer one Dart call with either success data or an error code and message.
 */
public interface ResultCallback {

    void onSuccess(String data);

    void onError(int code,String msg);
}
