/*
 * Adapts a list of string maps to rows showing each entry's name, address and distance, with a
 * view holder kept in each row's tag so recycled rows skip the view lookups. The list is held by
 * reference: setItems stores the caller's list and redraws, and getItems hands that same list
 * back.
 */
package com.norraren.sousoudaojia.fragment.runerrands.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class NearbyAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String,String>> items;
    public NearbyAdapter(Context context) {
        this.context = context;
    }

    public List<Map<String,String>> getItems() {
        return items;
    }

    public void setItems(List<Map<String,String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters declared on the row layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_show_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.nearby_name_tv);
            holder.addressView = (TextView) convertView.findViewById(R.id.nearby_address_tv);
            holder.distanceView = (TextView) convertView.findViewById(R.id.nearby_km_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).get("name"));
        holder.addressView.setText(items.get(position).get("address"));
        holder.distanceView.setText(items.get(position).get("distance"));

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView distanceView;
    }

}
