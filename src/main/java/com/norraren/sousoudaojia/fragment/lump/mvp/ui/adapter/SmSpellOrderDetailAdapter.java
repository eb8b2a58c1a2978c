/*
 * Binds order-detail items to rows: a Glide image with a rounded-corners transform, a name, a
 * price prefixed with "¥" and a count prefixed with "x". The mContext used for loading is the
 * context inherited from BaseQuickAdapter.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SpellOrderDetailBean;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

public class SmSpellOrderDetailAdapter extends BaseQuickAdapter<SpellOrderDetailBean.OrderData.OrderDetailItem,
        BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SpellOrderDetailBean.OrderData.OrderDetailItem item) {
        bindItem(helper, item);
    }


    public SmSpellOrderDetailAdapter() {
        super(R.layout.item_spell_order_detail);
    }

    /**
     * Fields map to views exactly as written: the image source is getQuantity(), the name
     * getSpec() and the count text getGoodsImage().
     */
    protected void bindItem(final BaseViewHolder holder, SpellOrderDetailBean.OrderData.OrderDetailItem item) {
        // The rounded-corners transform is applied as a bitmap transform, so the image is reshaped
        // before it is set on the header view.
        Glide.with(mContext).load(item.getQuantity()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform
                (mContext))).into(((ImageView) holder.getView(R.id.item_spell_order_info_header)));

        holder.setText(R.id.item_spell_order_info_name, item.getSpec())
                .setText(R.id.item_spell_order_info_price, "¥" + item.getPrice())
                .setText(R.id.item_spell_order_info_num, "x" + item
                        .getGoodsImage());
    }


}
