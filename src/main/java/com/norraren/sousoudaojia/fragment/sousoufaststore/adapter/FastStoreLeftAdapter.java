/*
 * Feeds a ListView of category names from a list of beans and marks one row as selected. The
 * caller supplies the data with setSortList, registers a listener, and calls setSelectedPosition
 * when the selection changes. Both setters call notifyDataSetChanged, so every visible row is
 * redrawn with the new state. A tap on a row's text only reports its position to the listener. The
 * row is restyled only once the caller passes that position back through setSelectedPosition.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;

import java.util.List;

/**
 * 分类的左侧数据
 */

public class FastStoreLeftAdapter extends BaseAdapter {
    private Context context;
    private OnSortSelectListener clickListener;
    private List<FastStoreDisTribitonLeftBean.DataBean> sortList;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; it starts at the first row. A value outside 0..count-1 leaves
     * every row unhighlighted.
     */
    private int selectedPosition = 0;

    public FastStoreLeftAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the index and redraws all rows; nothing checks it against the list size.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public void setOnSortClickListener(OnSortSelectListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // Returns 0 when no list has been set, so the list view asks for no rows before
        // setSortList is called.
        return (sortList != null && sortList.size() > 0) ? sortList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index itself, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LeftViewHolder viewHolder;
        // A row is inflated only when there is no view to recycle. Its child views are cached in a
        // LeftViewHolder stored as the tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_faststore_distribiton_left, null);
            viewHolder = new LeftViewHolder();
            viewHolder.sortText = (TextView) convertView.findViewById(R.id.item_faststore_distribiton_left_text);
            viewHolder.divider = convertView.findViewById(R.id.item_faststore_distribiton_left_view);
            viewHolder.rightDivider=convertView.findViewById(R.id.item_faststore_distribiton_view_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LeftViewHolder) convertView.getTag();
        }
        viewHolder.sortText.setText(sortList.get(position).getSort_name());
        // Both branches set the text color, the background and the right divider, so a recycled
        // row never keeps another row's highlight. The selected row hides its right divider.
        if (selectedPosition == position) {
            viewHolder.sortText.setTextColor(ContextCompat.getColor(context, R.color.right_text_color));
            viewHolder.sortText.setBackgroundColor(ContextCompat.getColor(context, R.color.wh));
            viewHolder.rightDivider.setVisibility(View.GONE);
        } else {
            viewHolder.sortText.setTextColor(ContextCompat.getColor(context, R.color.cancel_text_color));
            viewHolder.sortText.setBackgroundColor(ContextCompat.getColor(context, R.color.arrive_home_bottom));
            viewHolder.rightDivider.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind so that it captures this row's current position
        // rather than the position the recycled view held before.
        viewHolder.sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSortSelected(position);
            }
        });
        return convertView;
    }

    /**
     * 左侧自定义内部类
     */
    public class LeftViewHolder {
        private TextView sortText;
        private View divider,rightDivider;
    }


    /**
     * Keeps the given list by reference and redraws.
     */
    public void setSortList(List<FastStoreDisTribitonLeftBean.DataBean> list) {
        this.sortList = list;
        notifyDataSetChanged();
    }

    public interface OnSortSelectListener {
        void onSortSelected(int position);
    }
}
