/*
 * Backs an expandable list in which each group shows a bold title and expands into exactly one
 * child row, a grid of that group's items. Children are looked up in a map keyed by each group's
 * getItem() text, so setGroups and setChildren must both be called, with matching keys, before the
 * list is shown. Taps on grid cells reach the registered listener with both the cell's position
 * and its group's position.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.ArriveHomeSubsetBean;
import com.norraren.sousoudaojia.view.MyGridView;

import java.util.List;
import java.util.Map;

public class ClassifyAdapter extends BaseExpandableListAdapter {

    private Context context;
    private Map<String,List<ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem>> children;
    private List<ArriveHomeSubsetBean.ClassifyGroup> groups;
    /**
     * Column count is applied to a grid only when its child row is first inflated, so a later
     * change reaches only newly inflated rows.
     */
    private int numColumns = 4;
    private OnClassifyItemClickListener childClickListener;

    public ClassifyAdapter(Context context) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setChildClickListener(OnClassifyItemClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    //设置大标题
    public void setGroups(List<ArriveHomeSubsetBean.ClassifyGroup> groups) {
        this.groups = groups;
    }

    //设置大标题children
    public void setChildren(Map<String, List<ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem>> children) {
        this.children = children;
    }

    //父标题item个数
    @Override
    public int getGroupCount() {
        int num = 0;
        if(groups!=null && groups.size() > 0){
            num = groups.size();
        }
        return num;
    }

    //每个标题下元素的个数
    @Override
    public int getChildrenCount(int i) {
        // Each group has a single child row holding the whole grid, so the list asks getChild and
        // getChildId only for child 0.
        return 1;
    }

    //每个标题raw
    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    //每个标题下元素对象
    @Override
    public Object getChild(int i, int j) {
        // The group's title text is the key into the children map: for group 0 titled "A", child 0
        // is the first item in the list stored under "A".
        return children.get(groups.get(i).getItem()).get(j);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.fragment_group_item,null);
            holder = new GroupViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.group_title_tv);
            holder.titleText.getPaint().setFakeBoldText(true);
            view.setTag(holder);
        }else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.titleText.setText(groups.get(i).getItem());
        return view;
    }

    @Override
    public View getChildView(int i, int j, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.fragment_child_item,null);
            holder = new ChildViewHolder();
            holder.gridView = (MyGridView) view.findViewById(R.id.child_gridview);
            holder.gridView.setNumColumns(numColumns);
            view.setTag(holder);
        }else{
            holder = (ChildViewHolder) view.getTag();
        }
        // A new grid adapter is built on every bind because a recycled row may now show a
        // different group; a title missing from the map gives the grid a null list, which it draws
        // as empty.
        ArriveHomeChildGridAdapter childGridAdapter = new ArriveHomeChildGridAdapter(context, children.get(groups.get(i).getItem()));
        holder.gridView.setAdapter(childGridAdapter);
        // The click listener is also replaced on every bind, so it reports the group this row now
        // shows rather than the one it was inflated for.
        holder.gridView.setOnItemClickListener(new GridItemClickListener(i));
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        return false;
    }

    private class ChildViewHolder{
        MyGridView gridView;
    }

    private class GridItemClickListener implements AdapterView.OnItemClickListener{
        private int position;

        public GridItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The grid cell index goes first and the group index second, in the order the
            // interface declares; the listener must be set before any cell is tapped.
            childClickListener.onChildClick(i,position);
        }
    }

    private class GroupViewHolder{
        TextView titleText;
    }

    public interface OnClassifyItemClickListener{
        void onChildClick(int childPosition,int groupPosition);
    }
}
