/*
 * Shows vouchers, one string map per row, as list_ticket rows with price, start time, end time and
 * usage text. Tapping the arrow image toggles the usage text between visible and invisible and
 * swaps the arrow icon. Views are looked up with findViewById on every bind because no holder is
 * used. Each bind resets the usage text to visible and the arrow to b_top, so a toggle is lost
 * once the row is rebound, for example after scrolling.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;

import java.util.LinkedHashMap;
import java.util.List;

public class TicketAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount, getItem and getItemId treat null as an empty list.
     */
    private List<LinkedHashMap<String, String>> tickets;
    private LayoutInflater inflater;

    public TicketAdapter(List<LinkedHashMap<String, String>> tickets, Context context) {
        this.tickets = tickets;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    private AppPrefs driverInfo;

    @Override
    public int getCount() {
        if (tickets == null) {
            return 0;
        }
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        if (tickets == null) {
            return null;
        }
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (tickets == null) {
            return 0;
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only inflation is skipped for recycled rows. The child lookups below run on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_ticket, null);
        }
        TextView moneyText = convertView.findViewById(R.id.ticket_money_tv);
        TextView startText = convertView.findViewById(R.id.start_time);
        TextView endText = convertView.findViewById(R.id.end_time);
        final TextView usedText = convertView.findViewById(R.id.tvVouchersUsed);
        final ImageView displayUsedImageView = convertView.findViewById(R.id.ivDisplayUsed);
        moneyText.setText(tickets.get(position).get("price"));
        startText.setText(tickets.get(position).get("starttime"));
        endText.setText(tickets.get(position).get("endtime"));
        usedText.setText(tickets.get(position).get("use_way"));
        // Resetting here keeps a recycled row from showing the collapsed state of the row it last
        // displayed.
        usedText.setVisibility(View.VISIBLE);
        displayUsedImageView.setImageResource(R.drawable.b_top);
        // Both views get the same position tag on every bind, and onClick compares these tags
        // before toggling.
        usedText.setTag(position);
        displayUsedImageView.setTag(position);
        // 点击图标切换使用说明的显示与隐藏
        displayUsedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(usedText.getTag().equals(displayUsedImageView.getTag())) {
                    Log.e("TAG",displayUsedImageView.getTag() + "\n" + usedText.getTag());
                    if (usedText.getVisibility() == View.VISIBLE) {
                        displayUsedImageView.setImageResource(R.drawable.b_bottom);
                        // INVISIBLE keeps the text's space, so the row height does not change when
                        // it is hidden.
                        usedText.setVisibility(View.INVISIBLE);
                    } else {
                        displayUsedImageView.setImageResource(R.drawable.b_top);
                        usedText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return convertView;
    }


}
