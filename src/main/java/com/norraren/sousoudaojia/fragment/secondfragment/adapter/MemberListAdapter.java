/*
 * Lists room members by user id, and each row has a button whose background shows whether that
 * member is in a video chat. A click toggles the member's flag through the LiveRoomListener.
 * Starting a chat needs canOperate to approve the user id, and ending one places the flag change
 * between two callbacks. Every click finishes by dismissing the MemberSelectPopup passed to the
 * constructor.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.soulive.callback.LiveRoomListener;
import com.norraren.sousoudaojia.model.MemberInfo;
import com.norraren.sousoudaojia.util.SxbLog;
import com.norraren.sousoudaojia.view.customviews.MemberSelectPopup;

import java.util.ArrayList;

/**
 * Module:   MemberListAdapter
 * <p>
 * 房间成员列表adapter
 */
public class MemberListAdapter extends ArrayAdapter<MemberInfo> {
    private static final String TAG = "p";
    private LiveRoomListener videoChatCallback;
    private MemberSelectPopup popup;


    /**
     * layoutRes goes to ArrayAdapter, but getView inflates members_item_layout on its own.
     */
    public MemberListAdapter(Context context, int layoutRes, ArrayList<MemberInfo> data,
                             LiveRoomListener videoChatCallback, MemberSelectPopup popup) {
        super(context, layoutRes, data);

        this.videoChatCallback = videoChatCallback;
        this.popup = popup;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final MemberViewHolder holder;
        // A new row is inflated and its two child views are stored in a holder in the tag. A
        // recycled row takes its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.members_item_layout, null);
            holder = new MemberViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.videoChatButton = (TextView) view.findViewById(R.id.video_chat_ctl);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
        }
        // member and userId are final so the click listener below captures the item of this bind,
        // not of a later reuse of the view.
        final MemberInfo member = getItem(position);
        final String userId = member.getUserId();

        holder.nameText.setText(userId);

        // The icon shows the flag at bind time. The click handler reads the flag again at click
        // time, so it acts on the current state even if the list was not refreshed.
        if (member.isOnVideoChat()) {
            holder.videoChatButton.setBackgroundResource(R.drawable.btn_video_disconnect);
        } else {
            holder.videoChatButton.setBackgroundResource(R.drawable.btn_video_connection);
        }

        // Each bind sets a new listener, replacing the one left from the view's earlier use.
        holder.videoChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SxbLog.d(TAG, "select item:  " + userId);
                if (!member.isOnVideoChat()) {
                    // If the member is not in a video chat, the member's flag and the icon switch
                    // to disconnect only when canOperate allows it.
                    if (videoChatCallback.canOperate(userId)) {
                        member.setOnVideoChat(true);
                        // v is the clicked button itself, so only its background changes; the list
                        // is not refreshed.
                        v.setBackgroundResource(R.drawable.btn_video_disconnect);
                    }
                } else {
                    // If the member is in a video chat, the flag and the icon switch back to
                    // connect between the two callbacks.
                    videoChatCallback.onAvatarChanged(userId);
                    member.setOnVideoChat(false);
                    v.setBackgroundResource(R.drawable.btn_video_connection);
                    videoChatCallback.onNicknameChanged(userId);
                }
                // Runs after either branch, including when canOperate refuses, so the popup closes
                // on every click.
                popup.dismiss();
            }
        });
        return view;
    }

    /**
     * Holds the name and button views so recycled rows skip findViewById.
     */
    public final class MemberViewHolder {
        public TextView nameText;
        public TextView videoChatButton;
    }
}
