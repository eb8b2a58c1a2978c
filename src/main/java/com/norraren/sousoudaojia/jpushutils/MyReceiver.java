/*
 * Handles push SDK broadcasts. It logs each intent, turns custom messages into an app-local
 * broadcast (with extra steps for live-order pushes), and opens a screen chosen from the JSON
 * extras when a notification is tapped. Screens, dialogs and sounds use the static
 * BaseNewSuperActivity.context rather than the receiver's context. The type "52" branch stores
 * mini-program data in instance fields before showing a dialog, and the dialog's confirm button
 * reads those fields later. The two static MediaPlayer fields are shared across receiver
 * instances, so a later broadcast can stop a tone an earlier one started.
 */
package com.norraren.sousoudaojia.jpushutils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyShopMallActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.PayPrticularsActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveGetVideo;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsCancleActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppNotificationActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.InviteRebateActivity;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 功能：极光推送MyReceiver
 */
public class MyReceiver extends BroadcastReceiver {

	/**
	 * Fetched again from the receiving context right before each use, so it carries nothing
	 * between broadcasts.
	 */
	private NotificationManager notificationManager;

	/**
	 * Null until a type "52" push is tapped; the confirm button of the mini-program dialog then
	 * sends its request through it.
	 */
	private IWXAPI wxApi;
	/**
	 * This and the next four fields are filled from small_program_info in the "52" branch of
	 * openFromPush, just before the dialog is shown.
	 */
	private String programId = "";
	private String programPath = "";
	private String programType = "";
	private String skipType = "";
	private String programName = "";

