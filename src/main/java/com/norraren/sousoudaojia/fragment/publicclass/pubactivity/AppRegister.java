/*
 * Broadcast receiver that, on each broadcast it gets, creates a WeChat API object and registers
 * the app with the WeChat app ID from AppConstants.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norraren.sousoudaojia.config.AppConstants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 将应用注册到微信的广播接收器
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(AppConstants.wechatAppId);
	}
}
