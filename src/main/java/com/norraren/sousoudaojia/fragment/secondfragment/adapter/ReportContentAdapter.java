/*
 * Lists plain strings, one per row, in report_item_layout. setContents replaces the list and
 * refreshes the view, and a null list gives zero rows.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;

public class ReportContentAdapter extends BaseAdapter{

    private List<String> contents;
    private Context context;
    private LayoutInflater inflater;

    public ReportContentAdapter(Context context) {
        this.context=context;
        // The inflater is created once here and reused for every new row.
        this.inflater=LayoutInflater.from(context);
    }

    public void setContents(List<String> contents){
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not called until setContents
        // supplies data.
        return contents!=null?contents.size():0;
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReportViewHolder holder;
        if(null == convertView){
            holder=new ReportViewHolder();
            convertView= inflater.inflate(R.layout.report_item_layout, null);
            holder.contentText= (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        }else{
            holder= (ReportViewHolder) convertView.getTag();
        }

        // A null or empty string skips setText, so only non-empty entries write to the row's
        // TextView.
        if(contents.get(position)!=null&&!TextUtils.isEmpty(contents.get(position))){

            holder.contentText.setText(contents.get(position));
        }

        return convertView;
    }



    class ReportViewHolder{
        TextView contentText;
    }
}
