/*
 * Backs a horizontal list of type names held as string maps and highlights at most one selected
 * row. setData and setSelectedPosition both store the new value and call notifyDataSetChanged. The
 * list then redraws, and getView restyles each row from the current selection. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.HashMap;
import java.util.List;

public class TypeAdapter extends BaseAdapter {
	private List<HashMap<String,String>> data;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;
	private Context context;
	public TypeAdapter(Context context) {
		this.context = context;
	}

	public List<HashMap<String, String>> getData() {
		return data;
	}

	public void setData(List<HashMap<String, String>> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	public void setSelectedPosition(int position) { 
	    selectedPosition = position;  
	    notifyDataSetChanged();  
	}  

	@Override
	public int getCount() {
		// With no data yet the list is simply empty.
		return data!=null ? data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public HashMap<String, String> getItemAt(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id can point to a different item after setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows cache their two child views in a holder on the tag; recycled rows reuse it and
		// skip the lookups.
		if (convertView ==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_item_view, null);
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			holder.textContainer = (LinearLayout) convertView.findViewById(R.id.text_linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HashMap<String, String> item = data.get(position);
		
		// Each map supplies its label under the key "type_name".
		holder.typeName.setText(item.get("type_name"));
		// Both branches set size, color and background, so a recycled row that was once selected
		// is fully reset; e.g. after setSelectedPosition(2), row 2 is 15sp and every other row
		// 13sp.
		if (selectedPosition == position) {  
			holder.typeName.setTextSize(15);  
			holder.typeName.setTextColor(context.getResources().getColor(R.color.nick_name));
			holder.textContainer.setBackgroundResource(R.drawable.home_click_list_drawable);

			
	    } else {  
	    	holder.typeName.setTextSize(13);  
	    	holder.typeName.setTextColor(context.getResources().getColor(R.color.myorder)); 
	    	holder.textContainer.setBackgroundColor(context.getResources().getColor(R.color.back));
	    } 
		return convertView;
	}

	class ViewHolder {
		TextView typeName;
		LinearLayout textContainer;
	}

}
