/*
 * Binds HomeClassifyInfo entries to text cells of home_gridview_classify_item in a grid and
 * highlights the one cell at selectedIndex. Entries whose status is "2" and whose url is non-empty
 * are underlined. The list comes from the constructor. setSelectedIndex only stores the position
 * and does not notify, so the caller has to refresh the grid before the new highlight shows.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.HomeClassifyInfo;

import java.util.List;

/**
 * 分类展示的适配器
 */
public class ClassifyGridAdapter extends BaseAdapter {
    private List<HomeClassifyInfo> items;
    private Context context;
    /**
     * -1 matches no position because positions start at 0, so no cell is highlighted until
     * setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public ClassifyGridAdapter(List<HomeClassifyInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedIndex(int position){
        this.selectedIndex = position;
    }

    @Override
    public int getCount() {
        // A null list is treated as an empty grid. getView still indexes items directly, but it is
        // only called when the count is above zero.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with false applies the grid's layout params to the cell without
            // attaching it, which the adapter contract requires.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_gridview_classify_item, parent,false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.home_grivdview_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, so a recycled cell never keeps the
        // previous cell's highlight.
        if(selectedIndex == position){
            holder.textView.setBackgroundResource(R.drawable.home_select);
            int color = context.getResources().getColor(
                    R.color.title_orange);
            holder.textView.setTextColor(color);
        }else{
            holder.textView.setBackgroundResource(R.drawable.button_hollow);
            int color = context.getResources().getColor(
                    R.color.myorder);
            holder.textView.setTextColor(color);
        }
        if("2".equals(items.get(position).getStatus()) && !TextUtils.isEmpty(items.get(position).getUrl())){
            // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing
            // is switched back on right after. The other branch clears only the underline bit and
            // keeps the other flags.
            holder.textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.textView.getPaint().setAntiAlias(true);//抗锯齿
            holder.textView.setText(items.get(position).getItem());
        }else {
            holder.textView.setPaintFlags(holder.textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.textView.setText(items.get(position).getItem());
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
