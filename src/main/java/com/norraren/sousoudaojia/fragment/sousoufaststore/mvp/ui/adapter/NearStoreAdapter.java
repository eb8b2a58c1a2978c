/*
 * Binds nearby stores to list rows. Each row shows an avatar loaded through the shared
 * ImageLoader, the name, description, distance, address and a status badge. A nested GridView
 * shows the store's goods through a new NearStoreGoodsAdapter2. Tapping a grid cell starts
 * FastStoreHomeDetailsActivity with the store id and the tapped goods' sort id and goods id. Row
 * views are recycled through a NearStoreViewHolder kept in the view's tag.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearByStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;

import java.util.List;

public class NearStoreAdapter extends BaseAdapter {
    private Context context;
    private List<NewHomeNearByStoreListBean.DataBean.StoreListBean> stores;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * The list must not be null, because getCount reads its size directly. Image options are built
     * once here and shared by every row.
     */
    public NearStoreAdapter(List<NewHomeNearByStoreListBean.DataBean.StoreListBean> stores, Context context) {
        this.stores = stores;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NearStoreViewHolder holder;
        if (convertView == null) {
            holder = new NearStoreViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_home_nearby_store, null);
            holder.header = (ImageView) convertView.findViewById(R.id.item_new_home_near_store_header);
            holder.status = (ImageView) convertView.findViewById(R.id.item_new_home_near_store_status);
            holder.name = (TextView) convertView.findViewById(R.id.item_new_home_near_store_name);
            holder.start = (TextView) convertView.findViewById(R.id.item_new_home_near_store_start);
            holder.address = (TextView) convertView.findViewById(R.id.item_new_home_near_store_address);
            holder.distance = (TextView) convertView.findViewById(R.id.item_new_home_near_store_distance);
            holder.goodsGrid = convertView.findViewById(R.id.item_new_home_near_store_grid);
            convertView.setTag(holder);
        } else {
            holder = (NearStoreViewHolder) convertView.getTag();
        }
        NewHomeNearByStoreListBean.DataBean.StoreListBean bean = stores.get(position);
        imageLoader.displayImage(bean.getAvatar(), holder.header, displayOptions);
        holder.name.setText(bean.getName());
        holder.start.setText(bean.getStore_desc());
        // The distance value is shown as received, after the "距离:" label, with no unit added.
        holder.distance.setText("距离:" + bean.getDistance());
        holder.address.setText(bean.getStore_address());
        // getGoods_info must not be null. A new goods adapter is set on each bind so a recycled
        // grid shows this store's goods. Stores with no goods hide the grid entirely.
        if (bean.getGoods_info().size() > 0) {
            holder.goodsGrid.setVisibility(View.VISIBLE);
            NearStoreGoodsAdapter2 goodsAdapter = new NearStoreGoodsAdapter2(bean.getGoods_info(), context);
            holder.goodsGrid.setAdapter(goodsAdapter);
        } else {
            holder.goodsGrid.setVisibility(View.GONE);
        }
        // Any status other than 1, 2 or 3 clears the background, so a recycled row shows no
        // badge.
        if (bean.getStore_status() == 1) {
            holder.status.setBackgroundResource(R.drawable.store_status_ing);
        } else if (bean.getStore_status() == 2) {
            holder.status.setBackgroundResource(R.drawable.store_status_sleep);
        } else if (bean.getStore_status() == 3) {
            holder.status.setBackgroundResource(R.drawable.store_status_really);
        } else {
            holder.status.setBackgroundResource(0);
        }
        // The listener is replaced on every bind, so a recycled row opens the store it now shows.
        // position picks the store and position1 picks the tapped goods within that store's list.
        holder.goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Intent i = new Intent(context, FastStoreHomeDetailsActivity.class);
                i.putExtra("store_id", stores.get(position).getStore_id());
                i.putExtra("sort_id", stores.get(position).getGoods_info().get(position1).getSort_id());
                i.putExtra("goods_id", stores.get(position).getGoods_info().get(position1).getGoods_id());
                context.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * A default store image is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, scaled exactly, decoded as RGB_565 and honour EXIF
     * orientation.
     */
    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default).showImageOnFail(R.drawable.fast_store_default).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).showImageOnLoading(R.drawable.fast_store_default).displayer(new FadeInBitmapDisplayer(300)).displayer(new RoundedBitmapDisplayer(8)).build();
    }

    /**
     * Holds one row's views, including the goods grid, so they are looked up only once per
     * inflated view.
     */
    class NearStoreViewHolder {
        ImageView header;
        ImageView status;
        TextView name;
        TextView start;
        TextView address;
        TextView distance;
        GridView goodsGrid;
    }
}
