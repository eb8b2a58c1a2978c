/*
 * Shows a ranked list of hot-selling goods, binding each HotGoodsModel to a row with its name,
 * image and price. When a discount applies, the row also shows the original price struck through.
 * Only the first row adds a header image taken from the model's head URL. Tapping a row or its
 * button opens a screen for that good: the video page when the good has a video URL, the goods
 * detail page otherwise. Either intent carries the store id given to the constructor. Data arrives
 * through setHotGoods, which also refreshes the list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.VideoHotGoodActivi;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SellGoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HotGoodsModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

/**
 * desc:热销榜商品Adapter
 */

public class HotGoodsAdapter extends BaseAdapter {
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;
    private List<HotGoodsModel> hotGoods;
    /**
     * Store id fixed at construction and put into every click intent as store_id.
     */
    private String storeId;

    public void setHotGoods(List<HotGoodsModel> goods) {
        hotGoods = goods;
        notifyDataSetChanged();
    }

    public HotGoodsAdapter(Context context, String storeId) {
        this.context = context;
        this.storeId = storeId;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Each placeholder color is picked once, when the adapter is built, so every row shares
        // the same fail and empty-URI colors for the adapter's lifetime. colorRes is declared last
        // but is an instance field initializer, so it is already assigned when the constructor
        // calls this method.
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(colorRes[(RandomUtil.randomInt(7))])
                .showImageForEmptyUri(colorRes[(RandomUtil.randomInt(7))]).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list can be shown before setHotGoods runs.
        return hotGoods != null ? hotGoods.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return hotGoods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HotGoodViewHolder holder;
        if (convertView == null) {
            holder = new HotGoodViewHolder();
            convertView = inflater.inflate(R.layout.hotgood_adapter_itemview, null);
            holder.topImg = (ImageView) convertView.findViewById(R.id.topImg);
            holder.goodImg = (ImageView) convertView.findViewById(R.id.goodImg);
            holder.goodNameTv = (TextView) convertView.findViewById(R.id.goodNameTv);
            holder.robButton = (Button) convertView.findViewById(R.id.comeRobBtn);
            holder.shopPriceTv = (TextView) convertView.findViewById(R.id.shoppPriceTv);
            holder.discountPriceTv = (TextView) convertView.findViewById(R.id.discountPriceTv);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.idRelativeLayout);
            convertView.setTag(holder);
        } else {
            holder = (HotGoodViewHolder) convertView.getTag();
        }

        HotGoodsModel model = hotGoods.get(i);
        if (model != null) {
            // Position 0 is the top of the ranking and the only row that shows the header image.
            // Other rows must hide it explicitly, because a recycled first row can come back at
            // another position.
            if (i == 0) {
                holder.topImg.setVisibility(View.VISIBLE);
                imageLoader.displayImage(model.getHeadUrl(), holder.topImg, displayOptions);
            } else {
                holder.topImg.setVisibility(View.GONE);
            }

            holder.goodNameTv.setText(model.getGoods_name());

            // The image URL is kept as the ImageView tag. A recycled view reloads only when the
            // new model's URL differs from the tagged one, so rebinding the same item does not
            // restart its load.
            if (holder.goodImg.getTag() == null) {
                imageLoader.displayImage(model.getImg_url(), holder.goodImg, displayOptions);
                holder.goodImg.setTag(model.getImg_url());
            } else {
                String url = (String) holder.goodImg.getTag();
                if (!TextUtils.equals(model.getImg_url(), url)) {
                    imageLoader.displayImage(model.getImg_url(), holder.goodImg, displayOptions);
                    holder.goodImg.setTag(model.getImg_url());
                }
            }

            // Equal price strings mean there is no discount, so only the shop price shows.
            // Otherwise the main text shows the discount price and the second text shows the shop
            // price with a yuan sign and strike-through. Example: shop "20" and discount "15"
            // display 15 beside a struck-through ￥20. setFlags replaces all paint flags with these
            // two.
            if (TextUtils.equals(model.getShop_price(), model.getDiscount_price())) {
                holder.shopPriceTv.setText(model.getShop_price());
                holder.discountPriceTv.setVisibility(View.GONE);
            } else {
                holder.shopPriceTv.setText(model.getDiscount_price());
                holder.discountPriceTv.setVisibility(View.VISIBLE);
                holder.discountPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.discountPriceTv.setText("￥"+model.getShop_price());
            }

        }
        // item 点击事件
        holder.layout.setOnClickListener(new HotGoodClickListener(i));
        // The whole row and the button use identical handlers, so both lead to the same screen.
        holder.robButton.setOnClickListener(new HotGoodClickListener(i));

        return convertView;
    }

    class HotGoodViewHolder {
        ImageView topImg, goodImg;
        TextView goodNameTv;
        Button robButton;
        TextView shopPriceTv, discountPriceTv;
        RelativeLayout layout;
    }

    /**
     * Looks up the model at the bound position in hotGoods when tapped, so it reads whatever list
     * is current at click time.
     */
    class HotGoodClickListener implements View.OnClickListener {
        private int position;

        public HotGoodClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("store_id", storeId);
            // A non-empty video URL selects the video page. The two targets receive the goods id
            // under different extra keys, goodId and good_id, and each screen reads its own key.
            if (!TextUtils.isEmpty(hotGoods.get(position).getVideo_url())) {
                intent.setClass(context, VideoHotGoodActivi.class);
                intent.putExtra("goodId",hotGoods.get(position).getGoods_id());
                intent.putExtra("goods_type",hotGoods.get(position).getGoods_type());
            } else {
                intent.setClass(context, SellGoodsDetialsActivity.class);
                intent.putExtra("good_id",hotGoods.get(position).getGoods_id());
                intent.putExtra("goods_type",hotGoods.get(position).getGoods_type());
            }
            context.startActivity(intent);
        }
    }

    /**
     * Eight placeholder color resources that initDisplayOptions indexes with
     * RandomUtil.randomInt(7).
     */
    int[] colorRes = {R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4, R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6, R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8};
}
