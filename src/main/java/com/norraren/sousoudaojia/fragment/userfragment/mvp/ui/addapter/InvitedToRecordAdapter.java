/*
 * Backs one list that shows either invited friends or diamond-digging records, chosen by listType.
 * Type 0 means invitations, and any other value means drill records. The two data lists are kept
 * separately, each with its own setter that refreshes the view. getCount, getItem and getView all
 * branch on the same listType, so the type must match the list that has been supplied.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InvitedToRecordModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.WhooshDrillModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class InvitedToRecordAdapter extends BaseAdapter {
    //0 邀请好友， 1 挖钻记录
    private int listType = 0;
    private List<InvitedToRecordModel.DataBean.ListBean> invitedList;
    private List<WhooshDrillModel.DataBean> drillList;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Does not refresh by itself. Set the type before calling setInvitedList or setDrillList, so
     * that call's refresh already uses the new type.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public List<WhooshDrillModel.DataBean> getDrillList() {
        return drillList;
    }

    public void setDrillList(List<WhooshDrillModel.DataBean> drillList) {
        this.drillList = drillList;
        notifyDataSetChanged();
    }

    public void setInvitedList(List<InvitedToRecordModel.DataBean.ListBean> invitedList) {
        this.invitedList = invitedList;
        notifyDataSetChanged();
    }

    public List<InvitedToRecordModel.DataBean.ListBean> getInvitedList() {
        return invitedList;
    }

    public InvitedToRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Only the list for the current type is counted. A null or empty list gives 0 rows, even
        // when the other list holds data.
        return listType == 0 ? (invitedList != null && invitedList.size() > 0 ? invitedList.size() : 0)
                : (drillList != null && drillList.size() > 0 ? drillList.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return listType == 0 ? invitedList.get(i) : drillList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            // A single row layout serves both types, and the branches below toggle which of its
            // views are visible.
            view = inflater.inflate(R.layout.invited_to_record_item,null);
            holder = new ViewHolder();
            holder.nameText = (TextView)view.findViewById(R.id.invitedToRecordNameTv);
            holder.timeText = (TextView)view.findViewById(R.id.invitedToRecordTimeTv);
            holder.priceText = (TextView)view.findViewById(R.id.invitedToRecordPriceTv);
            holder.priceHintText = (TextView)view.findViewById(R.id.invitedToRecordPriceHintTv);
            holder.statusText = (TextView)view.findViewById(R.id.invitedToRecordStatusTv);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        if(listType == 0){
            // A success time of exactly "0" marks a pending invite: the price views are hidden and
            // the status text is shown instead. Any other value shows the amount with the diamond
            // suffix, for example 5 becomes "5钻".
            if(TextUtils.equals("0", invitedList.get(i).getSucces_time())){
                holder.priceHintText.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
            }else{
                holder.priceHintText.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.priceText.setText(invitedList.get(i).getAmount() +"钻");
            }
            holder.nameText.setText(invitedList.get(i).getMobile());
            // create_time must be a decimal long string. A non-numeric value makes Long.parseLong
            // throw NumberFormatException during bind.
            holder.timeText.setText(RandomUtil.formatRecordTime(Long.parseLong(invitedList.get(i).getCreate_time())));
        } else {
            // Visibility is reset explicitly here, because a recycled row may still carry the
            // pending-invite state from type 0.
            holder.priceHintText.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            // Shows the integral count with the "个" suffix, for example 12 becomes "12个". add_time
            // must parse as a long, just like create_time.
            holder.priceText.setText(drillList.get(i).getIntegral_num() + "个");
            holder.nameText.setText(drillList.get(i).getMobile());
            holder.timeText.setText(RandomUtil.formatRecordTime(Long.parseLong(drillList.get(i).getAdd_time())));
        }
        return view;
    }

    private class ViewHolder{
        private TextView nameText; //姓名
        private TextView timeText; //时间
        private TextView priceText; //价格
        private TextView priceHintText; //价格提示
        private RelativeLayout rootLayout;
        private TextView statusText; //邀请的用户状态
    }
}
