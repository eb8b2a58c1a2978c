/*
 * Lists the reason texts of AppPrefs items and paints the row at selectedPosition orange and every
 * other row dark grey. selectedPosition starts at -1, so no row is highlighted until
 * setSelectedPosition is called. That call only records the index, so the highlight appears on the
 * next redraw of the list.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;

import java.util.List;

public class ReasonAdapter extends BaseAdapter{

    private Context context;

    public ReasonAdapter(Context context, List<AppPrefs> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    List<AppPrefs> items;
    LayoutInflater inflater ;
    ViewHolder holder;
    AppPrefs item;

    @Override
    public int getCount() {
        items.size();
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item is a field overwritten on each call; it only ever holds the row currently being
        // bound.
        item=items.get(position);
        if (convertView == null) {
            holder = new ViewHolder() ;
            convertView = inflater.inflate(R.layout.list_reason, null);
            holder.text = (TextView) convertView.findViewById(R.id.reason);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
        }
            // Each reason is shown with a leading space.
            holder.text.setText(" "+item.getReason());
        // Both colours are set each time, since a recycled row would otherwise keep the colour of
        // the row it showed last.
        if (position == selectedPosition) {
            holder.text.setTextColor(Color.parseColor("#FF6E1F"));
        } else {
            holder.text.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    private int selectedPosition = -1;// 选中的位置

    /**
     * Only the index is stored; nothing is redrawn until notifyDataSetChanged or another redraw of
     * the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class ViewHolder{
        TextView text;
    }

}
