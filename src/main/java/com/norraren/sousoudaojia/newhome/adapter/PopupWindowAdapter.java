/*
 * Lists NewHomeEntity entries as rows, each with an icon from recom_icon, a label from recom_name
 * and a divider below. setItems replaces the list and redraws. getView reuses the holder from the
 * tag, loads the icon through the ImageLoader singleton with options built once in initOptions,
 * and hides the divider on the last row.
 */
package com.norraren.sousoudaojia.newhome.adapter;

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
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.NewHomeEntity;

import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private List<NewHomeEntity> items;
    private DisplayImageOptions options;

    public PopupWindowAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    private void initOptions() {
        // The same header drawable is shown for an empty URI, for a failed load and while loading.
        // Images are cached in memory and on disk, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.dredgesouchat_header).showImageOnFail(R.drawable.dredgesouchat_header).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).showImageOnLoading(R.drawable.dredgesouchat_header).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public void setItems(List<NewHomeEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the list directly, so it holds only for positions below getCount.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        PopupHolder holder=null;
        if(convertView==null){
            // Inflated without a parent, so the layout attributes on the XML root are not applied
            // to the row.
            convertView= LayoutInflater.from(context).inflate(R.layout.home_popuwindow_item,null);
            holder=new PopupHolder();
            holder.icon=(ImageView)convertView.findViewById(R.id.home_app_list_img);
            holder.label=(TextView)convertView.findViewById(R.id.home_app_list_entrance);
            holder.divider=(View)convertView.findViewById(R.id.home_app_view);
            convertView.setTag(holder);
        }
        else{
            holder=(PopupHolder)convertView.getTag();
        }
        imageLoader.displayImage(items.get(i).recom_icon, holder.icon, options);
        holder.label.setText(items.get(i).recom_name);
        // With 3 entries, only position 2 hides its divider. Both branches set the visibility
        // because a recycled row may have been the last row before.
        if(items.size()-1==i) {
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class PopupHolder{
        ImageView icon;
        TextView label;
        View divider;
    }
}
