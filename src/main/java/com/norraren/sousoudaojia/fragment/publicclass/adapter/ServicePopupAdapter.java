/*
 * Lists service names in popu_service_item rows for a popup, giving the selected position a
 * gray_black background and every other row wh. The list comes only from the constructor. A null
 * list gives a count of 0, and getItem then returns null. setSelectedPosition only stores the
 * position, so the caller redraws the list to show it.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 弹框中的服务选项列表适配器
 */
public class ServicePopupAdapter extends BaseAdapter {
    private Context context;
    private int selectedPosition = -1;//选中的位置
    /**
     * Package-private and replaced by the constructor's argument, which may be null.
     */
    List<String> items = new ArrayList<>();

    public ServicePopupAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;

    }
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        if (items==null){
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items==null){
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (items==null){
            return 0;
        }
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so the lookup runs only once per
        // inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.popu_service_item, null);
            holder.textView= (TextView) convertView.findViewById(R.id.tv_service_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        // Both branches set a background so a recycled row does not keep the highlight from its
        // earlier position.
        if (selectedPosition==position){
            holder.textView.setBackgroundResource(R.color.gray_black);//服务选项选中颜色
        }else {
            holder.textView.setBackgroundResource(R.color.wh);//服务选项背景颜色
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;//显示服务名
    }
}
