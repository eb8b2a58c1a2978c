/*
 * Hosts the Flutter UI. When the engine is configured, it registers plugins, attaches the engine
 * to the BCMallSdk channels, and routes the five native Dart methods to one FlutterMethodHandler
 * held by this activity. That strong field keeps the handler alive while BCMallSdk holds only weak
 * references, and system permission answers are passed on to it. The nested builder makes launch
 * intents carrying the initial route, background mode and an engine-lifetime flag.
 */
package com.quavanor.bcmallchannel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

//FlutterActivity是activity承载者
public class HostActivity extends FlutterActivity {

    private final FlutterMethodHandler dispatcher=new FlutterMethodHandler(this);

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // A plugin that fails to register is logged and skipped, so the channel setup below still
        // runs.
        try{
            GeneratedPluginRegistrant.registerWith(flutterEngine);
        }catch(Exception e){
            e.printStackTrace();
        }
        //注册引擎
        BCMallSdk.getInstance().attachToEngine(flutterEngine);
        registerNativeHandlers();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dispatcher.onPermissionResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every route in BCMallSdk, not only the ones added here, once this activity goes
        // away.
        BCMallSdk.getInstance().unregisterAllHandlers();
    }

    private void registerNativeHandlers(){
        // The names match ChannelConstants values; each maps to the same dispatcher, which
        // branches on the name.
        BCMallSdk.getInstance().registerHandler("alipay",dispatcher);
        BCMallSdk.getInstance().registerHandler("wxpay",dispatcher);
        BCMallSdk.getInstance().registerHandler("native_extra_data",dispatcher);
        BCMallSdk.getInstance().registerHandler("native_extra_value",dispatcher);
        BCMallSdk.getInstance().registerHandler("native_save_image",dispatcher);
    }

    //builder pattern
    public static HostActivityBuilder createBuilder(){
        return new HostActivityBuilder(HostActivity.class);
    }

    public static class HostActivityBuilder{
        private final Class<? extends FlutterActivity> activityClass;
        /**
         * Defaults to the root route and FlutterActivity's default background mode.
         */
        private String initialRoute = "/";
        private String backgroundMode = FlutterActivityLaunchConfigs.DEFAULT_BACKGROUND_MODE;

        protected HostActivityBuilder(@NonNull Class<? extends  FlutterActivity> activityClass){
            this.activityClass=activityClass;
        }

        @NonNull
        public HostActivityBuilder setInitialRoute(@NonNull String initialRoute){
            this.initialRoute=initialRoute;
            return this;
        }

        @NonNull
        public HostActivityBuilder setBackgroundMode(@NonNull FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode.name();
            return this;
        }

        @NonNull
        public Intent createIntent(@NonNull Context context){
            // Each intent targets the class given to the builder and carries the route and
            // background mode as string extras, plus destroy_engine_with_activity set to true.
            return (new Intent(context, this.activityClass))
                    .putExtra("initial_route", this.initialRoute)
                    .putExtra("background_mode", this.backgroundMode)
                    .putExtra("destroy_engine_with_activity", true);
        }

    }

}
