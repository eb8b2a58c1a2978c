/*
 * Binds hot-selling goods into rows of a shared item layout. For each item it loads the product
 * image with rounded corners and the platform icon, then fills the price, coupon, earnings and
 * sales texts. It then shows or hides parts of the row from the item's values. Invisible
 * characters, counted from the platform name's length, pad the start of the goods name. The row's
 * position picks its divider and background, and every promotion field is parsed as a double, so
 * each must hold a number.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmFreeShopBean;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

/**
 * 实时热销
 */
public class ApsmFreeShopAdapter extends BaseQuickAdapter<ApsmFreeShopBean.DataBean.GoodsListBean, BaseViewHolder> {

    public ApsmFreeShopAdapter() {
        super(R.layout.item_apsm_real_time_sale);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApsmFreeShopBean.DataBean.GoodsListBean item) {
        bindItem(helper, item);
    }

    /**
     * Reads item.getWork_detail() many times with no null check, so every item needs its platform
     * details.
     */
    protected void bindItem(BaseViewHolder helper, ApsmFreeShopBean.DataBean.GoodsListBean item) {

        //商品图
        Glide.with(mContext).load(item.getImg_url()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext))).into((ImageView) helper.getView(R.id.item_real_time_header_iv));
        //拉单平台
        Glide.with(mContext).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_real_time_list_shop_iv));

        // The name set here is read back below to build the padded title, so this chain must run
        // first; setting it fresh on every bind also stops the prefix from stacking up on a reused
        // row.
        helper.setText(R.id.item_real_time_list_name_tv, item.getGoods_name())
                .setText(R.id.apsm_real_time_shop_price_tv, item.getWork_detail().getWork_name() + ":¥" + item.getGoods_price())
                .setText(R.id.apsm_real_time_goods_price_desc, item.getPrice_desc())
                .setText(R.id.apsm_real_time_goods_coupon_price_tv, "¥" + item.getCoupon_after_price())
                .setText(R.id.item_real_time_zhuan_tv, "预估收益" + item.getShare_promotion() + "元")
                .setText(R.id.item_real_time_fan_tv, "购物返现" + item.getBonus_promotion() + "元")
                .setText(R.id.apsm_real_time_mall_name_tv, item.getMall_name())
                .setText(R.id.apsm_real_time_sale_num_tv, "已售" + item.getSold_quantity())
                .addOnClickListener(R.id.apsm_real_time_select_main_click)
                .addOnClickListener(R.id.apsm_real_time_goods_tobuy_btn);
        //实时热销价格 加删除线
        ((TextView) helper.getView(R.id.apsm_real_time_shop_price_tv)).getPaint().setFlags(((TextView) helper.getView(R.id.apsm_real_time_shop_price_tv)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //优惠劵
        if (TextUtils.isEmpty(item.getCoupon_discount()) || TextUtils.equals(item.getCoupon_discount(), "0")) {
            // Empty or exactly "0" hides the coupon badge; "5" shows "减5元", and "0.0" is not equal
            // to "0", so it shows "减0.0元".
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.apsm_real_time_quan_tv, "减" + item.getCoupon_discount() + "元");
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.VISIBLE);
        }
        // 拉单平台名称
        if (item.getWork_detail().getWork_name().length() == 2) {
            // A two-character platform name adds three characters before the name and a
            // three-character name adds four. The transparent span hides them but they keep their
            // width, so the visible name starts after that blank space. Names of any other length
            // get no prefix.
            SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩" + ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).getText());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            builder.setSpan(foregroundColorSpan, 0, "缩进缩".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).setText(builder);
        } else if (item.getWork_detail().getWork_name().length() == 3) {
            SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩缩" + ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).getText());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            builder.setSpan(foregroundColorSpan, 0, "缩进缩缩".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).setText(builder);
        }
        //赚钱
        if (Double.parseDouble(item.getShare_promotion()) > 0) {
            // Example: share "1.5" with bonus "0" shows the earnings label, hides the cashback
            // label and keeps the row; Double.parseDouble throws on null or non-numeric text and
            // aborts the bind.
            helper.getView(R.id.item_real_time_zhuan_ll1).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_real_time_zhuan_ll1).setVisibility(View.GONE);
        }
        //返现
        if (Double.parseDouble(item.getBonus_promotion()) > 0) {
            helper.getView(R.id.item_real_time_fan_ll2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_real_time_fan_ll2).setVisibility(View.GONE);
        }
        // 收益与返现都为0时隐藏整行
        if (Double.parseDouble(item.getShare_promotion()) == 0 && Double.parseDouble(item.getBonus_promotion()) == 0) {
            helper.getView(R.id.item_real_time_zhuan_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_real_time_zhuan_ll).setVisibility(View.VISIBLE);
        }
        if (item.getWork_detail().getWork_type().equals("7")) {
            // Platform type "7" hides the sales-count view and any other type shows it; both
            // branches set it because rows are reused.
            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
        }

        // Position 1 is taken as the first item and getData().size() as the last, which matches
        // when one row sits before the data. With a single item both hold, and this first branch
        // wins: no divider and bottom-rounded corners.
        if (helper.getAdapterPosition() == getData().size()) {
            helper.getView(R.id.real_time_sale_line).setVisibility(View.GONE);
            helper.getView(R.id.item_real_time_main_view).setBackgroundResource(R.drawable.real_time_down_corne_shape);
        } else if (helper.getAdapterPosition() == 1) {
            helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_real_time_main_view).setBackgroundResource(R.drawable.real_time_up_corne_shape);
        } else {
            helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
            // Middle rows reset to plain white, clearing a corner shape that a reused view may
            // carry from an end row.
            helper.getView(R.id.item_real_time_main_view).setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
