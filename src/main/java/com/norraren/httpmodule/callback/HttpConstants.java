/*
 * Base for a single HTTP request per instance, built on xUtils, whose signed send attaches
 * encrypted user and device fields. The constructor makes requestParams for the URL, and a
 * subclass fills it in prepareParams. sendSigned, execute and send run sendWithParams, which adds
 * the fields and a timeout and POSTs; sendUnsigned GETs the parameters as they stand. The POST
 * reply is routed by status and request code to HttpCallback, a toast, or a ValueHolder on the
 * default EventBus. requestHandle, set by either send, is what cancelRequest acts on.
 */
package com.norraren.httpmodule.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.Encryptor;
import com.norraren.httpmodule.utils.SystemInfo;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.httpmodule.utils.ValueHolder;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * An Internet helper class for all Api calls.
 */

public abstract class HttpConstants {

    public static String defaultText = "";

    /**
     * Gets the results the callbacks pass on; the POST path calls it only for some statuses and
     * never for an empty reply body.
     */
    private HttpCallback responseListener;

    /**
     * Public so prepareParams or a caller can add parameters; sendWithParams then appends its own
     * fields and the timeout to this same object before posting it.
     */
    public org.xutils.http.RequestParams requestParams;

    /**
     * Used for toasts and as the source of os_version through SystemInfo.getVersion.
     */
    private Context context;

    /**
     * Supplies fans_token and the user mobile when the POST is built.
     */
    private UserPrefs userSession;

    /**
     * Returned with every listener call and matched against RequestCode constants to pick how a
     * failed POST reply is treated.
     */
    private RequestCode requestCode;

    /**
     * Written only by sendWithParams and sendPlain; null before either has run.
     */
    Callback.Cancelable requestHandle;

    /**
     * Keeps data.message of a failed reply across calls; a later reply without a message leaves
     * the older text in place for the branches below.
     */
    private String errorMessage;

    /**
     * Stores its inputs and prepares requestParams for requestUrl; no network call happens here.
     */
    public HttpConstants(String requestUrl, HttpCallback responseListener, RequestCode requestCode, Context context) {
        this.context = context;
        this.requestCode = requestCode;
        //创建request
        requestParams = new org.xutils.http.RequestParams(requestUrl);
        userSession = UserPrefs.getInstance(context);
        this.responseListener = responseListener;
    }

    /**
     * Optional; null means POST progress is not forwarded.
     */
    private ProgressListener progressListener;
    private SSLContext secureContext;
    private static SSLContext sslContext;


    /**
     * 请求进度监听。
     */
    public interface ProgressListener {

        /**
         * Called from the POST callback's onLoading with xUtils' byte counts; GET requests never
         * reach it.
         */
        void onProgress(long total, long current, boolean isDownloading);
    }


    /**
     * 设置进度监听器。
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    /**
     * Builds a TLS context from a single certificate read from the app's assets. It is loaded into
     * a fresh KeyStore under the alias trust, used to initialise a TrustManagerFactory, and that
     * factory's managers initialise the context, which is also stored in the static field. Any
     * exception is printed and null is returned.
     */
    private static SSLContext createSslContext(Context context) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("");

            InputStream is = context.getAssets().open("");
            Certificate ca;

