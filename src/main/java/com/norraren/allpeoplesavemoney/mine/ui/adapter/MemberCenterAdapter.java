/*
 * Shows member-center purchase entries in a RecyclerView, each row with a count, a price and an
 * optional original price, and highlights one row as selected. The caller supplies the rows
 * through setItems and the highlighted index through setSelectedPosition, and each call redraws
 * the whole list. The RecyclerView callbacks hand off to inflateViewHolder and bindItem. A tap
 * only reports its position to the registered listener. The adapter never moves the highlight by
 * itself, so the caller has to pass that position back to setSelectedPosition.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.mine.model.SmMemberCenterModel;

import java.util.List;

/**
 * 会员中心Adapter
 */
public class MemberCenterAdapter extends RecyclerView.Adapter<MemberCenterAdapter.MemberItemViewHolder> {

    private Context context;
    private List<SmMemberCenterModel.MemberCenterData.MemberCenterEntry> items;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * selection is set. Nothing checks the range; an index outside the list simply matches no row.
     */
    private int selectedPosition = 0;
    private OnMemberItemClickListener itemClickListener;

    public MemberCenterAdapter(Context context){
        this.context = context;
    }

    /**
     * 设置会员项点击监听器
     * @param listener 监听器实例
     */
    public void setOnItemClickListener(OnMemberItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * 设置会员项数据
     * @param items 数据列表
     */
    public void setItems(List<SmMemberCenterModel.MemberCenterData.MemberCenterEntry> items){
        // A null list is accepted: getItemCount then reports zero rows and bindItem is never
        // reached.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置选中位置
     * @param position 选中位置
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // Every row is rebound because both the old and the new highlighted rows need their
        // backgrounds changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * 创建ViewHolder
     * @param parent 父容器
     * @param viewType 视图类型
     * @return ViewHolder实例
     */
    @NonNull
    public MemberItemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType){
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving the RecyclerView to attach the view itself.
        return new MemberItemViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.adapter_apsm_member_center_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * 绑定数据到ViewHolder
     * @param holder ViewHolder实例
     * @param position 位置
     */
    public void bindItem(@NonNull MemberItemViewHolder holder, int position){
        // RecyclerView only binds positions below getItemCount, so items is non-null and the index
        // is in range here.
        SmMemberCenterModel.MemberCenterData.MemberCenterEntry memberEntry = items.get(position);

        // The count gets the sheet suffix appended, so a number of 5 is shown as "5张".
        holder.numberTv.setText(memberEntry.getNumber() + "张");
        holder.priceTv.setText(memberEntry.getPrice());
        holder.originalPriceTv.setText("原价:￥" + memberEntry.getOriginalPrice());
        // 根据标识显示或隐藏原价标签
        if (TextUtils.equals("1", memberEntry.getOriginalPriceFlag())){
            holder.originalPriceTv.setVisibility(View.VISIBLE);
        }else{
            holder.originalPriceTv.setVisibility(View.GONE);
        }
        // 根据选中位置设置背景
        if (selectedPosition == position){
            holder.itemLayout.setBackgroundResource(AppResources.AppDrawableR.apsm_member_center_solid_ca963b);
        }else{
            holder.itemLayout.setBackgroundResource(AppResources.AppDrawableR.apsm_member_center_solid_e3e3e3);
        }
        // 设置点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none registered, taps are ignored.
                if (itemClickListener != null){
                    itemClickListener.onMemberItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as 0 rows.
        return (items != null && items.size() > 0)?items.size():0;
    }

    /**
     * 会员项点击监听器接口
     */
    public interface OnMemberItemClickListener{
        void onMemberItemClick(int position);
    }

    /**
     * 会员项ViewHolder类
     */
    public class MemberItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView numberTv;
        TextView priceTv;
        TextView originalPriceTv;

        public MemberItemViewHolder(View itemView) {
            super(itemView);

            numberTv = itemView.findViewById(AppResources.Id.apsmMemberCenterItemNumberTv);
            priceTv = itemView.findViewById(AppResources.Id.apsmMemberCenterItemPriceTv);
            originalPriceTv = itemView.findViewById(AppResources.Id.apsmMemberCenterItemOriginalPriceTv);
            // This container is the view that receives taps and carries the selected or unselected
            // background.
            itemLayout = itemView.findViewById(AppResources.Id.apsmMemberCenterItemLl);
        }
    }
}
