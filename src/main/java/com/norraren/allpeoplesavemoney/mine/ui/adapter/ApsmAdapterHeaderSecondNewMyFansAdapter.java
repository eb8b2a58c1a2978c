/*
 * Renders a list of text options with one position marked as selected. The row at selectedPosition
 * gets the highlight text colour and a visible marker image, and every other row gets grey text
 * and a hidden marker. Callers change the selection through setSelectedPosition, which rebinds all
 * rows. Taps on a row container reach the adapter's child-click listener, and the divider under
 * each row is hidden only for the last row.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.ApsmAdapterHeaderSecondNewMyFansModel;

public class ApsmAdapterHeaderSecondNewMyFansAdapter extends BaseSaveMoneyAdapter<ApsmAdapterHeaderSecondNewMyFansModel>{

    /**
     * Zero-based adapter position of the highlighted row. It starts at 0, so the first row is
     * selected before any call, and a value outside the list highlights no row.
     */
    private int selectedPosition = 0;
    @Override
    protected void convert(BaseViewHolder helper, ApsmAdapterHeaderSecondNewMyFansModel item) {
        bindItem(helper,item);
    }

    public ApsmAdapterHeaderSecondNewMyFansAdapter() {
        super(AppResources.Layout.adapter_apsm_header_secondnewmyfans);
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // bindItem reads selectedPosition only at bind time, so without a full refresh the
        // previously selected row would keep its highlight.
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder holder, ApsmAdapterHeaderSecondNewMyFansModel item){
        holder.setText(AppResources.Id.adapterApsmItemTv,item.getContent())
                .addOnClickListener(AppResources.Id.adapterApsmItemRl);
        // Both branches set the colour and the marker explicitly because recycled holders keep
        // whatever the previous binding left on them.
        if(selectedPosition == holder.getAdapterPosition()){
            ((TextView)holder.getView(AppResources.Id.adapterApsmItemTv)).setTextColor(Color.parseColor("#F66C00"));
            holder.getView(AppResources.Id.adapterApsmItemImageView).setVisibility(View.VISIBLE);
        }else{
            ((TextView)holder.getView(AppResources.Id.adapterApsmItemTv)).setTextColor(Color.parseColor("#666666"));
            holder.getView(AppResources.Id.adapterApsmItemImageView).setVisibility(View.GONE);
        }
        //最后一个
        if(holder.getAdapterPosition() == (getData().size()-1)){
            // For five items only position 4 hides the divider; positions 0 to 3 show it.
            holder.getView(AppResources.Id.adapterApsmItemView).setVisibility(View.GONE);
        }else{
            holder.getView(AppResources.Id.adapterApsmItemView).setVisibility(View.VISIBLE);
        }


    }




}
