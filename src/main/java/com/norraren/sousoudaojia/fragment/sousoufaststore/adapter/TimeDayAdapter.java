/*
 * Lists the days for a time picker by their day_desc. The selected day gets a white background and
 * dark text, and the others get a grey background and lighter text. BaseListAdapter calls convert
 * for each row, and setSelectedPosition moves the highlight and redraws. Selection starts at the
 * first day.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseListAdapter;
import com.norraren.sousoudaojia.base.ViewHolder;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SelectTimePopupWindowModel;

import java.util.List;

public class TimeDayAdapter extends BaseListAdapter<SelectTimePopupWindowModel.DataBean> {

    /**
     * These hold only the views of the row most recently bound; convert refills them each time.
     */
    private LinearLayout dayLayout;
    private TextView dayText;
    private int selectedPosition = 0;

    public TimeDayAdapter(Context context, List<SelectTimePopupWindowModel.DataBean> list) {
        super(context, list, R.layout.select_timepopupwindow_left);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, SelectTimePopupWindowModel.DataBean dataBean, int position) {
        dayText = (TextView)holder.findView(R.id.selectTimePopupWindowLeftItemTv);
        dayLayout = (LinearLayout)holder.findView(R.id.selectTimePopupWindowLeftItemLl);
        dayText.setText(dataBean.getDay_desc());
        // Both branches set the colours, because recycled rows may keep the style of an earlier
        // selection.
        if(selectedPosition == position){
            dayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            dayText.setTextColor(Color.parseColor("#333333"));
        }else {
            dayLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            dayText.setTextColor(Color.parseColor("#999999"));
        }
    }
}
