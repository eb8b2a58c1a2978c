/*
 * Feeds category rows, each built from a string map, into an AdapterView. Each row shows an icon
 * loaded through Universal Image Loader and a title, and exactly one position gets the selected
 * background. Callers supply rows through setItems and move the highlight with setSelectedIndex,
 * and both calls redraw the visible rows. The highlight is stored as a plain index, apart from the
 * data, so it stays at the same position when the items are replaced.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class LeftTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Position painted with the selected background, starting at the first row. It is not checked
     * against getCount, so an index past the end simply highlights no row.
     */
    private int selectedIndex = 0;
    private ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    private List<Map<String,String>> items;

    public LeftTypeAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    /**
     * One header drawable serves for an empty URI, a failure and loading, so a recycled row shows
     * the placeholder rather than the previous row's icon while its own image resolves. RGB_565
     * uses half the memory per pixel of ARGB_8888.
     */
    private void initOptions(){
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ared_ddefault_header)
                .showImageOnFail(R.drawable.ared_ddefault_header)
                .cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .showImageOnLoading(R.drawable.ared_ddefault_header)
                .build();
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setItems(List<Map<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero for both a null list and an empty one, so the adapter can be attached before
        // setItems is ever called.
        return items != null && items.size() > 0 ? items.size() :0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LeftTypeViewHolder leftTypeViewHolder;
        // Views are inflated and looked up only for a fresh row. Recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.selectcstypeleft_item,null);
            leftTypeViewHolder = new LeftTypeViewHolder();
            leftTypeViewHolder.layout = (LinearLayout)view.findViewById(R.id.selectCsTypeLeftItem);
            leftTypeViewHolder.image = (ImageView)view.findViewById(R.id.selectCsTypeLeftImage);
            leftTypeViewHolder.title = (TextView)view.findViewById(R.id.selectCsTypeLeftType);
            view.setTag(leftTypeViewHolder);
        }else{
            leftTypeViewHolder = (LeftTypeViewHolder)convertView.getTag();
            view = convertView;
        }
        // Each map supplies open_pic as the image URI and class_name as the title. A missing key
        // yields null, which shows the empty-URI placeholder and a blank title.
        imageLoader.displayImage(items.get(position).get("open_pic"),leftTypeViewHolder.image,displayOptions);
        leftTypeViewHolder.title.setText(items.get(position).get("class_name"));
        // Both branches set a background, so a recycled row never keeps the highlight from the
        // position it showed before.
        if (selectedIndex == position){
            leftTypeViewHolder.layout.setBackgroundResource(R.drawable.selectcstype_left_background);
        }else{
            leftTypeViewHolder.layout.setBackgroundResource(R.drawable.unselectcstype_left_background);
        }
        return view;
    }

    private class LeftTypeViewHolder{
        private LinearLayout layout;
        private ImageView image;
        private TextView title;
    }

}
