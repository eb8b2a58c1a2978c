/*
 * List adapter for second-level invite records, each a HashMap with "mobile" and "money". Each row
 * shows a masked phone number and the amount won. It starts with an empty list, so it shows no
 * rows until setRows supplies data and refreshes the list.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  类的介绍:邀请二级 处理逻辑
 *  
 */
public class InviteBonusAdapter extends BaseAdapter {
	
	private List<HashMap<String, String>> rows = new ArrayList<>();
	private Context context;
	
	public InviteBonusAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BonusViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_bonus_item, null);
			holder = new BonusViewHolder();
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
			
			convertView.setTag(holder);
		}else {
			holder = (BonusViewHolder) convertView.getTag();
		}
		
		String phone = rows.get(position).get("mobile");
		// Keeps the first three characters and everything from index 7 on, with four stars in
		// between, so "12345678901" becomes "123****8901"; the number needs at least 7 characters.
		holder.phoneText.setText(phone.substring(0, 3) + "****" + phone.subSequence(7, phone.length()));
		holder.moneyText.setText("已赢取" + rows.get(position).get("money") + "元");

		return convertView;
	}
	
	//设置邀请二级数据
	public void setRows(List<HashMap<String, String>> rows) {
		this.rows = rows;
		// Refreshes right away so the list redraws with the new rows.
		this.notifyDataSetChanged();
	}
	
	class BonusViewHolder{
		TextView phoneText;
		TextView moneyText;
	}

}
