/*
 * Single entry point for the app's HTTP calls. Most public methods first pick a base URL, wrap the
 * caller's Callback2 in a ProgressSubscriber, and ask the Retrofit ApiService for an Observable.
 * They then subscribe to it, so the request runs on an io thread and the result arrives on the
 * main thread. The OkHttp settings are fixed in the constructor, while Retrofit and the ApiService
 * proxy are rebuilt whenever the base URL is reset. That makes service shared mutable state that
 * nearly every call replaces. Replies are parsed by Gson into JsonObject or ApiResponse, or handed
 * over raw as ResponseBody for downloads.
 */
package com.peldelia.doorbell.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import com.cydara.client.HttpMethods;
import com.cydara.utils.StringEncoder;

public class ApiSender {

    /**
     * One limit applies to connect, read and write alike. Because retries on connection failure
     * are turned off, a failed connection goes straight to the callback's onError.
     */
    private static final int TIMEOUT_SECONDS = 10;

    /**
     * UPLOAD_URL is used only by the two upload and two download methods. BASE_URL is used by the
     * rest, except postShortcut, which keeps whichever was set last.
     */
    private static final String BASE_URL = "http://203.0.113.10";
    private static final String UPLOAD_URL = "http://203.0.113.10:81";

    private Context context;

    private OkHttpClient.Builder clientBuilder;
    /**
     * Kept so updateBaseUrl can rebuild Retrofit with the same client, Gson converter and RxJava
     * adapter while changing only the base URL.
     */
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;
    /**
     * Replaced by updateBaseUrl. Each endpoint reads it right after resetting the URL, so its
     * Observable comes from the Retrofit built just before.
     */
    private ApiService service;

