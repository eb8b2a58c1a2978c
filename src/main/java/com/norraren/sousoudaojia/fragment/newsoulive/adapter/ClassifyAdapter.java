/*
 * Shows a RecyclerView list of categories, each a map read by the keys class_name, default_pic and
 * onclick_pic, and highlights the item at selectedPosition with onclick_pic and a different text
 * color. The adapter itself is the click listener of every item view: bindItem stores the position
 * in the view tag, and onClick reads it back and passes it to the OnItemClickListener.
 * setSelectedPosition rebinds all items to move the highlight, while setItems does not notify, so
 * callers redraw after changing items.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

/**
 * 分类切换列表，选中项显示高亮图标和文字颜色
 */

public class ClassifyAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * Starts at 0, so the first item is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public List<Map<String, String>> items;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context context;

    public ClassifyAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    /**
     * Images are cached in memory and on disk and decoded as RGB_565; no placeholder images are
     * set.
     */
    private DisplayImageOptions initOptions() {
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        return options;
    }

    public void setItems(List<Map<String, String>> list) {
        this.items = list;
    }

    public ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_soulivehome_cutclassfiy, null);
        // One listener, this adapter, serves every item; the item is identified by the tag set in
        // bindItem.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    /**
     * Selected items take text color souchat_home_title_background and the onclick_pic image; the
     * others take home_await_text and default_pic.
     */
    public void bindItem(final ViewHolder holder, int position) {
        holder.title.setText(items.get(position).get("class_name"));
        if (selectedPosition == position) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.souchat_home_title_background));
            imageLoader.displayImage(items.get(position).get("onclick_pic"), holder.image, options);
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.home_await_text));
            imageLoader.displayImage(items.get(position).get("default_pic"), holder.image, options);
        }
        // Rewritten on every bind so a reused view reports its current position when tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so bindItem is never asked for an item.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag was set as an int position in bindItem and is unboxed here; a view never
            // bound would have a null tag.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_soulivehome_cutclassfiy_image);
            title = (TextView) itemView.findViewById(R.id.item_soulivehome_cutclassfiy_text);

        }

        ImageView image;

        TextView title;

    }
}
