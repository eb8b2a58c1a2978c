package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent iLive SDK (not served): a plain view holding the video areas of a room (index 0
 * fills the view; the others are small areas laid out from the sub margins and size). Areas are bound to
 * users and swapped as asked; no video is drawn.
 */
public class AVRootView extends FrameLayout {
    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    // The call screens set up areas 1 to 9 beside the main one.
    private static final int MAX_VIEWS = 10;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEWS];
    private int gravity;
    private int subMarginX;
    private int subMarginY;
    private int subWidth;
    private int subHeight;
    private boolean autoOrientation = true;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEWS; i++) {
            views[i] = new AVVideoView(context);
            views[i].setVisibility(View.INVISIBLE);
            addView(views[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        layoutSubViews();
    }

    public void setSubMarginX(int margin) {
        subMarginX = margin;
        layoutSubViews();
    }

    public void setSubMarginY(int margin) {
        subMarginY = margin;
        layoutSubViews();
    }

    public void setSubWidth(int width) {
        subWidth = width;
        layoutSubViews();
    }

    public void setSubHeight(int height) {
        subHeight = height;
        layoutSubViews();
    }

    public void setAutoOrientation(boolean autoOrientation) {
        this.autoOrientation = autoOrientation;
    }

    /** The areas exist from the start, so the listener is called as soon as the view has been laid out. */
    public void setSubCreatedListener(final onSubViewCreatedListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSubViewCreated();
                }
            });
        }
    }

    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < MAX_VIEWS ? views[index] : null;
    }

    public int bindIdAndView(int index, int srcType, String identifier) {
        if (index < 0 || index >= MAX_VIEWS) {
            return 1;
        }
        views[index].identifier = identifier;
        views[index].srcType = srcType;
        return 0;
    }

    public boolean renderVideoView(boolean bRender, String identifier, int srcType, boolean bAuto) {
        for (AVVideoView view : views) {
            if (identifier != null && identifier.equals(view.identifier) && view.srcType == srcType) {
                view.setVisibility(bRender ? View.VISIBLE : View.INVISIBLE);
                return true;
            }
        }
        if (bRender && bAuto) {
            for (AVVideoView view : views) {
                if (view.identifier.length() == 0) {
                    view.identifier = identifier;
                    view.srcType = srcType;
                    view.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return false;
    }

    public void swapVideoView(int first, int second) {
        if (first < 0 || second < 0 || first >= MAX_VIEWS || second >= MAX_VIEWS || first == second) {
            return;
        }
        String identifier = views[first].identifier;
        int srcType = views[first].srcType;
        int visibility = views[first].getVisibility();
        views[first].identifier = views[second].identifier;
        views[first].srcType = views[second].srcType;
        views[first].setVisibility(views[second].getVisibility());
        views[second].identifier = identifier;
        views[second].srcType = srcType;
        views[second].setVisibility(visibility);
    }

    public void closeUserView(String identifier, int srcType, boolean bRemove) {
        for (AVVideoView view : views) {
            if (identifier != null && identifier.equals(view.identifier) && view.srcType == srcType) {
                view.setVisibility(View.INVISIBLE);
                if (bRemove) {
                    view.identifier = "";
                }
            }
        }
    }

    public void clearUserView() {
        for (AVVideoView view : views) {
            view.identifier = "";
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void layoutSubViews() {
        for (int i = 1; i < MAX_VIEWS; i++) {
            LayoutParams params = new LayoutParams(subWidth > 0 ? subWidth : LayoutParams.WRAP_CONTENT,
                    subHeight > 0 ? subHeight : LayoutParams.WRAP_CONTENT);
            params.gravity = gravity == 2 ? android.view.Gravity.RIGHT | android.view.Gravity.TOP
                    : android.view.Gravity.LEFT | android.view.Gravity.TOP;
            params.leftMargin = subMarginX;
            params.rightMargin = subMarginX;
            params.topMargin = subMarginY + (i - 1) * (subHeight + subMarginY);
            views[i].setLayoutParams(params);
        }
    }
}
