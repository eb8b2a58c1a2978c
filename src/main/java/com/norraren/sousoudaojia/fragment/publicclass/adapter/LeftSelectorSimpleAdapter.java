/*
 * Wraps SimpleAdapter so each row it builds gets the left_click_selector background.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class LeftSelectorSimpleAdapter extends SimpleAdapter {

    public LeftSelectorSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing null in place of convertView makes SimpleAdapter inflate a new row on each call
        // rather than reuse a scrolled-off one.
        View view = super.getView(position, null, parent);
        view.setBackgroundResource(R.drawable.left_click_selector); // 通过代码设置列表项的背景选中效果
        return view;
    }
}
