/*
 * Shows a RecyclerView of orders, each with its time, status label, total profit and a nested
 * ListView of the order's goods. setOrders replaces the list and refreshes everything.
 * onCreateViewHolder and onBindViewHolder delegate to the public createOrderViewHolder and
 * bindOrderViewHolder, which inflate the row and fill it from the order at that position.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.MarketManageOrderBean;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketManageOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list so getItemCount works before any data arrives. The value passed to
     * setOrders must not be null, because getItemCount calls size() on it directly.
     */
    private List<MarketManageOrderBean.DataBean> orders = new ArrayList<>();

    public MarketManageOrderAdapter(Context context){
        this.context = context;
    }

    public void setOrders(List<MarketManageOrderBean.DataBean> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createOrderViewHolder only ever creates this adapter's own
        // ViewHolder type.
        bindOrderViewHolder((ViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView timeText; //时间
        TextView statusText; //订单状态
        TextView priceText; //总价格
        ListView goodsList; //商品列表
        RelativeLayout container; //条目容器

        /**
         * All child views are looked up once here and reused on every later bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView)itemView.findViewById(R.id.market_manage_order_time);
            statusText = (TextView)itemView.findViewById(R.id.market_manage_order_status);
            priceText = (TextView)itemView.findViewById(R.id.market_manage_order_price);
            goodsList = (ListView)itemView.findViewById(R.id.market_manage_order_goods_lv);
            container = (RelativeLayout)itemView.findViewById(R.id.market_manage_order_rl);
        }
    }

    public ViewHolder createOrderViewHolder(ViewGroup parent, int viewType){
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params without adding it, which RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_manage_order, parent , false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindOrderViewHolder(ViewHolder holder, final int position){
        // add_time must be a decimal long string for Long.parseLong. The number is formatted by
        // RandomUtil.formatOrderTime.
        holder.timeText.setText(RandomUtil.formatOrderTime(Long.parseLong(orders.get(position).getAdd_time())));
        // Status codes "1" to "8" map to fixed labels, for example "2" shows "等待签收". Codes "7" and
        // "8" both show "系统取消".
        if (TextUtils.equals("1", orders.get(position).getOrder_status())) {
            holder.statusText.setText("等待发货");
        } else if (TextUtils.equals("2", orders.get(position).getOrder_status())) {
            holder.statusText.setText("等待签收");
        } else if (TextUtils.equals("3", orders.get(position).getOrder_status())) {
            holder.statusText.setText("已签收");
        } else if (TextUtils.equals("4", orders.get(position).getOrder_status())) {
            holder.statusText.setText("等待支付");
        } else if (TextUtils.equals("5", orders.get(position).getOrder_status())) {
            holder.statusText.setText("用户取消");
        } else if (TextUtils.equals("6", orders.get(position).getOrder_status())) {
            holder.statusText.setText("卖家取消");
        } else if (TextUtils.equals("7", orders.get(position).getOrder_status())) {
            holder.statusText.setText("系统取消");
        }else if (TextUtils.equals("8", orders.get(position).getOrder_status())) {
            holder.statusText.setText("系统取消");
        }
        // total_profit is shown exactly as the string the model returns.
        holder.priceText.setText(orders.get(position).getTotal_profit());
        // A fresh goods adapter is built on every bind, so the nested list always shows this
        // order's goods even when the row is recycled.
        MarketOrderGoodsAdapter adapter = new MarketOrderGoodsAdapter(context, orders.get(position).getGoods_list());
        holder.goodsList.setAdapter(adapter);
    }
}
