/*
 * Binds each row of a submitted-card list. It casts the untyped item to
 * ApsmNewSubmittedModel.DataBean and fills the buyer name, the formatted add time, unit price,
 * quantity and total into the adapter_newsubmitted_item layout, then styles a status badge from
 * the status code. The share icon and the row container are registered as child click targets, so
 * taps on them go to the item-child click listener set by whoever owns the adapter. Status codes
 * "1" to "5" each pick a background drawable, a matching text color and a label, and only "3"
 * shows the share icon.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedModel;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

public class ApsmNewSubmittedAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every item in the data list is a DataBean of this model; any other type
        // throws ClassCastException here.
        bindItem(helper, (ApsmNewSubmittedModel.DataBean) item);
    }

    public ApsmNewSubmittedAdapter() {
        super(R.layout.adapter_newsubmitted_item);
    }

    protected void bindItem(BaseViewHolder helper, ApsmNewSubmittedModel.DataBean dataBean) {
        // add_time must be a decimal long string, because Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric text; RandomUtil.formatTime turns
        // the parsed number into the shown time text.
        helper.setText(R.id.newSubmittedItemNameTv, dataBean.getBuy_user_name())
                .setText(R.id.newSubmittedItemTimeTv,
                        RandomUtil.formatTime(Long.parseLong(dataBean.getAdd_time())))
                .setText(R.id.newSubmittedItemUnitPriceTv, "单价：" + dataBean.getCard_price())
                .setText(R.id.newSubmittedItemNumberTv, "数量：" + dataBean.getCard_num())
                .setText(R.id.newSubmittedItemTotalPricesTv, "总金额：" + dataBean.getTotal_amount())
                .addOnClickListener(R.id.newSubmittedItemShareImageView)
                .addOnClickListener(R.id.newSubmittedItemConstraintLayout);
        // TextUtils.equals is null-safe, so a null status simply matches no branch. Any status
        // outside "1" to "5" changes nothing on the badge or the share icon, and the recycled view
        // keeps whatever an earlier bind left there.
        if (TextUtils.equals(dataBean.getStatus(), "1")) {
            helper.setBackgroundRes(R.id.newSubmittedItemStatusTv, R.drawable.spam_solid_wh_corners_1_stroke_f66c00)
                    .setTextColor(R.id.newSubmittedItemStatusTv, ContextCompat.getColor(mContext, R.color.apsm_F66C00));
            helper.setText(R.id.newSubmittedItemStatusTv, "审核中")
                    .setVisible(R.id.newSubmittedItemShareImageView, false);
        } else if (TextUtils.equals(dataBean.getStatus(), "2")) {
            helper.setBackgroundRes(R.id.newSubmittedItemStatusTv, R.drawable.spam_solid_wh_corners_1_stroke_f06b66)
                    .setTextColor(R.id.newSubmittedItemStatusTv, ContextCompat.getColor(mContext, R.color.apsm_F06B66));
            helper.setText(R.id.newSubmittedItemStatusTv, "审核未通过")
                    .setVisible(R.id.newSubmittedItemShareImageView, false);
        } else if (TextUtils.equals(dataBean.getStatus(), "3")) {
            helper.setBackgroundRes(R.id.newSubmittedItemStatusTv, R.drawable.spam_solid_wh_corners_1_stroke_83c06e)
                    .setTextColor(R.id.newSubmittedItemStatusTv, ContextCompat.getColor(mContext, R.color.apsm_83C06E));
            // Status "3" is the only case that makes the share icon visible; every other branch
            // hides it.
            helper.setVisible(R.id.newSubmittedItemShareImageView, true)
                    .setText(R.id.newSubmittedItemStatusTv, "待购买");
        } else if (TextUtils.equals(dataBean.getStatus(), "4")) {
            helper.setBackgroundRes(R.id.newSubmittedItemStatusTv, R.drawable.spam_solid_wh_corners_1_stroke_51a4e6)
                    .setTextColor(R.id.newSubmittedItemStatusTv, ContextCompat.getColor(mContext, R.color.apsm_51A4E6));
            helper.setVisible(R.id.newSubmittedItemShareImageView, false)
                    .setText(R.id.newSubmittedItemStatusTv, "已购买");
        } else if (TextUtils.equals(dataBean.getStatus(), "5")) {
            helper.setBackgroundRes(R.id.newSubmittedItemStatusTv, R.drawable.spam_solid_wh_corners_1_stroke_aaaaaa)
                    .setTextColor(R.id.newSubmittedItemStatusTv, ContextCompat.getColor(mContext, R.color.apsm_AAAAAA));
            helper.setVisible(R.id.newSubmittedItemShareImageView, false)
                    .setText(R.id.newSubmittedItemStatusTv, "已撤销");
        }
    }

    /**
     * Styles a TextView as an outlined badge. Its background must already be a GradientDrawable or
     * the cast throws. The drawable gets a white fill, 5 dp corners and a 1 dp stroke in
     * strokeColor, and the text takes the same color; Color.parseColor needs a value such as
     * "#f66c00".
     */
    private void applyStatusStyle(TextView helper, String strokeColor, String str) {
        GradientDrawable gradientDrawable = (GradientDrawable) helper.getBackground();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(mContext, 5.0F));
        gradientDrawable.setStroke(ScreenUtil.dpToPx(mContext, 1.0F), Color.parseColor(strokeColor));
        helper.setTextColor(Color.parseColor(strokeColor));
    }

}
