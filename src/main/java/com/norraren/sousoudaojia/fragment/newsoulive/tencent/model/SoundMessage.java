/*
 * Wraps a voice clip: a received TIMMessage is adopted as is, while an outgoing one is built from
 * a recorded file path and its duration in seconds. Every access reads element 0 as a
 * TIMSoundElem. bindContent shows the duration as text and makes the row's content container
 * clickable. A click goes through handleClick to the shared VoicePlayer, which resets before
 * loading, so the new clip replaces whatever was playing.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.VoicePlayer;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

/**
 * 语音消息
 */
public class SoundMessage extends MessageItem {

    public SoundMessage(TIMMessage message) {
        this.message = message;
        messageType = "soundMessage";
    }

    /**
     * @param duration 时长（秒）
     * @param filePath 录音文件
     */
    public SoundMessage(long duration, String filePath) {
        messageType = "soundMessage";
        message = new TIMMessage();
        TIMSoundElem soundElem = new TIMSoundElem();
        soundElem.setPath(filePath);
        soundElem.setDuration(duration);
        message.addElement(soundElem);
    }

    private TIMSoundElem getSoundElem() {
        return (TIMSoundElem) message.getElement(0);
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    /**
     * 播放这条语音
     */
    @Override
    public void handleClick() {
        // Plays from the element's path, so the clip must be a file on this device that the player
        // can open.
        VoicePlayer.getInstance().play(getSoundElem().getPath());
    }

    @Override
    public void bindContent(MessageAdapter.ViewHolder viewHolder, Context context, boolean isMerchant) {
        clearContent(viewHolder, isMerchant);
        TextView textView = new TextView(context);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView.setTextColor(Color.parseColor(isSelf() ? "#ffffff" : "#333333"));
        // Shows the duration followed by a double quote, e.g. a 5 second clip shows as 5".
        textView.setText(getSoundElem().getDuration() + "\"");
        bindContentView(viewHolder, isMerchant).addView(textView);
        bindContentView(viewHolder, isMerchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        updateSendStatus(viewHolder);
    }
}
