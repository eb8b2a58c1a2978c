/*
 * Shows a full-window popup with three options whose labels come from the caller, and notifies one
 * static callback when any option is tapped. showPhotoPopup inflates a new layout for each call,
 * and each option's click listener dismisses the popup before calling the callback. The callback
 * field is static, so setCallback on any instance sets it for every popup, and it must be set
 * before a tap.
 */
package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class PhotoPopupHelper {
    /**
     * Static, so it is shared by every instance and every popup, and the last value set wins.
     */
    public static PopupCallback callback;

    public void setCallback(PopupCallback c) {
        this.callback = c;
    }

    public static void showPhotoPopup(Context context,String text1,String text2,String text3) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.popu_upload_pic_new_person, null);

        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is what lets the outside-touch setting dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        AnimationUtils.loadAnimation(context, R.anim.popu_bottom_top);
        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // With match-parent size at 0,0 and no gravity, the popup covers the window.
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);

        RelativeLayout photo = (RelativeLayout) layout.findViewById(R.id.rl_takepic9);
        RelativeLayout pic = (RelativeLayout) layout.findViewById(R.id.rl_album9);
        RelativeLayout cancel = (RelativeLayout) layout.findViewById(R.id.rl_cancel9);
        TextView photoTv = (TextView) layout.findViewById(R.id.add_video_tv);
        TextView pictv= (TextView) layout.findViewById(R.id.add_link_tv);
        TextView cancelTv= (TextView) layout.findViewById(R.id.cancle);
        photoTv.setText(text1);
        pictv.setText(text2);
        cancelTv.setText(text3);
        // All three codes reach the same onOptionSelected call, so the callback is not told which
        // option was chosen.
        photo.setOnClickListener(new OptionClickListener(PhotoPopupHelper.CODE_OPEN_CAMERA, popupWindow));
        pic.setOnClickListener(new OptionClickListener(PhotoPopupHelper.CODE_OPEN_PHOTO, popupWindow));
        cancel.setOnClickListener(new OptionClickListener(PhotoPopupHelper.CODE_CANCEL, popupWindow));
    }

    private static class OptionClickListener implements View.OnClickListener {
        private int index;
        private PopupWindow popupWindow;

        /**
         * Leaves popupWindow null, so onClick skips the dismiss.
         */
        public OptionClickListener(int index) {
            this.index = index;
        }

        public OptionClickListener(int index, PopupWindow popupWindow) {
            this(index);
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            // The popup is dismissed before the callback runs.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            switch (index) {
                case PhotoPopupHelper.CODE_OPEN_CAMERA:
                    callback.onOptionSelected();
                    break;
                case PhotoPopupHelper.CODE_OPEN_PHOTO:
                    callback.onOptionSelected();
                    break;
                case PhotoPopupHelper.CODE_CANCEL:
                    callback.onOptionSelected();
                    break;
            }
        }

    }
    public interface PopupCallback {
        void onOptionSelected();
    }

    /**
     * The switch in OptionClickListener needs these to be compile-time constants.
     */
    private static final int CODE_OPEN_CAMERA = 0;
    private static final int CODE_OPEN_PHOTO = 1;
    private static final int CODE_CANCEL = 2;
}
