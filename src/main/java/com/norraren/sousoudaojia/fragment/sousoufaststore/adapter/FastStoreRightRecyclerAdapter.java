/*
 * Feeds a RecyclerView with the same goods beans and the same row layout as the list-based right
 * adapter. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder. The
 * holder finds its views once in its constructor, and bindHolder fills them for each position. The
 * price shown is the item's discount price, while the weight comes from the first weight-info
 * entry. Add-button taps and row taps go to one listener as a position.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 馆数据区域展示
 */

public class FastStoreRightRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnRightRecyclerClickListener clickListener;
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

    public FastStoreRightRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }
    /**
     * Empties the held list in place, which is the same object the caller passed to setGoodsList.
     * No change notification is sent here.
     */
    public void clearGoods(){
        if(goodsList!=null){
            goodsList.clear();
        }
    }
    /**
     * Keeps the list by reference, and notifyDataSetChanged rebinds every visible holder.
     */
    public  void setGoodsList(List<FastStoreDisTribitonRightBean.DataBean> goodsList){
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRightRecyclerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Built once in the constructor and shared by all holders. It sets caching, exact scaling,
     * RGB_565 decoding and a fallback drawable for empty URIs and failures.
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

    public RightRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the root's layout params, so the
        // row's width and height from the XML are applied.
        View convertView = inflater.inflate(R.layout.item_faststore_distriviton_right, parent, false);
        return new RightRecyclerViewHolder(convertView);
    }

    /**
     * Fills a holder for one position. Each listener captures the position passed in at bind time.
     * Because setGoodsList notifies a full data change, every bound holder is rebound and its
     * captured position refreshed.
     */
    public void bindHolder(RightRecyclerViewHolder holder, final int position) {
        imageLoader.displayImage(goodsList.get(position).getImage(), holder.image, displayOptions);
        holder.nameText.setText(goodsList.get(position).getGoods_name());
        holder.priceText.setText(goodsList.get(position).getDiscount_price());
        // Weight is read from element 0 of getWeight_info, so every item needs at least one weight
        // entry or get(0) throws.
        holder.weightText.setText(goodsList.get(position).getWeight_info().get(0).getGoods_weight());
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAddClick(position);
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by createHolder.
        bindHolder((RightRecyclerViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set, so no holder is created before setGoodsList.
        return (goodsList != null && goodsList.size() > 0) ? goodsList.size() : 0;
    }

    public class RightRecyclerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;// 整体
        private ImageView image;// 图标信息
        private TextView nameText;// 名称信息
        private TextView weightText;// 重量
        private TextView priceText;// 价钱
        private TextView addButton;// 添加按钮

        /**
         * Views are looked up once per holder here, so bindHolder only sets their content.
         */
        public RightRecyclerViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.item_faststore_distribiton_right_rl);
            image = (ImageView) itemView.findViewById(R.id.item_faststore_distribiton_right_image);
            nameText = (TextView) itemView.findViewById(R.id.item_faststore_distribiton_right_name);
            weightText = (TextView) itemView.findViewById(R.id.item_faststore_distribiton_right_weight);
            priceText = (TextView) itemView.findViewById(R.id.item_faststore_distribiton_right_price);
            addButton = (TextView) itemView.findViewById(R.id.item_faststore_distribiton_right_add);
        }
    }

    public interface OnRightRecyclerClickListener {
        void onAddClick(int position);

        void onItemClick(int position);
    }
}
