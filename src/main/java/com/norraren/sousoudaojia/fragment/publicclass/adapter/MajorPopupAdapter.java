/*
 * Popup-menu adapter that shows one string per row in popu_major_item, reusing views through a
 * MajorViewHolder kept in the view tag. A null list counts as empty: getCount returns 0, getItem
 * returns null and getItemId returns 0.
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
import java.util.List;

/**
 * 类的功能描述：弹出菜单适配器
 *
 */
public class MajorPopupAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, which may be null; the null
     * checks below cover that case.
     */
    private List<String> items = new ArrayList<String>();
    private Context context;// 上下文对象

    public MajorPopupAdapter(Context c, List<String> myPopupItems) {
        this.context = c;
        this.items = myPopupItems;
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
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 定义一个ViewHolder对象
        MajorViewHolder viewHolder = null;
        // 判断view是否为空
        if (convertView == null) {
            viewHolder = new MajorViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.popu_major_item, null);
            viewHolder.label = convertView.findViewById(R.id.tv_major_content);
            // 为view设置标签
            convertView.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder = (MajorViewHolder) convertView.getTag();
        }
        // 设置名字
        viewHolder.label.setText(items.get(position));
        return convertView;
    }

    class MajorViewHolder {
        TextView label;
    }
}
