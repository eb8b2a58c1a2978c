/*
 * Shows a centered popup where the user picks between two payment choices, coded "1" and "2",
 * shows a price, and reports the choice through PayCallback. showPayWindow inflates the layout,
 * shows the popup, animates the given container into view behind it, and wires click handlers that
 * all share the payType field. The pay button calls onPayTypeSelected and the close row calls
 * onClose, and both then dismiss the popup. Every dismissal resets payType to "1" and hides the
 * container. Set the callback before the user taps, because a null listener skips reporting.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AppResources;

/**
 * 功能：支付方式选择弹窗
 */
public class AccreditHelper {
    private Context context;
    private PopupWindow popupWindow;
    private PayCallback listener;
    /**
     * Shared by every handler of the current popup; it starts at "1" and is set back to "1" on
     * each dismiss, so a reopened popup starts from the same choice.
     */
    private String payType = "1";

    public AccreditHelper(Context context) {
        this.context = context;
    }

    public void setPayCallback(PayCallback listener) {
        this.listener = listener;
    }

    public void showPayWindow(final RelativeLayout container, String price) {
        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View mPopView = inflater.inflate(AppResources.Layout.popupwindow_apsm_pay, null);
        // Each call builds a new PopupWindow and replaces this field; the click handlers below
        // read the field, so they act on the popup created most recently.
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(mPopView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with outside-touchable, a tap outside
        // closes the window; focusable lets it take the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mPopView, Gravity.CENTER, 0, 0);
        // The container becomes visible with its enter animation while the popup is up, and
        // onDismiss hides it again.
        playEnterAnimation(container);

        final RelativeLayout closeLayout = (RelativeLayout) (mPopView.findViewById(AppResources.Id.apsmPayPopupWindowCloseRl));
        final RelativeLayout weChatLayout = (RelativeLayout) (mPopView.findViewById(AppResources.Id.apsmPayPopupWindowWeChatRl));
        final RelativeLayout aliPayLayout = (RelativeLayout) (mPopView.findViewById(AppResources.Id.apsmPayPopupWindowALiPayRl));
        TextView priceTv = (TextView) (mPopView.findViewById(AppResources.Id.apsmPayPopupWindowPriceTv));
        TextView payMoneyTv = (TextView) (mPopView.findViewById(AppResources.Id.apsmPopupWindowPayMoneyTv));
        final ImageView weChatPayImageView = (ImageView) (mPopView.findViewById(AppResources.Id.apsmPayPopupWindowWeChatRightImageView));
        final ImageView aliPayImageView = (ImageView) (mPopView.findViewById(AppResources.Id.apsmPayPopupWindowALiPayRightImageView));
        priceTv.setText(price);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs on every dismissal path (close, pay, outside touch, back key),
                        // after any callback has already read payType.
                        payType = "1";
                        container.setVisibility(View.GONE);
                    }
                });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // onClose still receives the currently selected type, even though the user
                    // cancelled.
                    listener.onClose(payType);
                }
                popupWindow.dismiss();
            }
        });
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row sets payType and swaps the two images, so only the tapped row shows the
                // selected icon.
                payType = "1";
                weChatPayImageView
                        .setImageResource(AppResources.AppMipmapR.apsm_pay_popupwindwo_select_imageview);
                aliPayImageView
                        .setImageResource(AppResources.AppMipmapR.apsm_pay_popupwindwo_unselect_imageview);
            }
        });
        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "2";
                weChatPayImageView
                        .setImageResource(AppResources.AppMipmapR.apsm_pay_popupwindwo_unselect_imageview);
                aliPayImageView
                        .setImageResource(AppResources.AppMipmapR.apsm_pay_popupwindwo_select_imageview);
            }
        });

        payMoneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The callback runs before dismiss, so it gets the chosen type before
                    // onDismiss resets it to "1".
                    listener.onPayTypeSelected(payType);
                }
                popupWindow.dismiss();
            }
        });
    }

    private void playEnterAnimation(final RelativeLayout container) {
        Animation inAnim = AnimationUtils.loadAnimation(context, AppResources.AnimRes.popup_background_enter);
        // setAnimation followed by VISIBLE makes the loaded animation play when the container is
        // next drawn.
        container.setAnimation(inAnim);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * payType is "1" or "2", as set by the two rows in showPayWindow.
     */
    public interface PayCallback {
        public void onPayTypeSelected(String payType);

        public void onClose(String payType);
    }
}
