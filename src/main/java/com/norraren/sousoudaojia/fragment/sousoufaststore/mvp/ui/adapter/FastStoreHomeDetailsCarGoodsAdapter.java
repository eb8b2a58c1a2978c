/*
 * Renders shopping cart lines for a store: each row shows the goods name, quantity and weight and
 * a line total, and registers the add and subtract buttons as child clicks for the host to handle.
 * The line total is the unit price times the quantity. The unit price is chosen from goods_type,
 * is_discount and limit_num, matching which price the goods list shows as current.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsHomeCarListModle;

import java.text.DecimalFormat;
import java.util.List;

public class FastStoreHomeDetailsCarGoodsAdapter extends BaseQuickAdapter {

    private Context context;
    private DecimalFormat priceFormat;

    public FastStoreHomeDetailsCarGoodsAdapter(@Nullable List<FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean> data,Context context) {
        super(R.layout.adapter_storecart_view);
        this.context=context;
        // With the pattern "#.##", totals print with at most two decimals and no trailing zeros.
        priceFormat = new DecimalFormat("#.##");
    }

    public FastStoreHomeDetailsCarGoodsAdapter(Context context) {
        super(R.layout.adapter_storecart_view);
        this.context=context;
        priceFormat = new DecimalFormat("#.##");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean) item);
    }

    protected void bindItem(BaseViewHolder holder, FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean item) {
        holder.setText(R.id.goodNameTv, item.getGoods_name())
                .setText(R.id.goodNumTv, item.getNum())
                .addOnClickListener(R.id.addImg)
                .addOnClickListener(R.id.subtractImg);

        // A trailing "/" is removed from the weight text, so "500g/" shows as "500g"; a null
        // goods_weight throws NullPointerException.
        if (item.getGoods_weight().endsWith("/")) {
            holder.setText(R.id.faststore_cart_weight_text, item.getGoods_weight().substring(0, item.getGoods_weight().length() - 1));
        } else {
            holder.setText(R.id.faststore_cart_weight_text, item.getGoods_weight());
        }
        if (TextUtils.equals(item.getGoods_type(), "6")) {
            holder.setText(R.id.goodPriceTv, formatPrice(item.getDiscount_price(), item.getNum()));
        } else if (TextUtils.equals(item.getGoods_type(), "5")) {
            holder.setText(R.id.goodPriceTv, formatPrice(item.getShop_price(), item.getNum()));
        } else {
            // When is_discount is "1", discount_price is used whether limit_num is positive or
            // zero; a negative limit_num, or any other is_discount, uses shop_price, and a
            // non-integer limit_num throws when it is parsed.
            if (TextUtils.equals(item.getIs_discount(), "1") && Integer.parseInt(item.getLimit_num()) > 0) {
                holder.setText(R.id.goodPriceTv, formatPrice(item.getDiscount_price(), item.getNum()));
            } else if (TextUtils.equals(item.getIs_discount(), "1") && Integer.parseInt(item.getLimit_num()) == 0) {
                holder.setText(R.id.goodPriceTv, formatPrice(item.getDiscount_price(), item.getNum()));
            } else {
                holder.setText(R.id.goodPriceTv, formatPrice(item.getShop_price(), item.getNum()));
            }
        }

    }

    /**
     * Multiplies the unit price by the integer quantity and formats the result, so "3.5" and "4"
     * give 14.0, shown as "¥14"; a non-numeric price or quantity throws NumberFormatException.
     */
    private String formatPrice(String price, String num) {
        double realprice = Double.parseDouble(price) * Integer.parseInt(num);
        return "¥" + priceFormat.format(realprice);
    }

}
