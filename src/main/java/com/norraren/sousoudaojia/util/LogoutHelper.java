/*
 * Logs the user out: sets a global flag, wipes the stored preferences, finishes open activities
 * except HomeFastStoreActivity.topActivity, stops the chat service, and signs out of the live SDK
 * when a user is logged in. It then shows a non-cancelable notice on that top activity. The
 * notice's OK button clears WebView cookies and posts OrderInfo("0") on EventBus.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.norraren.httpmodule.utils.ActivityStack;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.arrivehome.activity.NewRecycleHomeActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.Map;

public class LogoutHelper {

	/**
	 * Set when logout starts; nothing in this class resets it.
	 */
	public static boolean loggingOut;
	
	public static void logout(final Context context,final String message){
		loggingOut = true;
		clearUserData(context);
		if(ActivityStack.activityMap!=null&&ActivityStack.activityMap.size()>0) {
			Iterator iterator = ActivityStack.activityMap.entrySet().iterator();

			while (iterator.hasNext()) {

				Map.Entry entry = (Map.Entry) iterator.next();
				// Activities that are already finishing are skipped and stay in the map. The top
				// home activity is kept because the notice is shown on it.
				if(!((Activity) entry.getValue()).isFinishing()&&
						!((Activity) entry.getValue()).equals(HomeFastStoreActivity.topActivity))
				{
					((Activity) entry.getValue()).finish();
					// Removing through the iterator avoids a ConcurrentModificationException from
					// changing the map during iteration.
					iterator.remove();
				}
			}
		}
		if (ChatServiceHelper.isServiceRunning()) {
			ChatServiceHelper.stopService(context);
			// The push list is cleared only when the service was running.
			AppConstants.pushInfoList.clear();
		}
		if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
			// Both callbacks clear the cached self info and show the notice, so the user sees it
			// whether or not the SDK logout succeeds.
			ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
				@Override
				public void onSuccess(Object data) {
					MySelfInfo.getInstance().clearCache(context);
					showLogoutDialog(HomeFastStoreActivity.topActivity, message);
				}

				@Override
				public void onError(String module, int errCode, String errMsg) {
					MySelfInfo.getInstance().clearCache(context);
					showLogoutDialog(HomeFastStoreActivity.topActivity, message);
				}
			});
		} else {
			showLogoutDialog(HomeFastStoreActivity.topActivity, message);
		}
		
	}

	public static void showLogoutDialog(Context mContext,String message) {

		// With no top activity, no notice is shown and this path never clears the cookies.
		if (mContext != null) {
			// The static dialog is replaced on each call, so the OK handler dismisses the most
			// recent one.
			dialog = new Dialog(mContext,R.style.MyDialog);
			dialog.setContentView(R.layout.dialog_alert2);
			dialog.setCancelable(false);
			if (!dialog.isShowing()) {
				dialog.show();
			}
			TextView tvContent = (TextView) dialog.findViewById(R.id.tvDialogContent);
			tvContent.setText(message);
			TextView btnOk = (TextView) dialog.findViewById(R.id.btnDialogOk);
			TextView btnCancel = (TextView) dialog.findViewById(R.id.btnDialogCancel);
			// Only OK is offered, and because the dialog is not cancelable, Back cannot close it.
			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogoutHelper.clearCookies();
					dialog.dismiss();
					EventBus.getDefault().post(new OrderInfo("0"));
				}
			});

		}
	}
	private static Dialog dialog;

	public static void clearCookies() {
		// Without the stored application context nothing is cleared.
		if(NewRecycleHomeActivity.appContext!=null) {
			CookieSyncManager manager = CookieSyncManager.createInstance(NewRecycleHomeActivity.appContext);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			// sync() flushes the cookie removals to persistent storage.
			manager.sync();
		}

	}

	public static void clearUserData(Context mContext){
		AppPrefs appPrefs = AppPrefs.getInstance(mContext);
		AppPreferences appPrefes = AppPreferences.getInstance(mContext);
		UserPrefs userPrefs = UserPrefs.getInstance(mContext);
		appPrefs.clearAll();
		appPrefes.clearDistance();
		userPrefs.clear();
	}
}
