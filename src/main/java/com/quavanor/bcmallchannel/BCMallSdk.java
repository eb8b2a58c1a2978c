/*
 * Bridges native Android code and a Flutter engine over two method channels. attachToEngine opens
 * both channels. Dart calls arriving on one channel are routed by method name to registered
 * MethodHandlers, and invokeMethodWithCallback sends calls the other way and turns Dart's replies
 * into FlutterResponse objects. The single shared instance also keeps a key-value map that
 * handlers expose to Dart, and a static pending pay callback that handlePayResponse answers once a
 * WeChat payment result arrives. The static launch methods start HostActivity, optionally with an
 * initial Dart route, after checking that some activity resolves the intent. attachToEngine must
 * run before any invokeMethod call, because the outgoing channel is only created there.
 */
package com.quavanor.bcmallchannel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BCMallSdk implements MethodChannel.MethodCallHandler{

    private static final String LOG_TAG = "BCMallSDK";

    /**
     * Receives calls from Dart; this object becomes its handler in attachToEngine.
     */
    private MethodChannel flutterToNativeChannel;

    /**
     * Carries calls from native code to Dart; it stays null until attachToEngine runs.
     */
    private MethodChannel nativeToFlutterChannel;

    /**
     * Handlers keyed by Dart method name and held weakly, so a handler that nothing else
     * references can be collected; onMethodCall then ignores calls for its name.
     */
    private final Map<String, WeakReference<MethodHandler>> responseHandlers = new HashMap<>();

    /**
     * Values that FlutterMethodHandler reads when Dart asks for extra data; putting a key that
     * already exists replaces the earlier value.
     */
    private final Map<String, Object> extraData = new HashMap<>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BCMallSdk instance;

    private BCMallSdk(){
    }

    /**
     * Set by FlutterMethodHandler when a WeChat payment is sent and read by handlePayResponse;
     * only one payment can be pending, because a new one replaces the old.
     */
    static ResultCallback pendingPayCallback;

    /**
     * Checks once without the lock and again inside it, so two racing threads still create only
     * one instance.
     */
    public static BCMallSdk getInstance(){
        if(instance==null){
            synchronized (BCMallSdk.class){
                if(instance==null){
                    instance=new BCMallSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Both channels use the same engine messenger; calling this again with another engine replaces
     * both channels, so later calls go to the newest engine.
     */
    void attachToEngine(FlutterEngine engineCore) {
        flutterToNativeChannel = new MethodChannel(engineCore.getDartExecutor().getBinaryMessenger(), ChannelConstants.FLUTTER_TO_NATIVE_CHANNEL);
        nativeToFlutterChannel = new MethodChannel(engineCore.getDartExecutor().getBinaryMessenger(), ChannelConstants.NATIVE_TO_FLUTTER_CHANNEL);
        //设置响应机制
        flutterToNativeChannel.setMethodCallHandler(this);

    }

    public void putExtraData(String key,Object data){
            extraData.put(key,data);
    }

    public void removeExtraData(String key){
        extraData.remove(key);
    }

    Map<String,Object> getExtraData(){
        return extraData;
    }

    //注册订阅Dart端发过来的消息的处理器
    public void registerHandler(String method,MethodHandler handler){
        // Registering the same method again replaces the first handler. Only a weak reference is
        // kept, so the caller must hold the handler strongly elsewhere.
        responseHandlers.put(method,new WeakReference<>(handler));
    }

    public void unregisterHandler(String method){
        responseHandlers.remove(method);
    }

    /**
     * Called from HostActivity.onDestroy; this drops every route, so Dart calls made after that
     * find no handler.
     */
    public void unregisterAllHandlers(){
            responseHandlers.clear();
    }

    //Dart端方法调用器,结果为成功或失败,不处理Dart端的消息输出
    public void invokeMethod(String method){
        invokeMethodWithCallback(method, null,null);
    }

    public void invokeMethod(String method,@Nullable Map<String,String> params){
        invokeMethodWithCallback(method,params,null);
    }

    //回调方法调用接口,可从Dart端获取返回结果
    public void invokeMethodWithCallback(final String method, @Nullable Map<String,String> params, @Nullable final ResponseCallback callback){
        // Dart always receives a map, which is empty when no params are given.
        if (params==null){
            params=new ArrayMap<>();
        }

        // The reply arrives later through this Result; the callback is only ever invoked from
        // inside it.
        nativeToFlutterChannel.invokeMethod(method,params,new MethodChannel.Result(){

            @Override
            public void success(Object result) {
                Log.e(LOG_TAG, "invokeMethod:success " + method + " " + (result == null ? "" : result.toString()));
                FlutterResponse response = new FlutterResponse();
                if (result != null) {
                    // The reply is read as a map holding code and data, the same shape
                    // ChannelResultWrapper sends the other way; e.g. {code: 0, data: "ok"} becomes
                    // a response with code 0 and data "ok", which isSuccess reports as success.
                    Map map = (Map) result;
                    response.setCode(map != null ? new Integer(map.get("code").toString()) : -1);
                    response.setData(map != null ? map.get("data").toString() : "");
                    if (callback != null) {
                        callback.onResult(response);
                    }
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                Log.e(LOG_TAG, "invokeMethod:error " + errorCode + " " + errorMessage + " " + (errorDetails == null ? "" : errorDetails.toString()));
                // A Dart-side error reaches the callback the same way as a missing method: code
                // NATIVE_TO_FLUTTER_ERROR_CODE with null data.
                this.notImplemented();
            }

            @Override
            public void notImplemented() {
                FlutterResponse response = new FlutterResponse();
                response.setCode(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE);
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
        }

    /**
     * Returns true only for a WeChat pay result tagged with PAY_EXTRA_DATA while a pending
     * callback exists; every other response returns false and is left for other code to handle.
     */
    public boolean handlePayResponse(@NonNull BaseResp resp) {
        if (resp instanceof PayResp) {
            final String extData = ((PayResp) resp).extData;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && ChannelConstants.PAY_EXTRA_DATA.equals(extData)) {
                    if (pendingPayCallback != null) {
                        pendingPayCallback.onSuccess(null);
                        return true;
                    }
                }
            } else {
                if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && ChannelConstants.PAY_EXTRA_DATA.equals(extData)) {
                    if (pendingPayCallback != null) {
                        // The SDK's error code and message pass straight through to the Dart
                        // caller.
                        pendingPayCallback.onError(resp.errCode, resp.errStr);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 启动SDK内部的首页
     *
     * @param context 回调的Context
     */
    public static boolean launchHostActivity(Context context) {
        // Both launch paths return false without starting anything when context is null.
        if (isSdkEnabled()&&context!=null) {
            Intent intent = HostActivity.createBuilder().createIntent(context);
            return BCMallSdk.safeStartActivity(context, intent);
        }
        return false;
    }


    /**
     * 启动SDK内部的Dart单页面
     *
     * @param url     Dart页面路由， Uri格式
     * @param context 回调的Context
     */
    public static boolean openUrl(Context context, String url) {
        return openUrlWithParams(context, url, null);
    }

    /**
     * 启动SDK内部的Dart单页面
     *
     * @param url     Dart页面路由， Uri格式
     * @param context 回调的Context
     * @param params  跳转到Dart页面时携带的参数
     */
    public static boolean openUrlWithParams(Context context, String url, @Nullable Map<String, String> params) {
        // An empty url is rejected. With params, each entry is appended as a query parameter, e.g.
        // "/goods" with {id: 5} becomes "/goods?id=5".
        if (isSdkEnabled()&&context!=null&&!TextUtils.isEmpty(url)) {
            if (params != null) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                url = builder.toString();
            }

            // The final url becomes the Dart initial route of the launched activity.
            Intent intent = HostActivity.createBuilder().setInitialRoute(url).createIntent(context);

            return BCMallSdk.safeStartActivity(context, intent);
        }
        return false;
    }

    private static boolean safeStartActivity(@NonNull Context context, @NonNull Intent intent) {
        // MATCH_DEFAULT_ONLY lists only activities that accept the intent as a default match; an
        // empty list means startActivity would have no target.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.isEmpty()) {
            Log.e(LOG_TAG, "safeCheck: error" + intent.toString());
            //Activity不存在

            return false;
        }
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Always true here, so each launch path depends only on its own argument checks.
     */
    public static boolean isSdkEnabled(){
        return true;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Lookup uses the Dart method name; when no live handler matches, nothing is sent back on
        // result.
        final WeakReference<MethodHandler> handlerWeakReference = responseHandlers.get(call.method);

        if (handlerWeakReference != null && handlerWeakReference.get() != null) {
            //使用自定义MethodChannel.Result包装类进行结果分发
            final ChannelResultWrapper resultWrapper =new ChannelResultWrapper(result);
            // The wrapper turns the handler's onSuccess or onError into one success map, so Dart
            // always sees code and data. call.arguments must be a map or null for this cast to
            // hold.
            handlerWeakReference.get().onMethodCall(call.method,(Map<String,Object>) call.arguments,resultWrapper);
        }
    }
}
