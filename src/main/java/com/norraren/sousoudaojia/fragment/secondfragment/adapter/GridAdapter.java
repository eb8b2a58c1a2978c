/*
 * Shows a list of string maps as grid cells. Each cell is one TextView with the map's "type_name"
 * value on a click background, and cells are reused through a holder kept in the view tag.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.HashMap;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    private Context context;

    private List<HashMap<String, String>> items;

    public GridAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        GridItemViewHolder holder = null;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_itemview, null);
            holder = new GridItemViewHolder();
            holder.labelText = (TextView) view.findViewById(R.id.item_tv);
            view.setTag(holder);

        } else {

            holder = (GridItemViewHolder) view.getTag();
        }

        HashMap<String, String> map = items.get(i);

        // A null entry skips the text update, so the cell keeps whatever text it had in its
        // previous use.
        if (map != null) {

            holder.labelText.setText(map.get("type_name"));
        }

        // The background is reapplied on every bind, recycled cells included.
        view.setBackgroundResource(R.drawable.home_click_back);

        return view;

    }

    class GridItemViewHolder {

        TextView labelText;
    }
}
