/*
 * Shows cancellation reasons as a single-choice list. Each row displays a reason name and a check
 * image, and only the row whose index equals selected gets the selected image. Callers change the
 * choice with setSelected and the data with setReasons; both redraw the whole list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CancelReasonModel;

import java.util.List;

public class CancelReasonAdapter extends BaseAdapter
{
    private Context context;
    private List<CancelReasonModel.DataBean> reasons;
    /**
     * Index of the chosen reason; the starting value -1 matches no row, so nothing is checked at
     * first.
     */
    private int selected = -1;

    public CancelReasonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: setSelected(2) redraws so row 2 shows the selected image and every other row the
     * unselected one; an index past the end simply matches no row.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setReasons(List<CancelReasonModel.DataBean> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return reasons != null && reasons.size() > 0 ? reasons.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return reasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ReasonViewHolder viewHolder = null;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.cancelreason_item, null);
            viewHolder = new ReasonViewHolder();
            viewHolder.reasonView = (TextView) view.findViewById(R.id.cancelReasonContentTv);
            viewHolder.checkImage = (ImageView) view.findViewById(R.id.cancelReasonImage);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ReasonViewHolder) view.getTag();
        }

        viewHolder.reasonView.setText(reasons.get(position).getReason_name());
        // Both branches set the image, so a recycled row never keeps the check mark from its
        // previous position.
        if (selected == position)
            viewHolder.checkImage.setImageResource(R.drawable.cancelreason_select_image);
        else
            viewHolder.checkImage.setImageResource(R.drawable.cancelreason_unselect_image);

        return view;
    }

    private class ReasonViewHolder
    {
        TextView reasonView;
        ImageView checkImage;
    }
}
