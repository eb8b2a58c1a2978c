/*
 * Frame that wraps one tag view and adds a checked state, which it exposes as the platform's
 * state_checked so that state-list drawables on it can react to selection.
 */
package com.norraren.allpeoplesavemoney.findcoupon.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {

    private boolean checked;

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public TagView(Context context) {
        super(context);
    }

    /**
     * Returns the first child, which is the wrapped tag, or null when the frame is empty.
     */
    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one spare slot so the checked state can be merged without growing
        // the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    /**
     * Change the checked state of the view to the inverse of its current state
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshing only on a real change avoids redrawing when the state is set to its current
        // value.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
}
