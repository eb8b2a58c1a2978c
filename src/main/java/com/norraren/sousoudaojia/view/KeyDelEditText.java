/*
 * An EditText whose OnKeyListener also hears single-character deletions from a soft keyboard,
 * which arrive as deleteSurroundingText calls rather than key events. onCreateInputConnection
 * wraps the framework connection, and the wrapper turns a one-character backward delete into a
 * synthetic KEYCODE_DEL key-down sent to the stored listener.
 */
package com.norraren.sousoudaojia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Android删除键软键盘监听
 */
@SuppressLint("AppCompatCustomView")
public class KeyDelEditText extends EditText {
    /**
     * Kept here as well because the wrapper must call the listener directly.
     */
    private View.OnKeyListener keyListener;

    public KeyDelEditText(Context context) {
        super(context);
    }

    public KeyDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyDelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        this.keyListener = l;
        super.setOnKeyListener(this.keyListener);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every input connection the keyboard receives passes through the wrapper.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // 软键盘删除一个字符时，交给按键监听处理
            boolean handled = beforeLength == 1 && afterLength == 0 && keyListener != null
                    && keyListener.onKey(KeyDelEditText.this, KeyEvent.KEYCODE_DEL,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

            // A listener returning true consumes the delete and leaves the text unchanged; false,
            // no listener, or any other lengths fall through to the normal deletion.
            return handled || super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
