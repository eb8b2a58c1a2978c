/*
 * Binds each food goods entry to a row with its main image loaded through Glide, its name, its
 * market price and its goods price. Taps on the go button are reported through the adapter's
 * child-click listener.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreFoodTaoShopModel;

public class FastStoreFoodTaoShopAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a DataBean, or this cast fails.
        bindFoodItem(helper,(FastStoreFoodTaoShopModel.DataBean)item);
    }

    public FastStoreFoodTaoShopAdapter() {
        super(R.layout.faststore_homedetails_taoshop_item_food);
    }

    /**
     * Glide replaces any earlier image request on a recycled row's ImageView, so a late load
     * cannot show another entry's picture.
     */
    protected void bindFoodItem(BaseViewHolder helper, FastStoreFoodTaoShopModel.DataBean dataBean){
        Glide.with(mContext).load(dataBean.getGoods_main_diagram()).into((ImageView) helper.getView(R.id.faststore_homedetails_taoshop_item_food_image));
        // Both prices are set exactly as the bean returns them, with no currency prefix and no
        // strike-through.
        helper.setText(R.id.faststore_homedetails_taoshop_item_food_text,dataBean.getGoods_name())
                .setText(R.id.faststore_homedetails_taoshop_item_food_yuanjia,dataBean.getMarket_price())
                .setText(R.id.faststore_homedetails_taoshop_item_food_zhigongjia,dataBean.getGoods_price())
                .addOnClickListener(R.id.faststore_homedetails_taoshop_item_food_go);
    }
}
