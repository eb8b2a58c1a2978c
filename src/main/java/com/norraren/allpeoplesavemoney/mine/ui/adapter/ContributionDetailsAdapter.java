/*
 * Shows contribution records in a RecyclerView, one row per item, with a month header that appears
 * only where the month changes from the row above. setContributions replaces the list and triggers
 * a full rebind. Until it is called, the list is null and getItemCount reports zero rows.
 * onCreateViewHolder and onBindViewHolder forward to createItemViewHolder and bindItem, which
 * inflate the row layout and fill its views from the item at that position.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionDetailsModel;

import java.util.List;

public class ContributionDetailsAdapter extends RecyclerView.Adapter {

    /**
     * bindItem reads this list directly, including the item just before the bound one, so adapter
     * positions must match indices in this list.
     */
    private List<SmContributionDetailsModel.Data.Item> contributions;

    public void setContributions(List<SmContributionDetailsModel.Data.Item> contributions) {
        this.contributions = contributions;
        notifyDataSetChanged();
    }

    //响应点击事件的接口
    public interface ContributionItemClickListener {
        void onItemClick(View view, int position);
    }

    class ContributionDetailsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout divider;
        TextView titleText, contentText, timeText, priceText,typeText;

        /**
         * Looks up the header group and the text views once per inflated row, so binding only sets
         * values.
         */
        ContributionDetailsViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(AppResources.Id.apsmContributionDetailsAdapterRl);
            titleText = itemView.findViewById(AppResources.Id.apsmContributionDetailsAdapterTv);
            typeText = itemView.findViewById(AppResources.Id.apsmContributionDetailsItemTypeTv);
            contentText = itemView.findViewById(AppResources.Id.apsmContributionDetailsItemContentTv);
            timeText = itemView.findViewById(AppResources.Id.apsmContributionDetailsItemTimeTv);
            priceText = itemView.findViewById(AppResources.Id.apsmContributionDetailsItemPriceTv);
        }
    }

    public ContributionDetailsAdapter.ContributionDetailsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row gets proper layout parameters, but with attachToRoot false
        // because RecyclerView adds the row itself.
        return new  ContributionDetailsAdapter.ContributionDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.adapter_apsm_contribution_details, parent, false));
    }

    public void bindItem(@NonNull ContributionDetailsAdapter.ContributionDetailsViewHolder vh, int position) {
        // The header shows on the first row and on any row whose addMonth differs from the
        // previous item; months [A, A, B] give visible, gone, visible. Every branch sets the
        // visibility, so a recycled holder never keeps an old state.
        if (position == 0){
            vh.divider.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(contributions.get(position).getAddMonth(),contributions.get(position-1).getAddMonth())){
            vh.divider.setVisibility(View.GONE);
        }else {
            vh.divider.setVisibility(View.VISIBLE);
        }

        vh.titleText.setText(contributions.get(position).getAddMonth());
        // consumeType "1" puts "+" before the amount, and any other value, including null, puts
        // "-"; an account of "5" shows as "+5" or "-5".
        if (TextUtils.equals("1",contributions.get(position).getConsumeType())){
            vh.priceText.setText("+"+contributions.get(position).getAccount());
        }else{
            vh.priceText.setText("-"+contributions.get(position).getAccount());
        }


        TextView textview_apsmContributionDetailsItemTypeTv = vh.typeText;
        // Statuses other than "1" and "3" hide the label, so a recycled row does not show a stale
        // one.
        if (TextUtils.equals("1",contributions.get(position).getStatus())){//失效
            textview_apsmContributionDetailsItemTypeTv.setVisibility(View.VISIBLE);
            textview_apsmContributionDetailsItemTypeTv.setText("失效");
            textview_apsmContributionDetailsItemTypeTv.setTextColor(Color.parseColor("#333333"));
            textview_apsmContributionDetailsItemTypeTv.setBackgroundResource(AppResources.AppDrawableR.apsm_mine_tx_btn_background_bbbbbb);
        }else if(TextUtils.equals("3",contributions.get(position).getStatus())){//已结算
            textview_apsmContributionDetailsItemTypeTv.setVisibility(View.VISIBLE);
            textview_apsmContributionDetailsItemTypeTv.setText("已结算");
            textview_apsmContributionDetailsItemTypeTv.setTextColor(Color.parseColor("#FFFFFF"));
            textview_apsmContributionDetailsItemTypeTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_select_ff4466);
        }else{
            textview_apsmContributionDetailsItemTypeTv.setVisibility(View.GONE);
        }
        vh.timeText.setText("获取日期："+contributions.get(position).getAddTime());
        // Splits the message on "#" and wraps every piece in the same dark font tag, so the
        // separators do not appear in the shown text: "a#b" renders as "ab". Trailing empty pieces
        // are dropped by split. The message is read without a null check, so each item needs one.
        if (contributions.get(position).getDescribeMsg().contains("#")){
            String[] arr = contributions.get(position).getDescribeMsg().split("#");
            String msg = "";
            for (int i =0;i< arr.length;i++){
                msg += "<font color='#333333'>" + arr[i] + "</font>";
                vh.contentText.setText(Html.fromHtml(msg));
            }
        }else{
            vh.contentText.setText(contributions.get(position).getDescribeMsg());
        }

    }

    @Override
    public int getItemCount() {
        return contributions != null && contributions.size() > 0 ? contributions.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and only returns this holder
        // type.
        bindItem((ContributionDetailsAdapter.ContributionDetailsViewHolder) viewHolder, position);
    }

}
