/*
 * Adapts a Flutter MethodChannel.Result to ResultCallback, always replying through success with a
 * map of code and data, and passing on only the first reply.
 */
package com.quavanor.bcmallchannel;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

public class ChannelResultWrapper implements ResultCallback {

    //对外限制Flutter的MethodChannel.Result的功能暴露,仅暴露需要的方法
    private final MethodChannel.Result flutterResult;
    /**
     * A Result may be replied to only once, so after the first onSuccess or onError, any later
     * call is ignored.
     */
    private boolean resultSent = false;

    ChannelResultWrapper(MethodChannel.Result result){
        flutterResult=result;
    }

    //将公有接口中的方法接入MethodChannel.Result中的方法
    @Override
    public void onSuccess(String data) {
        if (resultSent){
            return;
        }
        resultSent =true;
        final Map<String, Object> result =new ArrayMap<>(2);
        result.put("code",ChannelConstants.NATIVE_TO_FLUTTER_SUCCESS_CODE);
        result.put("data", data == null ? "" : data);
        flutterResult.success(result);
    }

    @Override
    public void onError(int status,  String msg) {
        if (resultSent){
            return;
        }
        resultSent =true;
        final Map<String, Object> result =new ArrayMap<>(2);
        // A status of 0 would read as success on the Dart side, so it is mapped to
        // NATIVE_TO_FLUTTER_ERROR_CODE; e.g. onError(0, null) sends {code: -1, data: ""}.
        result.put("code",status==0 ? ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE : status);
        result.put("data",msg==null ?"":msg);
        flutterResult.success(result);
    }
}
