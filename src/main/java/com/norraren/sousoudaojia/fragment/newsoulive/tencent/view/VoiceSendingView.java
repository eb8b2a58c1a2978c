/*
 * Recording overlay with a hint text and a microphone image. showRecording puts an animated
 * drawable on the image, starts it and keeps it in animation; showCancel and release stop that
 * stored animation, so they expect showRecording to have run before. showTooShort swaps to the
 * cancel icon without stopping it.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class VoiceSendingView extends RelativeLayout {

    private TextView hintText;
    private ImageView microphoneImage;
    private AnimationDrawable animation;

    public VoiceSendingView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        hintText = findViewById(R.id.voiceHint);
        microphoneImage = findViewById(R.id.microphone);
    }


    public void showRecording() {
        hintText.setText(getResources().getString(R.string.chat_up_finger));
        microphoneImage.setBackgroundResource(R.drawable.animation_voice);
        // Read the background back after setting it, so the AnimationDrawable attached to the view
        // is the one started and later stopped.
        animation = (AnimationDrawable)microphoneImage.getBackground();
        animation.start();
    }

    public void showTooShort(){
        hintText.setText(getResources().getString(R.string.record_time_short));
        microphoneImage.setBackgroundResource(R.drawable.voice_cancel_icon);

    }

    public void showCancel() {
        animation.stop();
        hintText.setText(getResources().getString(R.string.chat_up_cancel));
        microphoneImage.setBackgroundResource(R.drawable.voice_cancel_icon);
    }


    public void release(){
        animation.stop();

    }
}
