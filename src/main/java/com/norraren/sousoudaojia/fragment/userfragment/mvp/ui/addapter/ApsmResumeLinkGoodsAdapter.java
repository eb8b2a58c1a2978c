/*
 * Binds goods rows into one item layout that holds two alternative card designs. Items whose
 * goods_type is "12" use a card with a fixed 156 dp height, and all other items use the shop card
 * with a shop icon, coupon tag, earnings row and buy button. A select mode, toggled through
 * setSelectMode, shows a per-row select image whose picture follows the item's select flag.
 * Leaving select mode clears that flag on each item as it is bound. showBuyButton only matters
 * outside select mode and, since setting it triggers no refresh, takes effect at the next bind.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppLinkAssistantModel;

public class ApsmResumeLinkGoodsAdapter extends BaseQuickAdapter<AppLinkAssistantModel.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * Used for Glide loads and dp-to-px conversion; supplied by the constructor.
     */
    private Context context;

    /**
     * Read on every bind. When true, rows show their select image and the shop card hides its buy
     * button.
     */
    private boolean selectMode = false;

    private boolean showBuyButton = true;

    @Override
    protected void convert(BaseViewHolder helper, AppLinkAssistantModel.DataBean.GoodsListBean item) {
        bindGoods(helper, item);
    }

    public ApsmResumeLinkGoodsAdapter(Context context) {
        super(R.layout.item_apsm_home_goods_list);
        this.context = context;
    }

    public void setShowBuyButton(boolean showBuyButton) {
        this.showBuyButton = showBuyButton;
    }

    /**
     * Refreshes every row at once, so select images and the selection reset appear right away.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Null or empty maps to 0 through TextUtils.isEmpty. For example, "2.50" gives 2.5, while
     * non-numeric text such as "abc" throws NumberFormatException.
     */
    private static double parseAmount(String amount) {
        return TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
    }

    protected void bindGoods(BaseViewHolder helper, AppLinkAssistantModel.DataBean.GoodsListBean item) {
        // Each branch resets the root's layout params and the visibility of the other design's
        // views on every bind, because the same recycled view can hold a type-12 row and later a
        // different one.
        if (TextUtils.equals(item.getGoods_type(), "12")) {
            // Width and height start as WRAP_CONTENT, then height is fixed at 156 dp, with margins
            // of 10, 4, 10 and 0 dp for left, top, right and bottom. The other branch uses the
            // same margins but keeps a wrapping height.
            RelativeLayout.LayoutParams quavanorLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            quavanorLayoutParams.height = ScreenUtils.dp2px(context,156.0F);
            quavanorLayoutParams.setMargins(ScreenUtils.dp2px(context,10.0F),ScreenUtils.dp2px(context,4.0F),ScreenUtils.dp2px(context,10.0F),0);
            helper.getView(R.id.apsm_home_goods_list_select_main_click).setLayoutParams(quavanorLayoutParams);
            helper.setVisible(R.id.apsm_home_goods_list_shopmain, false)
                    .setVisible(R.id.apsm_home_goods_list_select_img, false)
                    .setVisible(R.id.apsm_home_goods_list_sousoujingxuan_main, true);
            Glide.with(context).load(item.getImg_url()).into((ImageView) helper.getView(R.id.apsm_home_goods_list_sousoujingxuan_image));

            helper.setText(R.id.apsm_home_goods_list_sousoujingxuan_name,item.getGoods_name())
                    .setText(R.id.apsm_home_sousoujingxuan_jiage,"¥" + item.getCoupon_after_price())
                    .setText(R.id.apsm_home_sousoujingxuan_cankaojia,"市场参考价：" + item.getGoods_price())
                    .setText(R.id.apsm_home_sousoujingxuan_yishou,"已售" + item.getSold_quantity() + "件")
                    .setText(R.id.apsm_home_sousoujingxuan_fanyong,"粉丝返佣" + item.getShare_promotion() + "元")
                    .setText(R.id.apsm_home_sousoujingxuan_gouwuhongbao,"购物返现" + item.getBonus_promotion() + "元")
                    .addOnClickListener(R.id.apsm_home_goods_list_sousoujingxuan_select_img)
                    .addOnClickListener(R.id.apsm_home_goods_list_select_main_click);

            TextView canTv = (TextView) helper.getView(R.id.apsm_home_sousoujingxuan_cankaojia);
            // setFlags replaces the whole flag set with just the strike-through flag, whereas the
            // shop-card branch ORs the flag into the existing ones.
            canTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The coupon tag hides only for null, empty or exactly "0"; any other text, even
            // "0.00", shows up in the tag.
            if (TextUtils.isEmpty(item.getCoupon_discount()) || TextUtils.equals(item.getCoupon_discount(),"0")) {
                helper.setGone(R.id.apsm_home_sousoujingxuan_quan_ll, false);
            } else {
                helper.setText(R.id.apsm_home_sousoujingxuan_quan_tv,"减" + item.getCoupon_discount() + "元")
                        .setGone(R.id.apsm_home_sousoujingxuan_quan_ll, true);
            }

            // This check only looks at the string, with no numeric parse; the text was already set
            // above.
            if (TextUtils.isEmpty(item.getShare_promotion()) || TextUtils.equals(item.getShare_promotion(),"0")) {
                helper.setGone(R.id.apsm_home_sousoujingxuan_fanyong, false);
            } else {
                helper.setGone(R.id.apsm_home_sousoujingxuan_fanyong, true);
            }

            if (selectMode) {
                // An empty or "0" bonus hides the line without parsing. Otherwise the line shows
                // only when the parsed value is above zero, so "0.00" or "-1" hide it and
                // non-numeric text throws NumberFormatException.
                helper.setVisible(R.id.apsm_home_goods_list_sousoujingxuan_select_img,true);
                if (TextUtils.isEmpty(item.getBonus_promotion()) || TextUtils.equals(item.getBonus_promotion(),"0")) {
                    helper.setGone(R.id.apsm_home_sousoujingxuan_gouwuhongbao, false);
                } else {
                    if (!(Double.parseDouble(item.getBonus_promotion()) > 0)) {
                        helper.setGone(R.id.apsm_home_sousoujingxuan_gouwuhongbao, false);
                    } else {
                        helper.setGone(R.id.apsm_home_sousoujingxuan_gouwuhongbao, true);
                    }
                }
            } else {
                // Clearing the model's flag means a selection does not survive leaving select
                // mode. Only items that actually get bound are cleared.
                item.setSelect(false);
                helper.setGone(R.id.apsm_home_goods_list_sousoujingxuan_select_img,false);
                if (TextUtils.isEmpty(item.getBonus_promotion()) || TextUtils.equals(item.getBonus_promotion(),"0")) {
                    helper.setGone(R.id.apsm_home_sousoujingxuan_gouwuhongbao, false);
                } else {
                    if (!(Double.parseDouble(item.getBonus_promotion()) > 0)) {
                        helper.setGone(R.id.apsm_home_sousoujingxuan_gouwuhongbao, false);
                    } else {
                        helper.setGone(R.id.apsm_home_sousoujingxuan_gouwuhongbao, true);
                    }
                }
            }

            // Outside select mode the flag was just cleared, so this always picks the "no" image
            // there.
            if (item.isSelect()) {
                helper.setImageResource(R.id.apsm_home_goods_list_sousoujingxuan_select_img,R.mipmap.apsm_home_goods_list_select_imgyes);
            } else {
                helper.setImageResource(R.id.apsm_home_goods_list_sousoujingxuan_select_img,R.mipmap.apsm_home_goods_list_select_imgno);
            }
        } else {
            // Same margins as the type-12 card, but the height is left as WRAP_CONTENT so the shop
            // card sizes to its content.
            RelativeLayout.LayoutParams quavanorLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            quavanorLayoutParams.setMargins(ScreenUtils.dp2px(context,10.0F),ScreenUtils.dp2px(context,4.0F),ScreenUtils.dp2px(context,10.0F),0);
            helper.getView(R.id.apsm_home_goods_list_select_main_click).setLayoutParams(quavanorLayoutParams);
            helper.setVisible(R.id.apsm_home_goods_list_shopmain, true)
                    .setVisible(R.id.apsm_home_goods_list_sousoujingxuan_select_img, false)
                    .setVisible(R.id.apsm_home_goods_list_sousoujingxuan_main, false);
            Glide.with(context).load(item.getImg_url()).into((ImageView) helper.getView(R.id.item_home_goods_list_header_iv));
            // getWork_detail() must be non-null with a non-null work name, since it is
            // dereferenced here and again below. The price label reads work name + ":¥" +
            // goods_price and gets struck through further down.
            helper.setText(R.id.item_home_goods_list_name_tv, item.getGoods_name())
                    .setText(R.id.apsm_home_ling_tv, "下单领" + item.getBonus_promotion() + "元")
                    .setText(R.id.apsm_home_shop_price_tv, item.getWork_detail().getWork_name() + ":¥" + item.getGoods_price())
                    .setText(R.id.apsm_home_goods_price_desc, item.getPrice_desc())
                    .setText(R.id.apsm_home_goods_coupon_price_tv, "¥" + item.getCoupon_after_price())
                    .setText(R.id.item_goods_zhuan_tv, "预估收益" + item.getShare_promotion() + "元")
                    .setText(R.id.item_goods_fan_tv, "购物返现" + item.getBonus_promotion() + "元")
                    .setText(R.id.apsm_home_mall_name_tv, item.getMall_name())
                    .setText(R.id.apsm_home_sale_num_tv, "已售" + item.getSold_quantity())
                    .addOnClickListener(R.id.apsm_home_goods_list_select_img)
                    .addOnClickListener(R.id.apsm_home_goods_list_select_main_click)
                    .addOnClickListener(R.id.apsm_home_goods_tobuy_btn);
            // Same hide rule as the type-12 coupon tag. In the else branch both setVisible and
            // setVisibility leave the tag VISIBLE.
            if (TextUtils.isEmpty(item.getCoupon_discount()) || TextUtils.equals(item.getCoupon_discount(),"0")) {
                helper.getView(R.id.apsm_home_quan_ll).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.apsm_home_quan_tv,"减" + item.getCoupon_discount() + "元");
                helper.setVisible(R.id.apsm_home_quan_ll,true);
                helper.getView(R.id.apsm_home_quan_ll).setVisibility(View.VISIBLE);
            }
            // A transparent prefix in the name leaves room for the shop icon drawn over it
            if (item.getWork_detail().getWork_name().length() == 2) {
                // A two-character work name uses the smaller shop icon view and a three-character
                // prefix on the already set name text.
                Glide.with(context).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_home_goods_list_shop_iv));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩" + ((TextView) helper.getView(R.id.item_home_goods_list_name_tv)).getText());
                // Color 0 is fully transparent ARGB, so the prefix keeps its width but is not
                // drawn. Flag 17 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, and the span covers indices
                // 0 to 3.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0), 0, 3, 17);
                ((TextView) helper.getView(R.id.item_home_goods_list_name_tv)).setText(spannableStringBuilder);
                helper.setGone(R.id.item_home_goods_list_shop_iv, true).setGone(R.id.item_home_goods_list_shop_iv_three, false);
            } else if (item.getWork_detail().getWork_name().length() == 3) {
                // A three-character work name uses the wider icon view and a four-character
                // prefix, with the span covering indices 0 to 4.
                Glide.with(context).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_home_goods_list_shop_iv_three));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩缩" + ((TextView) helper.getView(R.id.item_home_goods_list_name_tv)).getText());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0), 0, 4, 17);
                ((TextView) helper.getView(R.id.item_home_goods_list_name_tv)).setText(spannableStringBuilder);
                helper.setGone(R.id.item_home_goods_list_shop_iv, false).setGone(R.id.item_home_goods_list_shop_iv_three, true);
            } else {
                // Any other name length gets no prefix and both shop icon views are gone.
                helper.setGone(R.id.item_home_goods_list_shop_iv, false).setGone(R.id.item_home_goods_list_shop_iv_three, false);
            }

            if (!showBuyButton) {
                helper.getView(R.id.apsm_home_goods_tobuy_btn).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.apsm_home_goods_tobuy_btn).setVisibility(View.VISIBLE);
            }
            TextView moneyTv = (TextView) helper.getView(R.id.apsm_home_shop_price_tv);
            // ORing keeps the paint's existing flags and adds strike-through.
            moneyTv.getPaint().setFlags(moneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Share and bonus promotion count an empty or null value as zero, like the type-12
            // branch.
            if (parseAmount(item.getShare_promotion()) > 0) {
                helper.getView(R.id.item_goods_zhuan_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_goods_zhuan_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_goods_zhuan_iv).setVisibility(View.GONE);
                helper.getView(R.id.item_goods_zhuan_tv).setVisibility(View.GONE);
            }

            if (parseAmount(item.getBonus_promotion()) > 0) {
                helper.getView(R.id.item_goods_fan_iv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_goods_fan_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_goods_fan_iv).setVisibility(View.GONE);
                helper.getView(R.id.item_goods_fan_tv).setVisibility(View.GONE);
            }

            // The whole earnings row and its divider hide only when both amounts parse to 0. For
            // example, share "0" with bonus "1.5" keeps the row, showing only the bonus part.
            if (parseAmount(item.getShare_promotion()) == 0 && parseAmount(item.getBonus_promotion()) == 0) {
                helper.getView(R.id.item_goods_zhuan_ll).setVisibility(View.GONE);
                helper.getView(R.id.item_goods_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_goods_zhuan_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_goods_line).setVisibility(View.VISIBLE);
            }

            // Only hidden for type "7"; every other type shows it again.
            if (item.getWork_detail().getWork_type().equals("7")) {
                helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
            }

            if (selectMode) {
                helper.setVisible(R.id.apsm_home_goods_list_select_img,true);
                // In select mode the buy button is hidden no matter what showBuyButton says;
                // otherwise it follows showBuyButton.
                helper.setGone(R.id.apsm_home_goods_tobuy_btn,false);
            } else {
                // Selection is reset here as well, matching the type-12 branch.
                item.setSelect(false);
                helper.setGone(R.id.apsm_home_goods_list_select_img,false);
                helper.setGone(R.id.apsm_home_goods_tobuy_btn,showBuyButton);
            }

            if (item.isSelect()) {
                helper.setImageResource(R.id.apsm_home_goods_list_select_img,R.mipmap.apsm_home_goods_list_select_imgyes);
            } else {
                helper.setImageResource(R.id.apsm_home_goods_list_select_img,R.mipmap.apsm_home_goods_list_select_imgno);
            }
        }
    }
}
