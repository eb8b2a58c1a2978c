/*
 * Takes a list of pushed orders from the launching intent and runs up to two network calls in
 * order: an optional cancel request for the extra orders, then an accept request for the chosen
 * one. Both requests answer through the HttpCallback methods, which tell them apart by
 * RequestCode, and a successful cancel starts the accept. When the accept answer has rt equal to
 * 1, its fields are copied into the MySelfInfo and CurLiveInfo singletons and into extras for
 * LiveJoinActivity. The chat service is then stopped, the shared AppConstants.pushInfoList is
 * cleared and the activity finishes.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.PushInfoEntity;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.ChatOrderRequest;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a loading dialog and, from the order list passed in, cancels every order but the first
 * when there are several and then accepts the order at "position". It finishes itself only after an accepted order opens
 * the live screen.
 */
public class AlertDialogActivity extends Activity implements HttpCallback {
	/**
	 * Cancel parameters start empty and are filled by prepareCancelParams, which must run before
	 * sendCancelOrder reads them.
	 */
	private String cancelType = "";
	private String cancelStatus = "";
	private String cancelOrderIds = "";
	private Context context;

	private Dialog loadingDialog;
	private AppPreferences userSession;
	private AppPrefs chatConfig;
	private PushInfoEntity currentOrder;
	/**
	 * Stays null unless the accept response has a talk_complaint array, so the reportList extra
	 * can be null.
	 */
	private ArrayList<String> reportList;
	/**
	 * Index into orderList of the order to accept; defaults to 0 when the extra is absent.
	 */
	private int position;
	private ArrayList<PushInfoEntity> orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alert_layout);
		context = this;
		loadingDialog = LoadingDialogHelper.showLoadingDialog(context, "");
		userSession = AppPreferences.getInstance(context);
		chatConfig = AppPrefs.getInstance(context);
		// The back key cannot close the dialog, so only the request callbacks dismiss it.
		loadingDialog.setCancelable(false);
		//获取到列表，取position对应的条目进行赋值
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		orderList = (ArrayList<PushInfoEntity>) intent.getSerializableExtra("list");
		if (orderList != null && orderList.size() > 0) {
			// position must be a valid index of the list, or get throws; requestChatOrder later
			// reads currentOrder.
			currentOrder = orderList.get(position);
		}

		loadingDialog.show();
		//列表多于一条时取消其余订单，否则直接请求接单
		if (orderList.size() > 1) {
			// With two or more orders the cancel goes first and the accept follows from
			// onRequestSuccess.
			prepareCancelParams();
			sendCancelOrder();
		} else {
			requestChatOrder();
		}
	}

	//准备取消接口的参数
	private void prepareCancelParams() {
		// With more than two orders, status "3" and the ids from index 1 to the end are sent. For
		// orders A, B, C this gives "B,C". With exactly two, status "0" and only the id at index 1
		// are sent. Index 0 is never part of the cancel list.
		cancelType = "1";
		StringBuffer sb = new StringBuffer();
		if (orderList.size() > 2) {
			cancelStatus = "3";
			for (int i = 1; i < orderList.size(); i++) {
				sb.append(orderList.get(i).getOrder_id() + ",");
			}
			// The loop runs at least twice here, so the buffer is never empty and deleteCharAt
			// drops only the trailing comma.
			cancelOrderIds = sb.deleteCharAt(sb.length() - 1).toString();
		} else {
			cancelStatus = "0";
			cancelOrderIds = orderList.get(1).getOrder_id();
		}

	}


	//取消订单，根据情况，进行取消
	private void sendCancelOrder() {
		// 取消订单申请
		CancelOrderRequest2 dealOrderRequest = new CancelOrderRequest2("https://www.app-host.example/chat/ChatOrder/action_cancel_order_new", this,
				RequestCode.TALKORDER_DO_CACEL_ORDER, context);
		// The id string goes out as the order id, the status as the system flag and "1" as the
		// type.
		dealOrderRequest.setOrderId(cancelOrderIds);
		dealOrderRequest.setSystemFlag(cancelStatus);
		dealOrderRequest.setTypeId(cancelType);
		dealOrderRequest.send();
	}

	//请求接单
	private void requestChatOrder() {
		ChatOrderRequest chatOrderRequest = new ChatOrderRequest("https://www.app-host.example/chat/ChatOrder/action_chat_order", this,
				RequestCode.CONNECT_SOULIVE_ORDER_CODE, context);
		// Relies on currentOrder having been set in onCreate from a non-empty list.
		chatOrderRequest.setOrderId(currentOrder.getOrder_id());
		// Coordinates come from the stored session values, not from a fresh location fix.
		chatOrderRequest.setLatitude(userSession.getSetLatitude()/*lat*/);
		chatOrderRequest.setLongitude(userSession.getSetLongitude());/*lng*/
		chatOrderRequest.send();
	}


	@Override
	public void onRequestFailed(String response, RequestCode requestCode) {
		// On either failure the chat service is stopped and the shared push list is cleared. Both
		// failures hide the loading dialog, and the activity stays open in both cases.
		if (RequestCode.CONNECT_SOULIVE_ORDER_CODE == requestCode) {
			loadingDialog.dismiss();
			ChatServiceHelper.stop(context);
			AppConstants.pushInfoList.clear();

		} else if ((RequestCode.TALKORDER_DO_CACEL_ORDER == requestCode)) {
			loadingDialog.dismiss();
			ChatServiceHelper.stop(context);
			AppConstants.pushInfoList.clear();
		}
	}

	@Override
	public void onRequestSuccess(String response, RequestCode requestCode) {
		// A successful cancel is followed by the accept request, which hides the loading
		// dialog when it answers.
		if (RequestCode.TALKORDER_DO_CACEL_ORDER == requestCode) {
			requestChatOrder();

		} else if (RequestCode.CONNECT_SOULIVE_ORDER_CODE == requestCode) {
			loadingDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(response);
				// optInt yields 0 when rt is missing. Any value other than 1 leaves the activity
				// open with the dialog hidden and no navigation.
				int rt = jsonObject.optInt("rt");
				if (rt == 1) {
					JSONObject dataObject = jsonObject.optJSONObject("data");
					String order_id = dataObject.optString("order_id");
					String dlongitude = dataObject.optString("dlongitude");
					String dlatitude = dataObject.optString("dlatitude");
					String house_id = dataObject.optString("house_id");
					String is_follow = dataObject.optString("is_follow");

					String nickname = dataObject.optString("nickname");
					String avatar = dataObject.optString("avatar");
					String talk_address = dataObject.optString("talk_address");
					String call_start_time = dataObject.optString("call_start_time");
					String call_end_time = dataObject.optString("call_end_time");

					//对方的信息
					JSONObject other = dataObject.optJSONObject("others");
					String fans_id = other.optString("fans_id");
					String hostNickName = other.optString("nickname");
					String hostAvatar = other.optString("avatar");
					String houseUid = other.optString("house_uid");

					if (dataObject.has("talk_complaint")) {
						JSONArray jsonArray = dataObject.optJSONArray("talk_complaint");
						reportList = new ArrayList<>();
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								reportList.add(jsonArray.optString(i));
							}
						}
					}
					String talk_system_tip = dataObject.optString("talk_system_tip");
					String account_price = dataObject.optString("account_price");
					String next_has_money = dataObject.optString("next_has_money");
					String price = dataObject.optString("price");
					Intent chatIntent = new Intent(context, LiveJoinActivity.class);
					// The live screen starts in a new task and is kept out of the recent-apps
					// list.
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					chatIntent.putExtra("videOrder", order_id);
					chatIntent.putExtra("is_follow", is_follow);
					chatIntent.putExtra("talk_address", talk_address);//地址字符串
					chatIntent.putExtra("reportList", reportList);
					chatIntent.putExtra("call_end_time", call_end_time);
					chatIntent.putExtra("call_start_time", call_start_time);
					chatIntent.putExtra("talk_system_tip", talk_system_tip);//系统提示
					chatIntent.putExtra("souChatPrice", price);
					chatIntent.putExtra("account_price", account_price);
					chatIntent.putExtra("next_has_money", next_has_money);

					MySelfInfo.getInstance().setIdStatus(0);
					MySelfInfo.getInstance().setNickName(nickname);
					MySelfInfo.getInstance().setAvatar(avatar);
					MySelfInfo.getInstance().setFans_id(fans_id);
					MySelfInfo.getInstance().setVideo_order(order_id);
					// house_id, dlatitude and dlongitude must be numeric strings. A
					// NumberFormatException here is not caught by the JSONException handler.
					MySelfInfo.getInstance().setMyRoomNum(Integer.parseInt(house_id));
					MySelfInfo.getInstance().setLatitude(Double.parseDouble(dlatitude));
					MySelfInfo.getInstance().setLongitude(Double.parseDouble(dlongitude));

					CurLiveInfo.setRoomNum(Integer.parseInt(house_id));
					CurLiveInfo.setHostID(houseUid);//房主ID
					CurLiveInfo.setHostName(hostNickName);
					CurLiveInfo.setHostAvator(hostAvatar);
					// The live screen is started before the service is stopped, the push list is
					// cleared and this activity finishes.
					startActivity(chatIntent);
					ChatServiceHelper.stop(context);
					AppConstants.pushInfoList.clear();
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
