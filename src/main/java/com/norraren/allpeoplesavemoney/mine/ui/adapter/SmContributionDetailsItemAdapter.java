/*
 * Binds one contribution detail record into its row: a signed amount, an optional status tag, the
 * date it was obtained and a description. The tag and the description each take one of several
 * display paths chosen by the record's string fields, and each path sets the view state it relies
 * on, because rows are reused.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionDetailsModel;

public class SmContributionDetailsItemAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDetail(helper, (SmContributionDetailsModel.Data.Item) item);
    }

    public SmContributionDetailsItemAdapter() {
        super(R.layout.adapter_apsm_contribution_details_item);
    }

    protected void bindDetail(BaseViewHolder holder, SmContributionDetailsModel.Data.Item item) {
        // A consumeType of "1" puts '+' before the amount, and any other value, null included,
        // puts '-', so an account of 20 shows as "+20" or "-20".
        if (TextUtils.equals("1", item.getConsumeType())) {
            ((TextView) holder.getView(R.id.apsmContributionDetailsItemPriceTv)).setText("+" + item.getAccount());
        } else {
            ((TextView) holder.getView(R.id.apsmContributionDetailsItemPriceTv)).setText("-" + item.getAccount());
        }
        TextView states = (TextView) holder.getView(R.id.apsmContributionDetailsItemTypeTv);

        // Statuses "1" and "3" each show a styled tag, and any other status hides it with GONE so
        // it takes no space. VISIBLE is set again in each shown case because a reused row may
        // still be hidden.
        if (TextUtils.equals("1", item.getStatus())) {
            states.setVisibility(View.VISIBLE);
            states.setText("失效");
            states.setTextColor(Color.parseColor("#333333"));
            states.setBackgroundResource(R.drawable.apsm_mine_tx_btn_background_bbbbbb);
        } else if (TextUtils.equals("3", item.getStatus())) {
            states.setVisibility(View.VISIBLE);
            states.setText("已结算");
            states.setTextColor(Color.parseColor("#FFFFFF"));
            states.setBackgroundResource(R.drawable.apsm_kiting_select_ff4466);
        } else {
            states.setVisibility(View.GONE);
        }
        holder.setText(R.id.apsmContributionDetailsItemTimeTv, "获取日期：" + item.getAddTime());
        // Splitting on '#' drops the separators, so "a#b" becomes two spans, both in #333333.
        // setText runs on every pass, and the last pass leaves the full string.
        if (item.getDescribeMsg().contains("#")) {
            String[] str = item.getDescribeMsg().split("#");
            String text = "";
            for (int i = 0; i < str.length; i++) {
                text += "<font color='" + "#333333" + "'>" + str[i] + "</font>";
                holder.setText(R.id.apsmContributionDetailsItemContentTv, Html.fromHtml(text));
            }
        } else {
            holder.setText(R.id.apsmContributionDetailsItemContentTv, item.getDescribeMsg());
        }
    }
}
