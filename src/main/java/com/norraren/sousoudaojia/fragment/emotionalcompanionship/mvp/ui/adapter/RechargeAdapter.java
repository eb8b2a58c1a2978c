/*
 * Lists recharge options and marks one as selected. setItems supplies the options and
 * setSelectedPosition moves the mark, and each triggers a full redraw. getView reuses row views
 * through a cached holder and styles each row by comparing its position with the selected index.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.SouChatRechargeModel;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private List<SouChatRechargeModel.RechargeConfig.RechargeOption> items;

    private Context context;

    /** 当前选中的位置 */
    private int selectedPosition = 0 ;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SouChatRechargeModel.RechargeConfig.RechargeOption> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Redraws every visible row, so the old selection is repainted as unselected.
        this.selectedPosition = selectedPosition;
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
        // Called only for positions below getCount, so a null list is not reached.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RechargeViewHolder viewHolder = null;

        if (convertView==null){

            //导入布局
            convertView = LayoutInflater.from(context).inflate(R.layout.souchat_recharge_item,null);

            viewHolder = new RechargeViewHolder();

            //定义整体容器
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.souChatRechargeDrillRl);

            //定义标题
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.souChatRechargeDrillTv);

            //定义价格
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.souChatRechargePriceTv);

            //保存缓存对象
            convertView.setTag(viewHolder);

        }else {

            //取出缓存对象
            viewHolder = (RechargeViewHolder) convertView.getTag();

        }

        //填充内容
        viewHolder.titleText.setText(items.get(position).getDrill());

        //填充价格
        viewHolder.priceText.setText(items.get(position).getPrice());

        //设置选中和非选中的效果
        if (selectedPosition == position){
            viewHolder.titleText.setTextColor(Color.parseColor("#FE5258"));
            viewHolder.priceText.setTextColor(Color.parseColor("#FE5258"));
            viewHolder.container.setBackgroundResource(R.drawable.rearge_select_image);
        }else {
            viewHolder.priceText.setTextColor(Color.parseColor("#999999"));
            viewHolder.titleText.setTextColor(Color.parseColor("#333333"));
            viewHolder.container.setBackgroundResource(R.drawable.rearge_unselect_image);
        }

        return convertView;
    }

    /**
     * 缓存类
     */
    private class RechargeViewHolder {

        //声明控件
        /** 整体容器 */
        LinearLayout container;

        /** 标题 */
        TextView titleText;

        /** 价格 */
        TextView priceText;

    }

}
