/*
 * Binds reservation orders, stored as string maps, to list rows that show the order content, its
 * start time and a running wait time. Each stime is read as seconds since the epoch and turned
 * into milliseconds by appending "000". Every getView call also posts that row's wait in
 * milliseconds as an OrderInfo on the default EventBus, so each redraw notifies subscribers.
 * setData swaps the backing list and redraws.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.OrderInfo;

import org.greenrobot.eventbus.EventBus;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class AppointAdapter extends BaseAdapter {
    /**
     * setData replaces this with the caller's own list, not a copy, so later changes to that list
     * appear after the next notify.
     */
    private List<HashMap<String, String>> data;
    private ViewHolder holder;
    private Context context;
    private Handler handler;

    public AppointAdapter(Context context) {
        data = new ArrayList<HashMap<String, String>>();
        this.context = context;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        // holder is a field shared by all calls; it is reset and refilled for the row being bound.
        holder = null;
        // A row is inflated only when no view is offered for reuse; recycled views bring their
        // ViewHolder in the tag, which skips the view lookups.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.appoint_list_item, null);
            holder = new ViewHolder();
            holder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.waitTime = (TextView) convertView.findViewById(R.id.tv_wait_time);
            holder.content = (TextView)convertView.findViewById(R.id.tv_order_content);
            holder.divider = convertView.findViewById(R.id.appoint_list_item_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.content.setText(data.get(position).get("voiceret"));
        String sTime = data.get(position).get("stime") ;
        Date date = new Date(Long.parseLong(sTime + "000")); //*1000 是将秒补齐为13位的时间戳
        // The date is formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //时间戳转换成时间
        sTime = format.format(date);
        holder.orderTime.setText(sTime);
        // The divider is set both ways because a recycled view keeps the visibility it had for its
        // previous row; only the last row hides it.
        if(position==data.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        long currentTime = System.currentTimeMillis();
        long orderTime = Long.parseLong(data.get(position).get("stime")+"000");
        // Elapsed milliseconds since the order time, formatted below as a duration so it reads
        // as hours, minutes and seconds of waiting.
        long waitTime = currentTime - orderTime;
        long waitSeconds = waitTime / 1000;
        // Hours are not wrapped at 24, so waits of a day or more show their full hour count.
        String stime = String.format("%02d:%02d:%02d", waitSeconds / 3600, (waitSeconds / 60) % 60, waitSeconds % 60);
        holder.waitTime.setText("已等待："+stime);
        // Each bind posts one event, so a redraw of several rows sends several events in binding
        // order.
        EventBus.getDefault().post(new OrderInfo(waitTime +""));
        convertView.setBackgroundResource(R.drawable.home_click_back);
        return convertView;
    }

    public void setData(List<HashMap<String, String>> list2){
        this.data = list2;
        notifyDataSetChanged();
    }
    class ViewHolder{
        TextView orderTime;
        TextView waitTime;
        TextView content;
        View divider;
    }
}
