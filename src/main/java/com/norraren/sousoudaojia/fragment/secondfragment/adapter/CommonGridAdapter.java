/*
 * Binds a list of CommonDataBean entries to grid cells, each showing a rounded image and a title
 * button. getView reuses a cached HeaderViewHolder when the grid recycles a cell. It loads the
 * bean's image through the ImageLoader singleton, using the default options built once in the
 * constructor, and sets the title. Tapping the image starts WebviewPublic with the bean's title
 * and url as the "title" and "url" extras.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.CommonDataBean;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.List;

public class CommonGridAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is held as passed, not copied, so the caller's changes appear once the grid is
     * refreshed; getCount reads its size directly, so it must not be null.
     */
    List<CommonDataBean> items;
    public DisplayImageOptions displayOptions;

    public CommonGridAdapter(Context context,
                             List<CommonDataBean> items) {
        this.context = context;
        this.items = items;
        displayOptions = ImageOptionsFactory.getDefaultOptions();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.advence_header_item, null);
            viewHolder.image = (ZQImageViewRoundOval) convertView
                    .findViewById(R.id.advence_item_image);
            viewHolder.image.setType(1);
            viewHolder.image.setRoundRadius(17);
            viewHolder.button = (Button) convertView
                    .findViewById(R.id.advence_item_text);
            // The holder is stored as the view's tag so the else branch can fetch it when the same
            // view comes back recycled, avoiding repeated findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(items.get(position).getImage(), viewHolder.image, displayOptions);
        viewHolder.button.setText(items.get(position).getTitle());
        // A new listener is attached on every bind and replaces the one from the cell's previous
        // position, so a recycled cell opens the page of the item it now shows.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and url are read from the list at tap time, not at bind time, so they
                // reflect whatever the list holds at that position when the image is tapped.
                Intent intent = new Intent(context, WebviewPublic.class);
                intent.putExtra("title",items.get(position).getTitle());
                intent.putExtra("url",items.get(position).getUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class HeaderViewHolder {
        ZQImageViewRoundOval image;
        Button button;
    }
}
