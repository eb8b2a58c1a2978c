/*
 * Shows a list of records, each stored as a string map, as rows of nickname, time and amount read
 * from the keys "nickname", "ctime" and "money". setRecords replaces the list and refreshes the
 * view; a null or empty list gives zero rows.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class RedBagRecordAdapter extends BaseAdapter{

    private Context context;
    private List<Map< String ,String >> records;

    public RedBagRecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<Map<String,String>> records){
        // The caller's list is kept by reference, so later changes to it only appear after another
        // notifyDataSetChanged.
        this.records = records;

        notifyDataSetChanged();
    }


    public List<Map<String,String>> getRecords(){
        return records;
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null list and an empty list, so getItem and getView are never asked
        // for a row in those cases.
        return records!=null&&records.size()>0?records.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes records is non-null, which holds whenever a position below getCount is
        // requested.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecordViewHolder recordViewHolder;
        if(convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.redbagrecord_item,null);
            recordViewHolder = new RecordViewHolder();
            recordViewHolder.nameText = (TextView) convertView.findViewById(R.id.redbagrecord_name_item_tv);
            recordViewHolder.timeText = (TextView) convertView.findViewById(R.id.redbagrecord_time_item_tv);
            recordViewHolder.moneyText = (TextView) convertView.findViewById(R.id.redbagrecord_money_item_tv);
            convertView.setTag(recordViewHolder);
        }else{
            recordViewHolder = (RecordViewHolder) convertView.getTag();
        }

        // A map without one of these keys gives null, and TextView shows null as empty text.
        recordViewHolder.nameText.setText(records.get(position).get("nickname"));
        recordViewHolder.timeText.setText(records.get(position).get("ctime"));
        recordViewHolder.moneyText.setText(records.get(position).get("money"));
        return convertView;
    }


    private class RecordViewHolder{
        TextView nameText;
        TextView timeText;
        TextView moneyText;
    }
}
