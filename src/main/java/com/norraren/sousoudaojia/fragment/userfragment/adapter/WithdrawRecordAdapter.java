/*
 * Binds a list of withdrawal records to list-view rows, one row per record in list order, built
 * from the withdraw_record_item layout. Rows are recycled: a new row is inflated only when no
 * convertView is passed. Its four text views are then cached in a ViewHolder tag, so reused rows
 * skip the findViewById lookups.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.WithdrawRecord;

import java.util.List;

/**
 * The withdrawal records list: type and time on the left, amount and state on the right.
 */
public class WithdrawRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held as passed in, not copied, so the caller's later changes show after
     * notifyDataSetChanged. A null list shows as empty through getCount.
     */
    private List<WithdrawRecord> records;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecord> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getView for it.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view attaches the row itself. Passing the
            // parent still lets the layout's params apply.
            convertView = inflater.inflate(R.layout.withdraw_record_item, parent, false);
            holder = new ViewHolder();
            holder.typeView = (TextView) convertView.findViewById(R.id.withdraw_record_type_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.withdraw_record_time_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.withdraw_record_money_tv);
            holder.stateView = (TextView) convertView.findViewById(R.id.withdraw_record_state_tv);
            // The tag carries the holder to later reuses of this row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithdrawRecord record = records.get(position);
        // All four fields are set on every bind, so a recycled row never keeps the previous
        // record's text.
        holder.typeView.setText(record.getType());
        holder.timeView.setText(record.getTime());
        holder.moneyView.setText(record.getMoney());
        holder.stateView.setText(record.getState());
        return convertView;
    }

    static class ViewHolder {
        TextView typeView, timeView, moneyView, stateView;
    }
}
