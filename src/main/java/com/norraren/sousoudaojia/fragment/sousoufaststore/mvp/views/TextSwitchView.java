/*
 * Rotates a list of strings in a single-line TextSwitcher. setResources shows the first string
 * without animation, and a main-thread Runnable then steps to the next one every stillTime
 * milliseconds, sliding each in from the left. The Runnable reschedules itself only while there
 * are two or more texts. Detaching from the window cancels it, and rotation starts again only on a
 * later setResources or setTextStillTime call.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text that shows its texts in turn, each for the still time, sliding the next one in.
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    private long stillTime = 3000;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.size() > 1) {
                // Wraps around to the start: with 3 texts, index 2 goes to 0.
                index = (index + 1) % texts.size();
                setText(texts.get(index));
                handler.postDelayed(this, stillTime);
            }
        }
    };

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        return textView;
    }

    public void setResources(List<String> resources) {
        // Cancels any pending step first, so repeated calls do not stack several step chains.
        handler.removeCallbacks(next);
        texts.clear();
        texts.addAll(resources);
        index = 0;
        if (!texts.isEmpty()) {
            // setCurrentText shows the first text without the slide animation.
            setCurrentText(texts.get(0));
        }
        handler.postDelayed(next, stillTime);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
        // Restarts the timer with the new time, even when no texts are set.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
