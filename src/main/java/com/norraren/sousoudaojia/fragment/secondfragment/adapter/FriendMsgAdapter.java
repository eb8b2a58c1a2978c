/*
 * Binds a list of Msg objects to chat rows that all share one layout. Each row shows one of four
 * panels chosen by the message type: 0 is left text, 1 is right text, 2 is a right-hand video with
 * upload progress, and 3 is a left-hand video. For type 2 rows, getView starts a ProgressRunnable
 * thread that polls the shared Msg once a second and posts its progress to handler. handler
 * applies that progress on the Handler's own thread only while the bar is still tagged with that
 * runnable. Taps are routed through ClickListener, which either opens PlayVideoActivity or hands
 * the row position to OnRetryListener.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveOtherUserActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.PlayVideoActivity;
import com.norraren.sousoudaojia.model.Msg;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.RoundProgressBar;

import java.util.List;

public class FriendMsgAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied: getView, ClickListener and ProgressRunnable all read this
	 * same list, so changes the caller makes to it show on the next redraw.
	 */
	private List<Msg> msgs;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	/**
	 * Called by ClickListener type 2 with the row position when the failure icon of a type 2 row
	 * is tapped.
	 */
	private OnRetryListener retryListener;

	public void setOnRetryListener(OnRetryListener onRetryListener) {
		this.retryListener = onRetryListener;
	}

	public FriendMsgAdapter(Context context) {
		this.context = context;
	}

	public void setMsgs(List<Msg> msgs) {
		// Assigning the list is not enough on its own; notifyDataSetChanged makes the attached
		// list view call getCount and getView again.
		this.msgs = msgs;
		notifyDataSetChanged();
	}

	public List<Msg> getMsgs() {
		return msgs;
	}

	/**
	 * Uses one drawable for empty URIs, failures and loading, caches on disk and in memory, and
	 * decodes as RGB_565, which uses two bytes per pixel instead of four. Images fade in over 300
	 * ms.
	 */
	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.dredgesouchat_header)
				// 【加载地址为空时的默认图】
				.showImageOnFail(R.drawable.dredgesouchat_header)
				// 【加载失败的时候的默认图】
				.cacheOnDisk(true)// 【缓存至文件系统】
				.cacheInMemory(true) // 【缓存内存】
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.showImageOnLoading(R.drawable.dredgesouchat_header)
				.displayer(new FadeInBitmapDisplayer(300)) // 【图片加载动画效果】
				.build();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0; for example, a null list gives 0, and a
		// three-item list gives 3.
		return msgs != null && msgs.size() > 0 ? msgs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so the avatar listener created below can capture the message bound in
		// this call.
		final Msg msg = msgs.get(position);
		ViewHolder holder = null;
		// A row is inflated only when nothing is recycled. Its view lookups are cached in a
		// ViewHolder kept as the row's tag, and later binds read them back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.friendmess_item, null);
			holder = new ViewHolder();
			holder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.left_layout);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.right_Layout);
			holder.leftVideoLayout = (LinearLayout) convertView
					.findViewById(R.id.left_video_layout);
			holder.rightVideoLayout = (LinearLayout) convertView
					.findViewById(R.id.right_video_Layout);
			holder.leftMsgTv = (TextView) convertView
					.findViewById(R.id.left_msg);
			holder.leftVideoMsgTv = (TextView) convertView
					.findViewById(R.id.left_video_msg);
			holder.rightVideoMsgTv = (TextView) convertView
					.findViewById(R.id.right_video_msg);
			holder.rightMsgTv = (TextView) convertView
					.findViewById(R.id.right_msg);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.friend_detials_time_tv);

			holder.timeLayout = (LinearLayout) convertView
					.findViewById(R.id.friend_detials_time_bg_ll);
			holder.leftPlayLayout = (LinearLayout) convertView
					.findViewById(R.id.left_send_play_ll);
			holder.leftOverdueLayout = (LinearLayout) convertView
					.findViewById(R.id.left_video_overdue_ll);
			holder.leftFirstImage = (ImageView) convertView
					.findViewById(R.id.left_first_iamge);
			holder.noUploadIv = (ImageView) convertView
					.findViewById(R.id.no_uploading);

			holder.rightPlayLayout = (LinearLayout) convertView
					.findViewById(R.id.right_send_play_ll);
			holder.rightOverdueLayout = (LinearLayout) convertView
					.findViewById(R.id.right_video_overdue_ll);
			holder.rightFirstImage = (ImageView) convertView
					.findViewById(R.id.right_first_iamge);
			holder.rightSmallAvatar = (CircleImageView) convertView
					.findViewById(R.id.right_reciver_smallimage);
			holder.rightAvatar = (CircleImageView) convertView
					.findViewById(R.id.right_reciver_image);
			holder.leftAvatar = (CircleImageView) convertView
					.findViewById(R.id.left_reciver_image);
			holder.leftSmallAvatar = (CircleImageView) convertView
					.findViewById(R.id.left_reciver_smallimage);

			holder.playBtn = (ImageView) convertView
					.findViewById(R.id.right_play_video_image_btn);
			holder.progressBar = (RoundProgressBar) convertView
					.findViewById(R.id.friendmess_roundprogressbar);
			holder.rightNewMark = (CircleImageView) convertView
					.findViewById(R.id.right_circleimageview);
			holder.leftNewMark = (CircleImageView) convertView
					.findViewById(R.id.left_circleimageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so that a recycled row does not keep the previous message's time
		// header.
		if (!TextUtils.isEmpty(msg.getSendTime())) {
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.timeTv.setText(msg.getSendTime());
		} else {
			holder.timeLayout.setVisibility(View.GONE);
		}

		// 邻右显示状态下,屏蔽其他
		if (msg.getType() == 0) {
			// Every branch sets all four panels because the row may be recycled from a message of
			// another type.
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.GONE);
			holder.rightVideoLayout.setVisibility(View.GONE);
			imageLoader.displayImage(msg.getHeaderUrl(), holder.leftAvatar,
					displayOptions);
			holder.leftMsgTv.setText(msg.getContent());
			// TextUtils.equals tolerates null, so a null is_new hides the new-message mark.
			if (TextUtils.equals("1", msg.getIs_new())) {
				holder.leftNewMark.setVisibility(View.VISIBLE);
			} else {
				holder.leftNewMark.setVisibility(View.GONE);
			}
		} else if (msg.getType() == 1) {
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.GONE);
			holder.rightVideoLayout.setVisibility(View.GONE);
			imageLoader.displayImage(msg.getHeaderUrl(), holder.rightAvatar,
					displayOptions);
			holder.rightMsgTv.setText(msg.getContent());
			if (TextUtils.equals("1", msg.getIs_new())) {
				holder.rightNewMark.setVisibility(View.VISIBLE);
			} else {
				holder.rightNewMark.setVisibility(View.GONE);
			}
		} else if (msg.getType() == 2) {
			// The outgoing video branch is the only one with upload progress, a retry icon and a
			// polling thread.
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.GONE);
			holder.rightVideoLayout.setVisibility(View.VISIBLE);
			// While the upload is not shown as finished, the progress bar is reset to 0 and
			// displayed; noUploadIv is visible only on failure and hidden otherwise.
			if (!msg.isShow()) {// 加载图片时
				if (msg.isShowFail()) {// 加载失败
					holder.noUploadIv.setVisibility(View.VISIBLE);
				} else {
					holder.noUploadIv.setVisibility(View.GONE);
				}
				// The listener is attached even while the icon is hidden, and it forwards to
				// retryListener.
				holder.noUploadIv.setOnClickListener(new ClickListener(2,
						position));
				holder.progressBar.setProgress(0);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.playBtn.setVisibility(View.GONE);
			} else {
				holder.playBtn.setVisibility(View.VISIBLE);
				holder.noUploadIv.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
			}
			// 如果进度完成就显示播放按钮
			if (msg.getProgress() == 100) {
				// Progress of exactly 100 overrides the state chosen above. For example, isShow
				// false with isShowFail true and progress 100 ends with only the play button
				// visible.
				holder.noUploadIv.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.playBtn.setVisibility(View.VISIBLE);
			}
			// A new polling thread starts on every bind and keeps running until progress reaches
			// 100; only the thread tagged on the recycled progress bar may drive it.
			ProgressRunnable progressRunnable = new ProgressRunnable(
					msgs.get(position), holder.progressBar);
			// The tag must be set before the thread starts, because the loop's condition compares
			// progressBar.getTag() with the runnable and would exit at once otherwise. Setting it
			// also makes any earlier thread on this bar stop at its next check.
			holder.progressBar.setTag(progressRunnable);
			new Thread(progressRunnable).start();
			// Only the exact value "0" shows the overdue layout; any other value, including null,
			// shows the play layout and attaches the type 1 listener.
			if ("0".equals(msg.getIsOverdue())) {
				/** 聊天视屏已过期 */
				holder.rightOverdueLayout.setVisibility(View.VISIBLE);
				holder.rightPlayLayout.setVisibility(View.GONE);
			} else {
				/** 聊天视屏未过期 */
				holder.rightPlayLayout.setOnClickListener(new ClickListener(1,
						position));
				holder.rightPlayLayout.setVisibility(View.VISIBLE);
				holder.rightOverdueLayout.setVisibility(View.GONE);
			}
			imageLoader.displayImage(msg.getHeaderUrl(),
					holder.rightSmallAvatar, displayOptions);
			/** 显示本地视频缩略图 */
			if (msg.getVideo_image().contains("http://")
					|| msg.getVideo_image().contains("https://")) {
				imageLoader.displayImage(msg.getVideo_image(),
						holder.rightFirstImage, displayOptions);

			} else {
				imageLoader.displayImage(
						"file://" + msg.getVideo_image(),
						holder.rightFirstImage, displayOptions);

			}
			holder.rightVideoMsgTv.setText(msg.getContent());
		} else if (msg.getType() == 3) {
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.VISIBLE);
			holder.rightVideoLayout.setVisibility(View.GONE);
			if ("0".equals(msg.getIsOverdue())) {
				/** 聊天视屏已过期 */
				holder.leftOverdueLayout.setVisibility(View.VISIBLE);
				holder.leftPlayLayout.setVisibility(View.GONE);
			} else {
				/** 聊天视屏未过期 */
				holder.leftPlayLayout.setOnClickListener(new ClickListener(1,
						position));
				holder.leftPlayLayout.setVisibility(View.VISIBLE);
				holder.leftOverdueLayout.setVisibility(View.GONE);
			}

			imageLoader.displayImage(msg.getHeaderUrl(),
					holder.leftSmallAvatar, displayOptions);
			imageLoader.displayImage(msg.getVideo_image(),
					holder.leftFirstImage, displayOptions);
			holder.leftVideoMsgTv.setText(msg.getContent());
		}
		// 左侧边头像
		holder.leftAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so it always opens the profile for the
				// talk_id of the message currently shown.
				Intent intent = new Intent(context,
						NewSouLiveOtherUserActivity.class);
				intent.putExtra("talk_id", msg.getTalk_id());
				context.startActivity(intent);
			}
		});

		// 右侧边头像
		holder.rightAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Caches the views found once per inflated row; it is stored as the row view's tag and read
	 * back on reuse.
	 */
	class ViewHolder {
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		TextView leftMsgTv;
		TextView rightMsgTv;

		LinearLayout leftVideoLayout;
		LinearLayout rightVideoLayout;
		TextView leftVideoMsgTv;
		TextView rightVideoMsgTv;

		TextView timeTv;
		LinearLayout timeLayout;

		LinearLayout leftPlayLayout;
		LinearLayout leftOverdueLayout;
		ImageView leftFirstImage;

		LinearLayout rightPlayLayout;
		LinearLayout rightOverdueLayout;
		ImageView rightFirstImage;

		CircleImageView rightSmallAvatar;
		CircleImageView rightAvatar;
		CircleImageView leftAvatar;
		CircleImageView leftSmallAvatar;

		RoundProgressBar progressBar;
		ImageView playBtn;
		ImageView noUploadIv;

		CircleImageView rightNewMark;
		CircleImageView leftNewMark;

	}

	/**
	 * The type chooses the action: 1 plays a video and 2 retries an upload. The position is fixed
	 * at bind time, but msgs is read at tap time, so the item fetched is whatever sits at that
	 * index when the tap happens.
	 */
	private class ClickListener implements View.OnClickListener {
		private int type;
		private int position;

		public ClickListener(int type, int position) {
			this.type = type;
			this.position = position;
		}

		public void onClick(View v) {
			switch (type) {
			case 1:// 接收端
				Intent intent = new Intent(context, PlayVideoActivity.class);
				// Passes the message's small video URL as media_url, together with is_title set to
				// "1".
				intent.putExtra("media_url", msgs.get(position)
						.getSmallVideoUrl());
				intent.putExtra("is_title", "1");
				context.startActivity(intent);
				break;
			case 2:// 发送端
				retryListener.onRetry(position);
				break;

			}
		}

	}

	/**
	 * Receives the adapter position of a type 2 message whose failure icon was tapped.
	 */
	public interface OnRetryListener {
		void onRetry(int position);
	}

	/**
	 * 更新加载的进度
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// obj carries the posting runnable and arg1 the progress value it read.
				ProgressRunnable runnable = (ProgressRunnable) msg.obj;
				// If a row is recycled from message A to message B, A's thread may still post. Its
				// runnable no longer matches the bar's tag, which now holds B's, so the update is
				// dropped.
				if (runnable.progressBar.getTag() == runnable) {
					runnable.progressBar.setProgress(msg.arg1);
				}
				break;
			}
		}
	};

	/**
	 * 进度条显示后台线程
	 */
	private class ProgressRunnable implements Runnable {
		/**
		 * This Msg is the same object that is held in the list, so progress written to it
		 * elsewhere is picked up by the loop.
		 */
		private Msg msg;
		private int progress;
		private RoundProgressBar progressBar;

		public ProgressRunnable(Msg msg, RoundProgressBar progressBar) {
			this.msg = msg;
			this.progressBar = progressBar;
			progress = msg.getProgress();
		}

		@Override
		public void run() {
			// This loop polls the shared Msg every second. It ends once progress reaches 100 or
			// the progress bar has been rebound to another thread.
			while (msg.getProgress() <= 100 && progressBar.getTag() == this) {
				// Each pass posts the current progress. For example, at 40 it posts 40 and sleeps;
				// at 100 it posts 100 and exits. A value above 100 ends the loop without a post.
				Message dmsg = new Message();
				dmsg.arg1 = msg.getProgress();
				dmsg.obj = this;
				dmsg.what = 1;
				handler.sendMessage(dmsg);
				// Breaking only after the post makes sure the final 100 reaches the bar before the
				// thread ends.
				if (dmsg.arg1 >= 100) {
					break;
				}

				try {
					// Polls once a second; an interrupt is printed and the loop carries on.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
