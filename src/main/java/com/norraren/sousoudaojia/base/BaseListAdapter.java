package com.norraren.sousoudaojia.base;

import android.content.Context;

import com.norraren.sousoudaojia.base.delegate.ItemDelegate;

import java.util.List;

/**
 * MultiItemAdapter with a single row layout: every item is drawn with layoutId and bound by
 * convert.
 */
public abstract class BaseListAdapter<T> extends MultiItemAdapter<T> {

    public BaseListAdapter(Context context, List<T> items, final int layoutId) {
        super(context, items);
        addItemDelegate(new ItemDelegate<T>() {
            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public int getItemLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder viewHolder, T item, int position) {
                // Rows are bound by BaseListAdapter.convert, which replaces the delegate call.
            }
        });
    }

    @Override
    public abstract void convert(ViewHolder holder, T item, int position);
}
