/*
 * Backs a grid of one store's goods, with a square image, name, price and an optional type icon in
 * each cell. The cell size is computed once in the constructor from the screen width and applied
 * to the image when a cell is first inflated. Images load through Glide with a rounded-corners
 * transform. The price starts as the shop price and is replaced by the discount price when a type
 * icon applies.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearByStoreListBean;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.List;

public class NearStoreGoodsAdapter2 extends BaseAdapter {
    int[] bgColors = new int[]{R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2, R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4, R.color.soulive_home_recommend_bg5, R.color.soulive_home_recommend_bg6, R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8};
    private Context context;
    private List<NewHomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean> goods;
    private int itemSize = 0;

    public NearStoreGoodsAdapter2(List<NewHomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean> goods, Context context) {
        this.goods = goods;
        this.context = context;
        // The screen width minus 100dp, split into three columns with integer division. For
        // example, a 1080px screen at density 3 gives (1080 - 300) / 3 = 260px per cell.
        itemSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dipToPx(context, 100.0F)) / 3;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearStoreGoodsViewHolder holder;
        if (convertView == null) {
            holder = new NearStoreGoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_store_goods, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_near_store_goods_header);
            // The size is applied only at inflation, because recycled cells keep their layout
            // params. When itemSize is 0, the layout's own image size is left alone.
            if (itemSize != 0) {
                ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                lp.height = itemSize;
                lp.width = itemSize;
                holder.image.setLayoutParams(lp);
            }
            holder.typeIcon = convertView.findViewById(R.id.discount_type_iv);
            holder.name = (TextView) convertView.findViewById(R.id.item_near_store_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_near_store_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (NearStoreGoodsViewHolder) convertView.getTag();
        }
        NewHomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean bean = goods.get(position);
        // thumbnail(0.2F) first shows a copy at 20% of the full size while the full image loads.
        Glide.with(context).load(bean.getGoods_img())
                .thumbnail(0.2F)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context)))
                .into(holder.image);
        holder.name.setText(bean.getGoods_name());
        // The shop price is the default. Each branch below that shows an icon overwrites it with
        // the discount price.
        holder.price.setText("¥" + bean.getShop_price());
        // getGoods_type and getIs_discount are called with equals, so a null value throws here.
        // Discounted type "0" goods show the count icon when the limit parses above 0, and the
        // discount icon otherwise, including for negative limits.
        if (bean.getGoods_type().equals("0") && bean.getIs_discount().equals("1")) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.price.setText("¥" + bean.getDiscount_price());
            if (Integer.parseInt(bean.getLimit_num()) > 0) {
                holder.typeIcon.setImageResource(R.drawable.count_num_icon);
            } else {
                holder.typeIcon.setImageResource(R.drawable.discount_icon);
            }

        } else if (bean.getGoods_type().equals("6")) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.price.setText("¥" + bean.getDiscount_price());
            holder.typeIcon.setImageResource(R.drawable.new_user_goods_icon);

        } else if (TextUtils.equals(bean.getGoods_type(), "7")) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.everyday_limit_icon);
            holder.price.setText("¥" + bean.getDiscount_price());
        } else {
            // With no icon the price stays at the shop price set above.
            holder.typeIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one cell's image, name, type icon and price views for reuse.
     */
    class NearStoreGoodsViewHolder {
        ImageView image;
        TextView name;
        ImageView typeIcon;
        TextView price;
    }
}
