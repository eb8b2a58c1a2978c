/*
 * Detects the soft keyboard opening and closing by checking the window's visible height on every
 * global layout pass of the decor view. attach builds the watcher and installs the listener; it is
 * the only way to set the listener from outside the class. Listener calls are guarded against
 * null, so layout passes before a listener is set do nothing beyond tracking height.
 */
package com.norraren.baseutils.b;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘状态监测
 *
 */

public class KeyboardUtils {

    private View decorView;
    /**
     * Last visible height in pixels. A value of 0 means there is no baseline yet, so the first
     * layout pass only records it.
     */
    int lastVisibleHeight;
    private OnKeyboardChangeListener listener;


    public KeyboardUtils(Activity activity) {

        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }

                // Only changes of more than 200 px are reported and update the baseline. Smaller
                // changes leave the baseline as it is, so they add up until the total passes 200.
                // E.g. 1920 to 1100 reports onKeyboardShow(820), and going back to 1920 reports
                // onKeyboardHide(820).
                if (lastVisibleHeight - visibleHeight > 200) {//键盘展示了
                    if (listener != null) {
                        listener.onKeyboardShow(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                    return;
                }

                if (visibleHeight - lastVisibleHeight > 200) {//键盘收缩了
                    if (listener != null) {
                        listener.onKeyboardHide(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    private void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, OnKeyboardChangeListener listener) {
        new KeyboardUtils(activity).setListener(listener);
    }

    public interface OnKeyboardChangeListener {
        public void onKeyboardShow(int keyboardHeight);

        public void onKeyboardHide(int keyboardHeight);
    }

}
