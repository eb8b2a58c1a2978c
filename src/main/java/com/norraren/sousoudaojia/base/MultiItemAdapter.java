/*
 * Drives a ListView whose rows can use different layouts: each registered ItemDelegate supplies a
 * layout ID and binds data, and the ItemDelegateManager picks the delegate and view type for each
 * item and position. getView inflates a row only when no recycled view is offered, ties a
 * ViewHolder to it, and hands the holder to the manager's convert on every call. Delegates have to
 * be added before the adapter is set on a ListView, because ListView reads getViewTypeCount when
 * the adapter is set.
 */
package com.norraren.sousoudaojia.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norraren.sousoudaojia.base.delegate.ItemDelegate;
import com.norraren.sousoudaojia.base.delegate.ItemDelegateManager;

import java.util.List;

public class MultiItemAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    private ItemDelegateManager<T> delegateManager;

    public MultiItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        delegateManager = new ItemDelegateManager<>();
    }

    /**
     * 添加一个子类型布局适配器
     *
     * @param itemDelegate
     * @return
     */
    public MultiItemAdapter addItemDelegate(ItemDelegate<T> itemDelegate) {
        // Returns this so several delegates can be added in one chained expression.
        delegateManager.addDelegate(itemDelegate);
        return this;
    }

    /**
     * 已添加了子布局适配器
     *
     * @return true, false
     */
    private boolean hasItemDelegates() {
        return delegateManager.getDelegateCount() > 0;
    }

    /**
     * 同类型视图数量
     *
     * @return 视图类型数量
     */
    public int getViewTypeCount() {
        // With no delegates the BaseAdapter default of one view type is used.
        if (hasItemDelegates()) {
            return delegateManager.getDelegateCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasItemDelegates()) {
            //通过子视图适配器获得相应的视图类型
            return delegateManager.getItemViewType(items.get(position), position);
        }
        return super.getItemViewType(position);
    }

    /**
     * 获取ListView Item数据View
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //通过子视图适配器获得相应的布局ID
        int layoutId = delegateManager.getDelegate(items.get(position), position).getItemLayoutId();
        // ListView only passes back a convertView made for the same view type, so a reused row
        // already has the layout this item's delegate wants.
        ViewHolder viewHolder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            viewHolder = new ViewHolder(context, itemView, parent, position);
            viewHolder.layoutId = layoutId;
            // Runs only for newly inflated rows, so one-time setup such as listeners belongs in
            // onViewHolderCreated rather than in convert.
            onViewHolderCreated(viewHolder, viewHolder.getConvertView());
        } else {
            //ViewHolder的设计就是为了复用ListView每一个ItemView，
            //convertView就是之前得到的ItemView，可以直接获得ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled holder still carries the position of the row it last showed, so it is
            // updated before binding.
            viewHolder.setPosition(position);
        }
        //更新数据。
        // getItem(position)获得每一条数据对象；position获得每一条数据下标（位置）。
        convert(viewHolder, getItem(position), position);
        //viewHolder.getConvertView()相当于converView
        return viewHolder.getConvertView();
    }

    /**
     * 根据数据与视图类型的映射关系 更新数据
     *
     * @param viewHolder
     * @param item
     * @param position
     */
    protected void convert(ViewHolder viewHolder, T item, int position) {
        delegateManager.convert(viewHolder, item, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so they shift when items are inserted or removed.
        return position;
    }

    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }
}
