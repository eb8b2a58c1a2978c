/*
 * Shows InSearchNeedModel entries as text cells in which one chosen cell has a gray background.
 * setItems and setSelectedPosition store their value and redraw the list. getView reuses the
 * holder from the tag, paints the background from selectedPosition, shows or hides the left view
 * by the cell's place, and sets the text from getmContent.
 */
package com.norraren.sousoudaojia.newhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.newhome.model.InSearchNeedModel;

import java.util.List;

/**
 * 进入搜索界面的需求软件功能列表
 */

public class InSearchNeedAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private int selectedPosition = -1;// 选中的位置
    private List<InSearchNeedModel> items;

    public InSearchNeedAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<InSearchNeedModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return items == null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set; otherwise it indexes the list directly.
        return items == null?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InSearchNeedHolder hlptHolder = null;
        if (null == convertView) {
            // Inflated into the parent with attachToRoot false, so the layout parameters from the
            // XML apply while the list still adds the view itself.
            convertView = inflater.inflate(R.layout.in_search_need_item,parent,false);
            hlptHolder = new InSearchNeedHolder();
            hlptHolder.leftView =  convertView.findViewById(R.id.left_view);
            hlptHolder.text = (TextView) convertView.findViewById(R.id.in_search_need_item_text);
            convertView.setTag(hlptHolder);
        } else {
            hlptHolder = (InSearchNeedHolder) convertView.getTag();
        }
        // Both branches set the background so that a recycled cell does not keep an earlier
        // highlight.
        if (selectedPosition == position) {
            convertView.setBackgroundColor(Color.parseColor("#d9d9d9"));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
        // In a grid of three columns, the last cell hides its left view only when the last row is
        // not full; for example, 7 items hide it on position 6. Every other cell shows it
        // again.
        if (position == items.size()-1&&items.size()%3!=0){
            hlptHolder.leftView.setVisibility(View.GONE);
        } else {
            hlptHolder.leftView.setVisibility(View.VISIBLE);
        }
        // The text comes from the model's getmContent.
        if(items.size()>0){
            hlptHolder.text.setText(items.get(position).getmContent());

        }
        return convertView;
    }
    class InSearchNeedHolder {
        View leftView;
        TextView text;
    }
}
