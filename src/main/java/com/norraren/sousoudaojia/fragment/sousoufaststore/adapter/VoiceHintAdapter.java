/*
 * Lists hint keywords, one text row per map, showing the value stored under the key "keyword". The
 * list is held by reference and replaced through setItems. The row count is 0 while the list is
 * null or empty. Rows reuse convertView, with the text view kept in a small holder stored in the
 * view's tag.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class VoiceHintAdapter extends BaseAdapter {

    private List<Map<String,String>> items;
    private Context context;

    public VoiceHintAdapter(Context context){
        this.context =  context;
    }

    public void setItems(List<Map<String,String>> items){
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items!=null&&items.size()>0?items.size():0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceHintViewHolder viewHolder;
        View view;
        if(convertView == null){
            // Inflating with a null parent means the layout_* attributes on the row layout's root
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.viocce_hint_item,null);
            viewHolder = new VoiceHintViewHolder();
            viewHolder.keywordText = (TextView)view.findViewById(R.id.vioce_hint_item_tv);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (VoiceHintViewHolder) view.getTag();
        }
        // Only the "keyword" entry of each map is read, and every other key is ignored.
        viewHolder.keywordText.setText(items.get(position).get("keyword"));
        return view;
    }

    private class VoiceHintViewHolder{
        TextView keywordText;
    }
}
