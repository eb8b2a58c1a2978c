package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: static access to itself and its context, the video cache proxy, and two flags
 * (needRefreshHome, read by the store home; inBackground, kept current here from the activities'
 * start and stop). onCreate sets up what every screen needs and no screen sets up itself.
 */
public class CaughtApplication extends Application {

    public static CaughtApplication instance;

    public static boolean needRefreshHome;

    /**
     * True while no activity of the app is started.
     */
    public static boolean inBackground = true;

    private static HttpProxyCacheServer proxy;

    private int startedActivities;

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The video cache proxy, built on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                    .fileNameGenerator(new VideoCacheFileNameGenerator())
                    .build();
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SDKInitializer.initialize(this);
        LocationUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                inBackground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                inBackground = startedActivities == 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
