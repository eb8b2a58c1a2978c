/*
 * Binds each ShopListBean item into an item_home_daojia_goods row. For each row, convert resizes
 * the clickable container from the width given to the constructor, loads two images through Glide,
 * sets two texts and registers the container as a child click target. The width is fixed for the
 * adapter's lifetime, so every row gets the same size.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;

/**
 * 到家商品列表适配器
 */
public class HomeSmGoodsAdapter extends BaseQuickAdapter<NewHomeTxpIndexBean.DataBean.BcInfoBean.ShopListBean,BaseViewHolder> {
    /**
     * Supplied once by the caller and used only to size each item's container.
     */
    private int  ll_width;
    public HomeSmGoodsAdapter(int ll_width) {
        super(R.layout.item_home_daojia_goods);
        this.ll_width = ll_width;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeTxpIndexBean.DataBean.BcInfoBean.ShopListBean item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_dj_goods_click_ll).getLayoutParams();
        // Uses integer division. For example, ll_width 1000 gives 1000/3 = 333, minus 10 = 323
        // pixels, so each item takes a third of the width less 10.
        layoutParams.width = ll_width/3-10;
        helper.getView(R.id.item_dj_goods_click_ll).setLayoutParams(layoutParams);
        // item.getGoods_info() is dereferenced without a check, so it must be non-null for every
        // item. Glide loads both images asynchronously into the row's views.
        Glide.with(mContext).load(item.getGoods_info().getGoods_main_diagram()).into((ImageView) helper.getView(R.id.item_dj_goods_image));
        Glide.with(mContext).load(item.getShop_icon()).into((ImageView) helper.getView(R.id.item_dj_shop_icon));
        // addOnClickListener makes taps on the container go to the adapter's item-child click
        // listener, so they are handled there and not as a plain row click.
        helper.setText(R.id.item_dj_goods_name,item.getGoods_info().getGoods_name())
                .setText(R.id.item_dj_shop_name,item.getShop_name())
                .addOnClickListener(R.id.item_dj_goods_click_ll);

    }
}
