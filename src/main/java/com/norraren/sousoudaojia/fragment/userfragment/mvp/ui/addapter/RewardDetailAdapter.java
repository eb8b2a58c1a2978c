/*
 * Binds reward rows that show the ordering store, the ordering user's mobile number, the amount
 * with a currency suffix and add_time as one date-time. setData swaps in the list and redraws.
 * getCount is zero while the list is null or empty. getView reuses rows through a ViewHolder held
 * in the view's tag, so the TextViews are looked up only when a row is first inflated.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.PromoterTheRewardSubsidiaryModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class RewardDetailAdapter extends BaseAdapter {

    private Context context;
    private List<PromoterTheRewardSubsidiaryModel.DataBean> data;

    public RewardDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the given reference without copying it; the caller must call setData again, or
     * otherwise notify, after changing the list.
     */
    public void setData(List<PromoterTheRewardSubsidiaryModel.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row pays for inflation and the four findViewById lookups; a reused row reads
        // its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.promotertherewardsubsidiary_item, null);
            holder = new ViewHolder();

            holder.storeNameTv = convertView.findViewById(R.id.promoterTheRewardSubsidiaryPlacingTheStoreTv);
            holder.userMobileTv = convertView.findViewById(R.id.promoterTheRewardSubsidiaryPlaceTheOrderWithTheUserTv);
            holder.amountTv = convertView.findViewById(R.id.promoterTheRewardSubsidiaryMoneyTv);
            holder.timeTv = convertView.findViewById(R.id.promoterTheRewardSubsidiaryTimeTv);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.storeNameTv.setText("下单店铺：" + data.get(position).getStore_name());
        holder.userMobileTv.setText("下单用户：" + data.get(position).getUser_mobile());
        // The amount is appended exactly as the model returns it, with no rounding or number
        // formatting here.
        holder.amountTv.setText(data.get(position).getAmount() + "元");
        // add_time must be a numeric string; anything else makes parseLong throw
        // NumberFormatException while the row is bound.
        holder.timeTv.setText(RandomUtil.formatDateTime(Long.parseLong(data.get(position).getAdd_time())));
        return convertView;
    }

    private class ViewHolder {

        private TextView storeNameTv, userMobileTv, amountTv, timeTv;
    }
}
