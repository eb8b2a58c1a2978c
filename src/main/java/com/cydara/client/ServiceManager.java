/*
 * Holds one process-wide instance that builds the Retrofit object API services are created from
 * and runs their Observables. init must come first: it stores the Context, hands it to HttpMethods
 * and prepares the OkHttp and Retrofit builders. buildRetrofit then fixes the base URL, and
 * getRetrofit returns null until it has run. Every request passes through headerInterceptor, which
 * appends app identity, language and, when logged in, session parameters. setMode, resetMode and
 * setBaseUrls return this so they can be chained before buildRetrofit.
 */
package com.cydara.client;

import android.content.Context;

import com.cydara.entity.HttpMode;
import com.cydara.subscribe.CallbackSubscriber;
import com.cydara.utils.NetworkUtils;
import com.cydara.utils.PreferenceStore;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Action0;

/**
 * 封装Retrofit的构造和Retrofit的创建
 */
public class ServiceManager {

    /**
     * Applied separately to connect, read and write, so each phase of a call may take up to 10
     * seconds.
     */
    private static final int TIMEOUT_SECONDS = 10;

    private Context context;
    private OkHttpClient.Builder httpClientBuilder;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;

    /**
     * In DEBUG mode buildRetrofit uses debugUrl and ignores the address passed to it.
     */
    private HttpMode mode = HttpMode.RELEASE;
    private String debugUrl; //debug模式下的baseurl

    private Interceptor headerInterceptor =
            new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    return chain.proceed(addHeaders(chain.request()));
                }
            };

    public static ServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        HttpMethods.getInstance().setContext(this.context);
        initClient();
    }

    private void initClient() {
        httpClientBuilder =
                new OkHttpClient.Builder()
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .addInterceptor(headerInterceptor)
                        .retryOnConnectionFailure(true)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                // Delegates to the platform default verifier, so host checks match
                                // those of HttpsURLConnection.
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        });
        retrofitBuilder =
                new Retrofit.Builder()
                        .client(httpClientBuilder.build())
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                        .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
    }

    public ServiceManager setMode(HttpMode mode, String debugUrl) {
        this.mode = mode;
        this.debugUrl = debugUrl;
        return this;
    }
    /**
     * Only the mode changes; debugUrl keeps its value.
     */
    public ServiceManager resetMode() {
        this.mode = HttpMode.RELEASE;
        return this;
    }

    public ServiceManager setBaseUrls(List<String> baseUrlsList) {
        UrlManager.getInstance().setApiUrls(baseUrlsList);
        return this;
    }

    /**
     * Throws NullPointerException if init has not run, because retrofitBuilder is created in
     * initClient.
     */
    public void buildRetrofit(String baseurl) {
        if (HttpMode.DEBUG == mode) {
            retrofitBuilder.baseUrl(debugUrl);
        } else {
            retrofitBuilder.baseUrl(baseurl);
        }
        // Each call replaces retrofit, so services created from an earlier instance keep their old
        // base URL.
        retrofit = retrofitBuilder.build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Work runs on the io scheduler and results arrive on the Android main thread; postDismiss is
     * called when the subscription starts.
     */
    public <T> void subscribe(Observable<T> observable, final CallbackSubscriber<T> subscriber) {
        observable
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        subscriber.postDismiss();
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static class InstanceHolder {
        private static final ServiceManager INSTANCE = new ServiceManager();
    }

    /**
     * Adds query parameters rather than HTTP headers: stored AppID and AppToken, language, package
     * name, version code, AppOS 3 and ApiVersion 1.
     */
    private Request addHeaders(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder()
                .addQueryParameter("AppID", PreferenceStore.getInstance().getString(context, "HTTP_APPID"))
                .addQueryParameter("AppToken", PreferenceStore.getInstance().getString(context, "HTTP_APPTOKEN"))
                .addQueryParameter("Language", NetworkUtils.getLanguage(context))
                .addQueryParameter("AppOS", "3")
                .addQueryParameter("AppName", context.getPackageName())
                .addQueryParameter("AppVersion", NetworkUtils.getVersionCode(context))
                .addQueryParameter("PackageName", context.getPackageName())
                .addQueryParameter("ApiVersion", "1");
        // UserID and SessionID are appended only while the IS_TO_LOGIN preference is true.
        if (PreferenceStore.getInstance().getBoolean(context, "IS_TO_LOGIN")) {
            builder.addQueryParameter("UserID", PreferenceStore.getInstance().getString(context, "HTTP_USERID"))
                    .addQueryParameter("SessionID", PreferenceStore.getInstance().getString(context, "HTTP_SESSIONID"));
        }

        // Method and body are carried over unchanged; only the URL is replaced.
        return request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build())
                .build();
    }
}
