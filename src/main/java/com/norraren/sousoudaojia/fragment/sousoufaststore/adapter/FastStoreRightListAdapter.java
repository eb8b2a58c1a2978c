/*
 * Feeds a ListView of goods for the selected category from a list of beans. Each row shows the
 * item's image and name, plus the shop price and weight of the first entry in its weight info. The
 * last row hides its bottom divider. Taps on the add button and on the whole row go to one
 * listener as a position, and the adapter keeps no selection state. setGoodsList replaces the data
 * and redraws.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonRightBean;

import java.util.List;

/**
 * 分类的右侧数据
 */

public class FastStoreRightListAdapter extends BaseAdapter {
    private Context context;
    private OnRightListClickListener clickListener;
    private List<FastStoreDisTribitonRightBean.DataBean> goodsList;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    int[] colorIds = {
            R.color.soulive_home_recommend_bg1,
            R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3,
            R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7,
            R.color.soulive_home_recommend_bg8
    };

    public FastStoreRightListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }
    /**
     * Empties the held list in place. That list is the object passed to setGoodsList, so the
     * caller's list is emptied too. No redraw is requested here.
     */
    public void clearGoods(){
        if(goodsList!=null){
            goodsList.clear();
        }
    }
    /**
     * Keeps the list by reference and redraws every visible row.
     */
    public  void setGoodsList(List<FastStoreDisTribitonRightBean.DataBean> goodsList){
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRightListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Built once in the constructor and reused for every row. It sets memory and disk caching,
     * exact scaling, RGB_565 decoding and a fallback drawable for empty URIs and failures. No
     * loading placeholder is set.
     */
    private DisplayImageOptions initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.souvideo_default)
                .showImageForEmptyUri(R.drawable.souvideo_default)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
        return displayOptions;
    }
    @Override
    public int getCount() {
        // Returns 0 when no list has been set, so no row is requested before setGoodsList.
        return (goodsList != null && goodsList.size() > 0) ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RightListViewHolder listViewHolder;
        // Rows are inflated once, and their views are cached in a RightListViewHolder kept as the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_faststore_distriviton_right, null);
            listViewHolder = new RightListViewHolder();
            listViewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.item_faststore_distribiton_right_rl);
            listViewHolder.image = (ImageView) convertView.findViewById(R.id.item_faststore_distribiton_right_image);
            listViewHolder.nameText = (TextView) convertView.findViewById(R.id.item_faststore_distribiton_right_name);
            listViewHolder.weightText = (TextView) convertView.findViewById(R.id.item_faststore_distribiton_right_weight);
            listViewHolder.priceText = (TextView) convertView.findViewById(R.id.item_faststore_distribiton_right_price);
            listViewHolder.addButton = (TextView) convertView.findViewById(R.id.item_faststore_distribiton_right_add);
            listViewHolder.bottomDivider= convertView.findViewById(R.id.item_faststore_distribiton_right_bottomview);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (RightListViewHolder) convertView.getTag();
        }
        // The image is requested on every bind, without a tag check, so a recycled ImageView is
        // pointed at this item's URL each time.
        imageLoader.displayImage(goodsList.get(position).getImage(), listViewHolder.image, displayOptions);
        listViewHolder.nameText.setText(goodsList.get(position).getGoods_name());
        // Price and weight both come from element 0 of getWeight_info. Every item therefore needs
        // at least one weight entry, or get(0) throws.
        listViewHolder.priceText.setText(goodsList.get(position).getWeight_info().get(0).getShop_price());
        listViewHolder.weightText.setText(goodsList.get(position).getWeight_info().get(0).getGoods_weight());
        // Both listeners are recreated on each bind so they capture this row's position. A
        // listener must be registered before the first tap.
        listViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAddClick(position);
            }
        });
        listViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position);
            }
        });
        // Only the last row hides its bottom divider, and the else branch restores it on recycled
        // rows. For example, with 5 items position 4 hides it and positions 0 to 3 show it.
        if(position==goodsList.size()-1){
            listViewHolder.bottomDivider.setVisibility(View.GONE);
        }else{
            listViewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class RightListViewHolder {
        private RelativeLayout layout;// 整体
        private ImageView image;// 图标信息
        private TextView nameText;// 名称信息
        private TextView weightText;// 重量
        private TextView priceText;// 价钱
        private TextView addButton;// 添加按钮
        private View bottomDivider;
    }

    public interface OnRightListClickListener {
        void onAddClick(int position);

        void onItemClick(int position);
    }
}
