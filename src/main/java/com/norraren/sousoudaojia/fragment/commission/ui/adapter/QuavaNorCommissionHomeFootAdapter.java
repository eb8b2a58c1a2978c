/*
 * Binds a commission group as a card in the item_quavanor_commission_home_foot layout. bindItem
 * first sizes the card to half of the screen width left after a 52dp allowance. It then loads the
 * group image with rounded corners through Glide, fills the name, time, price and status texts,
 * and labels the share button from the end-time value. Clicks on the share button and on the card
 * body are registered as child clicks.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.adapter;

import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.model.CommissionInfo;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

public class QuavaNorCommissionHomeFootAdapter extends BaseQuickAdapter {

  public QuavaNorCommissionHomeFootAdapter() {
    super(R.layout.item_quavanor_commission_home_foot);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    // Throws ClassCastException unless every item in the adapter's data is a CommissionGroup.
    CommissionInfo.CommissionDetail.CommissionGroup itemData = (CommissionInfo.CommissionDetail.CommissionGroup) item;
    bindItem(helper, itemData);
  }

  protected void bindItem(BaseViewHolder helper, CommissionInfo.CommissionDetail.CommissionGroup item) {
    ConstraintLayout layout = helper.getView(R.id.item_quavanor_commission_home_foot_mainclick);


    //--- 适配=================RecyclerView.LayoutParams
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
    // Integer division truncates. If the screen is 1080 wide and dp2px gives 156 for 52dp, the
    // card is (1080 - 156) / 2 = 462 wide. The cast assumes this view is the row root, whose
    // params belong to RecyclerView.
    layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 52f)) / 2;
    layout.setLayoutParams(layoutParams);

    Glide
        .with(mContext)
        .load(item.getGroupRemark())
        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext)))
        .into((ImageView) helper.getView(R.id.item_quavanor_commission_home_foot_goodimage));

    // groupDesc gets a ￥ prefix and is then struck through on the TextView's own Paint, so the
    // flag stays set when the view is recycled.
    helper.setText(R.id.item_quavanor_commission_home_foot_goodname, item.getGroupCode())
        .setText(R.id.item_quavanor_commission_home_foot_timemoney, item.getStartTime())
        .setText(R.id.item_quavanor_commission_home_foot_crossed_price, "￥"+item.getGroupDesc())
        .setText(R.id.item_quavanor_commission_home_foot_sell_num_desc, item.getGroupStatus())
        .addOnClickListener(R.id.item_quavanor_commission_home_foot_sharebutton)
        .addOnClickListener(R.id.item_quavanor_commission_home_foot_mainclick)
    ;
    ((TextView) helper.getView(R.id.item_quavanor_commission_home_foot_crossed_price)).getPaint().setStrikeThruText(true);
    ((TextView) helper.getView(R.id.item_quavanor_commission_home_foot_crossed_price)).getPaint().setStrikeThruText(true);
    // TextUtils.isEmpty is true for null or "", which gives the 立即购买 label. Otherwise the value is
    // appended, so an endTime of 5 shows 分享赚￥5.
    if (TextUtils.isEmpty(item.getEndTime())) {
      helper.setText(R.id.item_quavanor_commission_home_foot_sharebutton,"立即购买");
    }else {
      helper.setText(R.id.item_quavanor_commission_home_foot_sharebutton,"分享赚￥"+item.getEndTime());
    }
  }


}
