/*
 * Shows a fixed list of cause strings, each with a check icon, and keeps one selected index that
 * decides which icon is drawn as checked. Tapping a row does not change the selection by itself.
 * It passes the row's position and check icon to the listener, which must call setSelectedIndex to
 * move the check. The list is given at construction and has no setter.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;

public class CauseAdapter extends BaseAdapter {
	/**
	 * -1 means nothing is checked; any index outside the list also leaves every row unchecked.
	 */
	private int selectedIndex = -1;
	private Context context;
	private List<String> causes;
	private OnCauseCheckListener actionListener;
	
	
	public CauseAdapter(Context context,List<String> causes) {
		super();
		this.context=context;
		this.causes=causes;
	}
	/**
	 * 设置选择默认index
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		// The redraw is what moves the checked icon, because getView compares each position with
		// this field.
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}
	/**
	 * 获取当前选定的index
	 */
	public int getSelectedIndex(){
		return selectedIndex;
	}
	/**
	 * 设置原因项点击回调
	 * @param actionListener
	 */
	public void setOnCauseCheckListener(OnCauseCheckListener actionListener) {
		this.actionListener = actionListener;
	}
	

    @Override
	public int getCount() {
		// A null list gives zero rows.
		return causes!=null ? causes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return causes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class CauseViewHolder{
		TextView causeTv;
		ImageView checkBox;
        
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CauseViewHolder holder = null;
		if(convertView==null){
			holder = new CauseViewHolder();
			// The inflater is looked up from the stored context on each new row; with a null
			// parent, the root layout params of the row are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cause_layout, null);
			holder.causeTv=(TextView) convertView.findViewById(R.id.cause_tv);
			holder.checkBox=(ImageView) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		}else{
			holder=(CauseViewHolder) convertView.getTag();
		}
		holder.causeTv.setText(causes.get(position));
		// Both branches set the icon, so a recycled row never keeps a stale checked image.
		if(selectedIndex == position){
			holder.checkBox.setImageResource(R.drawable.checked_press);
			holder.checkBox.setTag(selectedIndex);
		}else{
			holder.checkBox.setTag(selectedIndex);
			holder.checkBox.setImageResource(R.drawable.check_normal);
		}
		// A fresh listener on every bind ties the click to the row's current position and to its
		// own check icon view.
		convertView.setOnClickListener(new CheckClickListener(position,holder.checkBox));
		return convertView;
	}
	
	/**
	 * 点击回调事件
	 */
	private class CheckClickListener implements android.view.View.OnClickListener{
		private int position;
		private  ImageView checkBox;
		public CheckClickListener(int position,ImageView checkBox) {
			super();
			this.position = position;
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View v) {
			// With no listener set, taps do nothing.
			if(actionListener!=null){
				actionListener.onCheck(position,checkBox);
			}
		}
	}
	/**
	 * 原因项选择回调
	 */
	public interface OnCauseCheckListener{
		/**
		 * 原因项点击回调
		 * @param position	点击项的position
		 * @param checkBox	点击项的选择图标
		 */
		void onCheck(int position,ImageView checkBox);
	}
}
