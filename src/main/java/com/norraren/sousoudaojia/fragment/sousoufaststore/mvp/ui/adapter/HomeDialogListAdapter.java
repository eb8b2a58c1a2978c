/*
 * Lists the strings shown in a home-page dialog, prefixing each row with a 1-based number, so
 * position 0 reads "1. " before its text. Rows reuse recycled views through a holder stored as the
 * view tag. The list comes from the constructor by reference and must not be null, since getCount
 * reads its size directly.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;

/**
 * 首页dialog展示的编号列表适配器
 */

public class HomeDialogListAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public HomeDialogListAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        DialogItemViewHolder holder;
        if (convertView == null) {
            holder = new DialogItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_page_dialog,null);
            holder.numText = (TextView)convertView.findViewById(R.id.item_home_dialog_num);
            holder.contentText = (TextView)convertView.findViewById(R.id.item_home_dialog_content);
            convertView.setTag(holder);
        }else {
            holder = (DialogItemViewHolder)convertView.getTag();
        }

        // The number comes from the row position, not from the data. Removing an item therefore
        // renumbers every later row once the list is refreshed.
        holder.numText.setText((position + 1) + ". ");
        holder.contentText.setText(items.get(position));

        return convertView;
    }

    class DialogItemViewHolder{
        TextView numText;
        TextView contentText;
    }
}
