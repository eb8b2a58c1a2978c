/*
 * Base for one chat-screen message row wrapping a TIMMessage. bindContentView lays out the shared
 * parts of an adapter row (time label, sender name, avatar, which side shows, bubble background)
 * and returns the left or right container that subclasses fill in bindContent; clearContent
 * empties that container for reuse. The time label depends on updateTimeVisibility having been
 * called with the previous message before binding. messageType drives the bubble styling, and
 * subclasses supply summary and click behaviour.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.model.OtherUserInfo;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/**
 * 会话界面单条消息的基类
 */
public abstract class MessageItem {
    /**
     * 该消息在adapter中是否需要显示时间
     */
    private boolean showTime;
    /***
     * 该消息在adapter中显示的发送人姓名
     */
    private String displayName;
    /**
     * The wrapped SDK message; most methods dereference it, and only removeMessage checks it for
     * null.
     */
    TIMMessage message;
    protected final String typeLabel = "Message";

    /**
     * Compared in bindContentView with "videoMessage", "imageMessage" and "customMessage"; the
     * empty default gets the ordinary bubble styling.
     */
    protected String messageType = "";
    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * Builds the loader and options lazily, once per item: one placeholder drawable for loading,
     * empty URI and failure, memory and disk caching, RGB_565 bitmaps and a 300 ms fade-in.
     */
    protected void initImageOptions() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.map_info_window_image)
                    .showImageOnFail(R.drawable.map_info_window_image)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .showImageOnLoading(R.drawable.map_info_window_image)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }
    }

    /**
     * Returns rightMessage for own messages and leftMessage otherwise, already styled, so the
     * caller only has to add the content views.
     */
    public RelativeLayout bindContentView(final MessageAdapter.ViewHolder holder, boolean isMerchant) {
        initImageOptions();
        /**
         * 根据信息发送者是否是自己调整信息元素的标准布局（头像在右或者左）
         */
        holder.systemMessage.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The text is set even when hidden; visibility comes from showTime, which
        // updateTimeVisibility must have set.
        holder.systemMessage.setText(RandomUtil.formatTime(message.timestamp()));
        bindDisplayName(holder);
        // Only one of url and otherUrl is filled: url for own messages, otherUrl for the peer's;
        // merchant chats read the merchant avatar fields, which ConversationItem2.openChat stores
        // on OtherUserInfo.
        String url = "";
        String otherUrl = "";
        if (!isMerchant) {
            if (message.isSelf()) {
                url = MySelfInfo.getInstance().getAvatar();
            } else {
                otherUrl = OtherUserInfo.getInstance().getAvatar();
            }
        } else {
            if (message.isSelf()) {
                url = MySelfInfo.getInstance().getAvatarMerchant();
            } else {
                otherUrl = OtherUserInfo.getInstance().getAvatarMerchant();
            }
        }
        if (message.isSelf()) {
            // The view's tag remembers the URL last loaded into it, so a recycled holder reloads
            // only on change: tag "a" with url "a" skips the load, tag "a" with url "b" loads and
            // retags.
            if (holder.rightAvatar.getTag() == null) {
                imageLoader.displayImage(url, holder.rightAvatar, displayOptions);
                holder.rightAvatar.setTag(url);
            } else if (!TextUtils.equals((String) holder.rightAvatar.getTag(), url)) {
                imageLoader.displayImage(url, holder.rightAvatar, displayOptions);
                holder.rightAvatar.setTag(url);
            }
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rightParams1 = (RelativeLayout.LayoutParams)
                    holder.rightMessage.getLayoutParams();

            // Image and video drop the bubble and use a negative 5dp right margin instead of the
            // 5dp inset used for bubbled content.
            if (TextUtils.equals("videoMessage", messageType) ||
                    TextUtils.equals("imageMessage", messageType)) {
                holder.rightMessage.setBackground(null);
                rightParams1.rightMargin = -ScreenUtil.dp2px(CaughtApplication.getContext(), 5.0F);
            } else {
                rightParams1.rightMargin = ScreenUtil.dp2px(CaughtApplication.getContext(), 5.0F);
                if (TextUtils.equals("customMessage", messageType)) {
                    // A fresh item is built from the same message only to read its custom type;
                    // the cast relies on the factory returning a CustomMessage here. Goods and
                    // order cards get a white bubble, other custom content the pink one.
                    MessageItem item = MessageFactory.createFromMessage(message);
                    if (CustomMessage.Type.GOODINFO == ((CustomMessage) item).getType() ||
                            CustomMessage.Type.ORDERINFO == ((CustomMessage) item).getType()) {
                        holder.rightMessage.setBackgroundResource(R.drawable.right_bg_white);
                    } else {
                        holder.rightMessage.setBackgroundResource(R.drawable.bg_pink);
                    }
                } else {
                    holder.rightMessage.setBackgroundResource(R.drawable.bg_pink);
                }
            }
            holder.rightMessage.setLayoutParams(rightParams1);
            return holder.rightMessage;
        } else {
            // Same tag check as the right avatar, applied to the peer's avatar.
            if (holder.leftAvatar.getTag() == null) {
                imageLoader.displayImage(otherUrl, holder.leftAvatar, displayOptions);
                holder.leftAvatar.setTag(otherUrl);
            } else if (!TextUtils.equals((String) holder.leftAvatar.getTag(), otherUrl)) {
                imageLoader.displayImage(otherUrl, holder.leftAvatar, displayOptions);
                holder.leftAvatar.setTag(otherUrl);
            }
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    holder.leftMessage.getLayoutParams();
            // Peer-side image and video drop the bubble with a -10dp left margin; everything else
            // gets the white bubble with no margin.
            if (TextUtils.equals("videoMessage", messageType) ||
                    TextUtils.equals("imageMessage", messageType)) {
                holder.leftMessage.setBackground(null);
                params.leftMargin = -ScreenUtil.dp2px(CaughtApplication.getContext(), 10.0F);
            } else {
                params.leftMargin = 0;
                holder.leftMessage.setBackgroundResource(R.drawable.bg_white);
            }
            holder.leftMessage.setLayoutParams(params);
            return holder.leftMessage;
        }
    }

    /**
     * 显示消息状态
     *
     * @param viewHolder 需要更新的view
     */
    public void updateSendStatus(MessageAdapter.ViewHolder viewHolder) {
        // Statuses other than these three leave both indicators as they were.
        switch (message.status()) {
            case Sending:
                viewHolder.sendError.setVisibility(View.GONE);
                viewHolder.sendingProgress.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.sendError.setVisibility(View.GONE);
                viewHolder.sendingProgress.setVisibility(View.GONE);
                break;
            case SendFail:
                // Runs on every call for a failed message, so rebinding the row repeats the toast.
                new ToastHelper(CaughtApplication.getContext()).show(CaughtApplication.getContext(), "发送失败，请检查您的网络设置");
                viewHolder.sendingProgress.setVisibility(View.GONE);
                viewHolder.sendError.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取消息摘要
     *
     * @return 消息摘要
     */
    public abstract String getSummary();

    /**
     * 点击消息内容区域的响应
     * 比如长按删除消息，或者视频消息的点击播放
     */
    public abstract void handleClick();

    /**
     * 根据消息的类型显示不同的消息内容，比如文本和表情是文本显示，而图片是图像显示
     *
     * @param viewHolder 需要更新的viewholder
     * @param context    显示消息的上下文
     */
    public abstract void bindContent(MessageAdapter.ViewHolder viewHolder, Context context, boolean isMerchant);

    /**
     * 判断消息是不是自己发出的
     *
     * @return true：自己发出的，false：别人发送的
     */
    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 删除消息
     */
    public void removeMessage() {
        if (message != null) {
            message.remove();
        }
    }

    /**
     * 是否显示时间
     *
     * @return true：显示，false：不显示
     */
    public boolean isShowTime() {
        return showTime;
    }

    /**
     * 根据上一条消息更新当前消息是否显示时间（间隔超过5分钟时显示）
     *
     * @param mLastMessage 上一条消息
     */
    public void updateTimeVisibility(TIMMessage mLastMessage) {
        // No previous message means the first row always shows its time. Otherwise the gap in
        // seconds must exceed 300: previous 1000 and current 1301 show the time, 1300 does not.
        if (mLastMessage == null) {
            showTime = true;
        } else if (message.timestamp() - mLastMessage.timestamp() > 5 * 60) {
            showTime = true;
        } else showTime = false;
    }

    /**
     * 是否是发送失败的消息
     *
     * @return true：发送失败，false：其他状态
     */
    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }


    protected void clearContent(MessageAdapter.ViewHolder holder, boolean isMerchant) {
        // Fetches the styled container through bindContentView, which also re-applies the row
        // layout, then removes leftover child views and the click listener so a recycled holder
        // starts empty.
        bindContentView(holder, isMerchant).removeAllViews();
        bindContentView(holder, isMerchant).setOnClickListener(null);
    }

    /**
     * 获取消息的发送者
     */
    public String getSender() {
        // Returns "" instead of null so callers can compare or display it directly.
        if (message.getSender() == null) return "";
        else return message.getSender();
    }

    /**
     * 获取消息的发送者在ui展示的名字
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 设置消息的发送者在ui展示的名字
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * 设置显示消息者的动态名字
     */
    private void bindDisplayName(MessageAdapter.ViewHolder holder) {
        // Null or empty hides the label; only the rightDesc view carries the name, whichever side
        // the row shows.
        if (displayName == null || displayName.equals("")) {
            holder.rightDesc.setVisibility(View.GONE);
        } else {
            holder.rightDesc.setVisibility(View.VISIBLE);
            holder.rightDesc.setText(displayName);
        }
    }
}
