/*
 * An ExpandableListView adapter for the right column, where each group is a service category
 * header and each group has exactly one child: a MyGridView filled by a RightListAdapter with that
 * group's entries from childrenMap. A header of type "0" shows edit controls; tapping the edit
 * area opens LoginActivity when the user is logged out, and otherwise opens
 * EditServiceTypeActivity for a result with request code 3. A tap on a grid cell goes to
 * OnServiceItemClickListener with the cell position and the group position.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.EditServiceTypeActivity;
import com.norraren.sousoudaojia.model.NewSecondSerivceModel;
import com.norraren.sousoudaojia.view.MyGridView;

import java.util.List;
import java.util.Map;

public class SecondRightAdapter extends BaseExpandableListAdapter {

	@SuppressWarnings("unused")
	private static final String TAG = "SPCategoryRightAdapter";
	Activity activity;
	List<NewSecondSerivceModel.DataBean> groups;
	/**
	 * Keyed by each group's getItem() string, and maps it to the entries that the group's grid
	 * shows.
	 */
	private Map<String, List<NewSecondSerivceModel.DataBean.ThirdDataBean>> childrenMap;
	/**
	 * No null check is made when a cell is clicked, so this listener must be set before the first
	 * cell tap.
	 */
	private OnServiceItemClickListener listener;

	public void setOnServiceItemClickListener(OnServiceItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The item argument is the cell index within the group's grid, and the group argument is the
	 * group index.
	 */
	public interface OnServiceItemClickListener
	{
		// item ：子项的编号
		// group：组的编号
		public void onChildClick(int item, int group);
	}

	public SecondRightAdapter(Activity act, List<NewSecondSerivceModel.DataBean> groups,
			Map<String, List<NewSecondSerivceModel.DataBean.ThirdDataBean>> childrenMap) {
		this.activity = act;
		// Both collections are kept by reference and not copied.
		this.groups = groups;
		this.childrenMap = childrenMap;

	}

	@Override
	public int getGroupCount() {
		// A null or empty group list gives zero groups.
		return groups != null && groups.size()>0 ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, because that single child is a grid holding all the group's
		// entries.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Looks up the group's list by its name and indexes it by childPosition; since there is
		// one child per group, this is the first entry.
		return childrenMap.get(groups.get(groupPosition).getItem()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which change whenever the data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.second_list_header_item, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.groupTitle = (TextView) convertView
					.findViewById(R.id.header);
			groupViewHolder.editText = (TextView)convertView.findViewById(R.id.edit_tv);
			groupViewHolder.editIcon =(ImageView)convertView.findViewById(R.id.edit_image);
			groupViewHolder.editLayout = (LinearLayout)convertView.findViewById(R.id.secound_edit_linear);

			convertView.setTag(groupViewHolder);
		}
		else
		{
			groupViewHolder = (GroupViewHolder)convertView.getTag();
		}
		// Binds only positions inside the current list; otherwise the header keeps whatever
		// content it had.
		if (groups != null && groups.size() > 0 && groupPosition<groups.size()) {

			if("0".equals(groups.get(groupPosition).getType())){
				groupViewHolder.editText.setVisibility(View.VISIBLE);
				groupViewHolder.editIcon.setVisibility(View.VISIBLE);
			}else{
				groupViewHolder.editText.setVisibility(View.GONE);
				groupViewHolder.editIcon.setVisibility(View.GONE);
			}
			groupViewHolder.groupTitle.setText(groups.get(groupPosition).getItem());
			// A new listener is installed on every bind, so a recycled header never keeps the
			// handler of its old group.
			groupViewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The login check runs at click time, not at bind time; 3 is the request code
					// passed back to the activity's onActivityResult.
					if(!AppPrefs.getInstance(activity).isLogin()){//未登录
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}else {
						// 编辑类型

						activity.startActivityForResult(new Intent(activity, EditServiceTypeActivity.class),3);
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.light_item, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.gridView = (MyGridView) convertView.findViewById(R.id.right_tv);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder)convertView.getTag();
		}
		if (groups != null && groups.size() > 0 && groupPosition<groups.size()) {
			// A new adapter and click handler are created on each bind, so a recycled child view
			// always shows the current group's cells.
			RightListAdapter childAdapter = new RightListAdapter(activity,childrenMap.get(groups.get(groupPosition).getItem()));
			childViewHolder.gridView.setAdapter(childAdapter);
			childViewHolder.gridView.setOnItemClickListener(new ChildItemClickHandler(groupPosition));
		}
		return convertView;
	}



	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so taps are handled by the grid's own item listener instead
		// of the ExpandableListView's child click.
		return false;
	}

	private class GroupViewHolder{
		TextView groupTitle;
		TextView editText;
		ImageView editIcon;
		LinearLayout editLayout;
	}

	private class ChildViewHolder{
		MyGridView gridView;
	}

	/**
	 * Carries the group index, because the grid's callback only receives the cell position.
	 */
	private class ChildItemClickHandler implements AdapterView.OnItemClickListener
	{
		private int groupPosition;

		public ChildItemClickHandler(int groupPosition)
		{
			this.groupPosition = groupPosition;
		}
		/**
		 * Callback method to be invoked when an item in this AdapterView has
		 * been clicked.
		 * <p>
		 * Implementers can call getItemAtPosition(position) if they need to
		 * access the data associated with the selected item.
		 *
		 * @param parent   The AdapterView where the click happened.
		 * @param view     The view within the AdapterView that was clicked (this
		 *                 will be a view provided by the adapter)
		 * @param position The position of the view in the adapter.
		 * @param id       The row id of the item that was clicked.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Passes the cell position first and the group position second, in the listener's
			// (item, group) order.
			listener.onChildClick(position,groupPosition);
		}
	}
}
