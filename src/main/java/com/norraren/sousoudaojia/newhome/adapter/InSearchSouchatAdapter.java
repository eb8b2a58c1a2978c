/*
 * Shows a list of image URLs as rounded square thumbnails loaded through the ImageLoader
 * singleton. setItems replaces the URL list and redraws. getView sets each thumbnail's size and
 * left margin when its view is first inflated. On every bind it resets the right margin, so only
 * the last thumbnail has a trailing gap.
 */
package com.norraren.sousoudaojia.newhome.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;
import java.util.List;

public class InSearchSouchatAdapter extends BaseAdapter {
    private List<String> items;
    public DisplayImageOptions displayOptions;
    private int selectedPosition = -1;
    private int lastPosition = -1;
    private List<Integer> positions = new ArrayList<>();
    private Context context;

    public InSearchSouchatAdapter(Context context) {
        this.context = context;
        this.displayOptions = ImageOptionsFactory.createOptions();
    }

    @Override
    public int getCount() {
        // Reads the list size directly, so setItems must be called before the list asks for its
        // count.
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
    public View getView(int position, View convertView, ViewGroup parent) {

        InSearchSouchatHolder inSearchSouchatHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.in_search_souchat_hlv_item, null);
            inSearchSouchatHolder = new InSearchSouchatHolder();
            inSearchSouchatHolder.image = (ZQImageViewRoundOval) convertView.findViewById(R.id.in_search_souchar_item);
            inSearchSouchatHolder.image.setType(1);
            // The corner radius is 4 dp, converted to pixels by ScreenUtil.
            inSearchSouchatHolder.image.setRoundRadius(ScreenUtil.dpToPx(context,4.0F));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width and height use the same formula, so each thumbnail is square. Its side is one
            // sixth of what AppInfoUtil.getScreenWidth returns, minus 210; for example, 1080 gives
            // (1080 - 210) / 6 = 145.
            linearParams.width = (AppInfoUtil.getScreenWidth(context) - 210) / 6;
            linearParams.height = (AppInfoUtil.getScreenWidth(context) - 210) / 6;
            linearParams.gravity = Gravity.CENTER;
            // This right margin is set when the view is first inflated and is updated on every
            // bind below, because a recycled view may be reused for another row.
            if (items.size() - 1 == position) {
                linearParams.rightMargin = 30;
            }
            // Every thumbnail gets a left margin of 30, which spaces it from the one before.
            linearParams.leftMargin = 30;
            inSearchSouchatHolder.image.setLayoutParams(linearParams);
            convertView.setTag(inSearchSouchatHolder);
        } else {
            inSearchSouchatHolder = (InSearchSouchatHolder) convertView.getTag();
        }
        // This cast works because the params set at inflation are LinearLayout.LayoutParams, which
        // extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) inSearchSouchatHolder.image.getLayoutParams();
        // With 5 URLs, only position 4 gets a right margin of 30, and positions 0 to 3 get 0.
        imageParams.rightMargin = (items.size() - 1 == position) ? 30 : 0;
        inSearchSouchatHolder.image.setLayoutParams(imageParams);

        ImageLoader.getInstance().displayImage(items.get(position),inSearchSouchatHolder.image,displayOptions);

        return convertView;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Stores the value without redrawing, unlike setItems.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

    }

    /**
     * Returns the adapter's own list reference.
     */
    public List<Integer> getPositions() {
        return positions;
    }

    class InSearchSouchatHolder {
        ZQImageViewRoundOval image;
    }
}
