/*
 * Wraps a short-video message that carries only a video path in element 0, read back as a
 * TIMVideoElem. Outgoing messages are built from a video address. Drawing clears the row, shows
 * that path as plain dark text rather than a player and then refreshes the send status; clicks do
 * nothing.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

/**
 * 小视频消息
 */
public class VideoMessage extends MessageItem {

    public VideoMessage(TIMMessage message) {
        this.message = message;
        messageType = "videoMessage";
    }

    /**
     * @param videoUrl 视频地址
     */
    public VideoMessage(String videoUrl) {
        messageType = "videoMessage";
        message = new TIMMessage();
        TIMVideoElem videoElem = new TIMVideoElem();
        // The address is stored as the element's video path, the same field bindContent later
        // shows.
        videoElem.setVideoPath(videoUrl);
        message.addElement(videoElem);
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }

    @Override
    public void handleClick() {
    }

    @Override
    public void bindContent(MessageAdapter.ViewHolder viewHolder, Context context, boolean isMerchant) {
        clearContent(viewHolder, isMerchant);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(((TIMVideoElem) message.getElement(0)).getVideoPath());
        bindContentView(viewHolder, isMerchant).addView(textView);
        updateSendStatus(viewHolder);
    }
}
