/*
 * Shows friend bonus records, one string map per row, as friend_bonus_item rows with a name, a
 * mobile number and a formatted creation time. A name that matches the phone pattern, after its
 * spaces are removed, is masked. The mobile number is masked unless it is the literal text "null".
 * The time is parsed as a long and formatted by RandomUtil.formatTimestamp. setItems replaces the
 * whole list and refreshes the view.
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
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BonusListAdapter extends BaseAdapter {
    /**
     * Empty until setItems is called, so the list shows no rows at first.
     */
    private List<HashMap<String, String>> items = new ArrayList<>();
    private Context context;

    public BonusListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_bonus_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Blanks all three texts before rebinding. A recycled row whose mobile is "null" skips
            // setting the phone text, so without this it would keep the previous row's phone.
            clearHolder(holder);
        }
        String name = items.get(position).get("name");
        // Spaces are removed before the check. "138 1234 5678" becomes "13812345678", matches the
        // pattern, and is shown as "138****5678".
        if (isPhoneNumber(name.replace(" ", ""))) {
            name = name.replace(" ", "");
            name = name.substring(0, 3) +

                    "****" + name.substring(7, name.length());
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText(name);
        }
        String phone = items.get(position).get("mobile");
        // Only the exact text "null" skips masking. The masking keeps the first three characters
        // and everything from index 7 onward, so "13912345678" shows as "139****5678". It needs a
        // string of at least 7 characters.
        if (!"null".equals(phone)) {

            phone = phone.substring(0, 3) + "****" + phone.subSequence(7, phone.length());
            holder.phoneView.setText(phone);
        }
        String time = items.get(position).get("create_time");
        // create_time must be a numeric string; otherwise Long.valueOf throws
        // NumberFormatException.
        time = RandomUtil.formatTimestamp(Long.valueOf(time));

        holder.timeView.setText(time);
        return convertView;
    }

    /**
     * 判断是否是手机号
     */
    public boolean isPhoneNumber(String phoneNumber) {
        // Matches exactly 11 digits, where the first digit is 1 and the second is 3, 4, 5, 7 or 8.
        // The pattern is compiled on every call.
        Pattern p = Pattern.compile("^1[34578][0-9]{9}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    private void clearHolder(ViewHolder holder) {
        holder.phoneView.setText(null);
        holder.nameView.setText(null);
        holder.timeView.setText(null);
    }

    /**
     * Keeps the caller's list and notifies, so the ListView re-reads the counts and rows.
     */
    public void setItems(List<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView phoneView, nameView, timeView;
    }
}
