/*
 * Binds a RecyclerView list of payed order items, drawn from a list that setData can replace. Each
 * row uses one layout with two alternative blocks, and payType "15" chooses between them. The
 * public helpers getOrderNo, getSectionTitle and isFirstInSection let callers group rows by each
 * item's level name. A title for a group is looked up in the headers list by name.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyTodayOrderBean;
import com.norraren.baseutils.view.CircleImageView;

import java.util.List;

public class ProfitPayedAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows come only from this list; headers are read only by getSectionTitle.
     */
    private List<ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem> orders;
    private List<ApsmMakeMoneyTodayOrderBean.OrderData.OrderTag> headers;


    public ProfitPayedAdapter(Context context, List<ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem> orders, List<ApsmMakeMoneyTodayOrderBean.OrderData.OrderTag> headers) {
        this.context = context;
        this.orders = orders;
        this.headers = headers;
    }


    /**
     * 修改数据源
     */
    public void setData(List<ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem> orders, List<ApsmMakeMoneyTodayOrderBean.OrderData.OrderTag> headers) {
        // Replaces both lists by reference and redraws every row.
        this.orders = orders;
        this.headers = headers;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // There is only one view type, so viewType is ignored.
        return createPayedViewHolder(viewGroup, viewType);

    }

    @NonNull
    public ProfitPayedViewHolder createPayedViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_profit_payed_list, viewGroup, false);
        return new ProfitPayedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindPayedItem((ProfitPayedViewHolder) viewHolder, position);
    }

    public void bindPayedItem(@NonNull ProfitPayedViewHolder viewHolder, int position) {
        // getPayType() must be non-null, because equals is called on it. Every branch sets both
        // blocks' visibility explicitly, since a recycled holder may still show the other block.
        if (!orders.get(position).getPayType().equals("15")) {
            viewHolder.oneRl.setVisibility(View.VISIBLE);
            viewHolder.twoRl.setVisibility(View.GONE);
            Glide.with(context).load(orders.get(position).getDetail().getValue()).into(viewHolder.headerIv);
            viewHolder.orderFeeTv.setText(orders.get(position).getBuyerName() + "");//订单金额
            viewHolder.createTimeTv.setText(orders.get(position).getOrderTime());//下单时间
            viewHolder.profitTv.setText(orders.get(position).getPayTime() + "");//赚到金额
            // Text longer than three characters is shown: "abc" hides the view and "abcd" shows
            // it.
            if (orders.get(position).getShopName().length() > 3) {//超时时间
                viewHolder.overTimeTv.setVisibility(View.VISIBLE);
                viewHolder.overTimeTv.setText(orders.get(position).getShopName());
            } else {
                viewHolder.overTimeTv.setVisibility(View.GONE);
            }
            // A non-empty level shows the reward icon and prefixes the name with spaces; an empty
            // or null level hides the icon and shows the plain remark.
            if (TextUtils.isEmpty(orders.get(position).getLevel())) {
                viewHolder.nameTv.setText(orders.get(position).getRemark());
                viewHolder.rewardIv.setVisibility(View.GONE);
            } else {
                viewHolder.nameTv.setText("         " + orders.get(position).getRemark());
                viewHolder.rewardIv.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.oneRl.setVisibility(View.GONE);
            viewHolder.twoRl.setVisibility(View.VISIBLE);
            Glide.with(context).load(orders.get(position).getDetail().getValue()).into(viewHolder.headerTwoIv);
            viewHolder.nameTwoTv.setText(orders.get(position).getRemark());//名称
            viewHolder.createTimeTwoTv.setText(orders.get(position).getOrderTime());//下单时间
            viewHolder.profitTwoTv.setText(orders.get(position).getPayTime() + "");//赚到金额
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows; the other methods assume orders is non-null.
        return orders==null? 0 :orders.size();
    }

    public String getOrderNo(int position) {
        return orders.get(position).getLevelName();
    }

    /**
     * Scans every header and keeps the last one whose name matches the item's level name; if none
     * match, the result is "". For example, with headers [(A,"x"),(A,"y")] and level name A, the
     * result is "y".
     */
    public String getSectionTitle(int position) {
        String title = "";
        for (int i = 0; i < headers.size(); i++) {
            if (orders.get(position).getLevelName().equals(headers.get(i).getName())) {
                title = headers.get(i).getValue() + "";
            }
        }
        return TextUtils.isEmpty(title) ? "" : title;
    }

    /**
     * Marks the start of a group. For level names [A, A, B], positions 0, 1 and 2 give true, false
     * and true. For a position at or past the end, the previous name is compared with "", so the
     * result is true unless that name is empty.
     */
    public boolean isFirstInSection(int position) {
        if (position == 0) {
            return true;
        } else {
            return !orders.get(position - 1).getLevelName().equals(orders.size() > position ? orders.get(position).getLevelName() : "");
        }
    }

    /**
     * Holds the views of both layout blocks, looked up once per inflated row so binding can switch
     * blocks without further lookups.
     */
    public static class ProfitPayedViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView headerIv;
        public ImageView rewardIv;
        public TextView nameTv;
        public TextView orderFeeTv;
        public TextView createTimeTv;
        public TextView overTimeTv;
        public TextView profitTv;

        public RelativeLayout oneRl;
        public RelativeLayout twoRl;
        public ImageView headerTwoIv;
        public TextView nameTwoTv;
        public TextView createTimeTwoTv;
        public TextView profitTwoTv;


        public ProfitPayedViewHolder(@NonNull View itemView) {
            super(itemView);
            headerIv = itemView.findViewById(R.id.item_profit_payed_header_iv);
            rewardIv = itemView.findViewById(R.id.item_profit_payed_reward_iv);
            nameTv = itemView.findViewById(R.id.item_profit_payed_name_tv);
            orderFeeTv = itemView.findViewById(R.id.item_profit_payed_order_fee_tv);
            createTimeTv = itemView.findViewById(R.id.item_profit_payed_create_time_tv);
            overTimeTv = itemView.findViewById(R.id.item_profit_payed_over_time_tv);
            profitTv = itemView.findViewById(R.id.item_profit_payed_profit_tv);

            oneRl = itemView.findViewById(R.id.item_profit_payed_one_rl);
            twoRl = itemView.findViewById(R.id.item_profit_payed_two_rl);
            headerTwoIv = itemView.findViewById(R.id.item_profit_payed_header_two_iv);
            createTimeTwoTv = itemView.findViewById(R.id.item_profit_payed_create_time_two_tv);
            profitTwoTv = itemView.findViewById(R.id.item_profit_payed_profit_two_tv);
            nameTwoTv = itemView.findViewById(R.id.item_profit_payed_name_two_tv);
        }
    }
}
