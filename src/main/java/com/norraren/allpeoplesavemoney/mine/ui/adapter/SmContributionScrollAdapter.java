/*
 * Binds one contribution description into a clickable row and splits it on '#' so that pieces can
 * be coloured by position. Both paths register apsmContributionScrollItemRl as a child click
 * target, so taps reach the adapter's item-child click listener.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionModel;

public class SmContributionScrollAdapter extends BaseSaveMoneyAdapter {

    private String firstText;
    private String secondText;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindScroll(helper, (SmContributionModel.Data.Item) item);
    }

    public SmContributionScrollAdapter() {
        super(R.layout.adapter_apsm_contribution_scroll_item);
    }

    protected void bindScroll(BaseViewHolder holder, final SmContributionModel.Data.Item scroll) {

        // Pieces alternate between the base and highlight colours: "a#b#c" gives a and c in
        // #333333 and b in #D59247. A leading '#' makes the first piece empty, so the highlight
        // starts on the first visible text.
        if (scroll.getDescription().contains("#")) {
            Log.e("x3", "getDescribe_type" + scroll.getDescription());
            String[] sub = scroll.getDescription().split("#");
            String desChange = "";
            for (int i = 0; i < sub.length; i++) {
                if (i % 2 == 1) {//奇数是高亮部分
                    desChange += "<font color='" + "#D59247" + "'>" + sub[i] + "</font>";
                } else {
                    desChange += "<font color='" + "#333333" + "'>" + sub[i] + "</font>";
                }
            }
            holder.setText(R.id.apsmContributionScrollTv, Html.fromHtml(desChange))
                    .addOnClickListener(R.id.apsmContributionScrollItemRl);
        } else {
            ((TextView) holder.getView(R.id.apsmContributionScrollTv)).setTextColor(Color.parseColor("#333333"));
            // Plain descriptions carry no font spans, so their colour comes from the view's text
            // colour set just before this call.
            holder.setText(R.id.apsmContributionScrollTv, scroll.getDescription())
                    .addOnClickListener(R.id.apsmContributionScrollItemRl);
        }
    }
}
