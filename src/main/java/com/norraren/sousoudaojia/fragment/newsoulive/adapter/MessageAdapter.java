/*
 * Shows chat MessageItem rows from an ArrayAdapter; getView fills a ViewHolder with the left,
 * right and system parts of a row and hands it to the item's bindContent together with the shared
 * isSelectMode flag. Taps on either avatar open NewSouLiveOtherUserActivity, the left one with the
 * talkId and fansId given to the setters and the right one with the ids stored in AppPrefs. Both
 * taps do nothing until setTalkId and setFansId have been given non-empty values.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveOtherUserActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageItem;
import com.norraren.baseutils.view.CircleImageView;

import java.util.List;

/**
 * @类功能说明：消息适配器
 */

public class MessageAdapter extends ArrayAdapter<MessageItem> {

    private int layoutRes;
    /**
     * Reassigned on each getView call; the avatar listeners read the adapter's fields, not this
     * holder.
     */
    private ViewHolder currentHolder;
    private Context context;
    /**
     * Empty by default, which keeps both avatar taps inert until the setters are called.
     */
    private String talkId = "";
    private String fansId = "";

    public MessageAdapter(Context context, int layoutRes, List<MessageItem> data) {
        super(context, layoutRes, data);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            currentHolder = new ViewHolder();
            currentHolder.leftMessage = (RelativeLayout) convertView.findViewById(R.id.leftMessage);
            currentHolder.rightMessage = (RelativeLayout) convertView.findViewById(R.id.rightMessage);
            currentHolder.leftAvatar = (CircleImageView) convertView.findViewById(R.id.leftAvatar);
            currentHolder.rightAvatar = (CircleImageView) convertView.findViewById(R.id.rightAvatar);

            currentHolder.leftPanel = (RelativeLayout) convertView.findViewById(R.id.leftPanel);
            currentHolder.rightPanel = (RelativeLayout) convertView.findViewById(R.id.rightPanel);

            currentHolder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.sending);
            currentHolder.sendError = (ImageView) convertView.findViewById(R.id.sendError);
            currentHolder.rightDesc = (TextView) convertView.findViewById(R.id.rightDesc);

            currentHolder.systemMessage = (TextView) convertView.findViewById(R.id.systemMessage);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped for a position past the adapter's current count; the listeners are
        // still attached.
        if (position < getCount()) {
            // isSelectMode is static, so every adapter instance passes the same value.
            getItem(position).bindContent(currentHolder, getContext(), isSelectMode);
        }
        // Opens the profile page for the talkId and fansId set on this adapter.
        currentHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(fansId)) {
                    Intent intent = new Intent(context, NewSouLiveOtherUserActivity.class);
                    intent.putExtra("talk_id", talkId);
                    intent.putExtra("fans_id", fansId);
                    context.startActivity(intent);
                }

            }
        });

        // Opens a page with the ids read from AppPrefs at tap time, but only when this adapter's
        // own talkId and fansId are both non-empty.
        currentHolder.rightAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(talkId) && !TextUtils.isEmpty(fansId)) {
                    Intent intent = new Intent(context, NewSouLiveOtherUserActivity.class);
                    intent.putExtra("talk_id", AppPrefs.getInstance(context).getTalkId());
                    intent.putExtra("fans_id", AppPrefs.getInstance(context).getFansId());
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Public so that MessageItem.bindContent can fill these views.
     */
    public class ViewHolder {
        // 左侧Panel
        public CircleImageView leftAvatar;
        public RelativeLayout leftPanel;
        // 右侧内容
        public CircleImageView rightAvatar;
        public RelativeLayout rightPanel;
        public TextView systemMessage;
        // 发送等待
        public ProgressBar sendingProgress;
        // 发送失败
        public ImageView sendError;

        public TextView rightDesc;

        public RelativeLayout leftMessage;

        public RelativeLayout rightMessage;
    }

    /**
     * Static, so a change applies to every MessageAdapter at once and takes effect on the next
     * getView.
     */
    public static boolean isSelectMode = false;
}
