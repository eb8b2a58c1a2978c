/*
 * Forwards the push SDK's tag, tag-check and alias operation results to the shared
 * JPushCallbackManager singleton, then lets the base receiver run its own handling of the same
 * message.
 */
package com.norraren.sousoudaojia.jpushutils;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/*
 * 功能：极光推送自定义接收器实现类
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
	
	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// Each of the three callbacks notifies the callback manager first and the base-class
		// handler second.
		JPushCallbackManager.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		JPushCallbackManager.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		JPushCallbackManager.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

}
