/*
 * Binds goods list entries to a row layout through BaseQuickAdapter, which calls convert for each
 * row it shows. bindGoods fills the images and the price and bonus texts, strikes through the
 * platform price, and shows or hides the coupon, earnings and sale-count views based on the
 * entry's fields. One edit flag switches every row between a selection icon and a buy button;
 * setEditMode flips the flag and rebinds all rows. Click listeners are registered on the select
 * icon, the select area and the buy button, so the host receives them through the adapter's
 * child-click callback.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources.AppMipmapR;
import com.norraren.allpeoplesavemoney.AppResources.id;
import com.norraren.allpeoplesavemoney.AppResources.layout;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;

public class SaveMoneyOperationAdapter extends BaseQuickAdapter<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean, BaseViewHolder> {

    private Context context;

    /**
     * Shared by all rows; while it is false, binding clears each entry's selected flag.
     */
    private boolean isEdit = false;

    public SaveMoneyOperationAdapter(Context context) {
        super(layout.item_apsm_home_goods_list);
        this.context = context;
    }

    public void setEditMode(boolean edit) {
        isEdit = edit;
        // Every row must be rebound because bindGoods derives each row's visibility and selection
        // state from this flag.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean item) {
        bindGoods(helper, item);
    }

    /**
     * Expects model.getWork_detail() and its work name to be non-null, since both are dereferenced
     * while binding.
     */
    protected void bindGoods(BaseViewHolder holder, final SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean model) {
        //商品主图
        Glide.with(context).load(model.getImg_url()).into((ImageView) holder.getView(id.item_home_goods_list_header_iv));
        //店铺图标
        Glide.with(context).load(model.getWork_detail().getIcon_2()).
                into((ImageView) holder.getView(id.item_home_goods_list_shop_iv));
        // The bonus promotion value fills both the order-reward text and the cash-back text; for
        // example, bonus "3" gives "下单领3元" and "购物返现3元".
        holder.setText(id.item_home_goods_list_name_tv, model.getGoods_name())
                .setText(id.apsm_home_ling_tv,"下单领"+ model.getBonus_promotion()+"元")
                .setText(id.apsm_home_shop_price_tv,model.getWork_detail().getWork_name()+":¥"+model.getGoods_price())
                .setText(id.apsm_home_goods_price_desc, model.getPrice_desc())
                .setText(id.apsm_home_goods_coupon_price_tv,"¥"+model.getCoupon_after_price())
                .setText(id.item_goods_zhuan_tv,"预估收益"+model.getShare_promotion()+"元")
                .setText(id.item_goods_fan_tv,"购物返现"+model.getBonus_promotion()+"元")
                .setText(id.apsm_home_mall_name_tv,model.getMall_name())
                .setText(id.apsm_home_sale_num_tv,"已售"+model.getSold_quantity())
                .addOnClickListener(id.apsm_home_goods_list_select_img)
                .addOnClickListener(id.apsm_home_goods_list_select_main_click)
                .addOnClickListener(id.apsm_home_goods_tobuy_btn);
        //设置中划线
        TextView textView = holder.getView(id.apsm_home_shop_price_tv);
        // Strike-through is added to the flags already on the paint, and the paint belongs to the
        // TextView, so the strike-through stays on that recycled view.
        TextPaint paint = textView.getPaint(); //获取原有的TextPaint;添加中划线
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //折扣券
        if(!TextUtils.isEmpty(model.getCoupon_discount()) && ! TextUtils.equals(model.getCoupon_discount(),"0")) {
            holder.setText(id.apsm_home_quan_tv, "减" + model.getCoupon_discount() + "元");
            holder.setVisible(id.apsm_home_quan_ll, true);
            holder.getView(id.apsm_home_quan_ll).setVisibility(View.VISIBLE);
        }else {
            holder.getView(id.apsm_home_quan_ll).setVisibility(View.GONE);
        }
        //按平台名称长度在标题前留出透明占位字符
        if (model.getWork_detail().getWork_name().length()==2){
            SpannableStringBuilder style=new SpannableStringBuilder("缩进缩"+((TextView) holder.getView(id.item_home_goods_list_name_tv)).getText());
            // Colour 0 is fully transparent ARGB, so the prefix takes up width but cannot be seen;
            // the span covers indices 0 to 3 exclusive, which is exactly the prefix.
            style.setSpan(new ForegroundColorSpan(0),0,3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(id.item_home_goods_list_name_tv)).setText(style);
        }
        else if (model.getWork_detail().getWork_name().length()==3){
            SpannableStringBuilder style=new SpannableStringBuilder("缩进缩缩"+((TextView) holder.getView(id.item_home_goods_list_name_tv)).getText());
            style.setSpan(new ForegroundColorSpan(0),0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(id.item_home_goods_list_name_tv)).setText(style);
        }
        if (isEdit) {
            holder.setVisible(id.apsm_home_goods_list_select_img, true);
            holder.setGone(id.apsm_home_goods_tobuy_btn,false);
        } else {
            // Leaving edit mode drops any selection the entry held, so the next edit session
            // starts with nothing selected.
            model.setSelect(false);
            holder.setGone(id.apsm_home_goods_list_select_img, false);
            holder.setVisible(id.apsm_home_goods_tobuy_btn,true);
        }
        //是否选中
        if (model.isSelect()) {
            holder.setImageResource(id.apsm_home_goods_list_select_img, AppMipmapR.apsm_home_goods_list_select_imgyes);
        } else {
            holder.setImageResource(id.apsm_home_goods_list_select_img, AppMipmapR.apsm_home_goods_list_select_imgno);
        }
        // An empty or missing share or bonus promotion counts as none; any other text must be numeric.
        if (!TextUtils.isEmpty(model.getShare_promotion()) && Double.parseDouble(model.getShare_promotion()) > 0){
            holder.getView(id.item_goods_zhuan_iv).setVisibility(View.VISIBLE);
            holder.getView(id.item_goods_zhuan_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(id.item_goods_zhuan_iv).setVisibility(View.GONE);
            holder.getView(id.item_goods_zhuan_tv).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getBonus_promotion()) && Double.parseDouble(model.getBonus_promotion()) > 0){
            holder.getView(id.item_goods_fan_iv).setVisibility(View.VISIBLE);
            holder.getView(id.item_goods_fan_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(id.item_goods_fan_iv).setVisibility(View.GONE);
            holder.getView(id.item_goods_fan_tv).setVisibility(View.GONE);
        }
        // The whole earnings row and its divider hide only when both amounts are zero or empty.
        if ((TextUtils.isEmpty(model.getShare_promotion()) || Double.parseDouble(model.getShare_promotion()) == 0) && (TextUtils.isEmpty(model.getBonus_promotion()) || Double.parseDouble(model.getBonus_promotion()) == 0)){
            holder.getView(id.item_goods_zhuan_ll).setVisibility(View.GONE);
            holder.getView(id.item_goods_line).setVisibility(View.GONE);
        } else {
            holder.getView(id.item_goods_zhuan_ll).setVisibility(View.VISIBLE);
            holder.getView(id.item_goods_line).setVisibility(View.VISIBLE);
        }
        // Sale count is hidden for work type "7" and shown for every other type.
        if (model.getWork_detail().getWork_type().equals("7")){
            holder.getView(id.apsm_home_sale_num_tv).setVisibility(View.GONE);
        } else {
            holder.getView(id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
        }
    }
}
