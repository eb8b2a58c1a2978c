/*
 * Collects the popup's inputs through setters. showSendOrderPopup then inflates the layout, puts
 * the bitmap behind the title and shows a focusable full-screen window over the activity's decor
 * view. If a voice path is set, a new MediaPlayer is prepared synchronously and plays it.
 * stopVoice releases that player and runs again when the window is dismissed, so playback ends
 * with the popup.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.io.IOException;

/**
 * The full-screen send-order popup over a blurred copy of the screen: it shows the order title
 * and plays the recorded order voice, if any, until stopVoice.
 */
public class SendOrderPopup {
    private final Activity activity;
    private String trumpetStatus;
    private double latitude;
    private double longitude;
    private String orderTitle;
    private Bitmap bitmap;
    private String voicePath;
    /**
     * Only one player exists at a time; stopVoice releases it and sets it to null, so calling
     * stopVoice twice does nothing more.
     */
    private MediaPlayer player;

    public SendOrderPopup(Activity activity) {
        this.activity = activity;
    }

    public void setTrumpetStatus(String trumpetStatus) {
        this.trumpetStatus = trumpetStatus;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void showSendOrderPopup() {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_send_order, null);
        // Without a bitmap the background keeps the image from the layout.
        if (bitmap != null) {
            ((ImageView) content.findViewById(R.id.send_order_popup_bg)).setImageBitmap(bitmap);
        }
        ((TextView) content.findViewById(R.id.send_order_popup_title)).setText(orderTitle);
        // The true flag makes the window focusable, so the back key can dismiss it and trigger the
        // dismiss listener.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopVoice();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (!TextUtils.isEmpty(voicePath)) {
            // Releases any player left from an earlier show before a new one is made.
            stopVoice();
            player = new MediaPlayer();
            try {
                player.setDataSource(voicePath);
                // prepare blocks the calling thread until the source is ready to play.
                player.prepare();
                player.start();
            } catch (IOException e) {
                // A path that cannot be read releases the half-set player, so the popup shows
                // without sound.
                stopVoice();
            }
        }
    }

    public void stopVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
