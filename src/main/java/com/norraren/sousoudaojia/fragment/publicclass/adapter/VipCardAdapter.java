/*
 * Binds a list of LinkedHashMap rows into item_vip views, copying the values under "name", "price"
 * and "demo" into three TextViews. A null list counts as empty, and getItem then returns null.
 * Rows are kept by reference and no method replaces them, so to change the data a caller edits
 * that same list and then calls notifyDataSetChanged.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 会员卡列表适配器
 */
public class VipCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;//ListView使用的布局对象
    private List<LinkedHashMap<String,String>> rows;//数据

    /**
     * One holder field is shared by every getView call and is assigned again at the start of each
     * one, so its value only holds for the current bind.
     */
    ViewHolder holder;
    private Context context;

    public VipCardAdapter(List<LinkedHashMap<String,String>> rows, Context context){
        // The list is kept by reference, not copied.
        this.rows = rows;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        if (rows==null){
            return 0;
        }

        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        if (rows==null){
            return null;
        }
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (rows==null){
            return 0;
        }
        // The id is the position itself, so ids move when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a new row is inflated and has its views looked up; a recycled row reads its
        // ViewHolder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_vip,null);
            holder.nameView= (TextView) convertView.findViewById(R.id.vip_name);
            holder.priceView= (TextView) convertView.findViewById(R.id.vip_money);
            holder.demoView = (TextView) convertView.findViewById(R.id.vip_demo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A map missing one of these keys gives null, which setText shows as empty text.
        holder.nameView.setText(rows.get(position).get("name"));
        holder.priceView.setText(rows.get(position).get("price"));
        holder.demoView.setText(rows.get(position).get("demo"));
        return convertView;
    }
    public final class ViewHolder {

        TextView nameView;
        TextView priceView;
        TextView demoView;

    }
}
