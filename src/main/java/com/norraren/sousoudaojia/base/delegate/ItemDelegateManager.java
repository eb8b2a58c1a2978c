/*
 * Looks up, for each item, the first registered delegate whose isForViewType accepts it and passes
 * binding to that delegate. The order of addDelegate calls therefore fixes both the view-type
 * numbers and which delegate wins when several accept the same item.
 */
package com.norraren.sousoudaojia.base.delegate;

import com.norraren.sousoudaojia.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The row types of a MultiItemAdapter: a row's view type is the index of the first delegate that
 * takes its item.
 */
public class ItemDelegateManager<T> {
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();

    public void addDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public int getDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Reached when no delegate accepts the item, including whenever none has been added.
        // getDelegate and convert go through this lookup, so they fail the same way.
        throw new IllegalArgumentException("No ItemDelegate takes the item at position " + position);
    }

    public ItemDelegate<T> getDelegate(T item, int position) {
        return delegates.get(getItemViewType(item, position));
    }

    public void convert(ViewHolder viewHolder, T item, int position) {
        getDelegate(item, position).convert(viewHolder, item, position);
    }
}
