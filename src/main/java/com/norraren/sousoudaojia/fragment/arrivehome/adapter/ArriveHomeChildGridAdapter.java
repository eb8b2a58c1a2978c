/*
 * Shows a list of classify items as a grid of text cells, one cell per item, each showing the
 * item's getItem() text; ClassifyAdapter builds one of these for each group's grid row.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.ArriveHomeSubsetBean;

import java.util.List;

public class ArriveHomeChildGridAdapter extends BaseAdapter {

    private Context context;
    private List<ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem> items;

    public ArriveHomeChildGridAdapter(Context context, List<ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem> items){
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero cells, so the grid draws nothing instead of
        // failing on size().
        int num = 0;
        if(items!=null && items.size() > 0){
            num = items.size();
        }
        return num;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChildItemViewHolder holder;
        // A view is inflated only when there is none to recycle; a recycled view carries its
        // holder in its tag, so the TextView lookup runs once per view.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.fragment_child_adapter_item,null);
            holder = new ChildItemViewHolder();
            holder.text = (TextView) view.findViewById(R.id.fragment_child_adapter_tv);
            view.setTag(holder);
        }else{
            holder = (ChildItemViewHolder) view.getTag();
        }
        holder.text.setText(items.get(i).getItem());
        return view;
    }

    private class ChildItemViewHolder{
        TextView text;
    }
}
