/*
 * Wraps the xUtils HTTP client for one kind of request. A subclass fills requestParams in
 * prepare(). start(), execute() or send() then appends the session token and a set of
 * Base64-encoded encrypted device and session fields, and POSTs them. startGetRequest() sends the
 * same parameters by GET with nothing added. POST responses are parsed as JSON and routed by
 * status and error code to the HttpCallback, to a short Toast, or to an EventBus ValueHolder post.
 * The Cancelable from the latest send is kept so cancel() can stop it. Static helpers send one-off
 * calls outside this flow, and a private helper builds a TLS context trusting one asset
 * certificate.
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
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * Subclasses supply prepare(); every other step of building, sending and routing the response
 * lives here, keyed by the RequestCode passed in.
 */
public abstract class BaseHttpRequest {
    /**
     * Receives every routed outcome, tagged with requestCode so one callback can serve several
     * request types.
     */
    private HttpCallback resultCallback;
    private RequestCode requestCode;
    /**
     * Public so prepare() and outside callers can add their own parameters before the common
     * fields are appended.
     */
    public org.xutils.http.RequestParams requestParams;
    private ProgressListener progressListener;
    private Context appContext;
    /**
     * Replaced on each send, so cancel() only reaches the most recent request made through this
     * object.
     */
    Callback.Cancelable cancelable;
    private UserPrefs userSession;
    /**
     * Filled only when a failure's data object carries a message. It is never cleared, so a later
     * failure without one still sees the earlier text.
     */
    private String errorMessage;
    public static String emptyText = "";
    private SSLContext trustSslContext;
    /**
     * Written by createSslContext, shared by all instances.
     */
    private static SSLContext sslContext;

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * The URL is fixed here; the session preferences are looked up once and reused for every send.
     */
    public BaseHttpRequest(String url, HttpCallback callback, RequestCode type, Context context) {
        this.appContext = context;
        requestCode = type;
        requestParams = new org.xutils.http.RequestParams(url);
        userSession = UserPrefs.getInstance(context);
        resultCallback = callback;
    }

