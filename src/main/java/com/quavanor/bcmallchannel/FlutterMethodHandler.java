/*
 * Carries out the native work behind Dart calls routed by BCMallSdk. This covers starting Alipay
 * and WeChat payments, returning the shared extra-data map or one of its values, and saving a
 * base64 image to the public pictures folder. Most calls answer through the ResultCallback they
 * were given. The WeChat payment instead parks its callback in BCMallSdk.pendingPayCallback until
 * handlePayResponse answers it. Saving an image may first need the storage permission; the image
 * data and callback then wait here until the activity forwards the system's answer to
 * onPermissionResult.
 */
package com.quavanor.bcmallchannel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class FlutterMethodHandler implements MethodHandler {

    private static final String TAG = "FlutterEventDispatcher";

    /**
     * Matched in onPermissionResult to tell this handler's permission answer apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;

    /**
     * Used as the Context for payments, permission requests, toasts and broadcasts.
     */
    private final Activity activity;

    /**
     * This callback and pendingBase64 are kept between requestPermissions and onPermissionResult;
     * a second save while one is waiting replaces both.
     */
    private ResultCallback pendingResult;

    private Object pendingBase64;

    /**
     * Set after the first request, so later denials lead to the settings screen unless the system
     * reports that a rationale should be shown.
     */
    private boolean permissionRequested;

    FlutterMethodHandler(Activity activity){
        this.activity=activity;
    }

    @Override
    public void onMethodCall(String name, @Nullable Map<String, Object> data, @NonNull ResultCallback result) {
        switch(name){
            case ChannelConstants.ALIPAY_METHOD:
                payWithAlipay(data,result);
                break;
            case ChannelConstants.WXPAY_METHOD:
                payWithWeChat(data, result);
                break;
            case  ChannelConstants.NATIVE_EXTRA_DATA_METHOD:
                sendExtraData(result);
                break;
            case ChannelConstants.NATIVE_EXTRA_VALUE_METHOD:
                getExtraValue(data, result);
                break;
            case ChannelConstants.NATIVE_SAVE_IMAGE_METHOD:
                saveImage(data, result);
                break;
            // Unknown names get no reply, since this branch never calls result.
            default:
                break;
        }
    }

    private void payWithAlipay(Map<String, Object> data, ResultCallback result){
        // Dart passes the order string under params; if it is missing, Dart gets an error at once.
        Object info= data == null ? null : data.get("params");
        if (info==null){
            result.onError(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, "缺少参数");
            return;
        }
        Log.e(TAG, info.toString());
        // payV2 runs on a background thread, and the outcome is posted back to the UI thread,
        // where the Flutter result is answered.
        new Thread(() -> {
            final PayTask payTask = new PayTask(activity);
            String orderInfo = info.toString();
            final Map<String, String> resultMap = payTask.payV2(orderInfo, true);
            if (activity != null) {
                activity.runOnUiThread(() -> {

                    Log.e(TAG, resultMap.toString());
                    String resultStatus = resultMap.get("resultStatus");
                    // Any status other than 9000 is sent as the error code together with the memo
                    // text, e.g. status "4000" becomes onError(4000, memo).
                    if (resultStatus != null) {
                        //判断resultStatus为9000则代表支付成功
                        if ("9000".equals(resultStatus)) {
                            result.onSuccess(null);
                        } else {
                            //failed
                            result.onError(new Integer(resultStatus), resultMap.get("memo"));

                        }
                    }
                });
            }
        }).start();
    }

    private void payWithWeChat(Map<String, Object> data, ResultCallback callback){
        Map<String, Object> dataMap;
        if (data == null) {
            callback.onError(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, "缺少参数");
            return;
        }
        dataMap = data;
        // Reads appid, partnerid, prepayid, noncestr, timestamp and sign from the Dart map; each
        // key must be present, because toString is called on every one.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(dataMap.get("appid").toString());
        PayReq req = new PayReq();
        req.extData = ChannelConstants.PAY_EXTRA_DATA;
        req.appId = dataMap.get("appid").toString();
        req.partnerId = dataMap.get("partnerid").toString();
        req.prepayId = dataMap.get("prepayid").toString();
        // Fixed package value used by WeChat app pay requests.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = dataMap.get("noncestr").toString();
        req.timeStamp = dataMap.get("timestamp").toString();
        req.sign = dataMap.get("sign").toString();
        api.sendReq(req);
        // Stored only after sendReq, replacing any earlier pending callback; the payment's outcome
        // reaches it later through handlePayResponse, not here.
        BCMallSdk.pendingPayCallback=callback;
    }

    private void sendExtraData(ResultCallback result){
        Map<String, Object> extra = BCMallSdk.getInstance().getExtraData();
        // The whole extra-data map goes to Dart as one JSON object string, e.g. {"uid":"7"}; an
        // empty map sends "{}".
        result.onSuccess(new JSONObject(extra).toString());
    }

    private void getExtraValue(Map<String, Object> params, ResultCallback result){
        // A missing key and a key with no value both end as success with data "", since
        // ChannelResultWrapper turns null data into an empty string.
        Object key = params == null ? null : params.get("key");
        if (key == null) {
            result.onSuccess(null);
            return;
        }
        Object value = BCMallSdk.getInstance().getExtraData().get(key);
        result.onSuccess(value == null ? "" : value.toString());
    }

    private void saveImage(Map<String, Object> params, ResultCallback result){
        final Object base64Value = params == null ? null : params.get("base64");
        if (base64Value == null) {
            result.onError(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, "缺少参数");
            return;
        }
        //6.0及以上需存储权限才能保存图片到相册
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//拥有存储权限
            saveImageToGallery(base64Value.toString(), result);
        } else {
            // 权限未被授权
            if (!permissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //不要求用户接管,直接向系统申请权限请求
                pendingBase64 = base64Value;
                pendingResult = result;
                permissionRequested = true;
                // Activity.requestPermissions exists only from API 23; hasPermission returns true
                // below that, so this branch runs only on newer versions.
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
            } else {
                //引导用户到设置界面手动开启权限
                Toast.makeText(activity.getApplicationContext(), "请手动开启存储权限", Toast.LENGTH_SHORT).show();
                // The user is sent to this app's settings page, and Dart gets an error at once
                // instead of waiting.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                result.onError(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, "请手动开启存储权限");
            }
        }
    }

    private void saveImageToGallery(String base64, ResultCallback result) {

        //获取公共图片目录
        File bcDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // 以时间戳取名文件//逗号前为数据头信息,后面为图片数据
        File imageFile = new File(bcDirectory, System.currentTimeMillis() + ".png");

        // The text may start with a data-URI header, so everything up to the first comma is
        // dropped; without a comma, indexOf gives -1 and the whole string is decoded.
        byte[] bitmapBytes = Base64.decode(base64.substring(base64.indexOf(",") + 1), Base64.DEFAULT);

        for (int i = 0; i < bitmapBytes.length; i++) {
            if (bitmapBytes[i] < 0) {
                bitmapBytes[i] += 256;
            }
        }
        // A fresh millisecond-based file name is used for each save, and append false overwrites
        // any clash.
        boolean isSaveSuccess = FileUtils.writeBytes(imageFile,bitmapBytes,false);

        if (isSaveSuccess) {
            result.onSuccess("已保存到相册");
            //通知系统相册更新
            Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            intentBroadcast.setData(contentUri);
            activity.sendBroadcast(intentBroadcast);
        } else {
            result.onError(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, "保存照片失败");
        }
    }

    /**
     * The pending pair is cleared before answering, so a repeated callback with this code does
     * nothing. Only the first grant entry is read, because only one permission is requested.
     */
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults){
        if (requestCode==PERMISSION_REQUEST_CODE){
            if (pendingBase64!=null&&pendingResult!=null){
                ResultCallback callback = pendingResult;
                Object base64 = pendingBase64;
                pendingResult = null;
                pendingBase64 = null;
                // A denied permission answers the pending result with an error.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    saveImageToGallery(base64.toString(),callback);
                } else {
                    callback.onError(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, "请手动开启存储权限");
                }
            }
        }
    }

    private boolean hasPermission(String permission) {
        // Below API 23, permissions are granted at install, so only newer versions check at
        // runtime.
        return Build.VERSION.SDK_INT<Build.VERSION_CODES.M||activity.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;
    }


}
