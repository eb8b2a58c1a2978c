package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout that tells its listener when the soft keyboard comes up or goes down: the
 * window shrinks the layout by the keyboard's height when it shows and gives it back when it hides.
 */
public class KeyboardLayout extends LinearLayout {

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean isShown, int keyboardHeight);
    }

    private KeyboardListener keyboardListener;
    private boolean keyboardShown;
    private int fullHeight;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fullHeight = Math.max(fullHeight, h);
        // A shrink of more than a quarter of the screen is taken as the keyboard.
        boolean shown = fullHeight - h > getResources().getDisplayMetrics().heightPixels / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(shown, shown ? fullHeight - h : 0);
            }
        }
    }
}
