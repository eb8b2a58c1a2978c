/*
 * Binds a list of goods to list rows, each showing an image, the goods name, a price and an
 * optional tag. The constructor stores the list, takes the shared ImageLoader and builds the
 * display options once, and getView reuses them for every row. getView chooses the tag text, its
 * background and whether to show the discount or the shop price. It checks goods type "6" and "5"
 * first, then the discount flag together with the purchase limit. Recycled rows keep their view
 * lookups in an InterStoreViewHolder stored as the view's tag.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.annotation.SuppressLint;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;

import java.text.DecimalFormat;
import java.util.List;

public class InterStoreAdapter extends BaseAdapter {
    private Context context;
    private List<NewHomePageBannerDataModel.DataBean.BusinessInfoBean.GoodsInfoBean> goods;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * The list must not be null, because getCount and getView call size and get on it directly.
     */
    public InterStoreAdapter(List<NewHomePageBannerDataModel.DataBean.BusinessInfoBean.GoodsInfoBean> goods, Context context) {
        this.goods = goods;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }
    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not follow an item if the list is reordered.
        return position;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InterStoreViewHolder holder;
        // A view is inflated only when none is offered for reuse; otherwise the holder saved in
        // its tag saves repeated findViewById calls.
        if (convertView == null) {
            holder = new InterStoreViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_inter_store, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_inter_store_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_inter_store_name);
            holder.type = (TextView) convertView.findViewById(R.id.item_inter_store_type_tv);
            holder.price = convertView.findViewById(R.id.itemInterStorePriceTv);
            convertView.setTag(holder);
        } else {
            holder = (InterStoreViewHolder) convertView.getTag();
        }
        // Every field is set on every bind, so a recycled row never shows data from the goods it
        // held before.
        imageLoader.displayImage(goods.get(position).getGoods_img(), holder.image, displayOptions);
        holder.name.setText(goods.get(position).getGoods_name());
        // The goods-type checks come before the discount checks. For example, goods with type "6"
        // and is_discount "1" get the 新用户专享 tag, not a limit or savings tag.
        if (TextUtils.equals(goods.get(position).getGoods_type(), "6")) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText("新用户专享");
            holder.type.setBackgroundResource(R.drawable.new_more_favourable_bg);
            holder.price.setText("￥" + goods.get(position).getDiscount_price());
        } else if (TextUtils.equals(goods.get(position).getGoods_type(), "5")) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText("余额");
            holder.price.setText("￥" + goods.get(position).getDiscount_price());
            holder.type.setBackgroundResource(R.drawable.new_more_favourable_bg3);
        } else if (TextUtils.equals(goods.get(position).getIs_discount(), "1") && Integer.parseInt(goods.get(position).getLimit_num()) > 0) {
            holder.type.setVisibility(View.VISIBLE);
            if (TextUtils.equals(goods.get(position).getGoods_type(), "7")) {
                holder.type.setText("每日限购");
                holder.type.setBackgroundResource(R.drawable.new_more_favourable_bg1);
            } else {
                holder.type.setText("限购");
                holder.type.setBackgroundResource(R.drawable.new_more_favourable_bg1);
            }
            holder.price.setText("￥" + goods.get(position).getDiscount_price());
        } else if (TextUtils.equals(goods.get(position).getIs_discount(), "1") && Integer.parseInt(goods.get(position).getLimit_num()) == 0) {
            holder.type.setVisibility(View.VISIBLE);
            holder.price.setText("￥" + goods.get(position).getDiscount_price());
            // The saving is shop price minus discount price, formatted to two decimals. For
            // example, shop "12.5" and discount "9.9" give 2.6, shown as 省2.60元. Both strings must
            // parse as doubles.
            String savedAmount = new DecimalFormat("#0.00").format(Double.parseDouble(goods.get(position).getShop_price()) - Double.parseDouble(goods.get(position).getDiscount_price()));
            holder.type.setText("省" + savedAmount + "元");
            holder.type.setBackgroundResource(R.drawable.new_more_favourable_bg2);
        } else {
            // When no tag applies, the tag view is removed from layout and the undiscounted shop
            // price is shown.
            holder.type.setVisibility(View.GONE);
            holder.price.setText("￥" + goods.get(position).getShop_price());
        }
        return convertView;
    }
    /**
     * Images are cached in memory and on disk, scaled exactly to the view and decoded as RGB_565.
     * The rounded displayer is given a corner radius of 0.
     */
    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(0)).build();

    }

    /**
     * Holds the four views of one row so getView can fill them without looking them up again.
     */
    class InterStoreViewHolder {
        ImageView image;
        TextView name;
        TextView type;
        TextView price;
    }
}
