/*
 * Feeds a list with rows that each show the ordering user's mobile number and the record's
 * add_time twice, once as a time and once as a date. The owner passes a list through setData,
 * which redraws the list. getCount reports zero until then, so no row is requested before data
 * arrives. getView reuses row views by caching their three TextViews in a ViewHolder kept as the
 * view's tag.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.PromoterTheRewardSubsidiarySecondModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class InviteListAdapter extends BaseAdapter {

    private Context context;
    private List<PromoterTheRewardSubsidiarySecondModel.DataBean> data;

    public InviteListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference itself, so later edits to that list appear only after
     * another notifyDataSetChanged.
     */
    public void setData(List<PromoterTheRewardSubsidiarySecondModel.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0, so getView is never asked for a row while there is
        // nothing to bind.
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
        // A null convertView means no row can be reused, so one is inflated and its views are
        // looked up once; a reused row takes the holder from its tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.promotertherewardsubsidiarysecond_item, null);
            holder = new ViewHolder();

            holder.userMobileTv = convertView.findViewById(R.id.promoterTheRewardSubsidiaryPlaceTheOrderWithTheUserSecondTv);
            holder.timeTv = convertView.findViewById(R.id.promoterTheRewardSubsidiaryTimeSecondTv);
            holder.dateTv = convertView.findViewById(R.id.promoterTheRewardSubsidiaryTimeThirdTv);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.userMobileTv.setText("下单用户：" + data.get(position).getUser_mobile());
        // add_time arrives as a string and must parse as a long, or parseLong throws
        // NumberFormatException while the row is bound.
        holder.timeTv.setText(RandomUtil.formatTime(Long.parseLong(data.get(position).getAdd_time())));
        holder.dateTv.setText(RandomUtil.formatDate(Long.parseLong(data.get(position).getAdd_time())));
        return convertView;
    }

    private class ViewHolder {

        private TextView userMobileTv, timeTv, dateTv;
    }
}
