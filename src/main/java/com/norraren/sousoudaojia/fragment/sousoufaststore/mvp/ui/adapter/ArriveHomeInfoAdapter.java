/*
 * Fills a list with recommended categories. Each row shows a Glide-loaded icon and a name, both
 * taken from the RecomInfoBean at that row's position. The constructor keeps the caller's list by
 * reference, and getCount reads its size directly, so the list must not be null. The adapter has
 * no setter, so a caller that changes the list must call notifyDataSetChanged itself.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;

import java.util.List;

/**
 * 到家首页推荐分类的适配器
 */

public class ArriveHomeInfoAdapter extends BaseAdapter {

    private Context context;
    private List<NewHomePageBannerDataModel.DataBean.RecomInfoBean> recomList;

    public ArriveHomeInfoAdapter(Context context, List<NewHomePageBannerDataModel.DataBean.RecomInfoBean> recomList){
        this.context = context;
        this.recomList = recomList;
    }

    @Override
    public int getCount() {
        return recomList.size();
    }

    @Override
    public Object getItem(int position) {
        return recomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArriveHomeViewHolder holder;
        // A row is inflated and its two child views cached in a holder tag only when no recycled
        // view is passed in. Otherwise the holder comes back from the tag, which skips the
        // findViewById lookups.
        if(convertView == null){
            holder = new ArriveHomeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_arrive_home_info,null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_arrivehome_image);
            holder.textView = (TextView)convertView.findViewById(R.id.item_arrivehome_text);
            convertView.setTag(holder);
        }else {
            holder = (ArriveHomeViewHolder)convertView.getTag();
        }

        // thumbnail(0.2f) first shows a copy at one fifth of full size while the full icon loads.
        // Because the request goes into the recycled ImageView, Glide replaces any load still
        // pending for the row's previous item.
        Glide.with(context).load(recomList.get(position).getRecom_icon()).thumbnail(0.2f).into(holder.imageView);
        holder.textView.setText(recomList.get(position).getRecom_name());

        return convertView;
    }

    class ArriveHomeViewHolder{
        ImageView imageView;
        TextView textView;
    }
}
