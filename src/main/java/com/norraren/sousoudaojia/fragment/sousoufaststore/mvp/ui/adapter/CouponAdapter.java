/*
 * Binds a list of coupon models to rows of a BaseAdapter. A caller hands in the list through
 * setCoupons, which refreshes the view, and getView reuses or inflates a row and fills in the
 * discount amount, a shortened store name, the expiry time and the minimum-spend text. The last
 * row also shows an introduction panel, which opens the coupon introduction screen. Each row's use
 * button opens the store details screen with that coupon's store id as the "store_id" extra.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.CouponIntroduceActivi;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CouponInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * Used both to build the inflater and to start the screens opened by the row clicks.
     */
    private Context context;
    private List<CouponInfoModel> coupons;
    private LayoutInflater inflater;

    public CouponAdapter(Context context) {
        this.context = context;
        // The inflater is created once here and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    public void setCoupons(List<CouponInfoModel> coupons) {
        // Keeps the caller's list object itself, and the refresh makes the list view ask for its
        // rows again.
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is bound before setCoupons runs.
        return coupons != null&&coupons.size()>0 ? coupons.size():0;
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null){
            // Rows are inflated only when there is no view to reuse, and their child views are
            // kept in a holder stored as the tag, so rebinding a reused row skips the lookups.
            convertView = inflater.inflate(R.layout.red_packet_item,null);
            holder = new CouponViewHolder();
            holder.priceTv = (TextView) convertView.findViewById(R.id.redPacketItemPriceTv);
            holder.storeNameTv = (TextView) convertView.findViewById(R.id.redPacketItemStoreNameTv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.redPacketItemStoreTimeTv);
            holder.fullReductionTv = (TextView) convertView.findViewById(R.id.redPacketItemStoreFullReductionTv);
            holder.useTv = (TextView) convertView.findViewById(R.id.toUseTheTv);
            holder.introduceLayout = (LinearLayout) convertView.findViewById(R.id.couponIntroduceLl);
            convertView.setTag(holder);
        }else{
            holder = (CouponViewHolder) convertView.getTag();
        }
        CouponInfoModel info = coupons.get(position);
        if (info != null){
            holder.priceTv.setText(info.getDiscount_money());
            String storeName = info.getStore_name();
            String name;
            // Names of 8 or more characters are cut to their first 7 characters plus "...". For
            // example, a 10-character name shows as 7 characters followed by the dots, while a
            // 7-character name is shown whole.
            if (storeName.length() >= 8){
                name = storeName.substring(0,7)+"...";
            }else{
                name = storeName;
            }
            holder.storeNameTv.setText(name);
            // The expiry time arrives as a string and is parsed as a long before
            // RandomUtil.formatTime formats it, so a non-numeric value makes Long.parseLong throw
            // NumberFormatException; a fixed suffix is added to the result.
            holder.timeTv.setText(RandomUtil.formatTime(Long.parseLong(info.getInvalid_time())) +"到期");
            holder.fullReductionTv.setText("满"+info.getSatisfy_money()+"元可用");
        }

        // Both branches set the visibility because a reused row may still carry the state of an
        // earlier position. Only the final row, at size minus one, shows the introduction panel.
        if (position == coupons.size()-1){
            holder.introduceLayout.setVisibility(View.VISIBLE);
        }else{
            holder.introduceLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one from the row's earlier
        // position. It reads the store id from the list when clicked, using the position captured
        // here.
        holder.useTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FastStoreHomeDetailsActivity.class);
                intent.putExtra("store_id",coupons.get(position).getStore_id());
                context.startActivity(intent);
            }
        });

        holder.introduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,CouponIntroduceActivi.class));
            }
        });

        return convertView;
    }

    private class CouponViewHolder {
        TextView priceTv,storeNameTv,timeTv,fullReductionTv,useTv;
        LinearLayout introduceLayout;
    }


}
