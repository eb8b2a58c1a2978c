package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

/**
 * 订单消息列表的适配器
 */
public class OrderMessageAdapter extends ArrayAdapter<com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem> {
    private OnActionListener actionListener;
    private List<ConversationItem> messages; // 消息列表数据源
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions; //图片加载配置信息

    /**
     * Callback for the row's delete button; position is the adapter position at bind time.
     */
    public interface OnActionListener {
        void onActionClick(int position, TextView view);
    }

    /**
     * The default header is shown while loading, for an empty URI and on failure. ARGB_8888 keeps
     * alpha at four bytes per pixel; corners are rounded by 20 px.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_header) //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_header)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_header)       //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)           //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)             //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();                                   //创建配置过得DisplayImageOption对象
    }

    /**
     * messages is the same list handed to ArrayAdapter, so getItem and getMessages read one list.
     */
    public OrderMessageAdapter(Context context, int resId, List<ConversationItem> messages) {
        super(context, resId, messages);
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    public List<ConversationItem> getMessages() {
        return messages;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.order_merchant_message_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.orderMessageItemHeaderImage);
            holder.nameText = (TextView) view.findViewById(R.id.orderMessageNameItemTv);
            holder.contentText = (TextView) view.findViewById(R.id.orderMessageContentItemTv);
            holder.timeText = (TextView) view.findViewById(R.id.orderMessageTimeItemTv);
            holder.numberText = (TextView) view.findViewById(R.id.orderMessageItemHeaderNumberTv);
            holder.deleteButton = (TextView) view.findViewById(R.id.deleteOrderTvBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ConversationItem message = getItem(position);
        // Only an empty name falls back to the phone; a null name takes the else branch.
        if(TextUtils.equals(message.getTitle(), "")){
            // 没有名称时显示打码后的号码
            if(TextUtils.isEmpty(message.getIdentifier())){

            } else if(message.getIdentifier().length() > 11){
                String str = message.getIdentifier().substring(0,11);
                // Keeps the first 3 characters and those from index 7 of the first 11, e.g.
                // "138123456789" becomes "138****5678".
                str = str.substring(0,3) + "****" + str.substring(7, str.length());
                holder.nameText.setText(str);
            }
        }else{
            if(holder.nameText != null)
                holder.nameText.setText(message.getTitle());
        }
        // The avatar's own tag holds its last URL, separate from the row's tag that holds the
        // ViewHolder. A recycled row reloads only when the URL differs, so rebinding the same row
        // makes no repeat request.
        if(holder.avatar.getTag() == null){
            imageLoader.displayImage(message.getAvatarUrl(), holder.avatar, displayOptions);
            holder.avatar.setTag(message.getAvatarUrl());
        }else{
            String oldUrl = (String)holder.avatar.getTag();
            if(!TextUtils.equals(message.getAvatarUrl(), oldUrl)){
                imageLoader.displayImage(message.getAvatarUrl(), holder.avatar, displayOptions);
                holder.avatar.setTag(message.getAvatarUrl());
            }
        }
        holder.contentText.setText(message.getLastMessageText());
        holder.timeText.setText(RandomUtil.formatMessageTime(message.getLastTimestamp()));

        long unread = message.getUnreadCount();
        // Zero or less hides the badge with INVISIBLE, so it keeps its space in the layout.
        if (unread <= 0) {
            holder.numberText.setVisibility(View.INVISIBLE);
        } else {
            holder.numberText.setVisibility(View.VISIBLE);
            String unreadText = String.valueOf(unread);
            holder.numberText.setBackground(getContext().getResources().getDrawable(R.drawable.sskd_circle_bg));
            // Counts above 99, e.g. 100, show the R.string.time_more text instead of the number.
            if (unread > 99) {
                unreadText = getContext().getResources().getString(R.string.time_more);
            }
            holder.numberText.setText(unreadText);
        }

        // Rebuilt on each bind so the stored position is the current one; action type 1 is the
        // only type onClick handles.
        holder.deleteButton.setOnClickListener(new ActionClickListener(1, position, holder.deleteButton));
        return view;
    }

    /**
     * 行点击处理事件
     */
    private class ActionClickListener implements View.OnClickListener {
        private int actionType;
        private int position;
        private TextView textView;

        public ActionClickListener(int actionType, int position, TextView textView) {
            this.actionType = actionType;
            this.position = position;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            if (actionType == 1) {
                if (actionListener != null) {
                    actionListener.onActionClick(position, textView);
                }
            }
        }
    }

    public class ViewHolder {
        public ImageView avatar; //头像
        public TextView nameText; //名称
        public TextView contentText; //最后一行聊天内容
        public TextView timeText; //最后一行聊天时间
        public TextView numberText; //未读消息
        public TextView deleteButton; //删除聊天
    }
}
