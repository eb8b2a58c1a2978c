/*
 * Lists the red packets a store offers and lets the user claim them, reusing the same row layout
 * as the already-received list. Each row is either a bundle (flag true: total_amount plus fixed
 * bundle text) or a single coupon (flag false: discount, threshold and expiry). Received rows show
 * a stamp image; unreceived rows show a tappable status view instead. A tap on the status view is
 * passed by position to the OnReceiveClickListener, and setSelectedPosition lets the caller draw
 * one row in the received style without changing its model.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CanReceiveRedPacketModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class CanReceiveRedPacketAdapter extends BaseAdapter
{
    private Context context;
    /**
     * -1 means no row is marked; any other value is the position drawn in the received style.
     */
    private int selectedPosition = -1;
    private List<CanReceiveRedPacketModel> redPackets;
    private OnReceiveClickListener clickListener;

    public CanReceiveRedPacketAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only one listener is held; a later call replaces it, and null makes taps do nothing.
     */
    public void setOnRedPacketClickListener(final OnReceiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Redraws every row so the chosen one switches style, e.g. setSelectedPosition(3) shows the
     * stamp on row 3 even while its is_receive is still false.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setRedPackets(List<CanReceiveRedPacketModel> redPackets) {
        this.redPackets = redPackets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return redPackets != null && redPackets.size() > 0 ? redPackets.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return redPackets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        RedPacketViewHolder viewHolder;

        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.already_received_red_packet_item,null);
            viewHolder = new RedPacketViewHolder();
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
            viewHolder = (RedPacketViewHolder) view.getTag();
        }

        // Colors are set on every bind because a recycled row may have been styled for another
        // item.
        viewHolder.moneyHintView.setTextColor(Color.parseColor("#FF3B43"));
        viewHolder.moneyView.setTextColor(Color.parseColor("#FF3B43"));
        // Every branch below sets both visibilities, the texts and the background, so nothing from
        // a recycled row carries over into this one.
        if (redPackets.get(position).isIs_receive())
        {
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            if (redPackets.get(position).isFlag())
            {
                viewHolder.moneyView.setText(redPackets.get(position).getTotal_amount());
                viewHolder.hintView.setText("优惠大礼包");
                viewHolder.introduceView.setText("店铺专享礼包");
                viewHolder.statusImage.setImageResource(R.drawable.preferential_have_to_receive);
                viewHolder.background.setBackgroundResource(R.drawable.preferential_have_to_receive_bg_image);
            }
            else {
                viewHolder.moneyView.setText(redPackets.get(position).getDiscount_money());
                // invalid_time must parse as a long; the row shows the formatted expiry followed
                // by "到期".
                viewHolder.introduceView.setText(RandomUtil.formatTime(Long.parseLong(redPackets.get(position).getInvalid_time())) + "到期");
                viewHolder.hintView.setText("满" + redPackets.get(position).getSatisfy_money() + "元可用");
                viewHolder.statusImage.setImageResource(R.drawable.no_preferential_have_to_receive);
                viewHolder.background.setBackgroundResource(R.drawable.already_received_red_packet_image);
            }
        }
        else {
            // An unreceived row shows the status view as its claim control, with a different
            // background for bundles and for coupons.
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusImage.setVisibility(View.GONE);

            if (redPackets.get(position).isFlag())
            {
                viewHolder.moneyView.setText(redPackets.get(position).getTotal_amount());
                viewHolder.hintView.setText("优惠大礼包");
                viewHolder.introduceView.setText("店铺专享礼包");
                viewHolder.background.setBackgroundResource(R.drawable.preferential_have_to_receive_bg_image);
                viewHolder.statusView.setBackgroundResource(R.drawable.no_red_solid_bg);
            }
            else {
                viewHolder.moneyView.setText(redPackets.get(position).getDiscount_money());
                viewHolder.introduceView.setText(RandomUtil.formatTime(Long.parseLong(redPackets.get(position).getInvalid_time())) + "到期");
                viewHolder.hintView.setText("满" + redPackets.get(position).getSatisfy_money() + "元可用");
                viewHolder.background.setBackgroundResource(R.drawable.un_already_received_red_packet_image);
                viewHolder.statusView.setBackgroundResource(R.drawable.red_solid_bg);
            }
        }

        // This runs after the normal styling, so it overrides only visibility, stamp image and
        // background; the texts set above stay as they are.
        if (selectedPosition != -1 && position == selectedPosition)
        {
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.statusImage.setVisibility(View.VISIBLE);

            if (redPackets.get(position).isFlag())
            {
                viewHolder.statusImage.setImageResource(R.drawable.preferential_have_to_receive);
                viewHolder.background.setBackgroundResource(R.drawable.preferential_have_to_receive_bg_image);
            }
            else {
                viewHolder.statusImage.setImageResource(R.drawable.no_preferential_have_to_receive);
                viewHolder.background.setBackgroundResource(R.drawable.already_received_red_packet_image);
            }
        }

        // A new listener is attached on every bind so it captures this row's position rather than
        // the position the recycled view was first built for.
        viewHolder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onRedPacketClick(position);
            }
        });

        return view;
    }

    private class RedPacketViewHolder
    {
        private RelativeLayout background;
        private TextView moneyHintView,moneyView,hintView,introduceView,statusView;
        private ImageView statusImage;
    }


    /**
     * Callback for a tap on an unreceived row's status view; position is the adapter index of that
     * row.
     */
    public interface OnReceiveClickListener {
        void onRedPacketClick(int position);
    }
}
