/*
 * A popup built through AnimPopupBuilder, which collects content, size, animation, touch settings
 * and a background alpha; create() then applies them to a new popup. Showing it through
 * showAsDropDown with gravity or showAtLocation sets the host activity's window alpha to that
 * value, and dismiss sets it back to 1. A popup built with an alpha below 1 therefore darkens the
 * screen behind it only while it shows.
 */
package com.norraren.sousoudaojia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through {@link AnimPopupBuilder}: content (a view or a layout id), size,
 * animation, and a dimmed activity behind it while it shows.
 */
public class CommonPopup extends PopupWindow {
    private final Context context;
    /**
     * Set only by the builder; 1 means the activity behind is not dimmed.
     */
    private float backgroundAlpha = 1.0f;

    /** Called once the content view exists, to find its children and set listeners. */
    public interface PopupInitListener {
        void onViewInit(View view, int layoutResId);
    }

    private CommonPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dimBackground(backgroundAlpha);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimBackground(backgroundAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dimBackground(1.0f);
    }

    /**
     * Does nothing unless the popup was built with an Activity context, since the window to dim is
     * taken from that activity. An alpha below 1 turns on dimming behind the activity's window;
     * exactly 1 turns it off again.
     */
    private void dimBackground(float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        if (alpha < 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    public static class AnimPopupBuilder {
        private final Context context;
        private View view;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no style was set, so create leaves the popup's own animation.
         */
        private int animationStyle = -1;
        private float backgroundAlpha = 1.0f;
        private boolean outsideTouchable = true;
        private boolean focusable = true;
        private PopupInitListener initListener;

        public AnimPopupBuilder(Context context) {
            this.context = context;
        }

        /**
         * The two setView calls exclude each other: the last call wins and clears the other's
         * value.
         */
        public AnimPopupBuilder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public AnimPopupBuilder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public AnimPopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AnimPopupBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** Alpha of the activity behind while the popup shows; 1 leaves it as it is. */
        public AnimPopupBuilder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public AnimPopupBuilder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public AnimPopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public AnimPopupBuilder setViewInitListener(PopupInitListener listener) {
            this.initListener = listener;
            return this;
        }

        public CommonPopup create() {
            CommonPopup popup = new CommonPopup(context);
            // A given view takes precedence; otherwise the layout is inflated with no parent, so
            // the popup's size comes from setSize rather than the layout's root.
            View contentView = view != null ? view
                    : LayoutInflater.from(context).inflate(layoutResId, null);
            popup.setContentView(contentView);
            popup.setWidth(width);
            popup.setHeight(height);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            // backgroundAlpha is copied to the popup here, so later builder changes do not reach a
            // popup already created.
            popup.backgroundAlpha = backgroundAlpha;
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(outsideTouchable);
            popup.setFocusable(focusable);
            if (initListener != null) {
                // The listener runs before create returns, so it can wire up the content before
                // the popup is ever shown; layoutResId is 0 when a view was given.
                initListener.onViewInit(contentView, layoutResId);
            }
            return popup;
        }
    }
}
