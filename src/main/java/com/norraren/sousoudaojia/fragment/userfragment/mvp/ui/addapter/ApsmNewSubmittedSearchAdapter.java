/*
 * Binds rows of the submitted-card search results into the same adapter_newsubmitted_item layout,
 * using ApsmNewSubmittedSearchModel.DataBean items. It fills the buyer name, unit price, quantity
 * and total, and it registers the share icon and the row container as child click targets. Status
 * codes "1" to "5" map to a badge drawable, a text color and a label, and only "3" shows the share
 * icon.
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
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedSearchModel;
import com.norraren.sousoudaojia.util.ScreenUtil;

public class ApsmNewSubmittedSearchAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every item in the list is a DataBean of the search model; any other
        // type throws ClassCastException.
        bindItem(helper, (ApsmNewSubmittedSearchModel.DataBean) item);
    }

    public ApsmNewSubmittedSearchAdapter() {
        super(R.layout.adapter_newsubmitted_item);
    }

    protected void bindItem(BaseViewHolder helper, ApsmNewSubmittedSearchModel.DataBean dataBean) {
        // The time view is never set in this adapter, so it shows the layout's own text or
        // whatever an earlier bind of the recycled view left there.
        helper.setText(R.id.newSubmittedItemNameTv, dataBean.getBuy_user_name())
                .setText(R.id.newSubmittedItemUnitPriceTv, "单价：" + dataBean.getCard_price())
                .setText(R.id.newSubmittedItemNumberTv, "数量：" + dataBean.getCard_num())
                .setText(R.id.newSubmittedItemTotalPricesTv, "总金额：" + dataBean.getTotal_amount())
                .addOnClickListener(R.id.newSubmittedItemShareImageView)
                .addOnClickListener(R.id.newSubmittedItemConstraintLayout);
        // TextUtils.equals treats null safely, so a null or unknown status matches no branch. The
        // badge and share icon then keep the state left on the recycled view.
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
            // Status "3" alone shows the share icon; all other listed statuses hide it.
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
     * Builds the badge look on the TextView's own background instead of swapping drawable
     * resources. The background must be a GradientDrawable or the cast throws. It is changed in
     * place to a white fill, 5 dp corners and a 1 dp stroke, the text color becomes strokeColor,
     * and the text becomes str.
     */
    private void applyStatusStyle(TextView helper, String strokeColor, String str) {
        GradientDrawable gradientDrawable = (GradientDrawable) helper.getBackground();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(mContext, 5.0F));
        gradientDrawable.setStroke(ScreenUtil.dpToPx(mContext, 1.0F), Color.parseColor(strokeColor));
        helper.setTextColor(Color.parseColor(strokeColor));
        helper.setText(str);
    }
}
