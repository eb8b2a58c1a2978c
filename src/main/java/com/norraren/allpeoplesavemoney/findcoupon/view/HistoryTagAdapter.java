/*
 * Abstract source of tag items for an ApsmFlowLayout. A subclass builds each item's view in
 * getView, while the adapter keeps the item list, a set of checked positions and one listener that
 * notifyDataChanged calls.
 */
package com.norraren.allpeoplesavemoney.findcoupon.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class HistoryTagAdapter<T> {

    private List<T> datas;
    private HashSet<Integer> checkedPositions = new HashSet<Integer>();
    private OnDataChangedListener dataChangedListener;

    /**
     * The array is copied into a new ArrayList, while the List constructor keeps the caller's list
     * itself, so later changes to that list show through getItem and getCount.
     */
    public HistoryTagAdapter(T[] datas) {
        this.datas = new ArrayList<T>(Arrays.asList(datas));
    }
    public HistoryTagAdapter(List<T> datas) {
        this.datas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /**
     * Duplicate positions collapse in the set, and the call replaces every earlier selection.
     */
    public void setSelectedPositions(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedPositions(set);
    }
    /**
     * A null set just clears the selection; the listener is notified either way.
     */
    public void setSelectedPositions(Set<Integer> poses) {
        checkedPositions.clear();
        if(poses != null)
            checkedPositions.addAll(poses);
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    HashSet<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    public abstract View getView(ApsmFlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public void notifyDataChanged() {
        // Does nothing until setOnDataChangedListener is called; setSelectedPositions also lands here.
        if (dataChangedListener != null)
            dataChangedListener.onChanged();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * By default nothing is marked selected; subclasses can override this.
     */
    public boolean isSelected(int position, T t) {
        return false;
    }
}
