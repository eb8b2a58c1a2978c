/*
 * Fills a popup list with red packets and gift packs from HomePagePopupWindowModel items, styling
 * each row by the item's flag. A true flag makes the row a store-exclusive gift pack that shows
 * the total amount and hides the validity line. A false flag makes it a store red packet that
 * shows the discount amount, the validity text and a minimum-spend line. Tapping the row's
 * toUserTv view only reports the position to the OnRedPacketClickListener. Items arrive through
 * setPopupItems, which refreshes the list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomePagePopupWindowModel;

import java.util.List;

/**
 * 红包Adapter
 */

public class PopupRedPacketAdapter extends BaseAdapter {

    private Context context;
    private List<HomePagePopupWindowModel> popupItems;


    private OnRedPacketClickListener clickListener;
    public void setOnRedPacketClickListener(OnRedPacketClickListener listener){
        clickListener = listener;
    }

    public PopupRedPacketAdapter(Context context){
        this.context = context;
    }

    public void setPopupItems(List<HomePagePopupWindowModel> popupItems){
        this.popupItems = popupItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows, so the popup can be attached before any items
        // are set.
        return popupItems != null && popupItems.size() > 0 ? popupItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return popupItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the anonymous click listener below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_popupwindow_item,null);
            holder = new RedPacketViewHolder();
            holder.layoutRoot = (LinearLayout) convertView.findViewById(R.id.homePagePopupWindowItemLl);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.homePagePopupWindowItemMoneyTv);
            holder.fullReductionTv = (TextView)convertView.findViewById(R.id.homePagePopupWindowItemFullReductionTv);
            holder.storeNameTv = (TextView)convertView.findViewById(R.id.homePagePopupWindowItemStoreNameTv);
            holder.storeTypeTv = (TextView)convertView.findViewById(R.id.homePagePopupWindowItemStoreTypeTv);
            holder.storeTimeTv = (TextView) convertView.findViewById(R.id.homePagePopupWindowItemStoreTimeTv);
            holder.toUserTv = (TextView)convertView.findViewById(R.id.homePagePopupWindowItemToUserTheTv);
            convertView.setTag(holder);
        }else {
            holder = (RedPacketViewHolder)convertView.getTag();
        }

        // Both branches set visibility, texts and both backgrounds, so a recycled row never keeps
        // the other style. Example: a red packet with satisfy_money "50" reads 满50可用.
        if(popupItems.get(position).isFlag()){//礼包
            holder.storeTimeTv.setVisibility(View.GONE);
            holder.storeTypeTv.setText("店铺专享礼包");
            holder.fullReductionTv.setText("优惠大礼包");
            holder.moneyTv.setText(popupItems.get(position).getTotal_amount());
            holder.toUserTv.setBackgroundResource(R.drawable.no_red_solid_bg);
            holder.layoutRoot.setBackgroundResource(R.drawable.no_home_page_store_red_packet_bg);
        }else {//店铺红包
            holder.storeTimeTv.setVisibility(View.VISIBLE);
            holder.storeTypeTv.setText("店铺红包");
            holder.storeTimeTv.setText(popupItems.get(position).getTerm_of_validity());
            holder.fullReductionTv.setText("满"+popupItems.get(position).getSatisfy_money()+"可用");
            holder.moneyTv.setText(popupItems.get(position).getDiscount_money());
            holder.toUserTv.setBackgroundResource(R.drawable.red_solid_bg);
            holder.layoutRoot.setBackgroundResource(R.drawable.home_page_store_red_packet_bg);
        }

        holder.storeNameTv.setText(popupItems.get(position).getStore_name());

        // A new listener is bound on each call so it captures this row's position. With no
        // listener set, the click does nothing.
        holder.toUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null){
                    clickListener.onRedPacketClick(position);
                }
            }
        });

        return convertView;
    }

    private class RedPacketViewHolder{
        LinearLayout layoutRoot;
        TextView moneyTv,fullReductionTv,storeNameTv, storeTypeTv, storeTimeTv,toUserTv;

    }


    public interface OnRedPacketClickListener{
        void onRedPacketClick(int position);
    }
}
