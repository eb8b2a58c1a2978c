/*
 * Shows the coupons a user has already received as a list, one row per coupon from the list given
 * to setCoupons. getView inflates the row layout once per recycled view and caches its child views
 * in a holder stored as the view's tag. It then fills the row with the discount amount, the spend
 * threshold and a receive-to-expiry date range. Each setCoupons call replaces the data and redraws
 * the list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class AlreadyReceivedRedPacketAdapter extends BaseAdapter
{
    private Context context;
    private List<FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean.ReceivedListBean> coupons;

    public AlreadyReceivedRedPacketAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given and the list view is told to redraw; passing null empties the
     * list, because getCount then reports zero rows.
     */
    public void setCoupons(List<FastStoreHomeDetailsInfoModel.DataBean.StoreCouponInfoBean.ReceivedListBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the list view asks for no row
        // while coupons is null.
        return coupons != null && coupons.size() > 0 ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change meaning after setCoupons.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CouponViewHolder viewHolder = null;

        if (view == null)
        {
            // With a null parent the inflater applies no layout params from a parent to the row's
            // root view.
            view = LayoutInflater.from(context).inflate(R.layout.already_received_red_packet_item,null);
            viewHolder = new CouponViewHolder();
            viewHolder.background = (RelativeLayout) view.findViewById(R.id.alreadyReceicedRedPacketBgRl);
            viewHolder.moneyHintView = (TextView) view.findViewById(R.id.alreadyReceicedRedPacketMoneyHintTv);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.alreadyReceicedRedPacketMoneyTv);
            viewHolder.hintView = (TextView) view.findViewById(R.id.alreadyReceicedRedPacketHintTv);
            viewHolder.introduceView = (TextView) view.findViewById(R.id.alreadyReceicedRedPacketStoreIntroduceTv);
            viewHolder.statusView = (TextView) view.findViewById(R.id.alreadyReceicedRedPacketStatusTv);
            viewHolder.statusImage = (ImageView) view.findViewById(R.id.alreadyReceicedRedPacketStatusImageView);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (CouponViewHolder) view.getTag();
        }

        // Rows are recycled, so the status views, background and text colors are reset on every
        // bind; this list shows no status, so both status views are hidden.
        viewHolder.statusView.setVisibility(View.GONE);
        viewHolder.statusImage.setVisibility(View.GONE);
        viewHolder.background.setBackgroundResource(R.drawable.already_received_red_packet_icon);
        viewHolder.moneyHintView.setTextColor(Color.parseColor("#FF3B43"));
        viewHolder.moneyView.setTextColor(Color.parseColor("#FF3B43"));
        viewHolder.moneyView.setText(coupons.get(i).getDiscount_money());
        // The threshold text wraps satisfy_money, e.g. a value of "50" gives "满50元可用".
        viewHolder.hintView.setText("满" + coupons.get(i).getSatisfy_money() + "元可用");
        // receive_time and invalid_time must parse as longs. A null or non-numeric value throws
        // NumberFormatException while building the row.
        viewHolder.introduceView.setText(RandomUtil.formatTime(Long.parseLong(coupons.get(i).getReceive_time())) + "至" + RandomUtil.formatTime(Long.parseLong(coupons.get(i).getInvalid_time())));

        return view;
    }

    /**
     * Caches the looked-up child views so a recycled row skips findViewById.
     */
    private class CouponViewHolder
    {
        private RelativeLayout background;
        private TextView moneyHintView,moneyView,hintView,introduceView,statusView;
        private ImageView statusImage;
    }
}
