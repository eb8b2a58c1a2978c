/*
 * Shows brand tiles from a banner bean list, with a cell layout chosen by list size. More than two
 * tiles show an image and a title per cell; two or fewer show each tile as a standalone image.
 * Cells are inflated once and reused through a tagged holder. Taps on the mall area or the
 * standalone image report the tile's position to the listener set through setOnItemClickListener.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.AppResources.id;
import com.norraren.allpeoplesavemoney.AppResources.layout;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeBannerBean;

import java.util.List;

/**
 * 功能:品牌入驻
 */
public class ShopJoinAdapter extends BaseAdapter {

    private Context context;
    private List<SaveMoneyHomeBannerBean.Data.Tile> items;
    /**
     * Must be set before any tap, because both click handlers call it directly.
     */
    private OnItemClickListener listener;

    public ShopJoinAdapter(Context context, List<SaveMoneyHomeBannerBean.Data.Tile> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopJoinViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ShopJoinViewHolder();
            // Inflated with no parent, so the item root's layout attributes are not turned into
            // layout params at this point.
            convertView = LayoutInflater.from(context).inflate(layout.apsm_item_home_shop_join, null);
            viewHolder.joinImage = (ImageView) convertView.findViewById(id.item_shop_join_image_iv);
            viewHolder.titleView = (TextView) convertView.findViewById(id.item_shop_join_text_tv);
            viewHolder.mallLayout = (LinearLayout) convertView.findViewById(id.home_shop_mall_ll);
            viewHolder.numbersLayout = (LinearLayout) convertView.findViewById(id.home_shop_numbers_item);
            viewHolder.onlyImage = (ImageView) convertView.findViewById(id.home_shop_only_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopJoinViewHolder) convertView.getTag();
        }
        // The size test uses the whole list, so every cell takes the same branch; with 3 tiles
        // each cell uses the image-and-title views, and with 2 each cell uses the standalone
        // image.
        if (items.size() > 2){
            Glide.with(context).load(items.get(position).getImageUrl()).into(viewHolder.joinImage);
            viewHolder.titleView.setText(items.get(position).getTitle());
            // A new listener is set on each bind, so a recycled cell reports its current position
            // rather than the one it was created for.
            viewHolder.mallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick2(position);
                }
            });
        } else {
            viewHolder.onlyImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getImageUrl()).into(viewHolder.onlyImage);
            viewHolder.onlyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick2(position);
                }
            });
        }
        return convertView;
    }

    class ShopJoinViewHolder {
        ImageView joinImage;
        TextView titleView;
        LinearLayout mallLayout;
        LinearLayout numbersLayout;
        ImageView onlyImage;
    }
    //条目点击事件接口
    public interface OnItemClickListener{
        /**
         * Receives the zero-based index of the tapped tile in the tile list.
         */
        void onItemClick2(int position);
    }
}
