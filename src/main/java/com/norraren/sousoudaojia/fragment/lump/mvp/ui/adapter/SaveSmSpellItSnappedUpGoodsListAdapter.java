/*
 * Binds goods-list items to rows: an image loaded with Glide, name, discount, struck-through
 * reference price, coupon price and two alternative text slots. Visibility rules choose among the
 * shop-name view and two description views, and hide the discount row when sales equals "0". A tap
 * on the row's main area is registered as a child click for the adapter's listener.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpGoodsListModel;

public class SaveSmSpellItSnappedUpGoodsListAdapter extends
        BaseQuickAdapter<SmSpellItSnappedUpGoodsListModel.GoodsListItem, BaseViewHolder> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, SmSpellItSnappedUpGoodsListModel.GoodsListItem item) {
        bindItem(helper, item);
    }

    public SaveSmSpellItSnappedUpGoodsListAdapter(Context context) {
        super(R.layout.item_apsm_spellitsnappedup_goods_list);
        this.context = context;
    }

    protected void bindItem(final BaseViewHolder holder, SmSpellItSnappedUpGoodsListModel.GoodsListItem item) {
        // The image source is item.getStatus(), loaded into the row's image view.
        Glide.with(context).load(item.getStatus()).into(((ImageView) holder
                .getView(R.id.appSmSpellItSnappedUpGoodsListImageView)));

        // Fields map to views exactly as written here; the discount reads "减" + getSales() + "元"
        // and the reference price gets the "市场参考价:¥" prefix.
        holder.setText(R.id.appSmSpellItSnappedUpGoodsListNameTv, item.getImage())
                .setText(R.id.appSmSpellItSnappedUpGoodsListSubtractTv, "减" + item.getSales() + "元")
                .setText(R.id.appSmSpellItSnappedUpGoodsListSubtractPriceTv, "市场参考价:¥" + item.getStock())
                .setText(R.id.appSmSpellItSnappedUpGoodsListCouponPriceTv, "¥" + item.getTag())
                .setText(R.id.appSmSpellItSnappedUpGoodsListFansTv, item.getShopName())
                .setText(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagTv, item.getDescription())
                .setText(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagLeftTv, item.getDescription())
                .setText(R.id.appSmSpellItSnappedUpGoodsListNumTv, item.getShopId())
                .addOnClickListener(R.id.appSmSpellItSnappedUpGoodsListMainClickRl);
        TextView priceTv = ((TextView) holder.getView(R.id.appSmSpellItSnappedUpGoodsListSubtractPriceTv));
        // Draws the reference price with a strike-through line.
        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Empty shop name shows the left description view and hides the right one; otherwise the
        // shop name shows and the left view hides, leaving the right one for the next check.
        if (TextUtils.isEmpty(item.getShopName())) {
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListFansTv).setVisibility(View.GONE);
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagLeftTv).setVisibility(View.VISIBLE);
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagTv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListFansTv).setVisibility(View.VISIBLE);
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagLeftTv).setVisibility(View.GONE);
        }

        // Result: empty description hides both description views; otherwise the right one shows
        // only if the left one is hidden. Example: empty shop name with a description gives left
        // shown, right hidden; both present gives right shown. Every path sets all three views, so
        // recycled rows keep no stale state.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagTv).setVisibility(View.GONE);
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagLeftTv).setVisibility(View.GONE);
        } else {
            if (holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagLeftTv).getVisibility() == View.VISIBLE) {
                holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagTv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.appSmSpellItSnappedUpGoodsListBuyRedBagTv).setVisibility(View.VISIBLE);
            }
        }

        // A plain string compare, so only exactly "0" hides the discount row; "0.0" still shows
        // it.
        if (TextUtils.equals("0", item.getSales())) {
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListSubtractLl).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.appSmSpellItSnappedUpGoodsListSubtractLl).setVisibility(View.VISIBLE);
        }
    }
}
