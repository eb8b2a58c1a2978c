/*
 * Feeds one page of a shared banner row list into a grid. Each adapter instance sees only the
 * slice that starts at page*pageSize, so several instances over the same list can back successive
 * pages. A cell is inflated once, reused through a tagged holder, and filled with the row's name
 * and an image loaded through Glide.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.AppResources.id;
import com.norraren.allpeoplesavemoney.AppResources.layout;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeBannerModel;

import java.util.List;

/**
 * 功能:分页显示的gridview适配器
 */
public class BannerGridAdapter extends BaseAdapter {
    /**
     * Zero-based page number; with pageSize it fixes the offset page*pageSize of this adapter's
     * first row in items.
     */
    private int page;
    private int pageSize;
    private LayoutInflater inflater;
    private Context context;
    private List<SaveMoneyHomeBannerModel.Data.Group.Row> items;

    public BannerGridAdapter(Context context, List<SaveMoneyHomeBannerModel.Data.Group.Row> items, int page, int pageSize) {
        super();
        this.context = context;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A full page reports pageSize and the last page reports the remainder; with 10 items and
        // pageSize 8, page 0 gives 8 and page 1 gives 10-8=2.
        return items.size() > (page+1)*pageSize ? pageSize : (items.size()-page*pageSize);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position + page*pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index in the whole list, so ids stay distinct across pages.
        return (position + page*pageSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Views are looked up only when a cell is first inflated; the holder kept in the tag lets
        // a recycled cell skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(layout.apsm_item_gridview, parent, false);
            holder = new GridViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(id.apsm_item_home_grid_name);
            holder.imageView = (ImageView) convertView
                    .findViewById(id.apsm_item_home_grid_image);
            holder.smallImageView = (ImageView)convertView.findViewById(id.apsm_item_home_grid_small_image);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // The grid position is local to the page; for example, position 1 on page 1 with pageSize
        // 8 reads items[9].
        int index = position + page*pageSize;
        SaveMoneyHomeBannerModel.Data.Group.Row row = items.get(index);
        holder.nameView.setText(row.getName());
        Glide.with(context).load(row.getImageUrl()).into(holder.imageView);
        return convertView;
    }

    class GridViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private ImageView smallImageView;
    }
}
