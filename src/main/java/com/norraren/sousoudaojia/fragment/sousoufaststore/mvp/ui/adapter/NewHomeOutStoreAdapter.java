/*
 * Binds NewHomeOutStoreBean items to the same row layout used for nearby stores, showing avatar,
 * name, description, distance, address and a status badge, with no goods grid or click handling.
 * Bean fields are read directly, and store_status is compared as a string. setStores swaps in a
 * new list and refreshes the view. Rows are recycled through a holder stored in the view's tag.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeOutStoreBean;

import java.util.List;

public class NewHomeOutStoreAdapter extends BaseAdapter {
    private Context context;
    private List<NewHomeOutStoreBean> stores;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public NewHomeOutStoreAdapter(List<NewHomeOutStoreBean> stores, Context context) {
        this.stores = stores;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    /**
     * The new list replaces the old one outright, and notifyDataSetChanged makes the host view
     * re-query the count and rebind visible rows.
     */
    public void setStores(List<NewHomeOutStoreBean> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        // No item is returned, so callers cannot get beans back through this adapter. getItemId
        // likewise gives 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewHomeOutStoreViewHolder holder;
        if (convertView == null) {
            holder = new NewHomeOutStoreViewHolder();
            // The nearby-store row layout is reused, but its goods grid is never looked up here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_home_nearby_store, null);
            holder.header = (ImageView) convertView.findViewById(R.id.item_new_home_near_store_header);
            holder.status = (ImageView) convertView.findViewById(R.id.item_new_home_near_store_status);
            holder.name = (TextView) convertView.findViewById(R.id.item_new_home_near_store_name);
            holder.start = (TextView) convertView.findViewById(R.id.item_new_home_near_store_start);
            holder.address = (TextView) convertView.findViewById(R.id.item_new_home_near_store_address);
            holder.distance = (TextView) convertView.findViewById(R.id.item_new_home_near_store_distance);
            convertView.setTag(holder);
        } else {
            holder= (NewHomeOutStoreViewHolder) convertView.getTag();
        }
        NewHomeOutStoreBean bean=stores.get(position);
        // The display options built in the constructor are shared by every row's avatar load.
        imageLoader.displayImage(bean.avatar, holder.header, displayOptions);
        holder.name.setText(bean.name);
        holder.start.setText(bean.store_desc);
        holder.distance.setText("距离:" + bean.distance);
        holder.address.setText(bean.store_address);


        // store_status must not be null, because equals is called on it. Only "1", "2" and "3" set
        // a background; any other value leaves the status view's background unchanged.
        if (bean.store_status.equals("1")) {
            holder.status.setBackgroundResource(R.drawable.store_status_ing);
        } else if (bean.store_status.equals("2")) {
            holder.status.setBackgroundResource(R.drawable.store_status_sleep);
        } else if (bean.store_status.equals("3")) {
            holder.status.setBackgroundResource(R.drawable.store_status_really);
        }
        return convertView;
    }

    /**
     * Shows a default store image while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, scaled exactly, decoded as RGB_565 and honour EXIF
     * orientation.
     */
    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default).showImageOnFail(R.drawable.fast_store_default).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).showImageOnLoading(R.drawable.fast_store_default).displayer(new FadeInBitmapDisplayer(300)).displayer(new RoundedBitmapDisplayer(8)).build();
    }

    /**
     * Holds the row's image and text views; this layout's goods grid is not included.
     */
    class NewHomeOutStoreViewHolder {
        ImageView header;
        ImageView status;
        TextView name;
        TextView start;
        TextView address;
        TextView distance;
    }

}