	/**
	 * Dispatches on the action string. A null extras bundle makes bundleToString throw
	 * NullPointerException, and the catch below logs any such exception without rethrowing.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			Logger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {//获取注册的Id
				bundle.getString("cn.jpush.android.REGISTRATION_ID");
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA"));
				// For custom messages the SDK shows nothing itself; handleCustomMessage decides
				// what the app does.
				handleCustomMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//通知
				// The SDK displays the notification itself; this branch only logs its id.
				Logger.d("[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				String extras = bundle.getString("cn.jpush.android.EXTRA");
				// Only a tap opens a screen, and the EXTRA JSON decides which one.
				openFromPush(extras);
				Logger.d("[MyReceiver] 点击了推送返回数据: " + extras);
			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.d("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Logger.d("[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
			Logger.e(e, "[MyReceiver] onReceive failed");
		}

	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:"+key+", value:"+bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:"+key+", value:"+bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.d("This message has no Extra data");
				} else {
					try {
						JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
						Iterator<String> it = json.keys();
						while (it.hasNext()) {
							String myKey = it.next().toString();
							sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey)+"]");
						}
					} catch (JSONException e) {
						Logger.d("Get message extra JSON error!");
					}
				}
			} else {
				sb.append("\nkey:"+key+", value:"+bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 接受到系统推送消息时，打开相应的指定界面
	private void openFromPush(String extras) {
		// Every screen opened from a tapped push is started from
		// BaseNewSuperActivity.context, not the receiver's context. That field must be set
		// for any branch to work.
		AppPrefs appPrefs = AppPrefs.getInstance(BaseNewSuperActivity.context);
		if (!TextUtils.isEmpty(extras)) {
			JSONObject pushObject = null;
			try {
				pushObject = new JSONObject(extras);
				// The branch is chosen by a substring test on the raw text, so the key counts even
				// if it appears only inside a value. push_type wins over push_data when both
				// appear.
				if (extras.contains("push_type")) {
					String push_type = pushObject.optString("push_type");
					// For push_type "2", is_login "0" opens h5_url in the web view and "1" opens
					// login. Any other value opens nothing.
					if (TextUtils.equals(push_type,"2")){//推送H5，按is_login决定打开网页或登录界面
						String is_login = pushObject.optString("is_login");
						String h5_url = pushObject.optString("h5_url");

						if (TextUtils.equals(is_login,"0")){
							Intent intent = new Intent(BaseNewSuperActivity.context, WebviewPublic.class);
							intent.putExtra("url", h5_url);
							BaseNewSuperActivity.context.startActivity(intent);

						}else if(TextUtils.equals(is_login,"1")){
							Intent intent = new Intent(BaseNewSuperActivity.context, LoginActivity.class);
							BaseNewSuperActivity.context.startActivity(intent);
						}
					}else if (TextUtils.equals(push_type,"4")){
						//跳转省钱
						String work_type = pushObject.optString("work_type");

						// Type "4" forwards work_type unchanged to the shop-mall screen.
						Intent intent = new Intent(BaseNewSuperActivity.context, SaveMoneyShopMallActivity.class);
						intent.putExtra("work_type",work_type);
						BaseNewSuperActivity.context.startActivity(intent);

					}
					else{//跳转拼手气
						// Any other push_type, including an empty one, posts page event 12 and
						// then opens HomeFastStoreActivity.
						postPageEvent(12);
						Intent intent = new Intent(BaseNewSuperActivity.context, HomeFastStoreActivity.class);
						BaseNewSuperActivity.context.startActivity(intent);
					}
				} else if (extras.contains("push_data")) {
					// If push_data is absent or not an object, optJSONObject returns null and the
					// next line throws NullPointerException. That escapes this method's
					// JSONException catch and is logged by onReceive.
					JSONObject itemArray = pushObject.optJSONObject("push_data");
					String notifyType = itemArray.optString("type");

					// Started first for every push_data payload, whatever its type. The
					// type-specific screen below is started after it.
					Intent intent = new Intent(BaseNewSuperActivity.context, HomeFastStoreActivity.class);
					BaseNewSuperActivity.context.startActivity(intent);

					// Types "1" and "5" behave the same: both open the web view with title and
					// url.
					if ("1".equals(notifyType)) {//跳转到网页
						String url = itemArray.optString("url");
						String title = itemArray.optString("title");
						Intent at = new Intent(BaseNewSuperActivity.context, WebviewPublic.class);
						at.putExtra("title", title);
						at.putExtra("url", url);
						BaseNewSuperActivity.context.startActivity(at);

					} else if ("2".equals(notifyType)) {//跳转到速用
						// Types "2", "4", "6" and "50" open LoginActivity instead of their target
						// when appPrefs reports no login. The other types skip this check.
						if (!appPrefs.isLogin()) {
							Intent at = new Intent(BaseNewSuperActivity.context, LoginActivity.class);
							BaseNewSuperActivity.context.startActivity(at);
						} else {
							Intent at = new Intent(BaseNewSuperActivity.context, NewSouLiveHomeActivity.class);
							BaseNewSuperActivity.context.startActivity(at);
						}
					} else if ("4".equals(notifyType)) {//审核种的订单
						String order_id = itemArray.optString("order_id");
						String order_status = itemArray.optString("order_status");
						if (!appPrefs.isLogin()) {
							Intent at = new Intent(BaseNewSuperActivity.context, LoginActivity.class);
							BaseNewSuperActivity.context.startActivity(at);
						} else {
							// Status mapping: "1" goes to InServiceActivity, "6" to
							// PayPrticularsActivity, "2" to OrderDetailsActivity, and "3" or "4"
							// to OrderDetailsCancleActivity. Any other status adds no screen.
							if ("1".equals(order_status)) {
								Intent at = new Intent(BaseNewSuperActivity.context, InServiceActivity.class);
								at.putExtra("order_id", order_id);
								BaseNewSuperActivity.context.startActivity(at);
							} else if ("6".equals(order_status)) {
								Intent at = new Intent(BaseNewSuperActivity.context, PayPrticularsActivity.class);
								at.putExtra("order_id", order_id);
								BaseNewSuperActivity.context.startActivity(at);
							} else if ("2".equals(order_status)) {
								Intent at = new Intent(BaseNewSuperActivity.context, OrderDetailsActivity.class);
								at.putExtra("order_id", order_id);
								BaseNewSuperActivity.context.startActivity(at);
							} else if ("3".equals(order_status) || "4".equals(order_status)) {
								Intent at = new Intent(BaseNewSuperActivity.context, OrderDetailsCancleActivity.class);
								at.putExtra("order_id", order_id);
								BaseNewSuperActivity.context.startActivity(at);
							}
						}
					} else if ("5".equals(notifyType)) {//跳转到网页
						String url = itemArray.optString("url");
						String title = itemArray.optString("title");
						Intent at = new Intent(BaseNewSuperActivity.context, WebviewPublic.class);
						at.putExtra("title", title);
						at.putExtra("url", url);
						BaseNewSuperActivity.context.startActivity(at);
					} else if ("6".equals(notifyType)) {//我的---返佣界面
						if (!appPrefs.isLogin()) {
							Intent at = new Intent(BaseNewSuperActivity.context, LoginActivity.class);
							BaseNewSuperActivity.context.startActivity(at);
						} else {
							Intent at = new Intent(BaseNewSuperActivity.context, InviteRebateActivity.class);
							BaseNewSuperActivity.context.startActivity(at);
						}
					} else if ("7".equals(notifyType)) {//订单详情
						String order_id = itemArray.optString("order_id");
						// No login check here; only order_id is passed.
						Intent in = new Intent(BaseNewSuperActivity.context, FastStoreOrderDetailsActivity.class);
						in.putExtra("order_id", order_id);
						BaseNewSuperActivity.context.startActivity(in);
					} else if ("50".equals(notifyType)) {//推送土豪人气商家
						if (!appPrefs.isLogin()) {
							Intent at = new Intent(BaseNewSuperActivity.context, LoginActivity.class);
							BaseNewSuperActivity.context.startActivity(at);
						} else {
							Intent at = new Intent(BaseNewSuperActivity.context, NewSouLiveHomeActivity.class);
							BaseNewSuperActivity.context.startActivity(at);
						}
					} else if ("51".equals(notifyType)) {//配送服务界面
						Intent inter = new Intent(BaseNewSuperActivity.context, RunSendOrder.class);
						BaseNewSuperActivity.context.startActivity(inter);
					} else if ("52".equals(notifyType)) {//小程序数据
						// A missing small_program_info gives null here, and the next line then
						// throws NullPointerException, which onReceive logs.
						JSONObject programInfoJson = itemArray.optJSONObject("small_program_info");
						programId = programInfoJson.optString("program_id");
						programPath = programInfoJson.optString("path");
						skipType = programInfoJson.optString("skip_type");
						programType = programInfoJson.optString("program_type");
						programName = programInfoJson.optString("program_name");
						// Created and registered with the app id on every type "52" tap, before
						// the dialog appears, so the confirm button always has an API to send
						// through.
						wxApi = WXAPIFactory.createWXAPI(BaseNewSuperActivity.context, AppConstants.wechatAppId, true);
						wxApi.registerApp(AppConstants.wechatAppId);
						showSmallProgramDialog();

					}  else if ("53".equals(notifyType)) {//超市推送

						// Types "53" and "56" read link_address and pass no title.
						String url = itemArray.optString("link_address");

						Intent at = new Intent(BaseNewSuperActivity.context, WebviewPublic.class);
						at.putExtra("url", url);
						BaseNewSuperActivity.context.startActivity(at);
					}  else if ("54".equals(notifyType)) {//拼品质

						Intent at = new Intent(BaseNewSuperActivity.context, SecondHomePagerActivity.class);
						BaseNewSuperActivity.context.startActivity(at);
					}  else if ("55".equals(notifyType)) {//进入到食行界面
						Intent inter = new Intent(BaseNewSuperActivity.context, QuavaNorHomeActivity.class);
						BaseNewSuperActivity.context.startActivity(inter);
					}  else if ("56".equals(notifyType)) {//打开网页
						String url = itemArray.optString("link_address");
						Intent at = new Intent(BaseNewSuperActivity.context, WebviewPublic.class);
						at.putExtra("url", url);
						BaseNewSuperActivity.context.startActivity(at);
					}  else if ("57".equals(notifyType)) {

						String store_id = itemArray.optString("store_id");

						Intent in = new Intent(BaseNewSuperActivity.context, FastStoreHomeDetailsActivity.class);
						in.putExtra("store_id", store_id);
						BaseNewSuperActivity.context.startActivity(in);
					}else if ("58".equals(notifyType)) {

						String store_id = itemArray.optString("store_id");

						Intent in = new Intent(BaseNewSuperActivity.context, SmSpellItSnappedUpActivity.class);
						in.putExtra("store_id", store_id);
						BaseNewSuperActivity.context.startActivity(in);
					}else if ("59".equals(notifyType)) {

						Intent intent1 = new Intent(BaseNewSuperActivity.context, HomeFastStoreActivity.class);
						BaseNewSuperActivity.context.startActivity(intent1);
					}else if ("60".equals(notifyType)) {//省钱拼除效果
						// Type "60" only posts page event 13. The only screen it gets is the
						// HomeFastStoreActivity started above.
						postPageEvent(13);
					}else if ("61".equals(notifyType)) {//省钱会员体系
						Intent intent1 = new Intent(BaseNewSuperActivity.context, SmMemberCenterActivity.class);
						BaseNewSuperActivity.context.startActivity(intent1);
					}else if ("62".equals(notifyType)) {//省钱粉丝列表
						Intent intent1 = new Intent(BaseNewSuperActivity.context, SmNewMyFansActivity.class);
						BaseNewSuperActivity.context.startActivity(intent1);
					}else if ("63".equals(notifyType)) {//跳转拼手气
						// Same as the default case except that it posts event 14 instead of 12.
						postPageEvent(14);
						Intent intent1 = new Intent(BaseNewSuperActivity.context, HomeFastStoreActivity.class);
						BaseNewSuperActivity.context.startActivity(intent1);
					} else {//点击弹窗，跳拼手气界面

						// Also reached when push_data has no type, because optString then gives an
						// empty string.
						postPageEvent(12);
						Intent intent1 = new Intent(BaseNewSuperActivity.context, HomeFastStoreActivity.class);
						BaseNewSuperActivity.context.startActivity(intent1);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	//发送EventBus事件
	private void postPageEvent(int eventPageNumber) {
		EventMessage eventMessage = new EventMessage();
		eventMessage.setType(eventPageNumber);
		EventBus.getDefault().post(eventMessage);
	}

	/**
	 * Kept in fields so the click listeners, which run later, can dismiss the same dialog
	 * instance.
	 */
	private int dialogWidth;
	private View dialogView;
	private CenterDialog dialog;
	private void showSmallProgramDialog(){
		// Width is 80% of the screen, truncated; for example, 1080 px gives 864.
		dialogWidth = (int) (ScreenUtil.getScreenWidth(BaseNewSuperActivity.context) * 0.8);
		// Casting to Activity requires BaseNewSuperActivity.context to be an Activity, or a
		// ClassCastException is thrown here.
		dialogView = ((Activity)BaseNewSuperActivity.context).getLayoutInflater().inflate(R.layout.small_program_layout_view, null);

		TextView programTitle = (TextView)dialogView.findViewById(R.id.programTitle);
		TextView hint_tv = (TextView)dialogView.findViewById(R.id.hint_tv);
		hint_tv.setVisibility(View.GONE);

		programTitle.setText("即将带你进入"+programName);
		TextView cancelBtn = (TextView)dialogView.findViewById(R.id.cancelBtn);
		TextView sureBtn = (TextView)dialogView.findViewById(R.id.sureBtn);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog is assigned further down before show(), so it is set by the time any
				// click can arrive.
				dialog.dismiss();
			}
		});

		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userName takes program_id. A blank path is left unset. programType "0", "1" and
				// "2" map to release, test and preview; any other value keeps the request's
				// default type.
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = programId; // 填小程序原始id
				if (!TextUtils.isEmpty(programPath)){
					req.path = programPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
				}
				if (TextUtils.equals(programType,"0")){//正式版
					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
				}else if (TextUtils.equals(programType,"1")){//开发版
					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
				}else if (TextUtils.equals(programType,"2")){//测试版
					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
				}
				// Sends first, then closes the dialog.
				wxApi.sendReq(req);
				dialog.dismiss();
			}
		});

		dialog = new CenterDialog(BaseNewSuperActivity.context, true, dialogView, 0.6f, Gravity.CENTER, dialogWidth);
		dialog.show();
	}

	// 处理自定义消息，并发送应用内广播
	private void handleCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		String title = bundle.getString("cn.jpush.android.TITLE");

		Intent msgIntent = new Intent("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("message", message);
		msgIntent.putExtra("title", title);

		if (!JPushUtils.isEmpty(extras)) {
			try {
				JSONObject extraJson = new JSONObject(extras);
				if (extraJson.has("msg_data")) {//应用通知
					extraJson.optJSONObject("msg_data").optString("operate_type");

					// The notification list opens only while the app is in the foreground; in the
					// background the message is dropped.
					if (!CaughtApplication.inBackground) {
						Intent intent = new Intent(BaseNewSuperActivity.context, AppNotificationActivity.class);
						BaseNewSuperActivity.context.startActivity(intent);
					}

				} else {
					JSONObject itemArray = extraJson.optJSONObject("push_data");
					// A missing push_data yields an empty type, so live-order handling is skipped
					// but the broadcast below is still sent.
					String push_data_type = itemArray != null ? itemArray.optString("type") : "";
					// Live-order pushes: operate_type "1" is a new order, "3" needs no action, and
					// "4" withdraws the order.
					if ("3".equals(push_data_type)) {//速直播
						String operate_type = itemArray.optString("operate_type");
						String order_id = itemArray.optString("order_id");

						if ("1".equals(operate_type)) {
							String nickname = itemArray.optString("nickname");
							// In the background, a looping tone starts and a system notification
							// is posted. In the foreground, NewSouLiveGetVideo opens with the
							// order fields instead.
							if (CaughtApplication.inBackground) {//app处于后台
								int notifyId = Integer.parseInt(order_id);
								playNewSoulive();

								this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
								// Auto-cancel removes the notification once it is tapped.
								mBuilder.setAutoCancel(true)
										.setContentText(title)
										.setContentTitle(nickname)
										.setSmallIcon(R.drawable.push);

								// The tap opens NewSouLiveHomeActivity with no order data. Every
								// such notification uses request code 0 and flags 0.
								PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, NewSouLiveHomeActivity.class), 0);
								mBuilder.setContentIntent(contentIntent);
								// order_id doubles as the notification id, so the operate_type "4"
								// push for the same order can cancel this notification. A
								// non-numeric order_id throws NumberFormatException before the tone
								// starts, which the JSONException catch does not handle. The catch in
								// onReceive ends the broadcast.
								this.notificationManager.notify(notifyId, mBuilder.build());
							}else{//app处于前台
								String avatar = itemArray.optString("avatar");
								String fans_id = itemArray.optString("fans_id");
								String show_msg = itemArray.optString("show_msg");
								String tencent_account = itemArray.optString("tencent_account");
								// optBoolean gives false when the key is absent or not a boolean.
								boolean peerIsopen = itemArray.optBoolean("is_open_chat");//展示聊天窗口等辨识

								Intent multiIntent = new Intent(context, NewSouLiveGetVideo.class);
								multiIntent.putExtra("order_id", order_id);
								multiIntent.putExtra("nickname",nickname);
								multiIntent.putExtra("avatar",avatar);
								multiIntent.putExtra("fans_id",fans_id);
								multiIntent.putExtra("show_msg",show_msg);
								multiIntent.putExtra("tencent_account",tencent_account);
								multiIntent.putExtra("peerIsopen",peerIsopen);
								BaseNewSuperActivity.context.startActivity(multiIntent);
							}
						} else if ("3".equals(operate_type)) {//成功前台接单，不做处理
						} else if ("4".equals(operate_type)) {//订单拒绝，十分钟后未完成
							// Cancels the notification posted under this order id in the "1"
							// branch. An empty order_id skips the cancel. A non-numeric one throws
							// NumberFormatException, which onReceive logs, so the finish and
							// release below then do not run.
							if (!TextUtils.isEmpty(order_id)) {
								this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								this.notificationManager.cancel(Integer.parseInt(order_id));
							}
							// Closes the incoming-order screen through its static activity
							// reference if one is open.
							if (NewSouLiveGetVideo.activity != null) {
								NewSouLiveGetVideo.activity.finish();
							}
							// Stops the looping new-order tone.
							releaseMediaPlayer();

						}

					}

					// Extras are attached only when the JSON has at least one key; "{}" sends the
					// broadcast without them.
					if (extraJson.length() > 0)
						msgIntent.putExtra("extras", extras);

					// Sent for every payload without msg_data, even when the push_data handling
					// above did nothing.
					LocalBroadcastHelper.getInstance(context).sendBroadcast(msgIntent);

				}
			} catch (JSONException e) {
				Logger.e(e, "[MyReceiver] custom message extra JSON error");
			}
		}
	}

	/**
	 * Static so that releaseMediaPlayer, called from a later broadcast's receiver instance,
	 * reaches the looping player an earlier instance started.
	 */
	private static MediaPlayer newSoulivePlayer;//新订单提示音
	private static MediaPlayer frontSoulivePlayer;//前台接单提示音

	/**
	 * Releases any earlier player first, so at most one new-order tone plays. The tone comes from
	 * a raw resource through BaseNewSuperActivity.context. Every exception is swallowed; for
	 * example, if MediaPlayer.create returns null, the call to setLooping throws and no tone
	 * plays.
	 */
	public static void playNewSoulive() {
		try {
			releaseMediaPlayer();
			newSoulivePlayer = new MediaPlayer();
			newSoulivePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			newSoulivePlayer.release();
			newSoulivePlayer = MediaPlayer.create(BaseNewSuperActivity.context, R.raw.new_soulive);
			// Looping means the tone plays until releaseMediaPlayer runs, for instance on an
			// operate_type "4" push.
			newSoulivePlayer.setLooping(true);
			newSoulivePlayer.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Plays the front-desk tone once and releases the player when playback completes. Any earlier
	 * player is released first, and exceptions are swallowed.
	 */
	private void playFrontSoulive() {
		try {
			if (frontSoulivePlayer != null)
				frontSoulivePlayer.release();
			frontSoulivePlayer = new MediaPlayer();
			//设置声音类型
			frontSoulivePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			frontSoulivePlayer = MediaPlayer.create(BaseNewSuperActivity.context, R.raw.new_soulive_front);
			frontSoulivePlayer.start();
			frontSoulivePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (frontSoulivePlayer != null)
						frontSoulivePlayer.release();
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Only releases; the field keeps pointing at the released player until playNewSoulive replaces
	 * it.
	 */
	public static void releaseMediaPlayer() {
		if (newSoulivePlayer != null)
			newSoulivePlayer.release();
	}
}
