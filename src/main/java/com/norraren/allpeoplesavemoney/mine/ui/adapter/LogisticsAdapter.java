/*
 * Lists logistics entries in a RecyclerView, with the first row in dark text and the rest in
 * lighter gray. setItems replaces the list and refreshes all rows. The Context given to the
 * constructor inflates each row, and until setItems runs the adapter reports zero rows.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.mine.model.SmLogisticsModel;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter {

    private List<SmLogisticsModel.Item> items;
    private Context context;

    public void setItems(List<SmLogisticsModel.Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        TextView contentText, timeText;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(AppResources.Id.aspmLogisticsItemContentTv);
            timeText = itemView.findViewById(AppResources.Id.aspmLogisticsItemTimeTv);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public LogisticsAdapter.LogisticsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the constructor's Context with no parent, so the parent passed in is not
        // used here.
        return new LogisticsAdapter.LogisticsViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.adapter_apsm_logistics_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((LogisticsAdapter.LogisticsViewHolder) viewHolder, position);
    }

    public void bindItem(LogisticsAdapter.LogisticsViewHolder vh, int position) {

        // The time view shows the item's company, and the content view shows its remark.
        vh.timeText.setText(items.get(position).getCompany());

        // Only position 0 gets #333333; the last row and the middle rows both get #999999. Colors
        // are set in every branch, so a recycled holder does not keep the first row's dark text.
        if (position == 0){
            vh.contentText.setTextColor(Color.parseColor("#333333"));
            vh.timeText.setTextColor(Color.parseColor("#333333"));
        }else if (items.size()-1 == position){
            vh.contentText.setTextColor(Color.parseColor("#999999"));
            vh.timeText.setTextColor(Color.parseColor("#999999"));
        }else {
            vh.contentText.setTextColor(Color.parseColor("#999999"));
            vh.timeText.setTextColor(Color.parseColor("#999999"));
        }
        vh.contentText.setText(items.get(position).getRemark());
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }
}
