/*
 * Binds NewHomeNewsModel items to rows, each with a title and three images. The list passed to the
 * constructor is held and read directly. getView reuses the holder kept in the tag. It loads
 * art_img, art_img_1 and art_img_2 into the three image slots through the ImageLoader singleton,
 * using options from ImageOptionsFactory.
 */
package com.norraren.sousoudaojia.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.newhome.model.NewHomeNewsModel;

import java.util.List;

/**
 * 闪闪快报
 */

public class NewHomeNewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewHomeNewsModel> items;

    public DisplayImageOptions options;
    public ImageLoader imageLoader;

    public NewHomeNewsAdapter(Context context, List<NewHomeNewsModel> items) {
        options = ImageOptionsFactory.createOptions();
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the constructor's list size directly, so that list must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so code that needs a
        // row's model must index the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewHomeNewsHolder newHomeNewsHolder = null;
        if (convertView == null) {
            newHomeNewsHolder = new NewHomeNewsHolder();
            // Inflated without a parent, so the layout attributes on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.new_home_news_item, null);
            newHomeNewsHolder.title = (TextView) convertView.findViewById(R.id.new_home_news_title);
            newHomeNewsHolder.image1 = (ImageView) convertView.findViewById(R.id.new_home_news_image1);
            newHomeNewsHolder.image2 = (ImageView) convertView.findViewById(R.id.new_home_news_image2);
            newHomeNewsHolder.image3 = (ImageView) convertView.findViewById(R.id.new_home_news_image3);
            convertView.setTag(newHomeNewsHolder);
        } else {
            newHomeNewsHolder = (NewHomeNewsHolder) convertView.getTag();
        }
        // The title is set on every bind, replacing the text of a recycled row.
        newHomeNewsHolder.title.setText(items.get(position).art_title);
        // All three image slots are loaded on every bind, so recycled rows do not keep images from
        // earlier items. How null URLs are handled depends on the options from
        // ImageOptionsFactory.
        imageLoader.displayImage(items.get(position).art_img, newHomeNewsHolder.image1, options);
        imageLoader.displayImage(items.get(position).art_img_1, newHomeNewsHolder.image2, options);
        imageLoader.displayImage(items.get(position).art_img_2, newHomeNewsHolder.image3, options);
        return convertView;
    }
    class NewHomeNewsHolder {
        TextView title;
        ImageView image1;
        ImageView image2;
        ImageView image3;
    }
}
