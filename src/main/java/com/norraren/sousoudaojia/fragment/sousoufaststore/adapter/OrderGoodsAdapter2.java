/*
 * Shows the goods of one order detail, each with name, weight, a price line, quantity and an icon
 * loaded through Glide, plus a badge chosen from the goods type. A row tap passes its position and
 * goods bean to the OnOrderGoodsClickListener given to setClickListener.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewOrderDetailModel;

import java.util.List;

public class OrderGoodsAdapter2 extends RecyclerView.Adapter<OrderGoodsAdapter2.OrderGoodsViewHolder> {

    private List<NewOrderDetailModel.DataBean.GoodsInfoBean.GoodsListBean> goodsList;
    private Context context;
    private OnOrderGoodsClickListener clickListener;

    public void setClickListener(OnOrderGoodsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OrderGoodsAdapter2(Context context2) {
        context = context2;
    }

    public void setGoodsList(List<NewOrderDetailModel.DataBean.GoodsInfoBean.GoodsListBean> goodsList){
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public OrderGoodsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.new_order_detail_goods_item, parent, false);
        OrderGoodsViewHolder viewHolder = new OrderGoodsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OrderGoodsViewHolder holder, final int position) {
        holder.goodsNameText.setText(goodsList.get(position).getGoods_name());
        holder.goodsWeightText.setText(goodsList.get(position).getGoods_weight());
        // Shop price is written first and is replaced by discount_price in the three badge
        // branches below; every other type keeps it.
        holder.goodsFeeText.setText("¥" + goodsList.get(position).getShop_price());
        // Quantity appears as "x" plus num, for example "x3".
        holder.goodsNumText.setText("x" + goodsList.get(position).getNum());
        Glide.with(context).load(goodsList.get(position).getGoods_icon()).into(holder.goodsHeaderImage);
        // getGoods_type() and getIs_discount() must be non-null here because equals is called on
        // them. Type "0" with is_discount "1" is a discounted goods: a limit_num above zero, such
        // as "2", picks the count-limit icon, while "0" picks the plain discount icon. limit_num
        // must be an integer string.
        if (goodsList.get(position).getGoods_type().equals("0") && goodsList.get(position).getIs_discount().equals("1")) {
            holder.goodsTypeImage.setVisibility(View.VISIBLE);
            holder.goodsFeeText.setText("¥" + goodsList.get(position).getDiscount_price());
            if (Integer.parseInt(goodsList.get(position).getLimit_num()) > 0) {
                holder.goodsTypeImage.setImageResource(R.drawable.count_num_icon);
            } else {
                holder.goodsTypeImage.setImageResource(R.drawable.discount_icon);
            }
        } else if (goodsList.get(position).getGoods_type().equals("6")) {
            holder.goodsTypeImage.setVisibility(View.VISIBLE);
            holder.goodsFeeText.setText("¥" + goodsList.get(position).getDiscount_price());
            // Type "6" shows the new-user icon with the discount price.
            holder.goodsTypeImage.setImageResource(R.drawable.new_user_goods_icon);
        } else if (TextUtils.equals(goodsList.get(position).getGoods_type(), "7")) {
            // Type "7" shows the daily-limit badge whatever state the holder was left in.
            holder.goodsTypeImage.setVisibility(View.VISIBLE);
            holder.goodsTypeImage.setImageResource(R.drawable.everyday_limit_icon);
            holder.goodsFeeText.setText("¥" + goodsList.get(position).getDiscount_price());
        } else {
            // Every branch sets the badge visibility, so a recycled holder never keeps the badge
            // of an earlier row.
            holder.goodsTypeImage.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at this bind; clickListener must be set before a
                // row is tapped.
                clickListener.onClick(position, goodsList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (goodsList != null && goodsList.size() >0) ? goodsList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they identify slots in the list rather than particular
        // goods.
        return position;
    }

    public class OrderGoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView goodsHeaderImage;
        private ImageView goodsTypeImage;
        private TextView goodsNameText;
        private TextView goodsWeightText;
        private TextView goodsFeeText;
        private TextView goodsNumText;
        private RelativeLayout itemLayout;

        public OrderGoodsViewHolder(View itemView) {
            super(itemView);
            goodsHeaderImage = (ImageView) itemView.findViewById(R.id.item_goods_header_iv);
            goodsTypeImage = (ImageView) itemView.findViewById(R.id.item_goods_type_iv);
            goodsNameText = (TextView) itemView.findViewById(R.id.item_goods_name_tv);
            goodsWeightText = (TextView) itemView.findViewById(R.id.item_goods_weight_tv);
            goodsFeeText = (TextView) itemView.findViewById(R.id.item_goods_fee_tv);
            goodsNumText = (TextView) itemView.findViewById(R.id.item_goods_num_tv);
            itemLayout= (RelativeLayout) itemView.findViewById(R.id.newfaststore_order_item_goods_rl);
        }
    }

    public interface OnOrderGoodsClickListener{
        void onClick(int position,NewOrderDetailModel.DataBean.GoodsInfoBean.GoodsListBean goodsBean);
    }
}
