/*
 * Fills a grid of user-center tool entries, each an icon and a title. setTools swaps in the list
 * and refreshes. getView reuses or inflates a cell, caches its two views in a tag holder, loads
 * the icon URL with Glide and sets the title.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.NewUserCenterModel;

import java.util.List;

public class ToolsGridAdapter extends BaseAdapter {

    private List<NewUserCenterModel.DataBean.ToolsInfoBean> tools;
    private Context context;

    public void setTools(List<NewUserCenterModel.DataBean.ToolsInfoBean> tools) {
        // Keeps the caller's list object, and getTools returns that same object.
        this.tools = tools;
        notifyDataSetChanged();
    }

    public List<NewUserCenterModel.DataBean.ToolsInfoBean> getTools() {
        return tools;
    }

    public ToolsGridAdapter(Context context) {
        // Used both to inflate the cells and to start the Glide loads.
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so nothing is bound before setTools.
        return tools != null&&tools.size()>0 ? tools.size():0;
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolViewHolder holder;
        if (convertView == null){
            // Cells are inflated only when there is no view to reuse. Their views are kept in a
            // holder stored as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.savemoneyandsoustoreuser_item,null);
            holder = new ToolViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.appSaveAndStoreItemImageView);
            holder.titleTv = (TextView) convertView.findViewById(R.id.appSaveAndStoreItemTv);
            convertView.setTag(holder);
        }else{
            holder = (ToolViewHolder) convertView.getTag();
        }
        // The icon load is started on every bind. With Glide, loading into a reused ImageView
        // replaces the earlier request on that view, so the icon matches the current position.
        Glide.with(context).load(tools.get(position).getImg()).into(holder.iconView);
        holder.titleTv.setText(tools.get(position).getTitle());
        return convertView;
    }

    private class ToolViewHolder {
        private ImageView iconView;
        private TextView titleTv;
    }
}
