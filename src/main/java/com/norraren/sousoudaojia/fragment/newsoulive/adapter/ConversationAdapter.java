package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.baseutils.view.CircleImageView;

import java.util.List;

/**
 * @类功能说明：会话列表适配器
 */

public class ConversationAdapter extends ArrayAdapter<ConversationItem>{

    /**
     * The same list object that was passed to the ArrayAdapter constructor, returned as-is by
     * getItems.
     */
    private List<ConversationItem> items;
    private int layoutRes;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ConversationListener listener;

    public void setListener(ConversationListener listener) {
        this.listener = listener;
    }

    /**
     * onDelete gets the position of the row whose delete button was tapped.
     */
    public interface ConversationListener {
        void onDelete(int position);
    }

    public List<ConversationItem> getItems() {
        return items;
    }

    public class ViewHolder
    {
        public TextView nameTv, lastMessageTv, timeTv,deleteBtn, countTv;
        public CircleImageView avatarImg;
    }

    public ConversationAdapter(Context context, int layoutRes, List<ConversationItem> data) {
        super(context, layoutRes, data);
        this.items = data;
        this.layoutRes = layoutRes;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    private void initOptions()
    {
        // map_info_window_image is shown while loading, on failure and for an empty URI. RGB_565
        // halves bitmap memory compared with ARGB_8888.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.friendmessage_name_tv);
            holder.avatarImg = (CircleImageView) convertView.findViewById(R.id.friendmessage_header_img);
            holder.lastMessageTv = (TextView) convertView.findViewById(R.id.last_message);
            holder.timeTv = (TextView) convertView.findViewById(R.id.video_time_tv);
            holder.countTv = (TextView) convertView.findViewById(R.id.conuts_tv);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConversationItem item = getItem(position);

        // Only a nickname of exactly "" falls back to the phone. A phone longer than 11 characters
        // is cut to its first 11, then the middle four are masked: "138123456789" becomes
        // "13812345678" and then "138****5678". A phone of 11 characters or fewer is not shown.
        if (TextUtils.equals(item.getTitle(),"")){
            if (!TextUtils.isEmpty(item.getIdentifier()) && item.getIdentifier().length()>11){
                String s = item.getIdentifier().substring(0,11);
                String phone = s.substring(0,3)
                        +"****"
                        +s.substring(7, s.length());
                holder.nameTv.setText(phone);
            }
        }else {
            holder.nameTv.setText(item.getTitle());
        }

        // The tag holds the last requested URL, so a recycled row reloads only when the avatar URL
        // changes.
        if (holder.avatarImg.getTag() == null) {
            imageLoader.displayImage(item.getAvatarUrl(), holder.avatarImg, displayOptions);
            holder.avatarImg.setTag(item.getAvatarUrl());
        }else {
            String url = (String) holder.avatarImg.getTag();
            if (!TextUtils.equals(item.getAvatarUrl(),url)) {
                imageLoader.displayImage(item.getAvatarUrl(), holder.avatarImg, displayOptions);
                holder.avatarImg.setTag(item.getAvatarUrl());
            }
        }

        holder.lastMessageTv.setText(item.getLastMessageText());
        holder.timeTv.setText(RandomUtil.formatTime(item.getLastTimestamp()));

        long count = item.getUnreadCount();
        // A count of zero or less uses INVISIBLE rather than GONE, so the badge keeps its space
        // and the row layout does not shift. Counts above 99 show the time_more string instead of
        // the number.
        if (count <= 0) {
            holder.countTv.setVisibility(View.INVISIBLE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            String text = String.valueOf(count);
            holder.countTv.setBackground(getContext().getResources().getDrawable(R.drawable.sskd_circle_bg));
            if (count > 99) {
                text = getContext().getResources().getString(R.string.time_more);
            }
            holder.countTv.setText(text);
        }
        // Created again on each bind so the position matches the row currently shown.
        holder.deleteBtn.setOnClickListener(new DeleteClickListener(1, position));
        return convertView;
    }

    /**
     * Only action 1 calls the listener; any other action does nothing.
     */
    private class DeleteClickListener implements View.OnClickListener
    {
        private int position;
        private int action;

        public DeleteClickListener(int what,int position){
            this.action=what;
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            switch (action){
                case 1:
                    if (listener != null){
                        listener.onDelete(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
