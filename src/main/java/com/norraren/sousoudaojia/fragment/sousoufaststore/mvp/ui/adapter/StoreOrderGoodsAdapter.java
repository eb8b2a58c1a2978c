/*
 * Lists the goods of one order. setGoodsList swaps the list and refreshes, and getView binds the
 * picture, name, weight, quantity, a badge and prices for each row, reusing rows through a holder
 * kept in the view tag. The badge and prices depend on goods_type, is_discount and limit_num, and
 * for type "5" on the refund status set through setRefundStatus. Discounted and new-user goods
 * show the discount price with the shop price struck through beside it; other goods show the shop
 * price alone.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreOrderStatusDetailsModel;

import java.util.List;

public class StoreOrderGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<StoreOrderStatusDetailsModel.DataBean.GoodsListBean> goodsList;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private String orderStatus;
/**
 * Only the value "1" matters, and only for type "5" goods. Setting it does not refresh the list,
 * so the change shows on the next bind.
 */
private String refundStatus;

public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Options are built once and shared by every row; the default store drawable stands in while
     * loading, on failure and for an empty URI.
     */
    public StoreOrderGoodsAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        createImageOptions();
    }

    private void createImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .showImageOnFail(R.drawable.fast_store_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public void setGoodsList(List<StoreOrderStatusDetailsModel.DataBean.GoodsListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, so getView is never asked for a row before setGoodsList
        // supplies data.
        return goodsList != null && goodsList.size() > 0 ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        OrderGoodsViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.faststore_orderdetials_item, null);
            holder = new OrderGoodsViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.fast_store_goods_details_info_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.fast_store_goods_number_tv);
            holder.weightText = (TextView) convertView.findViewById(R.id.fast_store_goods_details_unit);
            holder.priceText = (TextView) convertView.findViewById(R.id.fast_store_goods_all_price_tv);
            holder.amountText = (TextView) convertView.findViewById(R.id.fast_store_goods_amount_tv);
            holder.discountPriceText = (TextView) convertView.findViewById(R.id.fast_store_goods_dis_price_tv);
            holder.tagText = (TextView) convertView.findViewById(R.id.fast_store_goods_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) convertView.getTag();
        }

        // The image loads when the view's tag differs from the item's icon, so a recycled view
        // loads the icon of the item it is now bound to.
        if (null == holder.imageView.getTag() || !holder.imageView.getTag().equals(goodsList.get(i).getGoods_icon())) {
            imageLoader.displayImage(goodsList.get(i).getGoods_icon(), holder.imageView, imageOptions);
            holder.imageView.setTag(goodsList.get(i).getGoods_icon());
        }

        holder.nameText.setText(goodsList.get(i).getGoods_name());
        // Type "5" goods show the balance badge and the discount price only when refundStatus is
        // "1"; otherwise they show the shop price alone.
        if (TextUtils.equals("5", goodsList.get(i).getGoods_type())) {
            if(TextUtils.equals("1",refundStatus)){
                holder.discountPriceText.setVisibility(View.GONE);
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText("余额");
                holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg3);
                // The struck-through view stays hidden in this branch, so only the discount price
                // shows.
                holder.discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.priceText.setText("￥" + goodsList.get(i).getDiscount_price());
            }else{
                holder.discountPriceText.setVisibility(View.GONE);
                holder.tagText.setVisibility(View.GONE);
                holder.priceText.setText("￥" + goodsList.get(i).getShop_price());
            }
        } else {
            // For discounted goods, a limit_num above zero gives a purchase-limit badge, daily for
            // type "7", and zero or below gives a special-price badge. A non-numeric limit_num
            // throws NumberFormatException.
            if ("1".equals(goodsList.get(i).getIs_discount())) {
                if (Integer.parseInt(goodsList.get(i).getLimit_num()) > 0) {
                    holder.discountPriceText.setVisibility(View.VISIBLE);
                    holder.tagText.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(goodsList.get(i).getGoods_type(), "7")) {
                        holder.tagText.setText("每日限购");
                        holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    } else {
                        holder.tagText.setText("限购");
                        holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }
                } else {
                    holder.discountPriceText.setVisibility(View.VISIBLE);
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText("特价");
                    holder.tagText.setBackgroundResource(R.drawable.new_more_favourable_bg2);
                }
                // Both discount branches show the shop price struck through next to the discount
                // price; for example, shop "20" with discount "15" shows a struck "￥20" and "￥15".
                holder.discountPriceText.setText("￥" + goodsList.get(i).getShop_price());
                // Paint.setFlags replaces the whole flag set with strike-through alone, and the
                // setting stays on the TextView's paint when the row is recycled.
                holder.discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.priceText.setText("￥" + goodsList.get(i).getDiscount_price());
            } else {
                if (TextUtils.equals("6", goodsList.get(i).getGoods_type())) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.discountPriceText.setVisibility(View.VISIBLE);
                    holder.tagText.setText("新用户专享");
                    holder.tagText.setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
                    holder.priceText.setText("￥" + goodsList.get(i).getDiscount_price());
                    holder.discountPriceText.setText("￥" + goodsList.get(i).getShop_price());
                    holder.discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Only this branch clears the struck price's background to transparent.
                    holder.discountPriceText.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // Plain goods hide both the badge and the struck price, so a recycled row does
                    // not keep them.
                    holder.discountPriceText.setVisibility(View.GONE);
                    holder.tagText.setVisibility(View.GONE);
                    holder.priceText.setText("￥" + goodsList.get(i).getShop_price());
                }
            }
        }

        holder.weightText.setText(goodsList.get(i).getGoods_weight());
        // Quantity is prefixed with "x", so a num of "3" shows as "x3".
        holder.amountText.setText("x" + goodsList.get(i).getNum());

        return convertView;
    }

    /**
     * Caches the child views of one inflated row and is stored as that row's tag.
     */
    private class OrderGoodsViewHolder {
        ImageView imageView;
        TextView nameText;
        TextView weightText;
        TextView priceText;
        TextView amountText;
        TextView discountPriceText;
        TextView tagText;
    }
}
