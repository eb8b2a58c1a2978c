/*
 * A LinearLayoutManager that attaches a PagerSnapHelper when its RecyclerView attaches, so flings
 * stop on a single page. It reports three things to a SelectionCallback: each child attach and
 * detach with its adapter position, the snapped page whenever scrolling goes idle, and a single
 * onReset after the first layout that has children while a callback is set.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list that moves one full page at a time (as a pager does) and tells its SelectionCallback
 * which page it settled on and which pages come onto or leave the screen.
 */
public class VideoLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private SelectionCallback selectionCallback;
    /**
     * Set once and never cleared, so onReset fires at most once per manager.
     */
    private boolean laidOut;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (selectionCallback != null) {
                selectionCallback.onStateChanged(true, getPosition(view));
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (selectionCallback != null) {
                selectionCallback.onStateChanged(false, getPosition(view));
            }
        }
    };

    public VideoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing the listener first keeps a second attach from registering it twice.
        view.removeOnChildAttachStateChangeListener(attachListener);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!laidOut && getChildCount() > 0 && selectionCallback != null) {
            laidOut = true;
            selectionCallback.onReset();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && selectionCallback != null) {
            // The snap view is the page nearest the snap point; with 10 items, settling on
            // position 9 reports isSelected as true.
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                selectionCallback.onItemChecked(position, position == getItemCount() - 1);
            }
        }
    }
}
