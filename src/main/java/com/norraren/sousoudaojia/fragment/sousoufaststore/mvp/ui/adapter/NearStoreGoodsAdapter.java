/*
 * Renders one nearby store's goods as rows with an image, a name and a ¥ price, plus a badge
 * picked from the goods type, the discount flag and the limit count. The constructor keeps the
 * goods list by reference, and getCount reads its size directly, so the list must not be null. A
 * caller that changes the list must call notifyDataSetChanged to redraw the rows.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomeNearByStoreListBean;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

/**
 * 附近店铺商品列表的适配器
 */

public class NearStoreGoodsAdapter extends BaseAdapter {

    private List<HomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean> goodsList;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Context context;

    public NearStoreGoodsAdapter(List<HomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean> list, Context context) {
        this.goodsList = list;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    @Override
    public int getCount() {
        return goodsList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_store_goods, null);
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.item_near_store_goods_header);
            holder.discountIcon = (ImageView) convertView.findViewById(R.id.discount_type_iv);
            holder.goodsName = (TextView) convertView.findViewById(R.id.item_near_store_goods_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.item_near_store_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        HomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean goodsInfoBean = goodsList.get(position);
        //加载图片
        imageLoader.displayImage(goodsInfoBean.getGoods_img(), holder.goodsImg, displayOptions);

        holder.goodsName.setText(goodsInfoBean.getGoods_name());
        // The shop price is written first. Only the two badge branches below replace it with the
        // discount price, so a plain row keeps the shop price.
        holder.goodsPrice.setText("¥" + goodsInfoBean.getShop_price());

        //判断是否为限时抢活动
        if ((goodsInfoBean.getGoods_type().equals("0") || goodsInfoBean.getGoods_type().equals("7"))
                && goodsInfoBean.getIs_discount().equals("1")) {
            holder.discountIcon.setVisibility(View.VISIBLE);
            holder.goodsPrice.setText("¥" + goodsInfoBean.getDiscount_price());

            if (Integer.parseInt(goodsInfoBean.getLimit_num()) > 0) {
                // Goods type "7" is a daily-limit item; other limited items use count_num_icon.
                if (TextUtils.equals(goodsInfoBean.getGoods_type(), "7")) {
                    holder.discountIcon.setImageResource(R.drawable.everyday_limit_icon);
                } else {
                    holder.discountIcon.setImageResource(R.drawable.count_num_icon);
                }
            } else {
                holder.discountIcon.setImageResource(R.drawable.discount_icon);
            }
        } else if (goodsInfoBean.getGoods_type().equals("6")) {
            holder.discountIcon.setVisibility(View.VISIBLE);
            holder.goodsPrice.setText("¥" + goodsInfoBean.getDiscount_price());
            holder.discountIcon.setImageResource(R.drawable.new_user_goods_icon);
        } else {
            // Hiding the badge here resets a badge that a recycled row may still show.
            holder.discountIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void initDisplayOptions() {
        // Each placeholder color is picked once, when the adapter is built, so all rows share the
        // same fail and empty-URI colors.
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(colorRes[(RandomUtil.randomInt(7))])
                .showImageForEmptyUri(colorRes[(RandomUtil.randomInt(7))]).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300)).build();

    }

    class GoodsViewHolder {
        ImageView goodsImg;
        ImageView discountIcon;
        TextView goodsName;
        TextView goodsPrice;
    }

    /**
     * Assigned as an instance field initializer, so the array exists before the constructor calls
     * initDisplayOptions.
     */
    int[] colorRes = {R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4, R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6, R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8};
}
