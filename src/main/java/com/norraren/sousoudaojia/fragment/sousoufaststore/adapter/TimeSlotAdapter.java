/*
 * Lists the time slots of a day by their time_desc and shows the check icon only on the selected
 * slot. BaseListAdapter calls convert for each row, and setSelectedPosition moves the check and
 * redraws. Selection starts at the first slot.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseListAdapter;
import com.norraren.sousoudaojia.base.ViewHolder;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SelectTimePopupWindowModel;

import java.util.List;

public class TimeSlotAdapter extends BaseListAdapter<SelectTimePopupWindowModel.DataBean.InfoBean> {

    /**
     * These hold only the views of the row most recently bound; convert refills them each time.
     */
    private TextView titleText;
    private ImageView checkIcon;
    private int selectedPosition = 0;

    public TimeSlotAdapter(Context context, List<SelectTimePopupWindowModel.DataBean.InfoBean> list) {
        super(context, list, R.layout.select_timepopupwindow_right);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, SelectTimePopupWindowModel.DataBean.InfoBean infoBean, int position) {
        titleText = (TextView)holder.findView(R.id.selectTimePopupWindowRightItemTv);
        checkIcon = (ImageView)holder.findView(R.id.selectTimePopupWindowRightItemImageView);
        titleText.setText(infoBean.getTime_desc());
        // Both branches set the visibility, because a recycled row may still show the check from
        // an earlier selection.
        if(selectedPosition == position){
            checkIcon.setVisibility(View.VISIBLE);
        }else {
            checkIcon.setVisibility(View.GONE);
        }
    }
}
