/*
 * Binds one goods entry per row of a RecyclerView list. convert hands each item to bindGoodsItem,
 * which loads the goods image and shop icon through Glide, fills the price, earnings, cashback,
 * mall and sold-count text, and shows or hides the coupon, earnings, sale-count and rank views
 * from the item's values. Rows are styled by adapter position: position 1 is treated as the first
 * item and a position equal to the item count as the last. The showRank flag is set in the
 * constructor or through setShowRank, and it decides whether a rank badge appears; setShowRank
 * rebinds every row so the change shows at once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmRealTimeBean;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

public class ApsmRealTimeSaleAdapter extends BaseQuickAdapter<ApsmRealTimeBean.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * When true, each row shows its adapter position as a rank number with a badge. It is read
     * only while a row is being bound.
     */
    private boolean showRank = false;




    /**
     * Called by the base adapter for each row it binds. All the work is delegated to
     * bindGoodsItem, which is protected and can be overridden.
     */
    @Override
    protected void convert(BaseViewHolder helper, ApsmRealTimeBean.DataBean.GoodsListBean item) {

        bindGoodsItem(helper, item);
    }

    /**
     * Every row inflates item_apsm_real_time_sale, and showRank sets whether rank badges show at
     * first.
     */
    public ApsmRealTimeSaleAdapter(boolean showRank) {
        super(R.layout.item_apsm_real_time_sale);
        this.showRank = showRank;
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
        // Makes every visible row bind again, so rank badges appear or vanish without any new
        // data.
        notifyDataSetChanged();
    }



    /**
     * Each view state is set in both branches of every condition because rows are recycled: a view
     * left GONE for one item must be made VISIBLE again for the next. work_detail must be
     * non-null, and the share and bonus promotion strings must parse as numbers, or binding
     * throws.
     */
    protected void bindGoodsItem(BaseViewHolder helper, ApsmRealTimeBean.DataBean.GoodsListBean item) {



        // Only the main image gets RoundedCornersTransform; the shop icon below is loaded without it.
        Glide.with(mContext).load(item.getImg_url()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext))).into((ImageView) helper.getView(R.id.item_real_time_header_iv));//商品主图链接
        Glide.with(mContext).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_real_time_list_shop_iv));
        // Every value except the goods name is built by string concatenation, so a null field
        // appears in the text as "null". The original price is prefixed with the shop's work name,
        // for example "name:¥price".
        helper  .setText(R.id.item_real_time_list_name_tv,item.getGoods_name())//品名
                .setText(R.id.apsm_real_time_shop_price_tv,item.getWork_detail().getWork_name()+":¥"+item.getGoods_price())//原价
                .setText(R.id.apsm_real_time_goods_price_desc,item.getPrice_desc())//优惠后价格
                .setText(R.id.apsm_real_time_goods_coupon_price_tv,"¥"+item.getCoupon_after_price())//优惠后的价格
                .setText(R.id.item_real_time_zhuan_tv,"预估收益"+item.getShare_promotion()+"元")//赚的价格
                .setText(R.id.item_real_time_fan_tv,"购物返现"+item.getBonus_promotion()+"元")//购物返现的价格
                .setText(R.id.apsm_real_time_mall_name_tv,item.getMall_name())//商城名称
                .setText(R.id.apsm_real_time_sale_num_tv,"已售"+item.getSold_quantity())//已售数量
                .addOnClickListener(R.id.apsm_real_time_select_main_click)
                .addOnClickListener(R.id.apsm_real_time_goods_tobuy_btn)
        ;

        //加中划线
        TextView shopPrice = helper.getView(R.id.apsm_real_time_shop_price_tv);
        // setFlags replaces the paint's flag set with strike-through alone rather than adding to
        // it.
        shopPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);

        // TextUtils.isEmpty also treats null as empty. Only the exact string "0" counts as zero
        // here, so "0.00" still shows the badge, as "减0.00元".
        if (TextUtils.isEmpty(item.getCoupon_discount()) || TextUtils.equals(item.getCoupon_discount(), "0")){//减额为“”或者为“0”时
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.GONE);
        }else {
            helper.setText(R.id.apsm_real_time_quan_tv,"减"+item.getCoupon_discount()+"元");
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.VISIBLE);
        }


        // The indent tracks the work name's length. A 2-character work name gets the 3-character
        // prefix "缩进-", and the span covers 0..3. A 3-character name gets a 4-character prefix
        // with a span of 0..4. Names of any other length leave the goods name unindented. The
        // prefix goes onto text that was just set above, so it is never added twice on a rebind.
        if (item.getWork_detail().getWork_name().length()==2){//按work_name文字的长度用透明文字缩进品名
            TextView tempTextView = (TextView) helper.getView(R.id.item_real_time_list_name_tv);
            SpannableStringBuilder mssb1 = new SpannableStringBuilder("缩进-" + tempTextView.getText());
            // A fully transparent colour keeps the width the prefix characters take but makes them
            // invisible.
            mssb1.setSpan(new ForegroundColorSpan(0x00000000), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tempTextView.setText(mssb1);

        }else if (item.getWork_detail().getWork_name().length()==3){
            TextView tempTextView = (TextView) helper.getView(R.id.item_real_time_list_name_tv);
            SpannableStringBuilder mssb1 = new SpannableStringBuilder("缩进缩-" + tempTextView.getText());
            mssb1.setSpan(new ForegroundColorSpan(0x00000000), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tempTextView.setText(mssb1);
        }


        // The value is parsed as a double, so "0" or a negative amount hides the earnings row. A
        // null string throws NullPointerException, and a non-numeric one throws
        // NumberFormatException.
        if (Double.parseDouble(item.getShare_promotion())>0){//赚取的钱是否显示

            helper.getView(R.id.item_real_time_zhuan_ll1).setVisibility(View.VISIBLE);

        }else {

            helper.getView(R.id.item_real_time_zhuan_ll1).setVisibility(View.GONE);
        }

        if (Double.parseDouble(item.getBonus_promotion())>0){

            helper.getView(R.id.item_real_time_fan_ll2).setVisibility(View.VISIBLE);

        }else{

            helper.getView(R.id.item_real_time_fan_ll2).setVisibility(View.GONE);
        }

        // The outer container shows if either amount is nonzero. For example, share "0" with bonus
        // "1.5" hides the earnings row, shows the cashback row and shows the container. A negative
        // amount keeps the container visible even though both inner rows are hidden.
        if (Double.parseDouble(item.getShare_promotion())!=0||Double.parseDouble(item.getBonus_promotion())!=0){//收益和返现都为0时隐藏

            helper.getView(R.id.item_real_time_zhuan_ll).setVisibility(View.VISIBLE);

        }else {

            helper.getView(R.id.item_real_time_zhuan_ll).setVisibility(View.GONE);
        }

        // equals is called on work_type, so a null type throws. Type 7 hides the sale-count view;
        // every other type shows it.
        if (item.getWork_detail().getWork_type().equals("7")){

            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
        }

        // Position is compared with getData().size(), so the last item is expected at position
        // size and the first at position 1. With 5 items, position 5 drops its divider and gets
        // the bottom-rounded shape, position 1 gets the top-rounded shape, and the other positions
        // get white. With a single item at position 1, this branch wins and the row gets only the
        // bottom shape.
        if (helper.getAdapterPosition() == getData().size()){//最后一行

            helper.getView(R.id.real_time_sale_line).setVisibility(View.GONE);

            helper.getView(R.id.item_real_time_main_view).setBackgroundResource(R.drawable.real_time_down_corne_shape);
        }else{
            if (helper.getAdapterPosition()==1){

                helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_real_time_main_view).setBackgroundResource(R.drawable.real_time_up_corne_shape);
            }else{

                helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
                // Setting a plain colour also replaces a rounded shape that a recycled view may
                // still carry from an earlier first-row or last-row bind.
                helper.getView(R.id.item_real_time_main_view).setBackgroundColor(Color.parseColor("#ffffff"));
            }

        }

        // The rank number is the adapter position itself, so ranks follow the same numbering as
        // the row styling above.
        if (showRank){

            helper.getView(R.id.item_real_time_sn_rl).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_real_time_sn_tv,helper.getAdapterPosition()+"");
            // Positions 1 to 3 each get their own badge image, and every later position shares the
            // fourth.
            if (helper.getAdapterPosition()==1){//前三名序号背景替换
                helper.getView(R.id.item_real_time_sn_iv).setBackgroundResource(R.drawable.item_real_time_icon_one);
            }else if (helper.getAdapterPosition()==2){
                helper.getView(R.id.item_real_time_sn_iv).setBackgroundResource(R.drawable.item_real_time_icon_two);
            }else if (helper.getAdapterPosition()==3){
                helper.getView(R.id.item_real_time_sn_iv).setBackgroundResource(R.drawable.item_real_time_icon_three);
            }else {

                helper.getView(R.id.item_real_time_sn_iv).setBackgroundResource(R.drawable.item_real_time_icon_four);
            }

        }else {
            // With ranking off, the whole rank block is hidden, so stale numbers from recycled
            // rows never show.
            helper.getView(R.id.item_real_time_sn_rl).setVisibility(View.GONE);
        }



    }
}
