/*
 * Detects the soft keyboard appearing or hiding by re-reading the decor view's visible display
 * frame on every global layout pass. The first pass only records the visible height. Later passes
 * compare the new height with the stored one, report a drop or rise of more than 200 px with the
 * pixel difference, and then store the new height. A change of 200 px or less leaves lastHeight as
 * it was, so later passes still compare against the older height. attach builds a helper and sets
 * its listener; the listener is read on each pass, so events before it is set are dropped.
 */
package com.norraren.sousoudaojia.newhome.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardHelper {
    private KeyboardListener listener;

    int lastHeight;

    private View rootView;

    public SoftKeyboardHelper(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                SoftKeyboardHelper.this.rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no height has been stored yet, so this pass only takes a baseline.
                if(lastHeight == 0){
                    lastHeight = visibleHeight;
                    return;
                }
                if(lastHeight == visibleHeight){
                    return;
                }

                // a change of more than 200px in visible height is taken as the keyboard showing or hiding
                if (lastHeight - visibleHeight > 200) {
                    if(listener != null) {
                        // Example: lastHeight 1800 and visibleHeight 1000 report 800 here; the
                        // opposite move would call onKeyboardHidden(800).
                        listener.onKeyboardShown(lastHeight - visibleHeight);
                    }
                    lastHeight = visibleHeight;
                    return;
                }
                if (visibleHeight - lastHeight > 200) {
                    if(listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastHeight);
                    }
                    lastHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, KeyboardListener listener){
        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper(activity);
        softKeyboardHelper.setListener(listener);
    }

    public interface KeyboardListener
    {
        void onKeyboardShown(int size);
        void onKeyboardHidden(int size);
    }
}