    /**
     * Appends the shared fields to requestParams, then POSTs asynchronously. Results arrive only
     * through resultCallback, toasts and EventBus. Any exception while building or queueing the
     * request is printed and swallowed.
     */
    public boolean sendRequest() {
        try {
            // The token goes in plain; only the fields below are encrypted and Base64-encoded.
            if (!TextUtils.isEmpty(userSession.getFansToken())) {
                requestParams.addBodyParameter("fans_token", userSession.getFansToken());
            }
            if (!TextUtils.isEmpty(userSession.getUserMobile())) {
                // Appends whole seconds to the stored mobile, so the encrypted value changes each
                // second. For example, mobile "555" at 1234567 ms becomes "5551234".
                final String store_user_mobile = userSession.getUserMobile() + "" + System.currentTimeMillis() / 1000;
                requestParams.addBodyParameter("store_user_mobile", CodecUtil.encodeBase64(Encryptor.encrypt(store_user_mobile)));
            }
            requestParams.addBodyParameter("os_type", CodecUtil.encodeBase64(Encryptor.encrypt("")));
            requestParams.addBodyParameter("store_from_key", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getStore_from_key())));
            requestParams.addBodyParameter("os_version", CodecUtil.encodeBase64(Encryptor.encrypt(SystemInfo.getOsVersion(appContext) + "")));
            requestParams.addBodyParameter("store_location_string", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getStore_location_string())));

            // The three device fields are sent together or not at all; one empty value drops all
            // three.
            if (!TextUtils.isEmpty(UUidIphoneParameter.getUuidString()) && !TextUtils.isEmpty(UUidIphoneParameter.getFans_base_string()) && !TextUtils.isEmpty(UUidIphoneParameter.getIphone_parameter())) {
                requestParams.addBodyParameter("fans_base_string", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getFans_base_string())));
                requestParams.addBodyParameter("iphone_base_parameter", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getIphone_parameter())));
                requestParams.addBodyParameter("phone_id", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getUuidString())));
            }

            if (!TextUtils.isEmpty(UUidIphoneParameter.getOcean_base_string())) {
                requestParams.addBodyParameter("ocean_base_string", CodecUtil.encodeBase64(Encryptor.encrypt(UUidIphoneParameter.getOcean_base_string())));
            }
            // 10 * 1000 = 10000 ms, so connecting gives up after ten seconds.
            requestParams.setConnectTimeout(10 * 1000);
            cancelable = org.xutils.x.http().post(requestParams, new Callback.ProgressCallback<String>() {
                @Override
                public void onWaiting() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Progress is forwarded only if a listener was set before this point, since
                    // the callback reads the field when it fires.
                    if (progressListener != null) {
                        progressListener.onProgress(total, current, isDownloading);
                    }

                }

                @Override
                public void onSuccess(String result) {
                    Logger.d(requestCode + result);
                    // An empty body skips the callback entirely; the user only sees the
                    // slow-network toast unless the code is WALLET_TIXIAN.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String err_code = jsonObject.optString("");
                            // A status of "1" passes the raw body to onRequestSuccess. Only "0" is
                            // handled further; any other status reaches neither callback.
                            if ("1".equals(err_code)) {
                                resultCallback.onRequestSuccess(result, requestCode);
                            } else if ("0".equals(err_code)) {
                                // For the five listed request codes, a "0" status still counts as
                                // success and the raw body goes to onRequestSuccess.
                                if (!RequestCode.Sendorder.equals(requestCode) && !RequestCode.WithDraw.equals(requestCode)&&!RequestCode.share_callback.equals(requestCode) && requestCode != RequestCode.STORE_GOODS_PAY_CODE && requestCode != RequestCode.ANTHERORDER_REBUILDCART) {
                                    String err_message = jsonObject.optString("error");
                                    // These two codes get the whole JSON body as the failure
                                    // payload instead of the error field, and skip the toast and
                                    // EventBus handling.
                                    if (requestCode == RequestCode.ACTION_VIDEO_ORDER || RequestCode.USER_RECHRGE_GETPHONE_ADDRESS.equals(requestCode)) {
                                        resultCallback.onRequestFailed(result, requestCode);
                                        return;
                                    }
                                    // The failure is reported before the data message is read, so
                                    // the callback sees only the error code, not the text.
                                    resultCallback.onRequestFailed(err_message, requestCode);
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    if (dataObject != null) {
                                        // Checks the serialized text, so the word appearing
                                        // anywhere in data, not just as a key, triggers the
                                        // lookup.
                                        if (dataObject.toString().contains("message")) {
                                            errorMessage = dataObject.optString("message");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(err_message)) {
                                        // Error "10000" cancels this request and posts a
                                        // ValueHolder of the error code and message so a
                                        // subscriber can react. PUBLIC_SET_TOKEN is exempt.
                                        if ("10000".equals(err_message) || "".equals(err_message)) {
                                            if (!RequestCode.PUBLIC_SET_TOKEN.equals(requestCode)) {
                                                cancel();
                                                ValueHolder valueHolder = new ValueHolder();
                                                valueHolder.setFirstValue(err_message);
                                                valueHolder.setSecondValue(errorMessage);
                                                org.greenrobot.eventbus.EventBus.getDefault().post(valueHolder);
                                            }
                                        } else if (TextUtils.equals("1919", err_message)) {
                                            // 这些错误码不提示
                                        } else if (TextUtils.equals("1099", err_message)) {

                                        } else if (TextUtils.equals(err_message, "10055")) {

                                        } else {
                                            // For any error code not handled above, a server
                                            // message is shown. With none, the generic
                                            // slow-network text is shown.
                                            if (!TextUtils.isEmpty(errorMessage)) {
                                                // WALLET_TIXIAN never toasts; it posts a ValueHolder
                                                // tagged "10001" with the message instead.
                                                if (!RequestCode.WALLET_TIXIAN.equals(requestCode)) {

                                                    if (requestCode == RequestCode.TALK_COMPLAINT) {
                                                        showToast(appContext, errorMessage);
                                                    } else if (RequestCode.STORE_GOODS_LIST_CODE == requestCode) {
                                                        cancel();
                                                    } else {
                                                        showToast(appContext, errorMessage);
                                                    }
                                                } else {
                                                    ValueHolder valueHolder = new ValueHolder();
                                                    valueHolder.setFirstValue("10001");
                                                    valueHolder.setSecondValue(errorMessage);
                                                    org.greenrobot.eventbus.EventBus.getDefault().post(valueHolder);
                                                }
                                            } else {
                                                // With no server message, WALLET_TIXIAN and
                                                // adert_image_data stay silent; every other code
                                                // gets the generic text.
                                                if (!RequestCode.WALLET_TIXIAN.equals(requestCode) && !RequestCode.adert_image_data.equals(requestCode)) {
                                                    showToast(appContext, "网速太慢，请求不到哦~");
                                                }
                                            }
                                        }

                                        // For "10055", the body is parsed again to read res_code
                                        // and message from its data object.
                                        if (TextUtils.equals(err_message, "10055")) {
                                            try {
                                                final JSONObject object = new JSONObject(result);
                                                if (object.optInt("") == 0 && TextUtils.equals(object.optString("error"), "10055")) {
                                                    final JSONObject dataJson = object.optJSONObject("data");
                                                    final int res_code = dataJson.optInt("res_code");
                                                    final String message = dataJson.optString("message");
                                                    if (res_code == 4) {
                                                        if (TextUtils.isEmpty("")) {
                                                            if (TextUtils.equals("", "1")) {

                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                } else {
                                    // Reached for the five codes exempted above when the status is
                                    // "0".
                                    resultCallback.onRequestSuccess(result, requestCode);
                                }

                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is reported as a failure carrying the
                            // parser's message.
                            e.printStackTrace();
                            resultCallback.onRequestFailed(e.getMessage(), requestCode);
                        }


                    } else {
                        if (!RequestCode.WALLET_TIXIAN.equals(requestCode)) {
                            showToast(appContext, "网速太慢，请求不到哦~");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    // Both branches report getMessage() to the callback and log it prefixed with
                    // requestCode.
                    if (ex instanceof HttpException) {
                        HttpException httpEx = (HttpException) ex;
                        String msg = httpEx.getMessage();
                        resultCallback.onRequestFailed(msg, requestCode);
                        Logger.e(ex, requestCode + ":" + msg);
                    } else {
                        resultCallback.onRequestFailed(ex.getMessage(), requestCode);
                        Logger.e(ex, requestCode + ":" + ex.getMessage());
                    }
                    // Transport errors toast the generic text except for WALLET_TIXIAN,
                    // adert_image_data and IsRealNmae, which stay silent.
                    if (!RequestCode.WALLET_TIXIAN.equals(requestCode)) {

                        if (!RequestCode.adert_image_data.equals(requestCode) && !RequestCode.IsRealNmae.equals(requestCode)){
                            showToast(appContext, "网速太慢，请求不到哦~");
                        }
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onFinished() {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false in every path; the result of the call is delivered only through the
        // callbacks.
        return false;
    }

    /**
     * 显示toast
     */
    private void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Needs cancelable to have been set by a send first. Cancelling twice is avoided by the
        // isCancelled check.
        if (!cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }

    public abstract void prepare();

    /**
     * Sends requestParams as they stand, without the token or encrypted fields. Any non-error body
     * goes straight to onRequestSuccess, with no status or error-code checks.
     */
    public void sendGetRequest() {
        cancelable = org.xutils.x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Logger.d(requestCode + result);
                resultCallback.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
                Logger.e(ex, requestCode + ":" + ex.getMessage());
                // Unlike the POST path, every GET error toasts, whatever the request code.
                showToast(appContext, "网速太慢，请求不到哦~");
                resultCallback.onRequestFailed(ex.getMessage(), requestCode);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * prepare() must run first so anything it adds to requestParams is sent along with the common
     * fields.
     */
    public void start() {
        prepare();
        sendRequest();
    }

    /**
     * Same as start(): callers use execute() and send() for the signed POST.
     */
    public void execute() {
        start();
    }

    public void send() {
        start();
    }

    /**
     * Same ordering as start(), but the request goes out as a plain GET.
     */
    public void startGetRequest() {
        prepare();
        sendGetRequest();
    }

    /**
     * 打包任意的参数
     */
    public static <T> Callback.Cancelable requestWithParams(String url, Map<String, Object> params,
                                                     Callback.CommonCallback<T> callback) {
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.addParameter(entry.getKey(), entry.getValue());
            }
        }
        request.setMultipart(true);
        return org.xutils.x.http().get(request, callback);
    }

    /**
     * 直接打包body，提交请求
     */
    public static <T> Callback.Cancelable requestWithBody(String url, String body, Callback.CommonCallback<T> callback) {
        // Posts the given string as a JSON body. No session or device fields are added and no
        // response routing or toasts apply.
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(url);
        request.setAsJsonContent(true);
        request.setBodyContent(body);
        return org.xutils.x.http().post(request, callback);
    }


    /**
     * Receives the upload or download byte counts reported by xUtils during a POST.
     */
    public interface ProgressListener {
        void onProgress(long total, long current, boolean isDownloading);
    }

    /**
     * Loads one certificate from the app's assets into an empty KeyStore, builds trust managers
     * from it, and initialises a TLS context that trusts only that entry. The result is stored in
     * the static field and returned. Any failure prints the exception and returns null, leaving
     * the static field as it was if the failure came before it was assigned.
     */
    private static SSLContext createSslContext(Context context) {
        InputStream caInput = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("");
            caInput = context.getAssets().open("");
            Certificate ca = null;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closed in finally so the asset stream is released even when the certificate
                // cannot be parsed.
                caInput.close();
            }

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so the single entry added next is the only
            // trusted certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
