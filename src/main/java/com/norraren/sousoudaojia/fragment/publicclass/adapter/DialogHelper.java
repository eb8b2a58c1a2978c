/*
 * List adapter that shows the item text of each FirstServiceModel and marks rows using a
 * FlagListModel list at the same positions. getCount and getItem read the services list, and
 * getView reads the flags list at each position, so both setters must run before the list is shown
 * and flags needs at least as many entries as services. Flagged rows get title_orange text on a
 * selection background; other rows get cbg_color text on a transparent background.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.FirstServiceModel;
import com.norraren.sousoudaojia.model.FlagListModel;

import java.util.List;

public class DialogHelper extends BaseAdapter {
	private List<FlagListModel> flags;
	private List<FirstServiceModel> services;
	private Context context;
	
	public DialogHelper(Context context) {
		this.context = context;
	}
	
	public void setServices(List<FirstServiceModel> services) {
		this.services = services;
	}
	
	public void setFlags(List<FlagListModel> flags) {
		this.flags = flags;
	}
	
	@Override
	public int getCount() {
		return services.size();
	}
	
	@Override
	public Object getItem(int position) {
		return services.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LeftMenuViewHolder holder;
		View view = convertView;
		if(null == convertView){
			holder = new LeftMenuViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.left_item, null);
			holder.label = (TextView) view.findViewById(R.id.left_list_item);
			view.setTag(holder);
		}else {
			holder = (LeftMenuViewHolder) convertView.getTag();
		}
        
        // The else branch resets both text color and background because a reused view may come
        // from a flagged row.
        if(flags.get(position).isFlag()){
        	holder.label.setTextColor(context.getResources().getColor(R.color.title_orange));
			holder.label.setBackgroundResource(R.drawable.second_home_seclect);
			// Sets the selection background to full opacity, 255 on the 0–255 scale.
			holder.label.getBackground().setAlpha(255);
        }else{
        	holder.label.setTextColor(context.getResources().getColor(R.color.cbg_color));
			holder.label.setBackgroundColor(Color.TRANSPARENT);
        }
        
        holder.label.setText(services.get(position).getItem());
		return view;
	}
	
	private class LeftMenuViewHolder {
		private TextView label;
	}
}
