/*
 * Renders order-type navigation tabs from a nav list. The selected tab gets white text and the
 * selected background, and the others get grey text and the unselected background. Data arrives
 * through setNavList and the highlighted index through setSelectedPosition, and each call redraws
 * every tab. The RecyclerView callbacks hand off to inflateViewHolder and bindItem. A tap only
 * reports its position to the listener, which must call setSelectedPosition for the highlight to
 * move.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;

import java.util.List;

/**
 * 订单类型Adapter
 */
public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.OrderTypeViewHolder> {

    private Context context;
    private List<SmMyOrderItemModel.DataBean.NavListBean> navList;
    /**
     * The first tab is highlighted until a selection is set; nothing checks that the index falls
     * inside the list.
     */
    private int selectedPosition = 0;
    private OnOrderTypeClickListener itemClickListener;

    public OrderTypeAdapter(Context context){
        this.context = context;
    }

    /**
     * 设置订单类型点击监听器
     * @param listener 监听器实例
     */
    public void setOnItemClickListener(OnOrderTypeClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * 设置选中位置
     * @param position 选中位置
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // A full refresh restyles both the previously selected tab and the newly selected one.
        notifyDataSetChanged();
    }

    /**
     * 设置导航列表数据
     * @param navList 数据列表
     */
    public void setNavList(List<SmMyOrderItemModel.DataBean.NavListBean> navList){
        this.navList = navList;
        // A null list is accepted and yields zero tabs through getItemCount.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * 创建ViewHolder
     * @param parent 父容器
     * @param viewType 视图类型
     * @return ViewHolder实例
     */
    @NonNull
    public OrderTypeViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType){
        return new OrderTypeViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.adapter_apsm_myorder_type,null));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTypeViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**
     * 绑定数据到ViewHolder
     * @param holder ViewHolder实例
     * @param position 位置
     */
    public void bindItem(@NonNull OrderTypeViewHolder holder, int position){
        // The label is the entry's nav_name; positions come from RecyclerView and stay below
        // getItemCount, so navList is non-null here.
        holder.workTv.setText(navList.get(position).getNav_name());

        // 根据选中位置设置样式
        if (selectedPosition == position){
            holder.workTv.setTextColor(context.getResources().getColor(AppResources.color.white));
            holder.workTv.setBackgroundResource(AppResources.AppDrawableR.apsm_myorder_selectbtn_bg);
        }else{
            holder.workTv.setTextColor(context.getResources().getColor(AppResources.color.apsm_666666));
            holder.workTv.setBackgroundResource(AppResources.AppDrawableR.apsm_myorder_unselectbtn_bg);
        }

        // 设置点击事件
        holder.workLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onOrderTypeClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 tabs.
        return (navList != null && navList.size() > 0)?navList.size():0;
    }

    /**
     * 订单类型ViewHolder类
     */
    public class OrderTypeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout workLayout;
        TextView workTv;

        /**
         * Suppresses lint's view-type check on the findViewById results assigned in this
         * constructor.
         */
        @SuppressLint("WrongViewCast")
        public OrderTypeViewHolder(View itemView) {
            super(itemView);

            workLayout = itemView.findViewById(AppResources.Id.apsmMyOrderItemWorkLl);
            workTv = itemView.findViewById(AppResources.Id.apsmMyOrderItemWorkTv);
        }
    }

    /**
     * 订单类型点击监听器接口
     */
    public interface OnOrderTypeClickListener{
        void onOrderTypeClick(int position);
    }
}
