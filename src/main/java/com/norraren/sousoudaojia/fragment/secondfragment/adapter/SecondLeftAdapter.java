/*
 * A left-column category list where each row holds the same item name in two TextViews, and the
 * view that shows the name marks the selection. The selected row shows leftText in bold orange
 * with a selection indicator, plus a star only when it is the first row; every other row shows
 * rightText in the normal style. setSelectedPosition stores the choice and redraws, and
 * measuredHeight records the height of the row bound last.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.NewFirstServiceModel;

import java.util.ArrayList;
import java.util.List;

public class SecondLeftAdapter extends BaseAdapter{

	@SuppressWarnings("unused")
	private static final String TAG = "SPCategoryLeftAdapter";

	private List<NewFirstServiceModel> items;
	/**
	 * -1 matches no position, so no row is styled as selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	/**
	 * Overwritten on every getView call with the height of the row just bound.
	 */
	public int measuredHeight = -1;
	private List<Integer> heights = new ArrayList<>();
	private Context context;

	public SecondLeftAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<NewFirstServiceModel> items) {
		// Kept by reference; a null list gives zero rows in getCount.
		this.items = items;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {
		// A full refresh is needed so that both the previously selected row and the new one
		// restyle.
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LeftViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.second_list_left_item,null);
			viewHolder = new LeftViewHolder();
			viewHolder.leftText = (TextView)convertView.findViewById(R.id.left_tv);
			viewHolder.rightText = (TextView) convertView.findViewById(R.id.left_tv_2);
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.left_list_item_ll);
			viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.view_left);
			viewHolder.starIcon = (ImageView) convertView.findViewById(R.id.secound_leftlist_star_image);
			viewHolder.lineIcon = (ImageView)convertView.findViewById(R.id.secound_leftlist_imaginary_line);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (LeftViewHolder)convertView.getTag();
		}

		// 设置列表中选中项的状态
		if (selectedPosition == position) {
            // The star appears only when the selected row is the first one.
            if(position ==0) {
                viewHolder.starIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.starIcon.setVisibility(View.GONE);
            }
            // Because both text views hold the same name, hiding rightText and showing leftText
            // switches the row to its selected look.
            viewHolder.rightText.setVisibility(View.GONE);
            viewHolder.leftText.setTextColor(context.getResources().getColor(R.color.orange1));
            viewHolder.leftText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.leftText.setVisibility(View.VISIBLE);
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            viewHolder.itemLayout.setBackgroundResource(R.color.register_edit_white);

		} else {

            // Restores the visibility of every view the selected branch changes, because a
            // recycled row may previously have been the selected one.
            viewHolder.leftText.setVisibility(View.GONE);
            viewHolder.rightText.setTextColor(context.getResources().getColor(R.color.home_fragment_right_text));
            viewHolder.rightText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.rightText.setVisibility(View.VISIBLE);
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.starIcon.setVisibility(View.GONE);
            viewHolder.itemLayout.setBackgroundResource(R.color.home_fragment_right_back);
		}
		viewHolder.leftText.setText(items.get(position).getItem());
		viewHolder.rightText.setText(items.get(position).getItem());
		// The row is not measured here, so a newly inflated row reports 0, and a recycled row
		// reports the size from its last layout pass.
		measuredHeight = convertView.getMeasuredHeight();
		return convertView;
	}

	public int getMeasuredHeight() {
		return measuredHeight;
	}

	private class LeftViewHolder {
		TextView leftText;
		ImageView starIcon;
		TextView rightText;
		ImageView selectedIcon;
		ImageView lineIcon;
		RelativeLayout itemLayout;
	}
}
