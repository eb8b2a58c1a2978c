/*
 * Binds high-commission goods into the same hot-selling row layout, and only the first row shows a
 * two-tab title strip. setHeaderStyle stores the tab titles, the highlight color and which tab is
 * highlighted. bindItem reads them when it binds position 1, so the style must be set before that
 * row binds, and a later change shows only after a rebind. The rest of the row follows the
 * hot-selling rules, except that the platform icon goes into one of two slots picked by the
 * platform name's length.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmHighCommisionBean;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

/**
 * 实时热销
 */
public class ApsmHighCommsionAdapter extends BaseQuickAdapter<ApsmHighCommisionBean.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * 1 highlights tab one; any other value, including the default 0, highlights tab two.
     */
    private int highlightIndex;
    /**
     * Given to Color.parseColor when the first row binds, so it must be a color string such as
     * "#ff3300"; null or an unparseable value throws at that point.
     */
    private String highlightColor;
    private String titleOne;
    private String titleTwo;


    /**
     * Only assigns the fields and does not notify the adapter, so rows already bound keep the old
     * titles and colors until they bind again.
     */
    public void setHeaderStyle(String highlightColor, String titleOne, String titleTwo, int highlightIndex) {
        this.highlightColor = highlightColor;
        this.highlightIndex = highlightIndex;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
    }


    public ApsmHighCommsionAdapter() {
        super(R.layout.item_apsm_real_time_sale);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApsmHighCommisionBean.DataBean.GoodsListBean item) {
        bindItem(helper, item);
    }

    /**
     * Needs item.getWork_detail() to be non-null and the promotion fields to be numeric, since the
     * branches below read them unchecked.
     */
    protected void bindItem(BaseViewHolder helper, ApsmHighCommisionBean.DataBean.GoodsListBean item) {

        //商品图
        Glide.with(mContext).load(item.getImg_url()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext))).into((ImageView) helper.getView(R.id.item_real_time_header_iv));

        // Every row registers the two title tabs for clicks, so a tap on either tab reaches the
        // adapter's child-click listener, as row and buy-button taps do; the tabs are visible only
        // on the first row.
        helper.setText(R.id.item_real_time_list_name_tv, item.getGoods_name())
                .setText(R.id.apsm_real_time_shop_price_tv, item.getWork_detail().getWork_name() + ":¥" + item.getGoods_price())
                .setText(R.id.apsm_real_time_goods_price_desc, item.getPrice_desc())
                .setText(R.id.apsm_real_time_goods_coupon_price_tv, "¥" + item.getCoupon_after_price())
                .setText(R.id.item_real_time_zhuan_tv, "预估收益" + item.getShare_promotion() + "元")
                .setText(R.id.item_real_time_fan_tv, "购物返现" + item.getBonus_promotion() + "元")
                .setText(R.id.apsm_real_time_mall_name_tv, item.getMall_name())
                .setText(R.id.apsm_real_time_sale_num_tv, "已售" + item.getSold_quantity())
                .addOnClickListener(R.id.item_real_time_main_view)
                .addOnClickListener(R.id.apsm_real_time_goods_tobuy_btn)
                .addOnClickListener(R.id.apsm_high_commision_title_tv_one)
                .addOnClickListener(R.id.apsm_high_commision_title_tv_two);
        //实时热销价格 加删除线
        ((TextView) helper.getView(R.id.apsm_real_time_shop_price_tv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //优惠劵
        if (TextUtils.isEmpty(item.getCoupon_discount()) || TextUtils.equals(item.getCoupon_discount(), "0")) {
            // Same coupon rule as the hot-selling rows: empty or exactly "0" hides the badge, and
            // any other text shows "减" + amount + "元".
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.apsm_real_time_quan_tv, "减" + item.getCoupon_discount() + "元");
            helper.getView(R.id.apsm_real_time_quan_ll).setVisibility(View.VISIBLE);
        }
        // 拉单平台名称
        if (item.getWork_detail().getWork_name().length() == 2) {
            // The hidden prefix is three characters here and four in the next branch, so the
            // visible name starts later by that width.
            Glide.with(mContext).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_real_time_list_shop_iv));
            SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩" + ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).getText());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            builder.setSpan(foregroundColorSpan, 0, "缩进缩".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).setText(builder);
            // Two-character names load the icon into the narrow slot and three-character names
            // into the wide slot, and the other slot is hidden. setGone with true shows the view.
            // For any other length, neither slot is loaded and both slots are hidden.
            helper.setGone(R.id.item_real_time_list_shop_iv, true).setGone(R.id.item_home_goods_list_shop_iv_three, false);
        } else if (item.getWork_detail().getWork_name().length() == 3) {
            Glide.with(mContext).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_home_goods_list_shop_iv_three));
            SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩缩" + ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).getText());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            builder.setSpan(foregroundColorSpan, 0, "缩进缩缩".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(R.id.item_real_time_list_name_tv)).setText(builder);
            helper.setGone(R.id.item_real_time_list_shop_iv, false).setGone(R.id.item_home_goods_list_shop_iv_three, true);
        } else {
            helper.setGone(R.id.item_real_time_list_shop_iv, false).setGone(R.id.item_home_goods_list_shop_iv_three, false);
        }
        //赚钱
        if (Double.parseDouble(item.getShare_promotion()) > 0) {
            // A value such as "2.00" shows its label, while "0" or a negative value hides it; when
            // both values are exactly zero, the whole earnings line below is hidden as well.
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
        // Type "7" hides the sales count, as in the hot-selling rows.
        if (item.getWork_detail().getWork_type().equals("7")) {
            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
        }
        // Same position rule as the rows: 1 is the first data row and getData().size() is the
        // last. Only the first row shows the title tabs. The last row, unless it is also the first,
        // drops its divider and gets rounded bottom corners.
        if (helper.getAdapterPosition() == getData().size() && helper.getAdapterPosition() != 1) {
            // The title strip is hidden here and in middle rows so that a reused first-row view
            // does not keep its tabs.
            helper.getView(R.id.real_time_sale_line).setVisibility(View.GONE);
            helper.getView(R.id.item_real_time_title).setVisibility(View.GONE);
            helper.getView(R.id.item_real_time_main_view).setBackgroundResource(R.drawable.real_time_down_corne_shape);
        } else if (helper.getAdapterPosition() == 1) {
            helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_real_time_title).setVisibility(View.VISIBLE);
            // Example with one item: position 1 equals size 1, the first check fails on != 1, so
            // the single row lands here with the tabs and a white background instead of rounded
            // corners.
            helper.getView(R.id.item_real_time_main_view).setBackgroundColor(Color.parseColor("#ffffff"));
            ((TextView) helper.getView(R.id.apsm_high_commision_title_tv_one)).setText(titleOne);
            ((TextView) helper.getView(R.id.apsm_high_commision_title_tv_two)).setText(titleTwo);
            // The highlighted tab takes highlightColor with that tab's background drawable, and
            // the other tab's text is set to white.
            if (highlightIndex == 1) {
                helper.getView(R.id.apsm_high_commision_title).setBackgroundResource(R.drawable.apsm_high_commission_icon_one);
                ((TextView) helper.getView(R.id.apsm_high_commision_title_tv_one)).setTextColor(Color.parseColor(highlightColor));
                ((TextView) helper.getView(R.id.apsm_high_commision_title_tv_two)).setTextColor(Color.parseColor("#ffffff"));
            } else {
                helper.getView(R.id.apsm_high_commision_title).setBackgroundResource(R.drawable.apsm_high_commission_icon_two);
                ((TextView) helper.getView(R.id.apsm_high_commision_title_tv_one)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) helper.getView(R.id.apsm_high_commision_title_tv_two)).setTextColor(Color.parseColor(highlightColor));
            }
        } else {
            // Middle rows set the divider, strip and background every time because views move
            // between positions.
            helper.getView(R.id.real_time_sale_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_real_time_title).setVisibility(View.GONE);
            helper.getView(R.id.item_real_time_main_view).setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
