/*
 * Estimates the soft keyboard height from the gap between the screen height and the bottom of the
 * window's visible frame, checked after each global layout. A gap below one sixth of the screen
 * counts as hidden and is stored as a baseline. A larger gap is reported with that baseline
 * subtracted.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {

   /**
    * All three values are set in the constructor and never recomputed. For example, a screenHeight
    * of 1920 gives a keyboardThreshold of 320.
    */
   int screenHeight, keyboardThreshold, lastKeyboardHeight;
    View decorView;
   Activity activity;

    public KeyboardHeightWatcher(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        keyboardThreshold = screenHeight / 6;
        decorView = activity.getWindow().getDecorView();
    }

    public void addKeyboardListener(KeyboardHeightListener listener) {
        final KeyboardHeightListener finalListener = listener;
        // Each call adds another layout listener, and none are removed in this class.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            // The measurement is posted, so the frame is read on a later main-thread message
            // rather than inside the layout callback.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // For example, a screen of 1920 with rect.bottom 1800 gives 120, which is
                    // hidden and becomes the baseline. A later bottom of 1000 gives 920, which is
                    // reported as 800.
                    int keyboardHeight = screenHeight - rect.bottom;
                    // Below the threshold the remaining offset is remembered as the baseline (e.g. a navigation bar)
                    if (keyboardHeight < keyboardThreshold) {
                        lastKeyboardHeight = keyboardHeight;
                        if (finalListener != null) {
                            finalListener.onKeyboardHidden();
                        }
                    } else {
                        if (finalListener != null) {
                            finalListener.onKeyboardHeightChanged(keyboardHeight - lastKeyboardHeight);
                        }
                    }
                }
            });
            }
        });
    }

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int heightDiff);
        void onKeyboardHidden();
    }
}
