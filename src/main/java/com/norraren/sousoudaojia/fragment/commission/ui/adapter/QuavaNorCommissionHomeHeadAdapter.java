/*
 * Shows commission items in two layouts. The constructor registers view types 1 and 2 with their
 * layouts, the multi-item base class picks the layout from each item's type, and bindItem switches
 * on the same type so it touches only view ids in the inflated layout. Both branches load the item
 * image with rounded corners through Glide, set the name, the count and a ¥-prefixed
 * struck-through price, and register child clicks.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.model.CommissionInfo;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

import java.util.List;

public class QuavaNorCommissionHomeHeadAdapter extends BaseMultiItemQuickAdapter {


  /**
   * data becomes the base adapter's list. Each element must report type 1 or 2 for a layout to
   * exist, and each must be a CommissionItem for the cast in convert.
   */
  public QuavaNorCommissionHomeHeadAdapter(List data) {
    super(data);
    addItemType(1,R.layout.item_quavanor_commission_home_head_one);
    addItemType(2,R.layout.item_quavanor_commission_home_head_two);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    CommissionInfo.CommissionDetail.CommissionItem itemData = (CommissionInfo.CommissionDetail.CommissionItem) item;
    bindItem(helper, itemData);
  }

  protected void bindItem(BaseViewHolder helper, CommissionInfo.CommissionDetail.CommissionItem item) {
    // There is no default branch, so a view type other than 1 or 2 leaves the row unbound.
    switch (helper.getItemViewType()){
      case 1:
        Glide
            .with(mContext)
            .load(item.getItemStatus())
            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext)))
            .into(
                ((ImageView) helper.getView(R.id.item_quavanor_commission_home_head_one_goodsimage))
            );

            // Type 1 also shows itemTitle as a ¥ amount and registers clicks on the share image
            // and on the row body. The price Paint is then anti-aliased and gets
            // STRIKE_THRU_TEXT_FLAG OR-ed into its existing flags, so other flags survive and
            // rebinding changes nothing.
            helper.setText(R.id.item_quavanor_commission_home_head_one_goodsname,item.getItemName())
            .setText(R.id.item_quavanor_commission_home_head_one_money,item.getItemCount())
            .setText(R.id.item_quavanor_commission_home_head_one_crossed_price,"¥"+item.getItemPrice())
            .setText(R.id.item_quavanor_commission_home_head_one_sharemoney,"¥"+item.getItemTitle())
                .addOnClickListener(R.id.item_quavanor_commission_home_head_one_sharemoneyimage)
                .addOnClickListener(R.id.item_quavanor_commission_home_head_one_mainclick)
            ;
        ((TextView) helper.getView(R.id.item_quavanor_commission_home_head_one_crossed_price)).getPaint().setAntiAlias(true);
        ((TextView) helper.getView(R.id.item_quavanor_commission_home_head_one_crossed_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_quavanor_commission_home_head_one_crossed_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );


        break;
      case 2:
        Glide
            .with(mContext)
            .load(item.getItemStatus())
            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext)))
            .into(
                ((ImageView) helper.getView(R.id.item_quavanor_commission_home_head_two_goodsimage))
            );

        // Type 2 registers only the row-body click. It strikes through both the price and its hint
        // text, each by OR-ing the flag into that view's current Paint flags.
        helper.setText(R.id.item_quavanor_commission_home_head_two_goodsname,item.getItemName())
            .setText(R.id.item_quavanor_commission_home_head_two_money,item.getItemCount())
            .setText(R.id.item_quavanor_commission_home_head_two_crossed_price,"¥"+item.getItemPrice())
            .addOnClickListener(R.id.item_quavanor_commission_home_head_two_mainclick);
        ((TextView) helper.getView(R.id.item_quavanor_commission_home_head_two_crossed_price)).getPaint().setAntiAlias(true);
        ((TextView) helper.getView(R.id.item_quavanor_commission_home_head_two_crossed_price_hint)).getPaint().setAntiAlias(true);
        ((TextView) helper.getView(R.id.item_quavanor_commission_home_head_two_crossed_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_quavanor_commission_home_head_two_crossed_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
        ((TextView) helper.getView(R.id.item_quavanor_commission_home_head_two_crossed_price_hint)).getPaint().setFlags(((TextView) helper.getView(R.id.item_quavanor_commission_home_head_two_crossed_price_hint)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );

        break;
    }
  }

}
