/*
 * Shows at most four message maps as rows that hold either a voice bubble or a line of text,
 * colored by the "sex" field. setMessages replaces the list and redraws. For each row, getView
 * reuses the holder kept in the row's tag and calls applyVoiceDuration to choose the row kind.
 * That call also sets the duration label's right margin through setVoiceMargin. getView then binds
 * the name and a click handler that passes the row position to the listener given to setListener.
 */
package com.norraren.sousoudaojia.newhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.List;
import java.util.Map;

public class BulletScreenAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> messages;

    /**
     * The click handlers read this field at click time, so setListener can be called before or
     * after rows are bound.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BulletScreenAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Map<String, String>> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Limits the list to four rows however long the data is, and gives zero for a null list; for
     * example, 7 messages give 4 rows, at positions 0 to 3.
     */
    @Override
    public int getCount() {
        if (messages != null) {
            if (messages.size() >= 4) {
                return 4;
            } else {
                return messages.size();
            }
        } else {
            return 0;
        }
    }
    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BulletScreenHolder bsHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout attributes on the XML root are not applied
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.bulletscreen_item, null);
            bsHolder = new BulletScreenHolder();
            bsHolder.avatar = (ImageView) convertView.findViewById(R.id.bullet_screen_image);
            bsHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.bullet_screen_voice_image);
            bsHolder.nameText = (TextView) convertView.findViewById(R.id.bullet_screen_name);
            bsHolder.contentText = (TextView) convertView.findViewById(R.id.bullet_screen_content);
            bsHolder.voiceText = (TextView) convertView.findViewById(R.id.bullet_screen_voice_content);
            bsHolder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.send_order_voice_item_ll);
            // The holder is stored in the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(bsHolder);
         } else {
            bsHolder = (BulletScreenHolder) convertView.getTag();
        }
        //判断是否是语音弹幕
        if(applyVoiceDuration(position,bsHolder)){
            // Both branches set the visibility of the voice layout and the text view, because a
            // recycled row may have been the other kind.
            bsHolder.voiceLayout.setVisibility(View.VISIBLE);
            bsHolder.contentText.setVisibility(View.GONE);
            //判断性别
            if ("1".equals(messages.get(position).get("sex"))) {  //男
                bsHolder.avatar.setImageResource(R.drawable.bell_sex_boy);
                bsHolder.voiceText.setTextColor(Color.parseColor("#1173F5"));
                bsHolder.voiceIcon.setImageResource(R.drawable.bullet_screet_voice_boy);
                bsHolder.voiceLayout.setBackgroundResource(R.drawable.bullet_screen_boy_bg);
            } else {
                bsHolder.avatar.setImageResource(R.drawable.bell_sex_girl);
                bsHolder.voiceText.setTextColor(Color.parseColor("#FF2777"));
                bsHolder.voiceIcon.setImageResource(R.drawable.bullet_screet_voice_girl);
                bsHolder.voiceLayout.setBackgroundResource(R.drawable.bullet_screen_girl_bg);
            }
            // The raw "voice_duration" string is shown as it is; for example, "8" shows as 8.
            bsHolder.voiceText.setText(messages.get(position).get("voice_duration"));
        }else{
            bsHolder.voiceLayout.setVisibility(View.GONE);
            bsHolder.contentText.setVisibility(View.VISIBLE);
            //判断性别
            if ("1".equals(messages.get(position).get("sex"))) {  //男
                bsHolder.avatar.setImageResource(R.drawable.bell_sex_boy);
                bsHolder.contentText.setTextColor(Color.parseColor("#1173F5"));
            } else {
                bsHolder.avatar.setImageResource(R.drawable.bell_sex_girl);
                bsHolder.contentText.setTextColor(Color.parseColor("#FF2777"));
            }
            bsHolder.contentText.setText(messages.get(position).get("title"));
        }
        bsHolder.nameText.setText(messages.get(position).get("name")+" ");

        // A new handler is set on every bind and captures this row's position, replacing the
        // handler from the view's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }
    //设置语音长度
    private void setVoiceMargin(int voiceDuration,BulletScreenHolder bsHolder) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bsHolder.voiceText.getLayoutParams();
        if (voiceDuration >= 10) {
            layoutParams.rightMargin = ScreenUtil.dpToPx(context, 50.0F);
        } else {
            layoutParams.rightMargin = ScreenUtil.dpToPx(context, 5 * voiceDuration);
        }
        bsHolder.voiceText.setLayoutParams(layoutParams);
    }
    //判断是否是语音
    private boolean applyVoiceDuration(int position,BulletScreenHolder bsHolder){
        if (!TextUtils.isEmpty(messages.get(position).get("voice_duration"))) {
            int voiceDuration = Integer.parseInt(messages.get(position).get("voice_duration"));
            if (voiceDuration > 0) {
                setVoiceMargin(voiceDuration,bsHolder);
                return true;
            }else{
                return false;
            }
        }else{

            return false;
        }
    }
    /**
     * Holds the six views of one row and is created once for each inflated view.
     */
    private class BulletScreenHolder {
        ImageView avatar;
        ImageView voiceIcon;
        TextView nameText;
        TextView contentText;
        TextView voiceText;
        RelativeLayout voiceLayout;
    }
}
