/*
 * Displays Msg items through ArrayAdapter using the same four-panel chat row as the other chat
 * adapter: left or right text, and left or right video. It has no upload progress and no retry.
 * The row layout comes from the constructor, and display options are built once there. Video
 * thumbnails are not loaded through ImageLoader; getView calls extractFrame, which pulls a frame
 * from the message's small video URL with MediaMetadataRetriever on the calling thread. Avatars
 * still load asynchronously through the shared ImageLoader.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.Msg;
import com.norraren.baseutils.view.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class MsgAdapter extends ArrayAdapter<Msg> {

	/**
	 * The resource given to the constructor; it is inflated for each new row and must contain
	 * every id looked up in getView.
	 */
	private int layoutResId;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MsgAdapter(Context context, int resource, List<Msg> objects) {
		super(context, resource, objects);
		layoutResId = resource;
		// init display options
		initDisplayOptions();
	}

	private void initDisplayOptions() {
		// Uses default_header as the placeholder for empty URIs, failures and loading, with both
		// caches on, RGB_565 decoding and a 300 ms fade.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_header)
				// 【加载地址为空时的默认图】
				.showImageOnFail(R.drawable.default_header)
				// 【加载失败的时候的默认图】
				.cacheOnDisk(true)// 【缓存至文件系统】
				.cacheInMemory(true) // 【缓存内存】
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.showImageOnLoading(R.drawable.default_header)
				.displayer(new FadeInBitmapDisplayer(300)) // 【图片加载动画效果】
				.build();
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Read from the list ArrayAdapter holds.
		Msg msg = getItem(position);
		ViewHolder holder = null;
		// The holder is created only for freshly inflated rows; recycled rows return their cached
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					layoutResId, null);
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so a recycled row does not keep an old time header.
		if (!TextUtils.isEmpty(msg.getSendTime())) {
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.timeTv.setText(msg.getSendTime());
		} else {
			holder.timeLayout.setVisibility(View.GONE);
		}

		// 邻右显示状态下,屏蔽其他
		if (msg.getType() == 0) {
			// Every branch sets all four panels because the row view may come from a message of
			// another type.
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.GONE);
			holder.rightVideoLayout.setVisibility(View.GONE);
			imageLoader.displayImage(msg.getHeaderUrl(),
					holder.leftAvatar, displayOptions);
			holder.leftMsgTv.setText(msg.getContent());
		} else if (msg.getType() == 1) {
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.GONE);
			holder.rightVideoLayout.setVisibility(View.GONE);
			imageLoader.displayImage(msg.getHeaderUrl(),
					holder.rightAvatar, displayOptions);
			holder.rightMsgTv.setText(msg.getContent());
		} else if (msg.getType() == 2) {
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.GONE);
			holder.rightVideoLayout.setVisibility(View.VISIBLE);
			// Here the value "1" selects the overdue layout; any other value, including null,
			// shows the play layout.
			if ("1".equals(msg.getIsOverdue())) {
				/** 聊天视屏已过期 */
				holder.rightOverdueLayout.setVisibility(View.VISIBLE);
				holder.rightPlayLayout.setVisibility(View.GONE);
			} else {
				/** 聊天视屏未过期 */
				holder.rightPlayLayout
						.setOnClickListener(new ClickListener(2, position));
				holder.rightPlayLayout.setVisibility(View.VISIBLE);
				holder.rightOverdueLayout.setVisibility(View.GONE);
			}
			// The small avatar loads asynchronously. The thumbnail set just after it is decoded on
			// this thread by extractFrame on every bind, with no caching.
			imageLoader.displayImage(msg.getHeaderUrl(),
					holder.rightSmallAvatar, displayOptions);
			/** 显示本地视频缩略图 */
			holder.rightFirstImage.setImageBitmap(extractFrame(msg.getSmallVideoUrl(),246, 260));
			
			holder.rightVideoMsgTv.setText(msg.getContent());
		} else if (msg.getType() == 3) {
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.leftVideoLayout.setVisibility(View.VISIBLE);
			holder.rightVideoLayout.setVisibility(View.GONE);
			if ("1".equals(msg.getIsOverdue())) {
				/** 聊天视屏已过期 */
				holder.leftOverdueLayout.setVisibility(View.VISIBLE);
				holder.leftPlayLayout.setVisibility(View.GONE);
			} else {
				/** 聊天视屏未过期 */
				holder.leftPlayLayout
						.setOnClickListener(new ClickListener(1, position));
				holder.leftPlayLayout.setVisibility(View.VISIBLE);
				holder.leftOverdueLayout.setVisibility(View.GONE);
			}

			imageLoader.displayImage(
					msg.getHeaderUrl(), holder.leftSmallAvatar,
					displayOptions);
			// If extractFrame returns null because the source could not be read,
			// setImageBitmap(null) leaves the thumbnail empty.
			holder.leftFirstImage.setImageBitmap(extractFrame(msg.getSmallVideoUrl(),246, 260));
			holder.leftVideoMsgTv.setText(msg.getContent());
		}
		return convertView;
	}

	/**
	 * 获取视频帧
	 * 
	 * @param videoUrl
	 *            视频地址
	 * @param width
	 *            截取位图的宽
	 * @param height
	 *            截取位图的高度
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private Bitmap extractFrame(String videoUrl, int width, int height) {
		// A fresh retriever is made for each call and released in the finally block, whether or
		// not a frame was obtained.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// The overload that takes a header map accepts network URIs, so on API 14 and above an
			// empty map is passed. Older versions use the single-string overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(videoUrl, new HashMap<String, String>());
			} else {
				retriever.setDataSource(videoUrl);
			}
			// With no arguments, getFrameAtTime picks a representative frame of the video.
			return retriever.getFrameAtTime();
		} catch (RuntimeException ex) {
			// Unreadable source: no frame is returned.
		} finally {
			try {
				// release is guarded as well, because on some API levels it throws IOException;
				// its failure must not replace the result being returned.
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				// Ignore failures while cleaning up.
			}
		}
		// Reached only when setDataSource or getFrameAtTime threw a RuntimeException, in which
		// case the caller receives null.
		return null;
	}

	/**
	 * Caches the views found once per inflated row and is stored as the row view's tag.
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

	}

	/**
	 * Records which side's play layout was tapped (1 for left, 2 for right, as set in getView) and
	 * the row position at bind time.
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
				break;
			case 2:// 发送端
				break;

			}
		}

	}
}
