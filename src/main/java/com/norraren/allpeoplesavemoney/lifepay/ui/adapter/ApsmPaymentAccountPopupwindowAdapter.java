/*
 * Lists options in a popup and marks the one selected row with black text and two visible
 * indicator views, while other rows get grey text and hidden indicators. The selected index lives
 * in the adapter; setSelectedPosition changes it and rebinds every row. Taps on a row container
 * are reported through the adapter's child-click listener.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmPaymentAccountPopupwindowModel;

public class ApsmPaymentAccountPopupwindowAdapter extends BaseQuickAdapter<ApsmPaymentAccountPopupwindowModel, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    public ApsmPaymentAccountPopupwindowAdapter() {
        super(AppResources.Layout.adapter_paymentaccount_popupwindow);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ApsmPaymentAccountPopupwindowModel apsmPaymentAccountPopupwindowModel) {
        bindPopupItem(baseViewHolder, apsmPaymentAccountPopupwindowModel);
    }


    public void setSelectedPosition(int position){
        selectedPosition=position;
        // notifyDataSetChanged rebinds every row, so the newly selected row and the previously
        // selected one both redraw.
        notifyDataSetChanged();
    }

    protected void bindPopupItem(BaseViewHolder baseViewHolder, ApsmPaymentAccountPopupwindowModel apsmPaymentAccountPopupwindowModel) {
        baseViewHolder.setText(AppResources.Id.AdapterPaymentAccountPopupWindowTv, apsmPaymentAccountPopupwindowModel.getOption_field())
                .addOnClickListener(AppResources.Id.AdapterNewApplyForPopupWindowRl);
        // Compared with the holder's adapter position, so the index passed in must use the same
        // numbering. An index with no matching row leaves every row unselected.
        if (selectedPosition == baseViewHolder.getAdapterPosition()) {
            ((TextView)baseViewHolder.getView(AppResources.Id.AdapterPaymentAccountPopupWindowTv)).setTextColor(Color.parseColor("#000000"));
            baseViewHolder.getView(AppResources.Id.AdapterPaymentAccountPopupWindowView).setVisibility(View.VISIBLE);
            baseViewHolder.getView(AppResources.Id.AdapterPaymentAccountPopupWindowBottomView).setVisibility(View.VISIBLE);
        } else {
            ((TextView)baseViewHolder.getView(AppResources.Id.AdapterPaymentAccountPopupWindowTv)).setTextColor(Color.parseColor("#999999"));
            // GONE takes the indicators out of the layout, so unselected rows do not reserve their
            // space. Both branches set all three properties, so a recycled row never carries a
            // stale highlight.
            baseViewHolder.getView(AppResources.Id.AdapterPaymentAccountPopupWindowView).setVisibility(View.GONE);
            baseViewHolder.getView(AppResources.Id.AdapterPaymentAccountPopupWindowBottomView).setVisibility(View.GONE);

        }
    }
}
