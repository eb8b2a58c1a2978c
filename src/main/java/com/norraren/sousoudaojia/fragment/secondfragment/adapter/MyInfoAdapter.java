/*
 * Shows a list of string maps as rows, each with a title and a hint text. A tap on a row's select
 * area reports the row position through OnPositionClickListener. Only the last row shows the
 * second divider.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class MyInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each map is read by the keys "title" and "content"; there is no setter, so only the
	 * two-argument constructor supplies the list.
	 */
	private List<Map<String, String>> items;
	private OnPositionClickListener listener;

	public void setOnPositionClickListener(OnPositionClickListener listener) {
		this.listener = listener;
	}

	public MyInfoAdapter(Context context) {
		super();
		this.context = context;
	}

	public MyInfoAdapter(Context context, List<Map<String, String>> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		// Returns 0 when no list was given, for example after using the one-argument constructor.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myself_info_item, null);
			holder = new ViewHolder();
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.myinfo_industry);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.ed_myinfo_item_content);
			holder.selectLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_select_myinfo);
			holder.divider1 = convertView.findViewById(R.id.my_info_view1);
			holder.divider2 = convertView.findViewById(R.id.my_info_view2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every row except the last shows divider1, and the last row shows divider2; with three
		// items, positions 0 and 1 show divider1 and position 2 shows divider2.
		if (position != items.size() - 1) {
			holder.divider1.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.GONE);
		} else {
			holder.divider1.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.VISIBLE);
		}

		holder.titleTv.setText(items.get(position).get("title"));
		// The content value is set as a hint rather than as text.
		holder.contentTv.setHint(items.get(position).get("content"));

		// A new listener is attached on each bind, so a recycled row reports its current position.
		holder.selectLayout.setOnClickListener(new ClickListener(0, position));

		return convertView;
	}

	private class ViewHolder {
		TextView titleTv;
		TextView contentTv;
		RelativeLayout selectLayout;
		View divider1;
		View divider2;
	}

	private class ClickListener implements View.OnClickListener {
		private int type;
		private int position;

		public ClickListener(int type, int position) {
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only type 0 is handled, and getView always passes 0.
			if (type == 0) {
				listener.onPositionClick(position);
			}
		}
	}

	public interface OnPositionClickListener {
		void onPositionClick(int position);
	}

}
