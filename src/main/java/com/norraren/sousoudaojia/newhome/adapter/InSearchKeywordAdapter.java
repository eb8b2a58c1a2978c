/*
 * Binds search-result maps to rows, each with an icon, a title with the keyword in red, and a
 * count line whose text depends on "data_type". setItems swaps the list and setSelectedPosition
 * marks one row gray, and both redraw the list. getView reuses the holder from the tag and loads
 * the icon through the shared ImageLoader, using options built once in the constructor. It then
 * calls bindTitle and sets the count, the background and the bottom divider.
 */
package com.norraren.sousoudaojia.newhome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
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

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter for keyword search results; each row is a map with keys such as "image", "item", "key"
 * and "data_type".
 */
public class InSearchKeywordAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private ArrayList<Map<String, String>> items;
    /**
     * -1 matches no row because positions start at 0, so no row is highlighted until a position is
     * set.
     */
    private int selectedPosition = -1;
    private DisplayImageOptions options;

    public InSearchKeywordAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private void initOptions() {
        // One default drawable is shown for an empty URI, for a failed load and while loading.
        // Images are cached in memory and on disk, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.industry_default).showImageOnFail(R.drawable.industry_default).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).showImageOnLoading(R.drawable.industry_default).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Returns the adapter's own list reference, not a copy made here.
     */
    public ArrayList<Map<String, String>>getItems() {
        return items;
    }

    public void setItems(ArrayList<Map<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InSearchKeywordHolder keywordHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inserch_keyword_item, null);
            keywordHolder = new InSearchKeywordHolder();
            keywordHolder.icon = (ImageView) convertView.findViewById(R.id.inserch_icon_image);
            keywordHolder.title = (TextView) convertView.findViewById(R.id.inserch_item_tv);
            keywordHolder.count= (TextView) convertView.findViewById(R.id.inserch_item_number_tv);
            keywordHolder.bottomDivider = convertView.findViewById(R.id.bottom_View);
            convertView.setTag(keywordHolder);
        } else {
            keywordHolder = (InSearchKeywordHolder) convertView.getTag();
        }
        imageLoader.displayImage(items.get(position).get("image"), keywordHolder.icon, options);
        bindTitle(keywordHolder, position, "item");
        // data_type 1 shows driver_num when status is "1" and clears it for any other status.
        if("1".equals(items.get(position).get("data_type"))){   //接单司机个数/派单司机个数
            if("1".equals(items.get(position).get("status"))){
                keywordHolder.count.setText(items.get(position).get("driver_num"));
            }else{
                keywordHolder.count.setText("");
            }
        }else if("2".equals(items.get(position).get("data_type"))){         //有几个人等你来约
            keywordHolder.count.setText(items.get(position).get("talk_num")+"等你来约");
        }else if("3".equals(items.get(position).get("data_type"))){
            keywordHolder.count.setText("");
        }else{
            keywordHolder.count.setText("");
        }
        // Both branches set the background, so a recycled row loses the gray of an earlier
        // selection.
        if (selectedPosition == position) {
            convertView.setBackgroundColor(Color.parseColor("#D9D9D9"));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
        // Only the last row hides its divider; with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == items.size() - 1) {
            keywordHolder.bottomDivider.setVisibility(View.GONE);
        } else {
            keywordHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Colors only the first occurrence of "key" in the chosen field. For example, title "abcab"
     * with key "ab" becomes "ab" in red followed by "cab". The marked-up string is parsed by
     * Html.fromHtml. When the key or the title is null, or the title lacks the key, the title is
     * set as plain text.
     */
    private void bindTitle(InSearchKeywordHolder holder, int position, String field) {
        String key = items.get(position).get("key");
        String title = items.get(position).get(field);
        if (key != null && title != null && title.contains(key)) {
            int beginIndex = title.indexOf(key);
            int endIndex = beginIndex + key.length();
            String prev = title.substring(0, beginIndex);
            String middle = title.substring(beginIndex, endIndex);
            String later = title.substring(endIndex, title.length());
            String text = prev + "<font color=#FF0000>" + middle + "</font>" + later;
            Spanned result = Html.fromHtml(text);
            holder.title.setText(result);
        } else {
            holder.title.setText(title);
        }
    }

    private class InSearchKeywordHolder{
        ImageView icon;
        TextView title;
        View bottomDivider;
        TextView count;

    }
}
