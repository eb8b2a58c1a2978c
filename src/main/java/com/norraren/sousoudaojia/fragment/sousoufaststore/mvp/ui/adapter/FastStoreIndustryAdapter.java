/*
 * Feeds an adapter view with goods from a list fixed at construction. getView reuses rows through
 * a holder kept in the view tag, loads each picture with freshly built image options, and picks a
 * badge and a price from the goods type and discount fields. Types "6" and "5" take precedence.
 * Otherwise a discounted item shows a purchase-limit or special-price badge chosen by limit_num,
 * and everything else shows the shop price with no badge.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreIndustryClassifyModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

/**
 * 行业分类中的商品列表适配器
 */
public class FastStoreIndustryAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Supplied once by the constructor and read without a null check, so it must not be null.
     */
    private List<FastStoreIndustryClassifyModel.DataBean.StoreListBean.GoodsInfoBean> goodsList;
    /**
     * Overwritten by each createImageOptions call; getView uses the value that call returns.
     */
    private DisplayImageOptions imageOptions;

    int[] placeholderColors = {
            R.color.soulive_home_recommend_bg1,
            R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3,
            R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7,
            R.color.soulive_home_recommend_bg8
    };

    public FastStoreIndustryAdapter(List<FastStoreIndustryClassifyModel.DataBean.StoreListBean.GoodsInfoBean> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they do not stay tied to an item when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag supplies the child views.
        if (view == null) {
            holder = new GoodsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.faststoreindustryclassifyitem_adapter, null);
            holder.imageView = (ImageView) view.findViewById(R.id.item_near_store_goods_header);
            holder.tagText = (TextView) view.findViewById(R.id.discount_type_iv);
            holder.nameText = (TextView) view.findViewById(R.id.item_near_store_goods_name);
            holder.priceText = (TextView) view.findViewById(R.id.item_near_store_goods_price);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        FastStoreIndustryClassifyModel.DataBean.StoreListBean.GoodsInfoBean goods = goodsList.get(i);
        // Building new options for each row lets every row get its own random fail and empty-uri
        // colour.
        imageLoader.displayImage(goods.getGoods_img(), holder.imageView, createImageOptions());
        holder.nameText.setText(goods.getGoods_name());

        // Type "6" shows a new-user-only tag and type "5" a balance tag, and both show the
        // discount price.
        if (TextUtils.equals(goods.getGoods_type(), "6")) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText("新用户专享");
            holder.tagText.setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
            holder.priceText.setText("¥" + goods.getDiscount_price());
        } else if (TextUtils.equals(goods.getGoods_type(), "5")) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText("余额");
            holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg3);
            holder.priceText.setText("¥" + goods.getDiscount_price());
        } else {
            // limit_num is parsed only for discounted items, and a non-numeric value throws
            // NumberFormatException here. Example: limit_num "2" with type "7" gives a daily-limit
            // tag, "0" gives a special-price tag, and "-1" gives the shop price with no tag.
            if (TextUtils.equals(goods.getIs_discount(), "1")) {
                if (Integer.parseInt(goods.getLimit_num()) > 0) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(goods.getGoods_type(), "7")) {
                        holder.tagText.setText("每日限购");
                        holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    } else {
                        holder.tagText.setText("限购");
                        holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }
                    holder.priceText.setText("¥" + goods.getDiscount_price());
                } else if(Integer.parseInt(goods.getLimit_num()) == 0){
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg2);
                    holder.tagText.setText("特价");
                    holder.priceText.setText("¥" + goods.getDiscount_price());
                } else {
                    holder.priceText.setText("¥" + goods.getShop_price());
                    holder.tagText.setVisibility(View.GONE);
                }
            } else {
                holder.priceText.setText("¥" + goods.getShop_price());
                holder.tagText.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Picks fresh random placeholder colours on each call, shows the default store picture while
     * loading, and fades the image in over 300 ms.
     */
    private DisplayImageOptions createImageOptions(){
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(placeholderColors[RandomUtil.randomInt(7)])
                .showImageForEmptyUri(placeholderColors[RandomUtil.randomInt(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        return imageOptions;
    }

    class GoodsViewHolder {
        ImageView imageView;
        TextView tagText;
        TextView nameText;
        TextView priceText;
    }
}
