/*
 * Lists wallet entries from ServiceTimeEntity objects, showing a time, an expense name and an
 * amount per row. Row views are reused through a holder.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.ServiceTimeEntity;

import java.util.List;

/**
 * 钱包列表适配器
 *
 */
public class WalletAdapter extends BaseAdapter {

	private Context context;
	private List<ServiceTimeEntity> walletItems;
	
	/**
	 * Keeps the caller's list reference and has no setter, so the caller changes that list and
	 * then calls notifyDataSetChanged.
	 */
	public WalletAdapter(Context context, List<ServiceTimeEntity> walletItems) {
		this.context = context;
		this.walletItems = walletItems;
	}
	
	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null, since its size is read directly.
		return walletItems.size();
	}

	@Override
	public Object getItem(int position) {
		return walletItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		WalletHolder holder = null;
		if(view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_wallet_item, null);
			holder = new WalletHolder();
			holder.timeText = (TextView) view.findViewById(R.id.wallet_item_time);
			holder.expenseText = (TextView) view.findViewById(R.id.wallet_item_expense);
			holder.expenseNumberText = (TextView) view.findViewById(R.id.wallet_item_expense_number);
			view.setTag(holder);
		} else {
			holder = (WalletHolder) view.getTag();
		}
		
		// Each getter's value goes straight into setText, with no formatting added here.
		holder.timeText.setText(walletItems.get(position).getTime());
		holder.expenseText.setText(walletItems.get(position).getServiceMoney());
		holder.expenseNumberText.setText(walletItems.get(position).getServiceMoneyNumber());

		return view;
	}
	
	private class WalletHolder {
		TextView timeText;//时间
		TextView expenseText;//花销名称
		TextView expenseNumberText;//花销金额
	}

}
