/*
 * Lists detail entries, each row showing a description, a time and an amount. setItems replaces
 * the list and redraws. getView inflates the row layout only for new row views, caches the three
 * text views in a holder stored as the tag and fills them from the item at the position.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.ShowDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：明细列表的适配器
 */

public class ShowDetailsAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so the adapter reports zero rows before setItems; a null passed to
     * setItems is also counted as zero rows.
     */
    private List<ShowDetailsModel.ShowDetailsItem> items = new ArrayList<>();

    private LayoutInflater inflater;

    public ShowDetailsAdapter(Context context) {

        // The inflater is taken from the context once and reused for every new row.
        inflater =  LayoutInflater.from(context);

    }

    public void setItems(List<ShowDetailsModel.ShowDetailsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (items!=null && items.size()>0){
            return items.size();
        }else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // Reached only for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DetailViewHolder viewHolder = null;

        // Recycled views carry their holder in the tag, so lookups run once per row view and every
        // bind overwrites all three texts.
        if (convertView==null){

            //导入布局
            convertView = inflater.inflate(R.layout.detail_item,null);

            viewHolder = new DetailViewHolder();

            //找到明细内容的控件
            viewHolder.detailText = (TextView) convertView.findViewById(R.id.detail_tv);

            //找到明细时间的控件
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.detail_time_tv);

            //找到明细金额的控件
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.detail_money_tv);

            //保存缓存对象
            convertView.setTag(viewHolder);

        }else {

            //取出缓存对象
            viewHolder = (DetailViewHolder) convertView.getTag();
        }

        //填充内容
        viewHolder.detailText.setText(items.get(position).getDetail());

        //填充时间
        viewHolder.timeText.setText(items.get(position).getTime());

        //填充金额
        viewHolder.moneyText.setText(items.get(position).getMoney());

        return convertView;
    }

    /**
     * 缓存类
     */
    private class DetailViewHolder {

        //声明控件
        /** 明细内容 */
        TextView detailText;
        /** 明细时间 */
        TextView timeText;
        /** 明细金额 */
        TextView moneyText;

    }

}
