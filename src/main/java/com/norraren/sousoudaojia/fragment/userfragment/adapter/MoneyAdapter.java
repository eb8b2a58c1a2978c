/*
 * Shows a grid of integer amounts prefixed with "￥"; the selected cell gets a highlighted
 * background and text colour, and the others get grey tones. Amounts of 100 or more show a hint
 * line unless hints have been turned off. The selection changes only through setSelectedIndex,
 * since getView sets no click listener. The selected state is also written as a Boolean into the
 * amount text view's tag.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;

public class MoneyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * May stay null until set; getCount treats null as empty.
	 */
	private List<Integer> amounts;
	/**
	 * -1 means no cell is highlighted.
	 */
	private int selectedIndex = -1;
	private OnMoneySelectListener actionListener;
	private boolean hideHint = false;

	public MoneyAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public MoneyAdapter(Context context, List<Integer> amounts) {
		super();
		this.context = context;
		this.amounts = amounts;
		inflater = LayoutInflater.from(context);
	}
	
	public void setHideHint(boolean hideHint){
		// Unlike the other setters this does not redraw, so cells already on screen keep their
		// hint state until they are bound again.
		this.hideHint = hideHint;
	}

	public void setAmounts(List<Integer> amounts) {
		this.amounts = amounts;
		notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	/**
	 * 设置金额点击回调
	 * 
	 * @param actionListener
	 */
	public void setOnMoneySelectListener(OnMoneySelectListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public int getCount() {
		return amounts != null ? amounts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return amounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class MoneyViewHolder {
		LinearLayout background;
		TextView amountTv, hintTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyViewHolder holder = null;
		if (convertView == null) {
			holder = new MoneyViewHolder();
			convertView = inflater.inflate(R.layout.adapter_gridview_layout,
					null);
			holder.background = (LinearLayout) convertView.findViewById(R.id.moneyLl);
			holder.amountTv = (TextView) convertView.findViewById(R.id.money_tv);
			holder.hintTv = (TextView) convertView
					.findViewById(R.id.moneyHintTv);
			convertView.setTag(holder);
		} else {
			holder = (MoneyViewHolder) convertView.getTag();
		}
		// Example: for amounts 50, 100 and 200 the hint shows under 100 and 200 but not 50; with
		// hideHint true all three hide it.
		if(amounts.get(position) >= 100 && !hideHint){
			holder.hintTv.setVisibility(View.VISIBLE);
		}else{
			holder.hintTv.setVisibility(View.GONE);
		}
		if (position == amounts.size() - 1) {
			// The amount shows as its plain integer with no decimals; for example, 100 becomes
			// "￥100".
			holder.amountTv.setText("￥" + String.valueOf(amounts.get(position)));
		} else {
			holder.amountTv.setText("￥" + String.valueOf(amounts.get(position)));
		}
		// Both branches set the background, the tag and both text colours, so a recycled cell
		// never keeps the look of a cell that was selected earlier.
		if (selectedIndex == position) {
			holder.background.setBackgroundResource(R.drawable.mywallet_true);
			// The tag records the selection on the text view itself: true for the selected cell
			// and false for all others.
			holder.amountTv.setTag(true);
			holder.amountTv.setTextColor(context.getResources().getColor(R.color.right_text_color));
			holder.hintTv.setTextColor(context.getResources().getColor(R.color.right_text_color));
		} else {
			holder.amountTv.setTag(false);
			holder.background.setBackgroundResource(R.drawable.mywallet_false);
			holder.amountTv.setTextColor(Color.parseColor("#333333"));
			holder.hintTv.setTextColor(Color.parseColor("#999999"));
		}
		return convertView;
	}

	/**
	 * 金额点击回调
	 */
	public interface OnMoneySelectListener {
		/**
		 * 金额项点击回调
		 * 
		 * @param position
		 *            点击金额项的position
		 */
		void onClick(int position, TextView tvPay);
	}
}
