/*
 * Binds contribution rows made of a name and an optional value. A name containing '#' is split at
 * each '#', and segments alternate between the normal and highlight colours through Html.fromHtml;
 * a name without '#' is shown as plain text. The right-hand value view is hidden when the value is
 * empty, and otherwise shown in a fixed colour.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionModel;

public class SmContributionAdapter extends BaseSaveMoneyAdapter<SmContributionModel.Data.Tag2> {


    private String firstText;
    private String secondText;
    @Override
    protected void convert(BaseViewHolder helper, SmContributionModel.Data.Tag2 item) {
        bindItem(helper,item);
    }

    public SmContributionAdapter() {
        super(AppResources.Layout.adapter_contribution_item);
    }

    protected void bindItem(BaseViewHolder holder, SmContributionModel.Data.Tag2 tag2){
        // Segments between '#' marks are highlighted
        if(tag2.getName().contains("#"))
        {
            // Odd-indexed pieces are the highlighted ones. "Earn #5# points" splits into "Earn ",
            // "5" and " points", so only "5" gets the highlight colour. String.split drops
            // trailing empty strings, so "a#b#" yields just "a" and "b".
            String[] sub = tag2.getName().split("#");
            String sr = "";
            for(int i = 0 ; i <sub.length ;i++){
                if(i % 2 == 1){
                    sr += "<font color='#D59247'>" +sub[i]+"</font>";
                }else{
                    sr += "<font color='#333333'>"+ sub[i]+"</font>";
                }
                // The text is set on each pass of the loop, and only the last call, carrying the
                // full string, remains visible.
                holder.setText(AppResources.Id.adapterContributionItemTv, Html.fromHtml(sr));
            }
        }else{
            holder.setText(AppResources.Id.adapterContributionItemTv, tag2.getName());
        }
        // Null and "" both hide the value view. Both branches set visibility, so a recycled row
        // never keeps a stale value.
        if(TextUtils.isEmpty(tag2.getValue())){
            holder.getView(AppResources.Id.adapterContributionItemRightTv).setVisibility(View.GONE);
        }else{
            holder.getView(AppResources.Id.adapterContributionItemRightTv).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(AppResources.Id.adapterContributionItemRightTv)).setTextColor(Color.parseColor("#333333"));
            ((TextView)holder.getView(AppResources.Id.adapterContributionItemRightTv)).setText(tag2.getValue());
        }
    }
}