    /**
     * Every password argument (login, register, resetPassword and both passwords in
     * changePassword) passes through encode before it reaches the service.
     */
    private StringEncoder serializer;

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and exactly once, on the first getInstance
     * call, without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiSender INSTANCE = new ApiSender();
    }

    public static ApiSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the stack once: an OkHttp client, Retrofit with Gson conversion and RxJava 1
     * Observables, then the ApiService proxy. The constructor is public, so separate instances are
     * possible besides the shared one.
     */
    public ApiSender() {
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        // The client is built here once and reused by every later rebuild of Retrofit.
        retrofitBuilder = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL);

        retrofit = retrofitBuilder.build();

        service = retrofit.create(ApiService.class);

        serializer = new StringEncoder();
    }

    /**
     * HttpManager.init forwards here. The context is also handed on to the HttpMethods singleton.
     */
    public void init(Context context) {
        this.context = context;
        //初始化 HTTP 处理器
        HttpMethods.getInstance().setContext(context);
    }

    /**
     * 订阅时发出进度提示，并在 io 线程请求、主线程回调
     *
     * @param observable 被订阅者
     * @param subscriber 订阅者
     * @param <T>        类型
     */
    private <T> void subscribeWithProgress(Observable<T> observable, final ProgressSubscriber<T> subscriber) {
        // doOnSubscribe runs as the subscription starts, before the request is sent. With
        // showProgress, postDismiss queues a message that ends in callback.onComplete on the
        // handler's thread. The subscribeOn and unsubscribeOn calls keep the request and its
        // teardown on io threads, and observeOn moves onNext and onError to the main thread.
        observable.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                subscriber.postDismiss();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 更新接口的 Base url
     *
     * @param baseUrl 接口的基地址
     */
    private void updateBaseUrl(String baseUrl) {
        // Retrofit.Builder is mutable and reused, so the new base URL also sticks for every later
        // build. Observables created earlier keep the service that made them; only the shared
        // field is replaced.
        retrofitBuilder.baseUrl(baseUrl);
        retrofit = retrofitBuilder.build();
        service = retrofit.create(ApiService.class);
    }

    public void login(String account, String password, String token, String appVersion, String ipAddress,
                      String sessionId, Callback2<JsonObject> callback, boolean showProgress) {
        // Each endpoint resets to BASE_URL first because the upload and download methods switch to
        // UPLOAD_URL. Without this reset, a call made after an upload would go to the upload host.
        updateBaseUrl(BASE_URL);
        // The subscriber is created on the calling thread, so with showProgress its
        // ProgressHandler binds to that thread's Looper. The call must therefore come from a
        // thread that has one, such as the main thread.
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        // Only the password is encoded; token, appVersion, ipAddress and sessionId go out as
        // given, and the literal 2 is a fixed argument of the service call.
        Observable<JsonObject> observable = service.login(account, serializer.encode(password), token, "2", appVersion, ipAddress, sessionId);
        subscribeWithProgress(observable, subscriber);
    }

    public void sendSmsCode(String countryCode, String tel, String appVersion, String ipAddress, String reg,
                            Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.sendSmsCode(countryCode, tel, appVersion, ipAddress, reg);
        subscribeWithProgress(observable, subscriber);
    }

    public void validateCode(String countryCode, String tel, String verifyCode, String appVersion, String ipAddress,
                             Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.validateCode(countryCode, tel, verifyCode, appVersion, ipAddress);
        subscribeWithProgress(observable, subscriber);
    }

    public void register(String countryCode, String tel, String password, String verifyCode, String appVersion,
                         String ipAddress, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        // As in login, the password is encoded here, so callers pass it unencoded.
        Observable<JsonObject> observable = service.register(countryCode, tel, serializer.encode(password), verifyCode, appVersion, ipAddress);
        subscribeWithProgress(observable, subscriber);
    }

    public void resetPassword(String countryCode, String tel, String password, String verifyCode,
                              Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.resetPassword(countryCode, tel, serializer.encode(password), verifyCode);
        subscribeWithProgress(observable, subscriber);
    }

    public void changePassword(String sessionId, String oldPassword, String newPassword,
                               Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        // Both the old and the new password are encoded with the same serializer.
        Observable<ApiResponse> observable =
                service.changePassword(sessionId, serializer.encode(oldPassword), serializer.encode(newPassword));
        subscribeWithProgress(observable, subscriber);
    }

    public void logout(String sessionId, String appVersion, String ipAddress,
                       Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.logout(sessionId, appVersion, ipAddress);
        subscribeWithProgress(observable, subscriber);
    }

    public void updateUser(String sessionId, String nick, String url,
                           Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.updateUser(sessionId, nick, url);
        subscribeWithProgress(observable, subscriber);
    }

    /**
     * Gives a raw JsonObject that the caller reads itself, whereas methods typed with ApiResponse
     * get message and status already mapped by Gson.
     */
    public void getUserInfo(String sessionId, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.getUserInfo(sessionId);
        subscribeWithProgress(observable, subscriber);
    }

    // 上传图片
    public void uploadImage(String tag, String filePath, Callback2<JsonObject> callback, boolean showProgress) {
        // The existence check comes before the base URL switch, so a missing file leaves the
        // shared service untouched. The failure is reported through callback.onError with a
        // FileNotFoundException, synchronously on the calling thread.
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("DHSender", "file not exists");
            callback.onError(new FileNotFoundException(filePath));
            return;
        }
        // After this switch, postShortcut, which does no reset, will also target UPLOAD_URL until
        // another method resets the URL.
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        // A File body is read when the request is written, later on an io thread, so the file must
        // still exist at that point.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Sent as the multipart part aImage under the file's own name rather than its full path.
        MultipartBody.Part body = MultipartBody.Part.createFormData("aImage", file.getName(), requestFile);
        Observable<JsonObject> observable = service.uploadPicture(tag, body);
        subscribeWithProgress(observable, subscriber);
    }

    public void unbindDevice(String sessionId, String deviceId,
                             Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.unbindDevice(sessionId, deviceId);
        subscribeWithProgress(observable, subscriber);
    }

    public void getDeviceInfo(String sessionId, String deviceId, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.getDeviceInfo(sessionId, deviceId);
        subscribeWithProgress(observable, subscriber);
    }

    /**
     * Paging values are strings and are forwarded unchanged; nothing here checks them.
     */
    public void listSongs(String sessionId, String lang, String model, String pageNo,
                          String pageSize, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.listSongs(sessionId, lang, model, pageNo, pageSize);
        subscribeWithProgress(observable, subscriber);
    }

    public void listDevices(String sessionId, String pageNo, String pageSize,
                             Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.listDevices(sessionId, pageNo, pageSize);
        subscribeWithProgress(observable, subscriber);
    }

    public void createGroup(String sessionId, String deviceId, String name,
                                Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.createGroup(sessionId, deviceId, name);
        subscribeWithProgress(observable, subscriber);
    }

    public void updateGroup(String sessionId, String groupId, String name,
                            Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.updateGroup(sessionId, groupId, name);
        subscribeWithProgress(observable, subscriber);
    }

    public void addGroupMember(String sessionId, String groupId, String userId, String isDevice,
                                Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.addGroupMember(sessionId, groupId, userId, isDevice);
        subscribeWithProgress(observable, subscriber);
    }

    public void removeGroupMember(String sessionId, String groupId, String userId,
                                  Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.removeGroupMember(sessionId, groupId, userId);
        subscribeWithProgress(observable, subscriber);
    }

    public void listGroups(String sessionId, String pageNo, String pageSize,
                            Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.listGroups(sessionId, pageNo, pageSize);
        subscribeWithProgress(observable, subscriber);
    }

    public void getGroupInfo(String sessionId, String groupId,
                                Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.getGroupInfo(sessionId, groupId);
        subscribeWithProgress(observable, subscriber);
    }

    public void joinGroup(String sessionId, String groupId,
                            Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.joinGroup(sessionId, groupId);
        subscribeWithProgress(observable, subscriber);
    }

    public void saveFeedback(String sessionId, String tel, String msg,
                             Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.saveFeedback(sessionId, tel, msg);
        subscribeWithProgress(observable, subscriber);
    }

    public void getUpgradeInfo(String versionNo, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        // The first service argument is the fixed string 1; only versionNo varies.
        Observable<JsonObject> observable = service.getUpgradeInfo("1", versionNo);
        subscribeWithProgress(observable, subscriber);
    }

    public void updateBell(String sessionId, String deviceId, String bellName, String volumeOut,
                         String volumeIn, String musicNo, Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.updateBell(sessionId, deviceId, bellName, volumeOut, volumeIn, musicNo);
        subscribeWithProgress(observable, subscriber);
    }

    public void refreshToken(String sessionId, String token, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.refreshToken(sessionId, token);
        subscribeWithProgress(observable, subscriber);
    }

    // 上传语音
    public void uploadVoice(String tag, String filePath, Callback2<JsonObject> callback, boolean showProgress) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("DHSender", "file not exists");
            return;
        }
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Unlike uploadImage, the part is named aVoice and the filename sent is always
        // androidAudio.amr, whatever the local file is called.
        MultipartBody.Part body = MultipartBody.Part.createFormData("aVoice", "androidAudio.amr", requestFile);
        Observable<JsonObject> observable = service.uploadVoice(tag, body);
        subscribeWithProgress(observable, subscriber);
    }

    /**
     * Delivers an unparsed ResponseBody to the callback on the main thread; the callback receives
     * the open body and should close it after reading.
     */
    public void downloadFile(String url, Callback2<ResponseBody> callback, boolean showProgress) {
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<ResponseBody> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ResponseBody> observable = service.fetchResource(url);
        subscribeWithProgress(observable, subscriber);
    }

    /**
     * Same flow as downloadFile, but through the service's fetchRemoteAsset call.
     */
    public void downloadRawBody(String url, Callback2<ResponseBody> callback, boolean showProgress) {
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<ResponseBody> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ResponseBody> observable = service.fetchRemoteAsset(url);
        subscribeWithProgress(observable, subscriber);
    }

    // 沿用上一次设置的 Base url
    public void postShortcut(String apiUrl, String shortcutJson, String apiKey,
                                 Callback2<JsonObject> callback, boolean showProgress) {
        // The target host therefore depends on call order: right after an upload or download it is
        // UPLOAD_URL, otherwise BASE_URL.
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.postShortcut(apiUrl, shortcutJson, apiKey);
        subscribeWithProgress(observable, subscriber);
    }
}
