/*
 * Shows goods cards in a RecyclerView. setGoodsList swaps in the data and refreshes, and
 * setStoreId and setSortType store values that are sent, with the goods id, to the store details
 * screen when a card image is clicked. onBindViewHolder loads the image through the shared
 * ImageLoader with options built once in the constructor. It then chooses one of three label and
 * price styles from the goods type and the discount flag: balance-payment goods first, then
 * discounted goods, then new-user goods.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewMoreModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.NewMoreViewHolder>{

    private List<NewMoreModel.DataBean.GoodsInfoBean> goodsList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Pattern "#.##" shows at most two decimals and drops trailing zeros, so 2.5 shows as "2.5",
     * 2.0 as "2", and 1.234 as "1.23".
     */
    private DecimalFormat priceFormat;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;

    /**
     * These start as empty strings, so the click intent carries empty extras rather than null
     * until the setters are called.
     */
    private String storeId = "";
    private String sortType = "";

    public GoodsInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        priceFormat = new DecimalFormat("#.##");
        imageLoader = ImageLoader.getInstance();
        // The options are built once and shared by every bind.
        initImageOptions();
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<NewMoreModel.DataBean.GoodsInfoBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<NewMoreModel.DataBean.GoodsInfoBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    private void initImageOptions(){
        // The default store drawable is shown while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk, decoded as RGB_565 at two bytes per pixel,
        // scaled exactly to the view and faded in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .showImageOnFail(R.drawable.fast_store_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public NewMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the item the RecyclerView's layout params without
        // attaching it here; the RecyclerView adds it itself.
        return new NewMoreViewHolder(inflater.inflate(R.layout.newmoreitem_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(NewMoreViewHolder holder, int position) {
        imageLoader.displayImage(goodsList.get(position).getGoods_img(),holder.goodsImage,imageOptions);
        holder.goodsNameTv.setText(goodsList.get(position).getGoods_name());

        /*
        * 商品类型：5余额支付商品，6新用户商品，7每日限购商品
        * */
        if (TextUtils.equals("5",goodsList.get(position).getGoods_type())){
            // Type "5" is tested before the discount flag, so balance-payment goods take this
            // style even when is_discount is "1".
            holder.typeTv.setText("余额");
            holder.typeTv.setBackgroundResource(R.drawable.new_more_favourable_bg3);
            // Both prices are parsed as doubles, so a non-numeric value throws
            // NumberFormatException. The saving is the shop price minus the discount price; for
            // example, 12.5 minus 10 is formatted as "2.5".
            double price = Double.parseDouble(goodsList.get(position).getShop_price())-Double.parseDouble(goodsList.get(position).getDiscount_price());
            holder.costPriceTv.setText("余额支付减" +priceFormat.format(price)+"元");
            holder.costPriceTv.setTextColor(Color.parseColor("#FF8903"));
            holder.costPriceTv.setBackgroundResource(R.drawable.newmore_bg);
            // The bitwise mask clears only the strike-through flag and keeps the other paint
            // flags, because a reused holder may still be struck through from a discounted item.
            holder.costPriceTv.getPaint().setFlags(holder.costPriceTv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.favourableTv.setText("￥"+goodsList.get(position).getShop_price());
        }else if ("1".equals(goodsList.get(position).getIs_discount())){
            // limit_num is parsed as an int. A positive value marks a limited-purchase item, and
            // within that case type "7" gets the daily-limit label instead of the general limit
            // label.
            if (Integer.parseInt(goodsList.get(position).getLimit_num()) > 0){
                if (TextUtils.equals(goodsList.get(position).getGoods_type(),"7")){
                    holder.typeTv.setText("每日限购");
                }else{
                    holder.typeTv.setText("限购");
                }
                holder.typeTv.setBackgroundResource(R.drawable.new_more_favourable_bg1);
            }else{
                holder.typeTv.setText("特价");
                holder.typeTv.setBackgroundResource(R.drawable.new_more_favourable_bg2);
            }
            // In the discount style the discount price is the main price, and the shop price below
            // it is greyed, struck through and given a transparent background (0).
            holder.favourableTv.setText("￥"+goodsList.get(position).getDiscount_price());
            holder.costPriceTv.setText("￥"+goodsList.get(position).getShop_price());
            holder.costPriceTv.setTextColor(Color.parseColor("#999999"));
            holder.costPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
            holder.costPriceTv.setBackgroundColor(0);
        }else if (TextUtils.equals("6",goodsList.get(position).getGoods_type())){
            // New-user goods (type "6") reach this branch only when the type is not "5" and
            // is_discount is not "1".
            holder.typeTv.setText("新用户专享");
            holder.typeTv.setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
            holder.favourableTv.setText("￥"+goodsList.get(position).getDiscount_price());
            holder.costPriceTv.setText("￥"+goodsList.get(position).getShop_price());
            holder.costPriceTv.setTextColor(Color.parseColor("#999999"));
            holder.costPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
            holder.costPriceTv.setBackgroundColor(0);
        }

        // The click reads the goods id from the list when clicked, using the position captured at
        // bind. The store id and sort type are read from the fields at that moment too.
        holder.goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("store_id",storeId);
                intent.putExtra("sort_type",sortType);
                intent.putExtra("goods_id",goodsList.get(position).getGoods_id());
                intent.setClass(context, FastStoreHomeDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so nothing binds before setGoodsList.
        return goodsList != null&&goodsList.size()>0 ? goodsList.size():0;
    }

    /**
     * Looks up the five views once per created item view so binding can reuse them.
     */
    public class NewMoreViewHolder extends RecyclerView.ViewHolder{

        private ImageView goodsImage;
        private TextView  typeTv,goodsNameTv,costPriceTv,favourableTv;

        public NewMoreViewHolder(View itemView) {
            super(itemView);
            /** 商品图片*/
            goodsImage = (ImageView) itemView.findViewById(R.id.newMoreItemGoodsImage);
            /** 名称*/
            goodsNameTv = (TextView) itemView.findViewById(R.id.newMoreItemGoodsNameTv);
            /** 原价*/
            costPriceTv = (TextView) itemView.findViewById(R.id.newMoreItemGoodsCostPriceTv);
            /** 特价*/
            favourableTv = (TextView) itemView.findViewById(R.id.newMoreItemGoodsFavourableTv);
            /**类型*/
            typeTv = (TextView) itemView.findViewById(R.id.newMoreItemGoodsTypeTv);
        }
    }
}
