/*
 * Feeds a GridView with one text cell per HomeClassifyinfoEntityGsonA, showing each entry's item
 * text. The caller picks one highlighted cell with setSelectedPosition, and getView colors that
 * cell with title_orange and every other cell with myorder. Entries whose status is "2" and that
 * carry a non-empty url get underlined text. A null list counts as empty in getCount and getItem,
 * and cells are reused through a GridViewHolder kept in the view tag.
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
import com.norraren.sousoudaojia.model.HomeClassifyinfoEntityGsonA;

import java.util.List;

/**
 * 类的介绍: GridView的适配器
 *
 */
public class ClassifyGridAdapter2 extends BaseAdapter {

    private List<HomeClassifyinfoEntityGsonA> items;
    private Context context;
    /**
     * -1 matches no position, so until setSelectedPosition is called every cell gets the
     * unselected color.
     */
    private int selectedPosition = -1; // 选中的位置

    public ClassifyGridAdapter2(List<HomeClassifyinfoEntityGsonA> data, Context context) {
        this.items = data;
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; cells already on screen keep their color until the grid redraws
        // them, for example after notifyDataSetChanged.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_gridview_threeclassify_item, parent, false);
            holder = new GridViewHolder();
            holder.label = convertView.findViewById(R.id.home_threegrivdview_text);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }


        // Both branches set a color because a recycled cell may still carry the color of the
        // position it showed before.
        if (selectedPosition == position) {

            int color = context.getResources().getColor(R.color.title_orange);
            holder.label.setTextColor(color);

        } else {

            int color = context.getResources().getColor(R.color.myorder);
            holder.label.setTextColor(color);
        }

        //状态为2且有url时加下划线
        if ("2".equals(items.get(position).getStatus()) &&
                !TextUtils.isEmpty(items.get(position).getUrl())) {
            // setFlags replaces the whole flag set with just the underline flag, which is why
            // anti-aliasing is switched back on right after.
            holder.label.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            holder.label.getPaint().setAntiAlias(true);//抗锯齿
            holder.label.setText(items.get(position).getItem());
        } else {
            // Clears only the underline bit and keeps the other flags, so a cell recycled from an
            // underlined entry loses the line.
            holder.label.getPaint().setFlags(holder.label.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.label.setText(items.get(position).getItem());
        }
        return convertView;
    }

    class GridViewHolder {
        TextView label;
    }
}
