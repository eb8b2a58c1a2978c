/*
 * Binds each goods record into one recycled row layout that holds two alternative sub-layouts,
 * chosen per record by its goods type. Goods type "12" gets a compact, fixed-height card. Every
 * other type gets a shop card with a platform icon, coupon badge, earnings row and buy button. Two
 * adapter-wide flags shape every bind: editMode shows checkboxes and, when off, clears selections,
 * while showToBuyButton controls the buy button outside edit mode. Both branches rewrite every
 * view they use, including layout params, because a recycled holder may last have shown the other
 * branch.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.baseutils.b.ScreenUtils;

/**
 * Taps on the checkbox, card and buy button are registered as child clicks, so a host receives
 * them through the base adapter's child-click listener rather than from this class.
 */
public class SaveMoneyHomeGoodsListAdapter extends BaseQuickAdapter<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean, BaseViewHolder> {
    /**
     * Needed by Glide and by the dp-to-pixel conversions in every bind.
     */
    private Context context;
    //是否编辑模式 true 编辑模式，false 非编辑模式
    private boolean editMode = false;
    //是否显示立即购买按钮
    private boolean showToBuyButton = true;

    /**
     * All rows inflate the same item layout, and type differences are handled by toggling
     * sub-views inside it.
     */
    public SaveMoneyHomeGoodsListAdapter(Context context) {
        super(AppResources.Layout.item_apsm_home_goods_list);
        this.context = context;
    }

    /**
     * Does not refresh the list, so the new value applies only to rows bound afterwards.
     */
    public void setShowToBuyButton(boolean show) {
        this.showToBuyButton = show;
    }

