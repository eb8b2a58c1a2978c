/*
 * Binds goods rows through BaseSaveMoneyAdapter, which inflates one layout per row and calls
 * convert with the helper and the item; convert forwards to bindTopThree. The binding colors the
 * top-right label from the item's name and fills three text fields. It switches between an image
 * badge and a text badge by the image value, writes a two-color line from the first two options,
 * and hides a separator view on the last row.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsModel;

public class SmNotSufficientFundsAdapter extends BaseSaveMoneyAdapter<SmNotSufficientFundsModel.Data.Goods> {

    public SmNotSufficientFundsAdapter() {
        super(AppResources.Layout.adapter_apsm_not_sufficient_funds);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmNotSufficientFundsModel.Data.Goods item) {
        bindTopThree(helper,item);
    }

    protected void bindTopThree(BaseViewHolder helper, SmNotSufficientFundsModel.Data.Goods item) {
        TextView textView_apsmNotSufficlientFundsTopThreeTopRightTv = helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeTopRightTv);
        //背景矩形，代码修改颜色
        GradientDrawable background = (GradientDrawable) textView_apsmNotSufficlientFundsTopThreeTopRightTv.getBackground().mutate();
        // getName must parse as a color such as "#RRGGBB", because Color.parseColor throws
        // IllegalArgumentException otherwise.
        textView_apsmNotSufficlientFundsTopThreeTopRightTv.setTextColor(Color.parseColor(item.getName()));// 设置文字字体颜色
        // Draws the border 1 pixel wide.
        background.setStroke(1, Color.parseColor(item.getName()));// 设置边框颜色
        // Count, spec and unit fill the left, right and button texts. The button is registered for
        // the base adapter's child click callbacks.
        helper
                .setText(AppResources.Id.apsmNotSufficientFundsTopThreeTopLeftTv, item.getCount())
                .setText(AppResources.Id.apsmNotSufficientFundsTopThreeTopRightTv, item.getSpec())
                .setText(AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv, item.getUnit())
                .addOnClickListener(AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv);
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // when spec is empty.
        if(TextUtils.isEmpty(item.getSpec())){
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeTopRightTv).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeTopRightTv).setVisibility(View.VISIBLE);
        }
        //设置图片和图片角标
        if (TextUtils.equals("1", item.getImage())) {
            // Image "1" shows the picture badge, "2" shows the text badge built from the first two
            // tags, and other values hide both. Every branch writes the bottom line from options 0
            // and 1 (first key in one color, second in the other), so each item needs at least two
            // options, and image "2" items need at least two tags.
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeImageView).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopTv).setVisibility(View.GONE);
            ((TextView) helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeBottomTv)).setText(Html.fromHtml("<font color=" + "#a6947e" + ">" + item.getOptions().get(0).getKey() + "</font>" + "<font color=" + "#F46B50" + ">" + item.getOptions().get(1).getKey() + "</font>"));
        } else if (TextUtils.equals("2", item.getImage())) {
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeImageView).setVisibility(View.GONE);
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopTv).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeBottomTv)).setText(Html.fromHtml("<font color=" + "#a6947e" + ">" + item.getOptions().get(0).getKey() + "</font>" + "<font color=" + "#F46B50" + ">" + item.getOptions().get(1).getKey() + "</font>"));
            ((TextView) helper.getView(AppResources.Id.apsmNotSufficientFundsTopTv)).setText(Html.fromHtml("<font color=" + "#a6947e" + ">" + item.getTags().get(0).getKey() + "</font>" + "<font color=" + "#F46B50" + ">" + item.getTags().get(1).getKey() + "</font>"));
        } else {
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopTv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeImageView).setVisibility(View.GONE);
            ((TextView) helper.getView(AppResources.Id.apsmNotSufficientFundsTopThreeBottomTv)).setText(Html.fromHtml("<font color=" + "#a6947e" + ">" + item.getOptions().get(0).getKey() + "</font>" + "<font color=" + "#F46B50" + ">" + item.getOptions().get(1).getKey() + "</font>"));
        }
        // Only the last row hides this view; every other row shows it again, so a recycled
        // holder does not keep the hidden state.
        if (helper.getAdapterPosition() == getData().size()-1) {
            helper.getView(AppResources.Id.apsmNotSufficlientFundsTopView).setVisibility(View.GONE);
        } else {
            helper.getView(AppResources.Id.apsmNotSufficlientFundsTopView).setVisibility(View.VISIBLE);
        }

    }

}
