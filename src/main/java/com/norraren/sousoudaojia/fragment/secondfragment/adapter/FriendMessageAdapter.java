/*
 * Binds friend message rows, each a string map, into a list with an avatar, a name, a last-message
 * summary, a time, an unread badge and a delete button. setMessages swaps the list and refreshes.
 * getView reuses rows through a holder kept in the row's tag. It loads avatars with the shared
 * ImageLoader, using options built once in the constructor, and gives the delete button a fresh
 * listener that reports the row's map and position to the registered OnMessageDeleteListener.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.view.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 好友消息列表的item
 */

public class FriendMessageAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<Map<String, String>> messages;

    private OnMessageDeleteListener deleteListener;
    /**
     * Process-wide ImageLoader singleton. The library requires it to be initialised with a
     * configuration before displayImage is called.
     */
    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    public FriendMessageAdapter(Context context) {

        this.context = context;

        imageLoader = ImageLoader.getInstance();

        initDisplayOptions();
    }

    public ArrayList<Map<String, String>> getMessages() {
        return messages;
    }


    public void setOnDeleteListener(OnMessageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The header drawable stands in while an image loads, for an empty URI and after a failure.
     * Images are cached in memory and on disk, scaled exactly to the view, decoded as RGB_565 (2
     * bytes per pixel instead of 4 for ARGB_8888) and faded in over 300 ms.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.dredgesouchat_header)
                .showImageOnFail(R.drawable.dredgesouchat_header)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.dredgesouchat_header)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Kept by reference, not copied, so later edits to the same list only appear after another
     * notifyDataSetChanged.
     */
    public void setMessages(ArrayList<Map<String, String>> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list reports 0 rows.
     */
    @Override
    public int getCount() {
        if (messages != null && messages.size() > 0)
            return messages.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * @desc 朋友列表适配器 绑定了 删除
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means a new row: inflate it, look up its child views once and store
        // them in the tag. Otherwise the recycled row's holder is reused.
        FriendMessageViewHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.friendmessage_item, null);

            holder = new FriendMessageViewHolder();

            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.friendmessage_header_img);

            holder.nameText = (TextView) convertView.findViewById(R.id.friendmessage_name_tv);

            holder.lastMessageText = (TextView) convertView.findViewById(R.id.last_message);
            holder.timeText = (TextView) convertView.findViewById(R.id.video_time_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.conuts_tv);

            holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);
        } else {
            holder = (FriendMessageViewHolder) convertView.getTag();
        }

        // 头像地址变化时才重新加载,避免复用时图片错乱
        if (holder.avatarImage.getTag() == null) {

            // A view that has never been bound has no tag, so it always loads. The URL is then
            // stored so the next bind of this view can compare against it.
            imageLoader.displayImage(messages.get(position).get("avatar"), holder.avatarImage, displayOptions);
            holder.avatarImage.setTag(messages.get(position).get("avatar"));

        } else if (!TextUtils.equals((String) holder.avatarImage.getTag(), messages.get(position).get("avatar"))) {

            imageLoader.displayImage(messages.get(position).get("avatar"), holder.avatarImage, displayOptions);
            holder.avatarImage.setTag(messages.get(position).get("avatar"));
        }

        holder.nameText.setText(messages.get(position).get("name"));

        // Type "0" appends count_time to type_name, and type "1" shows type_name alone. Any other
        // type leaves the text the recycled row last held.
        if ("0".equals(messages.get(position).get("type"))) {
            holder.lastMessageText.setText(messages.get(position).get("type_name") + messages.get(position).get("count_time"));
        } else if ("1".equals(messages.get(position).get("type"))) {
            holder.lastMessageText.setText(messages.get(position).get("type_name"));
        }

        holder.timeText.setText(messages.get(position).get("ctime"));
        // counts must parse as a decimal integer, or parseInt throws. For example, "3" shows the
        // badge reading 3, and "0" hides it with GONE so it takes no space.
        if (Integer.parseInt(messages.get(position).get("counts")) > 0) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(messages.get(position).get("counts"));
        } else {
            holder.countText.setVisibility(View.GONE);
        }


        // A new listener on every bind captures this row's map and position, so a recycled button
        // reports the row it currently shows. Action code 1 is the only code that reaches the
        // delete callback.
        DeleteClickListener clickListener = new DeleteClickListener(1, messages.get(position), position);

        holder.deleteButton.setOnClickListener(clickListener);




        return convertView;
    }


    /**
     * Keeps the looked-up child views so recycled rows skip findViewById.
     */
    class FriendMessageViewHolder {
        CircleImageView avatarImage;

        TextView nameText;
        TextView lastMessageText;
        TextView timeText;
        TextView countText;
        TextView deleteButton;

    }

    /**
     * Receives the row's map and the position it had when the row was last bound.
     */
    public interface OnMessageDeleteListener {
        void onDeleteClick(Map<String, String> message, int position);
    }


    private class DeleteClickListener implements View.OnClickListener {

        private int action;

        private Map<String, String> message;

        private int position;

        public DeleteClickListener(int action, Map<String, String> message, int position) {

            this.action = action;

            this.message = message;

            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // Only action 1 forwards the click. deleteListener must be set before any delete
            // button is tapped.
            if (action == 1) {
                deleteListener.onDeleteClick(message, position);
            }


        }
    }
}
