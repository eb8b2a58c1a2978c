/*
 * Fetches the user's message list and shows the messages one at a time as floating cards over the
 * window, then closes itself. A runnable on handler ticks every second; on each tick it starts a
 * Glide bitmap load for the next message's icon, and the Glide callbacks add the card and advance
 * index. The fields index, loading, messages and currentMessage are shared between the runnable,
 * the Glide callbacks and the card click handler, all on the main thread. Tapping a card opens a
 * screen picked by the message's type_id and sends a mark-read request. The activity finishes if
 * the list request fails, if the list is empty, or about five seconds after the list runs out.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.UserInfoRequest;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomeFastStoreMessageModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmKitingRecordActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmMyCommissionActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmWithdrawDepositActivity;
import com.norraren.sousoudaojia.view.TintMessageView;

import java.util.List;

public class AppNotificationActivity extends BaseSaveMoneyActivity implements HttpCallback {
	/**
	 * Position in messages of the next card to show.
	 */
	private int index = 0;
	/**
	 * True while an icon load is in flight; ticks that arrive during that time do nothing.
	 */
	private boolean loading = false;


	/**
	 * Null until the list request succeeds; the runnable is first posted only after it is set, so
	 * messages.size() has a list to read.
	 */
	List<HomeFastStoreMessageModel.DataBean> messages;
	Handler handler = new Handler();
	HomeFastStoreMessageModel.DataBean currentMessage;
	Runnable showNextRunnable = new Runnable() {
		@Override
		public void run() {
			// Rescheduling comes first so the loop keeps ticking whichever branch runs; removing
			// first avoids a second copy in the queue.
			handler.removeCallbacks(showNextRunnable);
			handler.postDelayed(showNextRunnable, 1000);

			// index only advances inside the Glide callbacks, so a card appears only after its icon
			// has loaded; a message whose icon fails to load is skipped.
			if (loading) {
				return;
			}
			// With three messages whose icons load within a tick, cards for indexes 0, 1 and 2
			// appear about a second apart, and at index 3 the else branch runs.
			if (index < messages.size()) {
				//Show notification
				loading = true;
				final HomeFastStoreMessageModel.DataBean message = messages.get(index);
				Glide.with(AppNotificationActivity.this).asBitmap().load(message.getPush_icon()).into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						showNotificationView(message, resource, message.getPush_title(), message.getPush_time(), message.getPush_content());
						index++;
						loading = false;
					}

					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						index++;
						loading = false;
					}
				});
			} else {
				// The runnable keeps rescheduling itself, so each later tick reaches this branch
				// again and posts another delayed finish on a new Handler.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 5000L);
			}
		}
	};

	@Override
	protected int getLayoutId() {
		// The translucent status flag lets content draw under the status bar, so
		// showNotificationView adds the status bar height to each card's top margin.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		return R.layout.activity_app_notification;
	}

	@Override
	protected void initData() {
		// Starts the chain: the list response is what starts the display loop.
		requestMessageList();
	}

	/**
	 * 获取当前所有通知消息
	 */
	public void requestMessageList() {
		// The response arrives in onRequestSuccess or onRequestFailed, told apart by the request
		// code.
		UserInfoRequest getMessageListRequest = new UserInfoRequest("https://service.example/group/StationNews/GetMessageList", this, RequestCode.STATIONNEWS_GET_MESSAGE_LIST, this);
		getMessageListRequest.send();
	}

	/**
	 * 标记消息为已读
	 */
	public void markMessageRead() {
		// Needs currentMessage to be set, which is true only once a card has been shown and
		// clicked.
		HttpRequest2 markMessageReadRequest = new HttpRequest2("https://service.example/group/StationNews/ReadMsgNotify", this, RequestCode.STATIONNEWS_READ_MSG_NOTIFY, this);
		// currentMessage is the clicked card's message, so a click marks that message's type as read.
		markMessageReadRequest.setParam1("type_id", currentMessage.getType_id());
		markMessageReadRequest.setParam2("read_type", "1");
		markMessageReadRequest.send();
	}

	@Override
	public void onRequestSuccess(String result, RequestCode requestCode) {
		// Only the list response is handled, so the mark-read reply is ignored on success as on
		// failure.
		if (RequestCode.STATIONNEWS_GET_MESSAGE_LIST.equals(requestCode)) {
			HomeFastStoreMessageModel messageModel = new Gson().fromJson(result, HomeFastStoreMessageModel.class);
			// An empty list closes the activity at once, with no delay.
			if (messageModel.getData().size() > 0) {
				messages = messageModel.getData();
				// Removing before posting keeps one tick loop even if a list response arrives more
				// than once.
				handler.removeCallbacks(showNextRunnable);
				handler.postDelayed(showNextRunnable, 1000);
			} else {
				finish();
			}
		}
	}

	@Override
	public void onRequestFailed(String result, RequestCode requestCode) {
		if (RequestCode.STATIONNEWS_GET_MESSAGE_LIST.equals(requestCode)) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tick loop when the activity is destroyed.
		handler.removeCallbacks(showNextRunnable);
	}

	/**
	 * 通知分类中点击事件的处理
	 */
	private void showNotificationView(final HomeFastStoreMessageModel.DataBean message, Bitmap bitmap, String title, String time, String content) {
		// Set to the newest card here; the click handler below sets it again to its own card, so a
		// click on an older card marks that card's type.
		currentMessage = message;
		final TintMessageView tmv = new TintMessageView(AppNotificationActivity.this, bitmap, title, time, content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Example: a 24 px status bar and a 48 px dp_16 give a 72 px top margin below the status
		// bar.
		params.topMargin = getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.dp_16);
		params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
		params.rightMargin = params.leftMargin;
		((FrameLayout) getWindow().getDecorView()).addView(tmv, params);
		tmv.setTintMessageViewOnClickListener(new TintMessageView.OnMessageClickListener() {

			@Override
			public void onMessageClick() {
				// 跳转的地方
				if (TextUtils.equals("1", message.getType_id())) {
					Intent intent2 = new Intent();
					intent2.setClass(AppNotificationActivity.this,SmMyCommissionActivity.class);
					intent2.putExtra("type", message.getJump_type());
					AppNotificationActivity.this.startActivity(intent2);
				}else if (TextUtils.equals("2", message.getType_id())){
					//2.提现到账
					startActivity(new Intent(AppNotificationActivity.this, SmWithdrawDepositActivity.class));
				}else if (TextUtils.equals("3", message.getType_id())){
					Intent intent2 = new Intent(AppNotificationActivity.this, MyNewWalletActivity.class);
					intent2.putExtra("type", message.getJump_type());
					startActivity(intent2);
				}else if (TextUtils.equals("4", message.getType_id()) || (TextUtils.equals("5", message.getType_id()))){
					Intent intent2 = new Intent();
					intent2.setClass(AppNotificationActivity.this, SmKitingRecordActivity.class);
					intent2.putExtra("type",message.getJump_type());
					startActivity(intent2);
				}
				currentMessage = message;
				markMessageRead();
			}
		});
	}

	private int getStatusBarHeight() {
		Resources resources = this.getResources();
		// getIdentifier returns 0 when the name is not found, and getDimensionPixelSize then
		// throws Resources.NotFoundException.
		int resourceId = resources.getIdentifier("status_bar_height",
				"dimen", "android");
		int height = resources.getDimensionPixelSize(resourceId);
		return height;
	}

}
