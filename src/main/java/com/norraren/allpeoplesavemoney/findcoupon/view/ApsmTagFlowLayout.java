/*
 * Shows a HistoryTagAdapter's items as tags in a flow layout and rebuilds them whenever the
 * adapter reports a change. setAdapter must come first: it stores the adapter, registers this
 * layout as its change listener and builds the tags that the rebuild reads. Clicks only reach the
 * listener; the layout itself never toggles a tag's checked state.
 */
package com.norraren.allpeoplesavemoney.findcoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow layout filled from a HistoryTagAdapter: each tag is wrapped in a TagView (checked when
 * the adapter has it selected) and reports its clicks to one OnTagClickListener.
 */
public class ApsmTagFlowLayout extends ApsmFlowLayout implements HistoryTagAdapter.OnDataChangedListener {

    private HistoryTagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public ApsmTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ApsmTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApsmTagFlowLayout(Context context) {
        super(context);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, ApsmFlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Clears the adapter's checked positions before building, so no earlier selection shows as
     * checked on a newly set adapter.
     */
    public void setAdapter(HistoryTagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        adapter.getCheckedPositions().clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every change rebuilds all tags from scratch instead of updating only the ones that
        // changed.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // Lets the tag's own drawables follow the wrapper's checked and pressed state.
            tag.setDuplicateParentStateEnabled(true);
            tagView.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            tagView.addView(tag);
            addView(tagView);
            // For example, with position 2 in the checked set, tag 2 shows as checked even if
            // isSelected returns false for it.
            tagView.setChecked(adapter.getCheckedPositions().contains(i) || adapter.isSelected(i, adapter.getItem(i)));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, ApsmTagFlowLayout.this);
                    }
                }
            });
        }
    }
}
