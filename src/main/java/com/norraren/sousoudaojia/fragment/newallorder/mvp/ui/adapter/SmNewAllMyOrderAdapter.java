/*
 * Binds one order row in a list. Each bound item is cast to an order item and passed to
 * bindOrderItem. That method fills the row's texts, loads the type tag, shop logo and header image
 * with Glide, and decides which optional blocks appear. The row layout is fixed in the
 * constructor. The copy control, the plus image and the row container are registered as child
 * click targets, so their taps go to the adapter's item-child click listener. Which blocks show
 * depends on the shop's type code and type-name length and on the saved-money and red-bag amount
 * strings.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;

public class SmNewAllMyOrderAdapter extends BaseSaveMoneyAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every entry in the adapter's data must be an order item; any other type fails this cast
        // with a ClassCastException.
        SmMyOrderModel.OrderData.OrderItem item = (SmMyOrderModel.OrderData.OrderItem) o;
        bindOrderItem(baseViewHolder, item);
    }

    public SmNewAllMyOrderAdapter() {
        super(R.layout.adapter_apsm_new_allmyorder_item);
    }


    /**
     * Every view this method hides is also shown again on some path, because recycled rows keep
     * the state of the last item they displayed. The saved-money and red-bag blocks are also
     * hidden when their amount string is empty.
     */
    protected void bindOrderItem(BaseViewHolder helper, SmMyOrderModel.OrderData.OrderItem item) {
        // In setGone the boolean means visible, so true shows a view and false removes it from
        // layout. Amounts get a yuan-sign prefix; a null field still renders, as the text "null"
        // after the prefix.
        helper.setGone(R.id.apsm_myorder_item_shopping_ll, true)
                .setText(R.id.apsmMyOrderItemOrderNumberTv, "订单号 " + item.getOrderNo())
                .setText(R.id.apsmMyOrderItemOrderStatusTv, item.getStatus())
                .setText(R.id.apsmMyOrderPriceTv, "￥" + item.getPrice())
                .setText(R.id.apsmMyOrderItemTimeTv, item.getTime())
                .setText(R.id.apsmMyOrderCanGetRedBagMoneyTv, "￥" + item.getRedBagMoney())
                .setText(R.id.apsmMyOrderCanGetRedBagMoneyTvhint, item.getRedBagMoneyHint())
                .setText(R.id.apsmMyOrderCanGetSaveMoneyTv, "￥" + item.getSaveMoney())
                .setText(R.id.apsmMyOrderCanGetSaveMoneyTvhint, item.getSaveMoneyHint())

                .addOnClickListener(R.id.apsmMyOrderItemCopyTv)
                .addOnClickListener(R.id.apsMyOrderAllOrderPlusImageView)
                .addOnClickListener(R.id.apsmMyOrderItemLl);

        // The type tag image is loaded for every row, with no visibility check around it.
        Glide.with(mContext).load(item.getTypeTagUrl()).into((ImageView) helper.getView(R.id.apsmMyOrderItemorder_typetag));
        // getShop() must be non-null for every item, because its logo, type name and type code are
        // all read without checks. With no logo, the logo view is removed and the name is shown
        // without an indent.
        if (TextUtils.isEmpty(item.getShop().getLogoUrl())) {
            helper.setGone(R.id.apsmMyOrderItemTypeImageView, false);
            helper.setText(R.id.apsmMyOrderItemNameTv, item.getName());
        } else {
            Glide.with(mContext).load(item.getShop().getLogoUrl()).into((ImageView) helper.getView(R.id.apsmMyOrderItemTypeImageView));
            helper.setGone(R.id.apsmMyOrderItemTypeImageView, true);
            // The indent is sized to the type name: a placeholder of the same character count plus
            // one space. For example, a 2-character type name gives "缩进 " and a transparent span
            // over 0..3. Lengths other than 2, 3 or 4 show the name without an indent.
            if (item.getShop().getTypeName().length() == 2) {
                // getTypeName() must be non-null on this path, since its length picks the branch.
                SpannableStringBuilder builder = new SpannableStringBuilder("缩进 " + item.getName());
                //颜色只能透明
                ForegroundColorSpan span_1 = new ForegroundColorSpan(Color.TRANSPARENT);
                // The transparent span hides the placeholder but keeps its width, so the visible
                // name starts where it would start after the type label. SPAN_INCLUSIVE_EXCLUSIVE
                // extends the span over text inserted at its start but not at its end.
                builder.setSpan(span_1, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.apsmMyOrderItemNameTv, builder);
            } else if (item.getShop().getTypeName().length() == 3) {
                SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩 " + item.getName());
                //颜色只能透明
                ForegroundColorSpan span_1 = new ForegroundColorSpan(Color.TRANSPARENT);
                // Three placeholder characters plus the space give the span range 0..4; the
                // 4-character branch below likewise uses 0..5.
                builder.setSpan(span_1, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.apsmMyOrderItemNameTv, builder);
            } else if (item.getShop().getTypeName().length() == 4) {
                SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩进 " + item.getName());
                //颜色只能透明
                ForegroundColorSpan span_1 = new ForegroundColorSpan(Color.TRANSPARENT);
                builder.setSpan(span_1, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.apsmMyOrderItemNameTv, builder);
            } else {
                helper.setText(R.id.apsmMyOrderItemNameTv, item.getName());
            }
        }

        // The header size is set on every bind, so a recycled row that last showed a small header
        // returns to the large one. Type codes "5", "11" and "14" get a 34dp square; all other
        // codes, including null, get 60dp.
        ImageView headerImageView = helper.getView(R.id.apsmMyOrderItemHeaderImageView);
        RelativeLayout.LayoutParams Image_layoutParams = (RelativeLayout.LayoutParams) headerImageView.getLayoutParams();
        if (TextUtils.equals(item.getShop().getTypeCode(), "5") || TextUtils.equals(item.getShop().getTypeCode(), "11") || TextUtils.equals(item.getShop().getTypeCode(), "14")) {
            Image_layoutParams.width = ScreenUtils.dp2px(mContext, 34);
            Image_layoutParams.height = ScreenUtils.dp2px(mContext, 34);
        } else {
            Image_layoutParams.width = ScreenUtils.dp2px(mContext, 60);
            Image_layoutParams.height = ScreenUtils.dp2px(mContext, 60);
        }
        // Reassigning the layout params makes the view lay itself out again at the new size.
        headerImageView.setLayoutParams(Image_layoutParams);
        // Corners are rounded with a 5dp radius, converted to pixels the same way as the header
        // size.
        Glide.with(mContext).load(item.getHeaderImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(mContext, 5)))) //配置圆角大小
                .into((ImageView) helper.getView(R.id.apsmMyOrderItemHeaderImageView));

        // The bottom area is set visible on every bind, so no state left in a recycled row can
        // keep it hidden.
        helper.getView(R.id.apsmMyOrderListBottomRl).setVisibility(View.VISIBLE);

        // An empty string, or any value that parses to zero such as "0.00", removes the
        // saved-money block. Otherwise its width returns to WRAP_CONTENT and it is shown. A
        // non-numeric string makes parseDouble throw NumberFormatException, so a present amount
        // must be numeric.
        if(!TextUtils.isEmpty(item.getSaveMoney())) {
            if (Double.parseDouble(item.getSaveMoney()) == 0) {
                helper.setGone(R.id.apsmMyOrderCanGetSaveMoneyRl, false);
            } else {
                ConstraintLayout TextTv = helper.getView(R.id.apsmMyOrderCanGetSaveMoneyRl);
                ConstraintLayout.LayoutParams Layout_Params = (ConstraintLayout.LayoutParams) TextTv.getLayoutParams();
                Layout_Params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                TextTv.setLayoutParams(Layout_Params);
                helper.setGone(R.id.apsmMyOrderCanGetSaveMoneyRl, true);
            }
        } else {
            helper.setGone(R.id.apsmMyOrderCanGetSaveMoneyRl, false);
        }
        // The red-bag block is shown whenever its amount string is non-empty, with no zero check
        // of its own. Its width follows the saved-money block beside it. When saved money is zero
        // the width becomes 0, which in ConstraintLayout lets the constraints size it. When saved
        // money is non-zero or empty, the block wraps its content.
        if (!TextUtils.isEmpty(item.getRedBagMoney())) {
            ConstraintLayout TextTv = helper.getView(R.id.apsmMyOrderCanGetRl);
            ConstraintLayout.LayoutParams Layout_Params = (ConstraintLayout.LayoutParams) TextTv.getLayoutParams();
            if (!TextUtils.isEmpty(item.getSaveMoney())){
                if (Double.parseDouble(item.getSaveMoney()) == 0) {
                    Layout_Params.width = 0;
                    TextTv.setLayoutParams(Layout_Params);
                } else {
                    Layout_Params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    TextTv.setLayoutParams(Layout_Params);
                }
            } else {
                Layout_Params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                TextTv.setLayoutParams(Layout_Params);
            }

            helper.setGone(R.id.apsmMyOrderCanGetRl, true);
        } else {
            helper.setGone(R.id.apsmMyOrderCanGetRl, false);
        }
        // Only type code "9" shows the petroleum line, filled with its text; every other code
        // hides it.
        if (TextUtils.equals(item.getShop().getTypeCode(), "9")) {
            helper.setGone(R.id.apsmMyOrderItem_petroleum, true).setText(R.id.apsmMyOrderItem_petroleum, item.getPetroleumText());
        } else {
            helper.setGone(R.id.apsmMyOrderItem_petroleum, false);
        }
    }

}
