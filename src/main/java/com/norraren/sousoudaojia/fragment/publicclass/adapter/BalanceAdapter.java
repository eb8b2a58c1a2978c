/*
 * Binds a list of balance records, one string map per row, to detail_item rows showing a type, a
 * time and a signed amount. setRecords swaps in a whole new list and refreshes the list. getView
 * reads the keys "type", "inout", "amount" and "create_time" from the map at the row's position.
 * setPlainMode chooses how the amount and the time are rendered, and it only affects rows bound
 * after it is called, because it does not notify the list itself.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BalanceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before setRecords is called. setRecords replaces this
     * reference with the caller's list.
     */
    private List<LinkedHashMap<String, String>> records = new ArrayList<>();
    private ViewHolder holder;

    public BalanceAdapter(Context c) {
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        records.size();
        return records.size();
    }

    /**
     * True by default: the amount gets the 元 suffix and create_time is shown as stored. When
     * false, create_time is parsed as a long and passed to RandomUtil.formatTime.
     */
    private boolean plainMode = true;

    public void setPlainMode(boolean plainMode) {
        this.plainMode = plainMode;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated row and kept as the view's tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.detail_item, null);
            holder.typeView = (TextView) convertView.findViewById(R.id.detail_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.detail_time_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.detail_money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.typeView.setText(records.get(position).get("type"));
        String money;
        if (plainMode) {

            // Plain string concatenation, so inout "+" and amount "20" give "+20元". A missing key
            // contributes the text "null".
            money = records.get(position).get("inout") + records.get(position).get("amount") + "元";
            holder.timeView.setText(records.get(position).get("create_time"));
        } else {
            money = records.get(position).get("inout") + records.get(position).get("amount");
            // In this mode create_time must be a numeric string, or Long.valueOf throws
            // NumberFormatException.
            holder.timeView.setText(RandomUtil.formatTime(Long.valueOf(records.get(position).get("create_time"))));
        }
        holder.moneyView.setText(money);
        return convertView;
    }

    /**
     * Notifying makes the ListView query getCount and getView again against the new list.
     */
    public void setRecords(List<LinkedHashMap<String, String>> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView typeView, timeView, moneyView;
    }
}