    /**
     * 是否显示编辑状态
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every row so checkboxes appear or disappear at once, and leaving edit mode
        // clears each rebound bean's selection.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean item) {
        // bindGoods is protected, so a subclass can reuse or override the whole binding.
        bindGoods(helper, item);
    }

    protected void bindGoods(BaseViewHolder helper, final SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean bean) {
        // The comparison is textual and tolerates null, so only a goods_type of exactly "12" takes
        // the compact branch.
        if (TextUtils.equals(bean.getGoods_type(), "12")) {
            // Fresh params are built on each bind. This branch pins the card to 156dp while the
            // other branch uses wrap-content, so the fixed height never stays on a recycled row of
            // the other kind.
            RelativeLayout.LayoutParams layoutParamstests = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamstests.height = ScreenUtils.dp2px(context, 156);
            layoutParamstests.setMargins(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 10), 0);
            (helper.getView(AppResources.Id.apsm_home_goods_list_select_main_click)).setLayoutParams(layoutParamstests);
            // setVisible(false) makes a view INVISIBLE, so it still takes space, while
            // setGone(false) removes it from layout. The checkbox is hidden here and revealed
            // below only in edit mode.
            helper.setVisible(AppResources.Id.apsm_home_goods_list_shopmain, false);
            helper.setVisible(AppResources.Id.apsm_home_goods_list_sousoujingxuan_select_img, false);//勾选按钮
            helper.setVisible(AppResources.Id.apsm_home_goods_list_sousoujingxuan_main, true);
            Glide.with(context).load(bean.getImg_url()).into((ImageView) helper.getView(AppResources.Id.apsm_home_goods_list_sousoujingxuan_image));
            helper.setText(AppResources.Id.apsm_home_goods_list_sousoujingxuan_name, bean.getGoods_name())
                    .setText(AppResources.Id.apsm_home_sousoujingxuan_jiage, "¥" + bean.getCoupon_after_price())
                    .setText(AppResources.Id.apsm_home_sousoujingxuan_cankaojia, "市场参考价：" + bean.getGoods_price())
                    .setText(AppResources.Id.apsm_home_sousoujingxuan_yishou, "已售" + bean.getSold_quantity() + "件")
                    .setText(AppResources.Id.apsm_home_sousoujingxuan_fanyong, "粉丝返佣" + bean.getShare_promotion() + "元")
                    .setText(AppResources.Id.apsm_home_sousoujingxuan_gouwuhongbao, "购物返现" + bean.getBonus_promotion() + "元")
                    .addOnClickListener(AppResources.Id.apsm_home_goods_list_sousoujingxuan_select_img)
                    .addOnClickListener(AppResources.Id.apsm_home_goods_list_select_main_click);
            ((TextView) helper.getView(AppResources.Id.apsm_spellitsnappedup_goodsitem_market_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            ((TextView) helper.getView(AppResources.Id.apsm_spellitsnappedup_goodsitem_market_price)).getPaint().setAntiAlias(true);//抗锯齿
            // Only an empty value or the exact text "0" hides the coupon badge; any other text is
            // shown, e.g. "5" becomes "减5元".
            if (TextUtils.isEmpty(bean.getCoupon_discount()) || TextUtils.equals(bean.getCoupon_discount(), "0")) {
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_quan_ll, false);
            } else {
                helper.setText(AppResources.Id.apsm_home_sousoujingxuan_quan_tv, "减" + bean.getCoupon_discount() + "元");
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_quan_ll, true);
            }
            // The commission and cash-back lines follow the same empty-or-"0" rule. The cash-back
            // line is set again by the edit-mode block below, and that later call wins.
            if (TextUtils.isEmpty(bean.getShare_promotion()) || TextUtils.equals(bean.getShare_promotion(), "0")) {
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_fanyong, false);
            } else {
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_fanyong, true);
            }
            if (TextUtils.isEmpty(bean.getBonus_promotion()) || TextUtils.equals(bean.getBonus_promotion(), "0")) {
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_gouwuhongbao, false);
            } else {
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_gouwuhongbao, true);
            }
            // In edit mode the cash-back line is hidden, and leaving edit mode shows it again unless
            // the earlier check hid it for a zero bonus.
            if (editMode) {
                helper.setVisible(AppResources.Id.apsm_home_goods_list_sousoujingxuan_select_img, true);
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_gouwuhongbao, false);
            } else {
                // Clearing the bean's own flag means a selection made in edit mode is lost for
                // each row as soon as that row is bound outside edit mode.
                bean.setSelect(false);
                helper.setGone(AppResources.Id.apsm_home_goods_list_sousoujingxuan_select_img, false);
                helper.setGone(AppResources.Id.apsm_home_sousoujingxuan_gouwuhongbao, !TextUtils.isEmpty(bean.getBonus_promotion()) && !TextUtils.equals(bean.getBonus_promotion(), "0"));
            }
            // Read after the reset above, so outside edit mode the checkbox always gets the
            // unselected image.
            if (bean.isSelect()) {
                helper.setImageResource(AppResources.Id.apsm_home_goods_list_sousoujingxuan_select_img, AppResources.AppMipmapR.apsm_home_goods_list_select_imgyes);
            } else {
                helper.setImageResource(AppResources.Id.apsm_home_goods_list_sousoujingxuan_select_img, AppResources.AppMipmapR.apsm_home_goods_list_select_imgno);
            }
        } else {
            // Same side margins as the compact card but a wrap-content height, which undoes the
            // 156dp height a recycled compact row may carry.
            RelativeLayout.LayoutParams layoutParamstests1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamstests1.setMargins(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 10), 0);
            (helper.getView(AppResources.Id.apsm_home_goods_list_select_main_click)).setLayoutParams(layoutParamstests1);
            helper.setVisible(AppResources.Id.apsm_home_goods_list_shopmain, true);
            helper.setVisible(AppResources.Id.apsm_home_goods_list_sousoujingxuan_select_img, false);
            helper.setVisible(AppResources.Id.apsm_home_goods_list_sousoujingxuan_main, false);
            // Loads the shop card's header image; the compact branch's image view is only hidden,
            // not cleared.
            Glide.with(context).load(bean.getImg_url()).into((ImageView) helper.getView(AppResources.Id.item_home_goods_list_header_iv));
            // The name set here is read back below to build the indented name, so this setText
            // must run first. It also replaces any earlier indent on a recycled row.
            helper.setText(AppResources.Id.item_home_goods_list_name_tv, bean.getGoods_name())
                    .setText(AppResources.Id.apsm_home_ling_tv, "下单领" + bean.getBonus_promotion() + "元")
                    .setText(AppResources.Id.apsm_home_shop_price_tv, bean.getWork_detail().getWork_name() + ":" + "¥" + bean.getGoods_price())
                    .setText(AppResources.Id.apsm_home_goods_price_desc, bean.getPrice_desc())
                    .setText(AppResources.Id.apsm_home_goods_coupon_price_tv, "¥" + bean.getCoupon_after_price())
                    .setText(AppResources.Id.item_goods_zhuan_tv, "预估收益" + bean.getShare_promotion() + "元")
                    .setText(AppResources.Id.item_goods_fan_tv, "购物返现" + bean.getBonus_promotion() + "元")
                    .setText(AppResources.Id.apsm_home_mall_name_tv, bean.getMall_name())
                    .setText(AppResources.Id.apsm_home_sale_num_tv, "已售" + bean.getSold_quantity())
                    .addOnClickListener(AppResources.Id.apsm_home_goods_list_select_img)
                    .addOnClickListener(AppResources.Id.apsm_home_goods_list_select_main_click)
                    .addOnClickListener(AppResources.Id.apsm_home_goods_tobuy_btn);
            // Same empty-or-"0" text rule as the compact card.
            if (TextUtils.isEmpty(bean.getCoupon_discount()) || TextUtils.equals(bean.getCoupon_discount(), "0")) {
                helper.getView(AppResources.Id.apsm_home_quan_ll).setVisibility(View.GONE);
            } else {
                helper.setText(AppResources.Id.apsm_home_quan_tv, "减" + bean.getCoupon_discount() + "元");
                helper.setVisible(AppResources.Id.apsm_home_quan_ll, true);
                helper.getView(AppResources.Id.apsm_home_quan_ll).setVisibility(View.VISIBLE);
            }
            // A two- or three-character work name decides which icon view shows. The name is then
            // prefixed with three or four characters painted fully transparent (0x00000000), which
            // leaves blank space at the start of the title. Any other length shows no icon and no
            // indent.
            if (bean.getWork_detail().getWork_name().length() == 2) {
                Glide.with(context).load(bean.getWork_detail().getIcon_2()).into((ImageView) helper.getView(AppResources.Id.item_home_goods_list_shop_iv));
                SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩" + ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).getText());
                ForegroundColorSpan para = new ForegroundColorSpan(0x00000000);
                // The span covers exactly the three prefix characters, indices 0 to 3, so the
                // goods name itself keeps its normal color.
                builder.setSpan(para, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).setText(builder);
                helper.setGone(AppResources.Id.item_home_goods_list_shop_iv, true);
                helper.setGone(AppResources.Id.item_home_goods_list_shop_iv_three, false);
            } else if (bean.getWork_detail().getWork_name().length() == 3) {
                Glide.with(context).load(bean.getWork_detail().getIcon_2()).into((ImageView) helper.getView(AppResources.Id.item_home_goods_list_shop_iv_three));
                SpannableStringBuilder builders = new SpannableStringBuilder("缩进缩缩" + ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).getText());
                ForegroundColorSpan para1 = new ForegroundColorSpan(0x00000000);
                // Four prefix characters this time, span 0 to 4, for the three-character icon
                // view.
                builders.setSpan(para1, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).setText(builders);
                helper.setGone(AppResources.Id.item_home_goods_list_shop_iv, false);
                helper.setGone(AppResources.Id.item_home_goods_list_shop_iv_three, true);
            } else {
                helper.setGone(AppResources.Id.item_home_goods_list_shop_iv, false);
                helper.setGone(AppResources.Id.item_home_goods_list_shop_iv_three, false);
            }
            // When the buy button is disabled it is hidden here; the editMode block further down
            // hides it in edit mode and otherwise follows this setting, and that later call decides
            // the final state.
            if (!showToBuyButton) {
                helper.getView(AppResources.Id.apsm_home_goods_tobuy_btn).setVisibility(View.GONE);
            } else {
                helper.getView(AppResources.Id.apsm_home_goods_tobuy_btn).setVisibility(View.VISIBLE);
            }
            ((TextView) helper.getView(AppResources.Id.apsm_home_shop_price_tv)).getPaint().setStrikeThruText(true); //中划线
            //当收益
            if (!TextUtils.isEmpty(bean.getShare_promotion()) && Double.parseDouble(bean.getShare_promotion()) > 0) {
                // Shown only when share_promotion parses above zero, e.g. "1.50" shows and "0.00"
                // hides. A non-empty value that is not a number makes Double.parseDouble throw
                // NumberFormatException, so this field must be numeric or empty.
                helper.getView(AppResources.Id.item_goods_zhuan_iv).setVisibility(View.VISIBLE);
                helper.getView(AppResources.Id.item_goods_zhuan_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(AppResources.Id.item_goods_zhuan_iv).setVisibility(View.GONE);
                helper.getView(AppResources.Id.item_goods_zhuan_tv).setVisibility(View.GONE);
            }
            //购物返现
            if (!TextUtils.isEmpty(bean.getBonus_promotion()) && Double.parseDouble(bean.getBonus_promotion()) > 0) {
                // Same numeric rule for bonus_promotion; unlike the compact card, "0.00" counts as
                // zero here.
                helper.getView(AppResources.Id.item_goods_fan_iv).setVisibility(View.VISIBLE);
                helper.getView(AppResources.Id.item_goods_fan_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(AppResources.Id.item_goods_fan_iv).setVisibility(View.GONE);
                helper.getView(AppResources.Id.item_goods_fan_tv).setVisibility(View.GONE);
            }
            //购物返现或者当收益
            if ((TextUtils.isEmpty(bean.getShare_promotion()) || Double.parseDouble(bean.getShare_promotion()) == 0) && (TextUtils.isEmpty(bean.getBonus_promotion()) || Double.parseDouble(bean.getBonus_promotion()) == 0)) {
                // The whole earnings row and its divider go only when both amounts are empty or
                // zero. With share "0" and bonus "2" the row stays, and only the earnings pair
                // inside it was hidden above.
                helper.getView(AppResources.Id.item_goods_zhuan_ll).setVisibility(View.GONE);
                helper.getView(AppResources.Id.item_goods_line).setVisibility(View.GONE);
            } else {
                helper.getView(AppResources.Id.item_goods_zhuan_ll).setVisibility(View.VISIBLE);
                helper.getView(AppResources.Id.item_goods_line).setVisibility(View.VISIBLE);
            }
            // Only work type "7" hides the sale count; every other type shows it again.
            if (bean.getWork_detail().getWork_type().equals("7")) {
                // work_type must be non-null, since equals is called on it.
                helper.getView(AppResources.Id.apsm_home_sale_num_tv).setVisibility(View.GONE);
            } else {
                helper.getView(AppResources.Id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
            }
            if (editMode) {
                helper.setVisible(AppResources.Id.apsm_home_goods_list_select_img, true);
                helper.setGone(AppResources.Id.apsm_home_goods_tobuy_btn, false);
            } else {
                bean.setSelect(false);
                helper.setGone(AppResources.Id.apsm_home_goods_list_select_img, false);
                helper.setGone(AppResources.Id.apsm_home_goods_tobuy_btn, showToBuyButton);
            }
            if (bean.isSelect()) {
                // As in the compact branch, the selected image can appear only in edit mode,
                // because the flag was just cleared otherwise.
                helper.setImageResource(AppResources.Id.apsm_home_goods_list_select_img, AppResources.AppMipmapR.apsm_home_goods_list_select_imgyes);
            } else {
                helper.setImageResource(AppResources.Id.apsm_home_goods_list_select_img, AppResources.AppMipmapR.apsm_home_goods_list_select_imgno);
            }
        }
    }
}
