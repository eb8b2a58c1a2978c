/*
 * Shows a list of strings in nearby_sou_item rows and paints the selected position in the bl color
 * on the home_title_list background, the rest in gray_white on the back color. Each bind also
 * measures the row without constraints and stores its width under its position, and callers read
 * those widths through getWidths. setSelectedPosition only stores the value, so the caller has to
 * trigger a redraw, for example notifyDataSetChanged, before the change shows.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 服务标题列表适配器，记录每项的测量宽度
 */
public class FirstServiceAdapter extends BaseAdapter {
    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until a caller sets one.
     */
    private int selectedPosition = -1;//选中的位置
    /**
     * Only carries the last width from the measure call to the widths list.
     */
    private int measuredWidth = -1;
    /**
     * One width per position, replaced each time getView runs for that position. Positions not yet
     * drawn hold -1, and setItems clears the list.
     */
    private List<Integer> widths = new ArrayList<>();

    public FirstServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_sou_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        Log.i("zxj", "position--------" + position);
        Log.i("zxj", "selectedPosition--------" + selectedPosition);
        if (selectedPosition == position) { //判断是否是选中位置
            holder.textView.setTextColor(context.getResources().getColor(R.color.bl));
            holder.textView.setBackgroundResource(R.drawable.home_title_list);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gray_white));
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.back));
        }

        // measure(0, 0) passes 0 as both measure specs, which means UNSPECIFIED, so the row
        // reports the width its text and background need.
        convertView.measure(0, 0);
        measuredWidth = convertView.getMeasuredWidth();
        // Padding keeps set from throwing when positions are bound out of order; binding position
        // 3 first on an empty list adds four -1 entries and then sets index 3.
        while (widths.size() <= position) {
            widths.add(-1);
        }
        widths.set(position, measuredWidth);
        return convertView;
    }

    /**
     * Old widths are cleared because they belong to the previous strings' positions.
     */
    public void setItems(List<String> items) {
        this.items = items;
        widths.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returns the live list, so later binds change what the caller holds.
     */
    public List<Integer> getWidths() {
        return widths;
    }

    class ViewHolder {
        TextView textView;           //显示服务名
    }

}
