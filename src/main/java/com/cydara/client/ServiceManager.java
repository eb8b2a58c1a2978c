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
import okhttp3.v;

import retrofit2.Retrofit;

import rx.c_2;
import rx.functions.Action0;

/**
 * 封装Retrofit的构造和Retrofit的创建
 */
public class ServiceManager {

    private static final int TIMEOUT_SECONDS = 10;

    private Context context;
    private OkHttpClient.Builder httpClientBuilder;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;

    private HttpMode mode = HttpMode.RELEASE;
    private String debugUrl; //debug模式下的baseurl

    private Interceptor headerInterceptor =
            new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    return chain.proceed(addHeaders(chain.a()));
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
                        .a(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .b(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .c(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .a(headerInterceptor)
                        .c(true)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        });
        retrofitBuilder =
                new Retrofit.Builder()
                        .a(httpClientBuilder.c())
                        .a(retrofit2.a.a.a_2.a())
                        .a(retrofit2.adapter.rxjava.c_2.a());
    }

    public ServiceManager setMode(HttpMode mode, String debugUrl) {
        this.mode = mode;
        this.debugUrl = debugUrl;
        return this;
    }
    public ServiceManager resetMode() {
        this.mode = HttpMode.RELEASE;
        return this;
    }

    public ServiceManager setBaseUrls(List<String> baseUrlsList) {
        UrlManager.getInstance().setApiUrls(baseUrlsList);
        return this;
    }

    public void buildRetrofit(String baseurl) {
        if (HttpMode.DEBUG == mode) {
            retrofitBuilder.baseUrl(debugUrl);
        } else {
            retrofitBuilder.baseUrl(baseurl);
        }
        retrofit = retrofitBuilder.a();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> void subscribe(c_2<T> observable, final CallbackSubscriber<T> subscriber) {
        observable
                .b(new Action0() {
                    @Override
                    public void call() {
                        subscriber.postDismiss();
                    }
                })
                .d(rx.e.c_2.e())
                .g(rx.e.c_2.e())
                .a(rx.a.b.a_2.a())
                .b(subscriber);
    }

    private static class InstanceHolder {
        private static final ServiceManager INSTANCE = new ServiceManager();
    }

    private Request addHeaders(Request request) {
        v.a_2 builder = request.a().v()
                .a("AppID", PreferenceStore.getInstance().getString3(context, "HTTP_APPID"))
                .a("AppToken", PreferenceStore.getInstance().getString3(context, "HTTP_APPTOKEN"))
                .a("Language", NetworkUtils.getLanguage(context))
                .a("AppOS", "3")
                .a("AppName", context.getPackageName())
                .a("AppVersion", NetworkUtils.getVersionCode(context))
                .a("PackageName", context.getPackageName())
                .a("ApiVersion", "1");
        if (PreferenceStore.getInstance().getBoolean3(context, "IS_TO_LOGIN")) {
            builder.a("UserID", PreferenceStore.getInstance().getString3(context, "HTTP_USERID"))
                    .a("SessionID", PreferenceStore.getInstance().getString3(context, "HTTP_SESSIONID"));
        }

        return request.f()
                .a(request.b(), request.d())
                .a(builder.c())
                .d();
    }
}
