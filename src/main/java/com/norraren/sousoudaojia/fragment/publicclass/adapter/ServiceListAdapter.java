/*
 * Shows HomeClassifyinfoEntityGsonA entries in home_list_item_bottom_red rows, using each entry's
 * getItem text. The selected position's container gets home_click_list_drawable and the others get
 * the back color, while the text color is nick_name in both cases. Each bind measures the row
 * without constraints and stores its width under its position for getWidths. setSelectedPosition
 * does not redraw, so the caller must notify the list after changing it.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.HomeClassifyinfoEntityGsonA;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 服务标题listView的适配器，记录每项的测量宽度
 */
public class ServiceListAdapter extends BaseAdapter {
    private Context context;
    private List<HomeClassifyinfoEntityGsonA> items = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted at first.
     */
    private int selectedPosition = -1;//选中的位置
    /**
     * Only carries the last width from the measure call to the widths list.
     */
    private int measuredWidth = -1;
    /**
     * Holds one width per item position, written by getView. setItems clears the list.
     */
    private List<Integer> widths = new ArrayList<>();

    public ServiceListAdapter(Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.home_list_item_bottom_red, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.tv_text_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).getItem());
        // The background goes on the container, not the TextView, so the selection look fills the
        // whole row.
        if (selectedPosition == position) { //判断是否是选中位置
            holder.textView.setTextColor(context.getResources().getColor(R.color.nick_name));
            holder.container.setBackgroundResource(R.drawable.home_click_list_drawable);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.nick_name));
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.back));
        }

        // measure(0, 0) asks for the row's natural size, with both specs UNSPECIFIED.
        convertView.measure(0, 0);
        measuredWidth = convertView.getMeasuredWidth();
        // Pads with 0, so a position not yet bound reads as width 0; binding position 2 first
        // gives [0, 0, w].
        while (widths.size() <= position) {
            widths.add(0);
        }
        widths.set(position, measuredWidth);
        return convertView;
    }

    /**
     * Widths are cleared because they describe the previous items' positions.
     */
    public void setItems(List<HomeClassifyinfoEntityGsonA> items) {
        this.items = items;
        widths.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returns the live list, which later binds keep changing.
     */
    public List<Integer> getWidths() {
        return widths;
    }

    class ViewHolder {
        TextView textView;           //显示服务名
        LinearLayout container;      //选中背景所在的容器
    }
}
