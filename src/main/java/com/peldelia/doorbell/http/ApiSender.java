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

    private static final int TIMEOUT_SECONDS = 10;

    private static final String BASE_URL = "http://203.0.113.10";
    private static final String UPLOAD_URL = "http://203.0.113.10:81";

    private Context context;

    private OkHttpClient.Builder clientBuilder;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;
    private ApiService service;

    private StringEncoder serializer;

    private static class SingletonHolder {
        private static final ApiSender INSTANCE = new ApiSender();
    }

    public static ApiSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ApiSender() {
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        retrofitBuilder = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL);

        retrofit = retrofitBuilder.build();

        service = retrofit.create(ApiService.class);

        serializer = new StringEncoder();
    }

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
        retrofitBuilder.baseUrl(baseUrl);
        retrofit = retrofitBuilder.build();
        service = retrofit.create(ApiService.class);
    }

    public void postMd5Json(String str1, String str2, String str3, String str4, String str5,
                            String str6, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.login(str1, serializer.encode(str2), str3, "2", str4, str5, str6);
        subscribeWithProgress(observable, subscriber);
    }

    public void postRecord(String str1, String str2, String str3, String str4, String str5,
                           Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.sendSmsCode(str1, str2, str3, str4, str5);
        subscribeWithProgress(observable, subscriber);
    }

    public void fetchRecord(String str1, String str2, String str3, String str4, String str5,
                            Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.validateCode(str1, str2, str3, str4, str5);
        subscribeWithProgress(observable, subscriber);
    }

    public void fetchJsonWithMd5(String str1, String str2, String str3, String str4, String str5,
                                 String str6, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.register(str1, str2, serializer.encode(str3), str4, str5, str6);
        subscribeWithProgress(observable, subscriber);
    }

    public void queryRecord(String str1, String str2, String str3, String str4,
                            Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.resetPassword(str1, str2, serializer.encode(str3), str4);
        subscribeWithProgress(observable, subscriber);
    }

    public void queryRecordMd5(String str1, String str2, String str3,
                               Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable =
                service.changePassword(str1, serializer.encode(str2), serializer.encode(str3));
        subscribeWithProgress(observable, subscriber);
    }

    public void fetchStatus(String str1, String str2, String str3,
                            Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.logout(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void updateStatus(String str1, String str2, String str3,
                             Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.updateUser(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void queryJson(String str1, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.getUserInfo(str1);
        subscribeWithProgress(observable, subscriber);
    }

    // 上传图片
    public void uploadImage(String str1, String str2, Callback2<JsonObject> callback, boolean showProgress) {
        File file = new File(str2);
        if (!file.exists()) {
            Log.e("DHSender", "file not exists");
            callback.onError(new FileNotFoundException(str2));
            return;
        }
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aImage", file.getName(), requestFile);
        Observable<JsonObject> observable = service.uploadPicture(str1, body);
        subscribeWithProgress(observable, subscriber);
    }

    public void fetchDetail(String str1, String str2,
                            Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.unbindDevice(str1, str2);
        subscribeWithProgress(observable, subscriber);
    }

    public void deleteDetail(String str1, String str2, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.getDeviceInfo(str1, str2);
        subscribeWithProgress(observable, subscriber);
    }

    public void pushJson(String str1, String str2, String str3, String str4,
                         String str5, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.listSongs(str1, str2, str3, str4, str5);
        subscribeWithProgress(observable, subscriber);
    }

    public void removeJson(String str1, String str2, String str3,
                            Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.listDevices(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void getJsonStats(String str1, String str2, String str3,
                                 Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.createGroup(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void loadStats(String str1, String str2, String str3,
                          Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.updateGroup(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void submitStats(String str1, String str2, String str3, String str4,
                             Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.addGroupMember(str1, str2, str3, str4);
        subscribeWithProgress(observable, subscriber);
    }

    public void fetchList(String str1, String str2, String str3,
                          Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.removeGroupMember(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void fetchJsonList(String str1, String str2, String str3,
                               Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.listGroups(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void removeDetail(String str1, String str2,
                                Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.getGroupInfo(str1, str2);
        subscribeWithProgress(observable, subscriber);
    }

    public void removeRecord(String str1, String str2,
                               Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.joinGroup(str1, str2);
        subscribeWithProgress(observable, subscriber);
    }

    public void queryHistory(String str1, String str2, String str3,
                             Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.saveFeedback(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }

    public void fetchJsonSimple(String str1, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.getUpgradeInfo("1", str1);
        subscribeWithProgress(observable, subscriber);
    }

    public void submitRecord(String str1, String str2, String str3, String str4,
                           String str5, String str6, Callback2<ApiResponse> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<ApiResponse> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ApiResponse> observable = service.updateBell(str1, str2, str3, str4, str5, str6);
        subscribeWithProgress(observable, subscriber);
    }

    public void loadJson(String str1, String str2, Callback2<JsonObject> callback, boolean showProgress) {
        updateBaseUrl(BASE_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.refreshToken(str1, str2);
        subscribeWithProgress(observable, subscriber);
    }

    // 上传语音
    public void uploadVoice(String str1, String str2, Callback2<JsonObject> callback, boolean showProgress) {
        File file = new File(str2);
        if (!file.exists()) {
            Log.e("DHSender", "file not exists");
            return;
        }
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aVoice", "androidAudio.amr", requestFile);
        Observable<JsonObject> observable = service.uploadVoice(str1, body);
        subscribeWithProgress(observable, subscriber);
    }

    public void downloadFile(String str1, Callback2<ResponseBody> callback, boolean showProgress) {
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<ResponseBody> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ResponseBody> observable = service.fetchResource(str1);
        subscribeWithProgress(observable, subscriber);
    }

    public void downloadRawBody(String str1, Callback2<ResponseBody> callback, boolean showProgress) {
        updateBaseUrl(UPLOAD_URL);
        ProgressSubscriber<ResponseBody> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<ResponseBody> observable = service.fetchRemoteAsset(str1);
        subscribeWithProgress(observable, subscriber);
    }

    // 沿用上一次设置的 Base url
    public void fetchJsonExtra(String str1, String str2, String str3,
                                   Callback2<JsonObject> callback, boolean showProgress) {
        ProgressSubscriber<JsonObject> subscriber = new ProgressSubscriber<>(callback, showProgress);
        Observable<JsonObject> observable = service.postShortcut(str1, str2, str3);
        subscribeWithProgress(observable, subscriber);
    }
}
