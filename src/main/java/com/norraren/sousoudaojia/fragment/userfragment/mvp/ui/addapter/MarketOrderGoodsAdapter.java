/*
 * Fills the nested goods list inside one order row of the market order list. The goods list comes
 * in through the constructor and is never replaced. getView reuses row views and loads each item's
 * image with Glide, alongside its name, paid price and quantity.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.MarketManageOrderBean;

import java.util.List;

public class MarketOrderGoodsAdapter extends BaseAdapter {
    Context context;
    List<MarketManageOrderBean.DataBean.GoodsListBean> goodsList;

    public MarketOrderGoodsAdapter(Context context, List<MarketManageOrderBean.DataBean.GoodsListBean> goodsList){
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // A null or empty goods list gives 0 rows, so an order without goods shows an empty nested
        // list.
        return (goodsList != null && goodsList.size() > 0) ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_market_manage_order_goods, null);
            holder.image = (ImageView) view.findViewById(R.id.market_manage_order_goods_img);
            holder.nameText = (TextView)view.findViewById(R.id.market_manage_order_goods_name);
            holder.priceText = (TextView)view.findViewById(R.id.market_manage_order_goods_price);
            holder.numText = (TextView)view.findViewById(R.id.market_manage_order_goods_num);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Glide is tied to the context passed in, and each bind starts a new load into the
        // recycled ImageView.
        Glide.with(context)
                .load(goodsList.get(i).getGoods_img())
                .into(holder.image);
        holder.nameText.setText(goodsList.get(i).getGoods_name());
        // Price and quantity get fixed prefixes. For example, pay_price 19.9 and pay_num 2 show as
        // "¥19.9" and "x2".
        holder.priceText.setText("¥" + goodsList.get(i).getPay_price());
        holder.numText.setText("x" + goodsList.get(i).getPay_num());
        return view;
    }

    class ViewHolder{
        ImageView image; //商品图片
        TextView nameText; //名字
        TextView priceText; //价格
        TextView numText; //数量
    }
}
