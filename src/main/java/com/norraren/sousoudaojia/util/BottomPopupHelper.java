/*
 * Shows a full-screen popup with three tappable rows whose labels come from the caller, and
 * forwards each tap to one listener kept on a shared instance. The caller also passes a backdrop
 * view, which is animated in with popup_background_enter when the popup opens and set to GONE when
 * it is dismissed. A tap has an effect only if setActionListener was called first. Each tap hands
 * the listener the current popup, so the listener decides whether to dismiss it. Each call to
 * showThreeButtonPopup replaces the stored popup, so the listener always receives the one shown
 * most recently.
 */
package com.norraren.sousoudaojia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class BottomPopupHelper {

    /**
     * There is one instance for the whole process, and it holds the last popup and listener. A
     * second screen that calls setActionListener therefore replaces the first screen's listener.
     */
    @SuppressLint("StaticFieldLeak")
    private static BottomPopupHelper instance = new BottomPopupHelper();
    private PopupActionListener listener;
    private PopupWindow popupWindow;


    public void showThreeButtonPopup(final Activity activity,String photoAlbum, String camera, String cancel, final View view) {
        RelativeLayout parent = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.bottom_thirdbtn_popupwindow, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(parent);
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set because older platform versions dismiss a PopupWindow on an
        // outside touch only when it has one. It works together with setOutsideTouchable and
        // setFocusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // With MATCH_PARENT on both sides and offset 0,0, the popup covers the whole window, and
        // the inflated layout places its rows itself.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        playEnterAnimation(activity, view);
        // The backdrop is hidden here however the popup closes: an outside touch, the back key, or
        // a listener calling dismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setVisibility(View.GONE);
            }
        });
        RelativeLayout rl_photoAlbum = (RelativeLayout) parent.findViewById(R.id.photoAlbumRl);
        RelativeLayout rl_camera = (RelativeLayout) parent.findViewById(R.id.cameraRl);
        RelativeLayout rl_cannel = (RelativeLayout) parent.findViewById(R.id.cancelRl);
        TextView tv_photoAlbum= (TextView) parent.findViewById(R.id.photoAlbumTV);
        TextView tv_camera= (TextView) parent.findViewById(R.id.cameraTv);
        TextView tv_cannel= (TextView) parent.findViewById(R.id.cancelTv);

        tv_photoAlbum.setText(photoAlbum);
        tv_camera.setText(camera);
        tv_cannel.setText(cancel);

        // The listener field is read at click time, not when the popup is built, so a listener set
        // after showing still receives taps. With no listener set, tapping a row does nothing.
        rl_photoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPhotoAlbumClick(popupWindow);
            }
        });

        rl_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCameraClick(popupWindow);
            }
        });

        rl_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancelClick(popupWindow);
            }
        });


    }

    /**
     * setAnimation attaches the animation and the visibility change lets it run on the next draw.
     * The view is made visible even if it was GONE before.
     */
    private void playEnterAnimation(Context context, final View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }


    public static BottomPopupHelper getInstance() {
        return instance;
    }

    public void setActionListener(PopupActionListener actionListener) {
        this.listener = actionListener;
    }


    public static interface PopupActionListener {
        void onPhotoAlbumClick(PopupWindow popupWindow);

        void onCameraClick(PopupWindow popupWindow);

        void onCancelClick(PopupWindow popupWindow);
    }

}
