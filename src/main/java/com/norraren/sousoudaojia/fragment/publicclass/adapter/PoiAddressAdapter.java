/*
 * Lists place search results, one string map per row, as poi_city_item rows showing the name under
 * key "key" and the address under "address". The list starts empty, and setItems replaces it and
 * refreshes the view.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiAddressAdapter extends BaseAdapter {
    Context context;
    List<HashMap<String, String>> items = new ArrayList<>();

    public PoiAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers must tell rows apart by position.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_city_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_poi_company_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_poi_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(i).get("key"));
        holder.addressView.setText(items.get(i).get("address"));
        // The background is set again on every bind, recycled rows included.
        convertView.setBackgroundResource(R.drawable.fragment_list_back);
        return convertView;
    }

    class ViewHolder {
        TextView nameView, addressView;
    }

    /**
     * Keeps the caller's list and notifies, so the ListView rebinds against it.
     */
    public void setItems(List<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
