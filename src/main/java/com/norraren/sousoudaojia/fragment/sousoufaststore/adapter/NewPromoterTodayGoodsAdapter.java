/*
 * Binds the promoter page's goods entries into item_apsm_promoter_goods rows, with convert handing
 * each item to bindGoodsItem. It loads the rounded goods image and the shop icon through Glide,
 * fills the price, earnings, cashback, mall and sold-count text, and toggles the coupon, earnings
 * and sale-count views from the item's values. Row backgrounds depend on adapter position: the
 * item at position size − 1 is treated as last, and position 1 gets the top-rounded shape.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.NewHomePromotersModel;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

public class NewPromoterTodayGoodsAdapter extends BaseQuickAdapter<NewHomePromotersModel.DataBean.BodyBean.GoodsListBean, BaseViewHolder> {

    /**
     * Each bound row is delegated to bindGoodsItem, which is protected and can be overridden.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewHomePromotersModel.DataBean.BodyBean.GoodsListBean item) {

        bindGoodsItem(helper, item);

    }

    public NewPromoterTodayGoodsAdapter() {
        super(R.layout.item_apsm_promoter_goods);
    }

    /**
     * Visibility is set in both branches everywhere because rows are recycled. work_detail,
     * work_type and both promotion strings must be non-null, and the promotion strings must parse
     * as numbers.
     */
    protected void bindGoodsItem(BaseViewHolder helper, NewHomePromotersModel.DataBean.BodyBean.GoodsListBean item) {


        Glide.with(mContext).load(item.getImg_url()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext))).into((ImageView) helper.getView(R.id.item_real_time_header_iv));//商品主图链接
        // The shop icon comes from work_detail and is loaded without the rounded-corner transform.
        Glide.with(mContext).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_real_time_list_shop_iv));
        helper.setText(R.id.item_real_time_list_name_tv, item.getGoods_name())//品名
                .setText(R.id.apsm_real_time_shop_price_tv, item.getWork_detail().getWork_name() + ":¥" + item.getGoods_price())//原价
                .setText(R.id.apsm_real_time_goods_price_desc, item.getPrice_desc())//优惠后价格
                .setText(R.id.apsm_real_time_goods_coupon_price_tv, "¥" + item.getCoupon_after_price())//优惠后的价格
                .setText(R.id.item_real_time_zhuan_tv, "预估收益" + item.getShare_promotion() + "元")//赚的价格
                .setText(R.id.item_real_time_fan_tv, "购物返现" + item.getBonus_promotion() + "元")//购物返现的价格
                .setText(R.id.apsm_real_time_mall_name_tv, item.getMall_name())//商城名称
                .setText(R.id.apsm_real_time_sale_num_tv, "已售" + item.getSold_quantity())//已售数量
                .addOnClickListener(R.id.apsm_real_time_select_main_click)
                .addOnClickListener(R.id.apsm_real_time_goods_tobuy_btn)
        ;

        //加中划线
        TextView shopPrice = helper.getView(R.id.apsm_real_time_shop_price_tv);
        // Strike-through is added to the paint flags already set.
        shopPrice.getPaint().setFlags(shopPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only null, empty or exactly "0" hides the coupon badge; "0.00" would show as "减0.00元".
        if (TextUtils.isEmpty(item.getCoupon_discount()) || TextUtils.equals(item.getCoupon_discount(), "0")) {//减额为“”或者为“0”时
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.apsm_real_time_quan_tv, "减" + item.getCoupon_discount() + "元");
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.VISIBLE);
        }


        // A 2-character work name gets the 3-character prefix "缩进缩", made transparent over 0..3. A
        // 3-character name gets a 4-character prefix over 0..4. The prefix goes onto the name just
        // set above, so rebinding never stacks prefixes.
        if (item.getWork_detail().getWork_name().length() == 2) {//按work_name文字的长度用透明文字缩进品名
            TextView tempTextView = (TextView) helper.getView(R.id.item_real_time_list_name_tv);
            SpannableStringBuilder mssb1 = new SpannableStringBuilder("缩进缩" + tempTextView.getText());
            mssb1.setSpan(new ForegroundColorSpan(0x00000000), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tempTextView.setText(mssb1);

        } else if (item.getWork_detail().getWork_name().length() == 3) {
            TextView tempTextView = (TextView) helper.getView(R.id.item_real_time_list_name_tv);
            SpannableStringBuilder mssb1 = new SpannableStringBuilder("缩进缩缩" + tempTextView.getText());
            mssb1.setSpan(new ForegroundColorSpan(0x00000000), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tempTextView.setText(mssb1);
        }


        // The parsed amount must be above zero to show the earnings row. A non-numeric string
        // throws NumberFormatException.
        if (Double.parseDouble(item.getShare_promotion()) > 0) {//赚取的钱是否显示

            helper.getView(R.id.item_real_time_zhuan_ll1).setVisibility(View.VISIBLE);

        } else {

            helper.getView(R.id.item_real_time_zhuan_ll1).setVisibility(View.GONE);
        }

        if (Double.parseDouble(item.getBonus_promotion()) > 0) {

            helper.getView(R.id.item_real_time_fan_ll2).setVisibility(View.VISIBLE);

        } else {

            helper.getView(R.id.item_real_time_fan_ll2).setVisibility(View.GONE);
        }

        // If either amount is nonzero, the container stays. For example, "-1" with "0" keeps the
        // container visible while both inner rows are hidden.
        if (Double.parseDouble(item.getShare_promotion()) != 0 || Double.parseDouble(item.getBonus_promotion()) != 0) {//收益和返现都为0时隐藏

            helper.getView(R.id.item_real_time_zhuan_ll).setVisibility(View.VISIBLE);

        } else {

            helper.getView(R.id.item_real_time_zhuan_ll).setVisibility(View.GONE);
        }

        // equals is called on work_type, so it must be non-null. "7" hides the sale-count view,
        // and anything else shows it.
        if (item.getWork_detail().getWork_type().equals("7")) {

            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
        }

        // The last item is taken to sit at position size − 1. With 5 items, position 4 gets the
        // bottom-rounded shape, position 1 the top-rounded one, and positions 0, 2 and 3 white.
        // With 2 items, position 1 is last, so the bottom shape wins.
        if (helper.getAdapterPosition() == getData().size() - 1) {//最后一行

            // Unlike the other rows' styling, the last row keeps its divider visible here.
            helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);

            helper.getView(R.id.item_real_time_main_view).setBackgroundResource(R.drawable.real_time_down_corne_shape);
        } else {
            if (helper.getAdapterPosition() == 1) {

                helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_real_time_main_view).setBackgroundResource(R.drawable.real_time_up_corne_shape);
            } else {

                helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
                // A plain colour replaces a rounded shape that a recycled row may still carry.
                helper.getView(R.id.item_real_time_main_view).setBackgroundColor(Color.parseColor("#ffffff"));
            }

        }

    }
}