            try {
                ca = cf.generateCertificate(is);
            } finally {
                // The finally block closes the asset stream even if certificate parsing fails.
                is.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // A KeyStore must be loaded before use; load(null, null) gives an empty one so the
            // entry can be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);

            // Create a TrustManager that trust the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            sslContext = SSLContext.getInstance("TLS");
            // With null key managers no client certificate is presented.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 抽象方法 给参数加密加签添加参数。
     */
    public abstract void prepareParams();

    /**
     * 带签名提交。
     */
    public boolean sendWithParams() {

        // Exceptions from any step below are printed and swallowed without reaching the listener;
        // the connect timeout set later is 10 * 1000 ms, i.e. 10 seconds.
        try {
            // fans_token is sent as stored, not encrypted, and only when present.
            if (!TextUtils.isEmpty(userSession.getFansToken())) {//存在用户的Token的时候在调用
                requestParams.addBodyParameter("fans_token", userSession.getFansToken());
            }

            if (!TextUtils.isEmpty(userSession.getUserMobile())) {//存在用户手机号的时候再添加
                // The plain value is the stored mobile followed by whole seconds since the epoch,
                // so it changes every second. For example, 1234567 ms gives 1234 and mobile M
                // becomes "M1234". That text is then encrypted and Base64-encoded.
                requestParams.addBodyParameter("store_user_mobile", CodecUtil.encodeBase64(Encryptor.encrypt(userSession.getUserMobile() + "" + System.currentTimeMillis() / 1000)));
            }

            // os_type, store_from_key, os_version and store_location_string are added on every
            // call, even when their source values are empty; each goes through Encryptor.encrypt
            // and then CodecUtil.encodeBase64, the version after + "" turns it into text.
            requestParams.addBodyParameter("os_type", CodecUtil.encodeBase64(Encryptor.encrypt("")));

            requestParams.addBodyParameter("store_from_key", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getStore_from_key())));
            requestParams.addBodyParameter("os_version", CodecUtil.encodeBase64(Encryptor.encrypt(SystemInfo.getVersion(context) + "")));

            requestParams.addBodyParameter("store_location_string", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getStore_location_string())));

            // The three device fields go together: they are added only when the uuid, the fans
            // base string and the iphone parameter are all non-empty, and otherwise none of them
            // is.
            if (!TextUtils.isEmpty(UUidIphoneParameter.getUuidString()) && (!TextUtils.isEmpty(UUidIphoneParameter.getFans_base_string())) && !TextUtils.isEmpty(UUidIphoneParameter.getIphone_parameter())) {
                requestParams.addBodyParameter("fans_base_string", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getFans_base_string())));
                requestParams.addBodyParameter("iphone_base_parameter", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getIphone_parameter())));
                requestParams.addBodyParameter("phone_id", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getUuidString())));
            }

            // ocean_base_string is optional and added only when its source is non-empty.
            if (!TextUtils.isEmpty(UUidIphoneParameter.getOcean_base_string())) {
                requestParams.addBodyParameter("ocean_base_string", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getOcean_base_string())));
            }

            //设置超时时间
            requestParams.setConnectTimeout(10 * 1000);

            //发起请求
            requestHandle = org.xutils.x.http().post(requestParams, new Callback.ProgressCallback<String>() {
                @Override
                public void onWaiting() {

                }

                // Cancellation is reported neither to responseListener nor to the user.
                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Progress is forwarded unchanged, and only if a listener was set.
                    if (progressListener != null) progressListener.onProgress(total, current, isDownloading);
                }

                @Override
                public void onSuccess(String response) {
                    // The reply body is logged with the request code as prefix before parsing.
                    Logger.d(requestCode + response);
                    // An empty body never reaches the listener; it can only lead to the toast in
                    // the else branch.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the statuses "1" and "0" are handled; anything else ends here
                            // silently, with no callback and no toast.
                            String Errcode = jsonObject.optString("");

                            if ("1".equals(Errcode)) {
                                responseListener.onRequestSuccess(response, requestCode);
                            } else if ("0".equals(Errcode)) {
                                // For Sendorder, WithDraw and share_callback a status-0 reply is
                                // still passed to onRequestSuccess with the full body.
                                if (RequestCode.Sendorder.equals(requestCode) || RequestCode.WithDraw.equals(requestCode) || RequestCode.share_callback.equals(requestCode)) {
                                    responseListener.onRequestSuccess(response, requestCode);
                                } else {
                                    String error = jsonObject.optString("error");
                                    // ACTION_VIDEO_ORDER and USER_RECHRGE_GETPHONE_ADDRESS receive
                                    // the full body as the failure text and return before any
                                    // toast or event.
                                    if (requestCode == RequestCode.ACTION_VIDEO_ORDER || RequestCode.USER_RECHRGE_GETPHONE_ADDRESS.equals(requestCode)) {
                                        responseListener.onRequestFailed(response, requestCode);
                                        return;
                                    } else {
                                        // Other codes receive just the error field, which is empty
                                        // when the field is absent, and continue to the handling
                                        // below.
                                        responseListener.onRequestFailed(error, requestCode);
                                    }

                                    JSONObject jsonObject_data = jsonObject.optJSONObject("data");

                                    // Matches the substring anywhere in the serialized data
                                    // object; when the key itself is absent, optString returns an
                                    // empty string, which counts as no message below.
                                    if (jsonObject_data != null && jsonObject_data.toString().contains("message")) {

                                        errorMessage = jsonObject_data.optString("message");

                                    }

                                    if (!TextUtils.isEmpty(error)) {
                                        // Error 10000 cancels the request and posts a ValueHolder
                                        // of error and message on the default EventBus, except for
                                        // PUBLIC_SET_TOKEN, which gets only the onRequestFailed
                                        // call above. For example, error "10000" with message "m"
                                        // posts ("10000", "m").
                                        if ("10000".equals(error) || "".equals(error)) {
                                            if (!RequestCode.PUBLIC_SET_TOKEN.equals(requestCode)) {
                                                cancelRequest();
                                                ValueHolder SystemCodemessage = new ValueHolder();
                                                SystemCodemessage.setFirstValue(error);
                                                SystemCodemessage.setSecondValue(errorMessage);
                                                org.greenrobot.eventbus.EventBus.getDefault().post(SystemCodemessage);
                                            }
                                        } else if (!TextUtils.isEmpty(errorMessage)) {
                                            // With a message, WALLET_TIXIAN gets an EventBus post
                                            // of ("10001", message) in place of a toast; every
                                            // other code sees the message as a toast.
                                            if (!RequestCode.WALLET_TIXIAN.equals(requestCode)) {
                                                if (requestCode == RequestCode.TALK_COMPLAINT) {
                                                    showToast(context, errorMessage);
                                                } else {
                                                    showToast(context, errorMessage);
                                                }
                                            } else {

                                                ValueHolder SystemCodemessage = new ValueHolder();
                                                SystemCodemessage.setFirstValue("10001");
                                                SystemCodemessage.setSecondValue(errorMessage);
                                                org.greenrobot.eventbus.EventBus.getDefault().post(SystemCodemessage);

                                            }

                                        } else {
                                            // No message: error "1002", WALLET_TIXIAN and
                                            // adert_image_data stay silent, and everything else
                                            // shows the generic slow-network toast.
                                            if (!TextUtils.equals(error, "1002") && !RequestCode.WALLET_TIXIAN.equals(requestCode) && !RequestCode.adert_image_data.equals(requestCode)) {
                                                showToast(context, "网速太慢，请求不到哦~");
                                            }

                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparseable JSON is passed to onRequestFailed with the parser's
                            // message.
                            responseListener.onRequestFailed(e.getMessage(), requestCode);
                        }

                    } else {
                        // An empty body shows only the toast, and WALLET_TIXIAN shows nothing.
                        if (!RequestCode.WALLET_TIXIAN.equals(requestCode)) {

                            showToast(context, "网速太慢，请求不到哦~");
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The failure text is the exception's message in both branches; only the log
                    // call differs in form.
                    if (ex instanceof HttpException) { // 网络错误
                        HttpException httpEx = (HttpException) ex;
                        String message = httpEx.getMessage();
                        responseListener.onRequestFailed(message, requestCode);
                        Logger.e(ex, requestCode + ":" + message);
                    } else { // 其他错误
                        responseListener.onRequestFailed(ex.getMessage(), requestCode);
                        Logger.e(ex, requestCode + ":" + ex.getMessage());
                    }

                    // The generic toast follows for all codes except WALLET_TIXIAN,
                    // adert_image_data and IsRealNmae.
                    if (!RequestCode.WALLET_TIXIAN.equals(requestCode) && !RequestCode.adert_image_data.equals(requestCode) && !RequestCode.IsRealNmae.equals(requestCode)) {

                        showToast(context, "网速太慢，请求不到哦~");
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always false, so callers cannot tell from it whether the request was sent; results come
        // only via responseListener.
        return false;


    }


    /**
     * 显示短提示。
     */
    private void showToast(Context activity, String toastText) {
        // Short toast using whatever context was given at construction.
        Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires a prior send, since requestHandle is null before one; an already-cancelled handle
     * is not cancelled again.
     */
    public void cancelRequest() {
        if (!requestHandle.isCancelled()) {
            requestHandle.cancel();
        }
    }


    /**
     * 提交服务器请求。
     */
    public void sendPlain() {

        // Plain GET of requestParams with no signed fields or timeout added here; any reply is
        // handed to onRequestSuccess unparsed.
        requestHandle = org.xutils.x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.d(requestCode + response);
                responseListener.onRequestSuccess(response, requestCode);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
                // Every GET error, whatever the request code, is logged and toasted and then
                // reported with ex.getMessage().
                Logger.e(ex, requestCode + ":" + ex.getMessage());
                showToast(context, "网速太慢，请求不到哦~");
                responseListener.onRequestFailed(ex.getMessage(), requestCode);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void sendSigned() {
        // prepareParams must run before sendWithParams so the subclass's parameters are in
        // requestParams when the signed fields are appended and the POST is built.
        prepareParams();
        sendWithParams();
    }

    /**
     * Same as sendSigned(): callers use execute() and send() for the signed POST.
     */
    public void execute() {
        sendSigned();
    }

    public void send() {
        sendSigned();
    }

    public void sendUnsigned() {
        // Fills parameters the same way, then sends them as a GET without the signed fields.
        prepareParams();
        sendPlain();
    }

    /**
     * 传统方式封装参数形式
     */
    public static <T> Callback.Cancelable requestWithParams(String requestUrl, Map<String, Object> map, Callback.CommonCallback<T> callback) {
        // Independent of any instance; a null map means the URL is sent with no extra parameters.
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(requestUrl);
        if (null != map) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                // Keys and values are added through addParameter in the map's iteration order.
                requestParams.addParameter(entry.getKey(), entry.getValue());
            }
        }
        requestParams.setMultipart(true);
        // GET with multipart set; the caller keeps the returned Cancelable to cancel it.
        return org.xutils.x.http().get(requestParams, callback);
    }


    /**
     * 以字符串形式封装请求体
     */
    public static <T> Callback.Cancelable requestWithBody(String requestUrl, String postString, Callback.CommonCallback<T> callback) {
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(requestUrl);
        // The given string becomes the JSON body of a POST, and the callback receives xUtils'
        // result directly, bypassing the status routing of sendWithParams.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(postString);
        return org.xutils.x.http().post(requestParams, callback);
    }



}
