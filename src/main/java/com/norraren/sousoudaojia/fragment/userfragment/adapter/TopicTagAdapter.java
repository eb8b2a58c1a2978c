/*
 * Shows selectable tags, each a LinkedHashMap holding a "name" string and an "isSelect" Boolean,
 * and tracks how many are selected, up to 10. setItems stores the list, recounts the selections
 * and redraws. Each row's click listener flips its map's flag in place and adjusts the count. The
 * caller's maps therefore carry the selection back, and getSelectedCount reports the total.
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
import com.norraren.sousoudaojia.view.ToastHelper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 主题标签选择适配器
 *
 */
public class TopicTagAdapter extends BaseAdapter {

	private Context context;
	private List<LinkedHashMap<String, Object>> items;
	private int selectedCount = 0;//当前选中个数
	
	public TopicTagAdapter(Context context) {
		this.context = context;
	}
	
	public List<LinkedHashMap<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<LinkedHashMap<String, Object>> items) {
		this.items = items;
		//统计选中状态的tag数量
		countSelected(items);
		notifyDataSetChanged();
	}

	/**
	 * 统计选中的tag数量
	 */
	private void countSelected(List<LinkedHashMap<String, Object>> items) {
		// Counting restarts from zero so a previous list's total is not carried over; each map
		// needs a non-null Boolean under "isSelect", or the unboxing throws.
		this.selectedCount = 0;
		for(int index=0; index<items.size(); index++) {
			// The count changes only here and in the click listener, so after flags are changed
			// elsewhere setItems must be called again to recount.
			if((boolean) items.get(index).get("isSelect")) {
				selectedCount++;
			}
		}
	}

	/**
	 * 获取选中的数量
	 */
	public int getSelectedCount() {
		return selectedCount;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View view, ViewGroup group) {
		TopicSelectHolder holder = null;
		if(view == null) {
			holder = new TopicSelectHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_topic_item, null);
			holder.topicText = (TextView) view.findViewById(R.id.topic_tv);
			holder.checkIcon = (ImageView) view.findViewById(R.id.select_img);
			view.setTag(holder);
		} else {
			holder = (TopicSelectHolder) view.getTag();
		}
		
		LinkedHashMap<String, Object> linkedHashMap = items.get(position);
		//设置标签名称
		String tagName = (String) linkedHashMap.get("name");
		holder.topicText.setText(tagName);
		//设置选中状态
		if((boolean)linkedHashMap.get("isSelect")){
			holder.checkIcon.setVisibility(view.VISIBLE);
		}else{
			holder.checkIcon.setVisibility(view.GONE);
		}

		//标签点击事件
		view.setOnClickListener(new TopicClickListener(position));
		return view;
	}
	
	
	class TopicSelectHolder {
		TextView topicText;
		ImageView checkIcon;
	}
	
	/**
	 * 标签点击事件
	 */
	private class TopicClickListener implements View.OnClickListener {

		private int position;
		
		public TopicClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			LinkedHashMap<String, Object> linkedHashMap = items.get(position);
			//获取选中状态
			boolean isSelect = (boolean) linkedHashMap.get("isSelect");
			if(isSelect) {
				// The guard keeps the count from going below zero.
				if(selectedCount>0)
					selectedCount--;//减选中个数
				linkedHashMap.put("isSelect", false);//反选
			} else {
				//最多只允许选中10个
				if(selectedCount==10) {
					new ToastHelper(context).show(context, "最多选择10个标签");
				} else {
					selectedCount++;//增加选中个数
					linkedHashMap.put("isSelect", true);//反选
				}
			}
			// Redraws after any tap, including the toast case where no flag changed.
			notifyDataSetChanged();
		}
	}
}
