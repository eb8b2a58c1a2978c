/*
 * Stores the app credentials, app version, user and login flag in PreferenceStore through one
 * lazily created instance. init must run first: it keeps the Context that every later read and
 * write passes to PreferenceStore, saves the credentials and then initialises ServiceManager.
 * setHosts passes base URLs to UrlManager and returns the instance so calls can be chained.
 */
package com.cydara.client;

import android.content.Context;
import android.text.TextUtils;

import com.cydara.utils.PreferenceStore;

import java.util.List;

/**
 * 配置信息
 */
public class AppConfig {
	public static final String APP_ID_KEY = "HTTP_APPID";
	public static final String APP_TOKEN_KEY = "HTTP_APPTOKEN";
	public static final String APP_VERSION_KEY = "APP_VERSION";
	public static final String USER_ID_KEY = "HTTP_USERID";
	public static final String SESSION_ID_KEY = "HTTP_SESSIONID";
	public static final String LOGIN_FLAG_KEY = "IS_TO_LOGIN";

	private Context context;

	/**
	 * The instance is built when InstanceHolder is first loaded, on the first getInstance call,
	 * and JVM class initialisation builds it only once.
	 */
	private static class InstanceHolder {
		private static final AppConfig instance = new AppConfig();
	}

	public final static AppConfig getInstance() {
		return InstanceHolder.instance;
	}

	public void init(Context context, String appId, String appToken, String appVersion) {
		// The Context must be stored before saveCredentials, which passes it to every
		// PreferenceStore call.
		this.context = context;
		saveCredentials(appId, appToken, appVersion);
		ServiceManager.getInstance().init(context);
	}

	public AppConfig setHosts(List<String> hosts) {
		UrlManager.getInstance().setApiUrls(hosts);
		return this;
	}

	/**
	 * The version is always written. The app id and token are written only when the stored value
	 * is empty or differs from the new one, so a repeat init with the same values rewrites
	 * nothing.
	 */
	private void saveCredentials(String appId, String appToken, String appVersion) {
		String oldAppId = PreferenceStore.getInstance().getString(context, APP_ID_KEY);
		String oldAppToken = PreferenceStore.getInstance().getString(context, APP_TOKEN_KEY);
		PreferenceStore.getInstance().putString(context, APP_VERSION_KEY, appVersion);
		if (TextUtils.isEmpty(oldAppId) || !oldAppId.equals(appId)) {
			PreferenceStore.getInstance().putString(context, APP_ID_KEY, appId);
		}
		if (TextUtils.isEmpty(oldAppToken) || !oldAppToken.equals(appToken)) {
			PreferenceStore.getInstance().putString(context, APP_TOKEN_KEY, appToken);
		}
	}

	public String getAppId() {
		return PreferenceStore.getInstance().getString(context, APP_ID_KEY);
	}

	public String getAppToken() {
		return PreferenceStore.getInstance().getString(context, APP_TOKEN_KEY);
	}

	public void saveUser(String userId, String sessionId) {
		// Both values are overwritten on every call, and neither is checked for empty or null
		// first.
		PreferenceStore.getInstance().putString(context, USER_ID_KEY, userId);
		PreferenceStore.getInstance().putString(context, SESSION_ID_KEY, sessionId);
	}

	public void setLoginState(boolean state) {
		PreferenceStore.getInstance().putBoolean(context, LOGIN_FLAG_KEY, state);
	}
}
