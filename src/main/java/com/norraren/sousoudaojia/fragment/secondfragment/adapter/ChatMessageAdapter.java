/*
 * Binds a list of chat entities to the ListView passed at construction, which setData needs so it
 * can jump to the newest line after each refresh. getView reuses row holders and sets or clears
 * the row's click listener on every bind, so a recycled row never keeps a red-packet action from
 * another entity. Red-packet taps go to the optional listener along with the entity and its
 * position.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.ChatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines of a video call, one per row: sender and text; a red packet (type 1) shows its
 * phrase and opens on a tap.
 */
public class ChatMessageAdapter extends BaseAdapter {

    /** Told which red-packet row was tapped. */
    public interface OnRedPacketClickListener {
        void onRedPacketClick(ChatEntity chatEntity, int position);
    }

    private final LayoutInflater inflater;
    /**
     * Kept only so setData can move the selection to the last row.
     */
    private final ListView listView;
    private List<ChatEntity> chatEntities;
    private OnRedPacketClickListener onRedPacketClickListener;

    public ChatMessageAdapter(Context context, ListView listView, ArrayList<ChatEntity> chatEntities) {
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.chatEntities = chatEntities;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener onRedPacketClickListener) {
        this.onRedPacketClickListener = onRedPacketClickListener;
    }

    /** Shows the list and scrolls to its last line. */
    public void setData(ArrayList<ChatEntity> chatEntities) {
        this.chatEntities = chatEntities;
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the selection uses the new count; for example, 5
        // lines select row 4.
        listView.setSelection(getCount() - 1);
    }

    @Override
    public int getCount() {
        return chatEntities != null ? chatEntities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list set, getCount is 0, so the list view requests no item.
        return chatEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        if (convertView == null) {
            holder = new ChatViewHolder();
            convertView = inflater.inflate(R.layout.chat_message_item, null);
            holder.senderText = (TextView) convertView.findViewById(R.id.chat_sender_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.chat_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        final ChatEntity chatEntity = chatEntities.get(position);
        holder.senderText.setText(chatEntity.getSenderName());
        // Type 1 rows show the phrase in place of the message text.
        if (chatEntity.getType() == 1) {
            holder.contentText.setText(chatEntity.getPhrase());
            // A new listener on each bind captures this row's entity and position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRedPacketClickListener != null) {
                        onRedPacketClickListener.onRedPacketClick(chatEntity, position);
                    }
                }
            });
        } else {
            holder.contentText.setText(chatEntity.getContent());
            // Cleared for other types because a recycled view may have been a red-packet row
            // before.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Caches the two text views on the row's tag so reused rows skip the view lookups.
     */
    class ChatViewHolder {
        TextView senderText;
        TextView contentText;
    }
}
