/*
 * Shows title and content pairs from maps keyed "title" and "content", supplied through setItems.
 * The divider under the last row is hidden, and row views are reused through a holder.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class UserItemAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> items;
	
	public UserItemAdapter(Context context) {
		this.context = context;
	}

	public List<Map<String, String>> getItems() {
		return items;
	}

	public void setItems(List<Map<String, String>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before setItems.
		return items != null ? items.size() : 0;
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
	public View getView(int position, View view, ViewGroup group) {
		UserItemHolder holder = null;
		if(view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_user_item, null);
			holder = new UserItemHolder();
			holder.titleText = (TextView) view.findViewById(R.id.text_view);
			holder.contentText = (TextView) view.findViewById(R.id.text_content);
			holder.divider = view.findViewById(R.id.id_view);
			view.setTag(holder);
		} else {
			holder = (UserItemHolder) view.getTag();
		}
		
		// getView reads items directly, so it relies on setItems having supplied a list.
		Map<String, String> item = items.get(position);
		
		holder.titleText.setText(item.get("title"));
		holder.contentText.setText(item.get("content"));
		
		// With 3 items, row 2 hides its divider and rows 0 and 1 show it; both branches are set
		// because recycled rows keep the last visibility.
		if(position == items.size()-1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	class UserItemHolder {
		View divider;
		TextView titleText;
		TextView contentText;
	}

}
