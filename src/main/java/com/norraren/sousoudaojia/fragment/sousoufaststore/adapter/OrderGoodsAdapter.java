/*
 * Binds a list of order items to list rows, showing each item's image, name, spec, quantity and
 * price, plus a promotion tag and a struck-out original price. The tag and price are chosen from
 * the item's goods type, its discount flag and limit number, and the adapter-wide activity and
 * payment types. Rows are recycled through a ViewHolder stored as the row's tag, and images load
 * asynchronously through Universal Image Loader with options built once in the constructor.
 * setPaymentType and setActivityType do not refresh the list, so they should be called before
 * setOrderItems, whose notify makes the first draw use them.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.OrderInfoEntity;

import java.util.ArrayList;

public class OrderGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    // 商品列表
    private ArrayList<OrderInfoEntity> orderItems;
    /**
     * Compared with "1" in getView: with "1", goods type 5 items show the 余额 tag at the discount
     * price; any other value, including null, shows them untagged at the shop price.
     */
    private String paymentType;
    /**
     * When "1", the tag and price of every item except goods type 6 follow only is_discount, so
     * goods type 5 gets no special handling.
     */
    private String activityType;

    public OrderGoodsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    /**
     * Images are cached in memory and on disk, decoded as RGB_565 to use two bytes per pixel
     * instead of four, and scaled exactly to the view; a failed load shows the store's default
     * picture.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.fast_store_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    public ArrayList<OrderInfoEntity> getOrderItems() {
        return orderItems;
    }

    /**
     * Keeps the given list reference and redraws; a null list is allowed and shows zero rows
     * through getCount.
     */
    public void setOrderItems(ArrayList<OrderInfoEntity> orderItems) {
        this.orderItems = orderItems;
        this.notifyDataSetChanged();
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    @Override
    public int getCount() {
        return orderItems != null ? orderItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, the layout is inflated once and its child views are looked up
        // and cached in the holder, so later binds skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_goodsorder_itemview, null);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.goodsimg);
            holder.specificationText = (TextView) convertView.findViewById(R.id.goods_specificationtv);
            holder.numText = (TextView) convertView.findViewById(R.id.goodsnum_tv);
            holder.costText = (TextView) convertView.findViewById(R.id.goodscost_tv);
            holder.nameText = (TextView) convertView.findViewById(R.id.goodsname_tv);

            holder.limitText = (TextView) convertView.findViewById(R.id.limit_img);
            holder.discountText = (TextView) convertView.findViewById(R.id.goods_discounttv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderInfoEntity info = orderItems.get(position);

        if (info != null) {
            // 显示图片
            if(holder.goodsImage.getTag()==null){
                imageLoader.displayImage(info.getGoods_icon(), holder.goodsImage, displayOptions);
                holder.goodsImage.setTag(info.getGoods_icon());
            }else{
                if(!TextUtils.equals((String)holder.goodsImage.getTag(),info.getGoods_icon())){
                    imageLoader.displayImage(info.getGoods_icon(), holder.goodsImage, displayOptions);
                    holder.goodsImage.setTag(info.getGoods_icon());
                }
            }

            // Strikes through the original price, which is shown only in branches that also show
            // the discount price.
            holder.discountText.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG); //设置中划线
            String shopPrice=info.getShop_price();
           //新用户专享
            if(TextUtils.equals(info.getGoods_type(), "6")) {
                holder.limitText.setVisibility(View.VISIBLE);
                holder.limitText.setText("新用户专享");
                holder.limitText.setBackgroundResource(R.drawable.faststore_homedetails_blue_image);

                holder.discountText.setVisibility(View.VISIBLE);
                holder.discountText.setText("￥" + shopPrice);

                holder.costText.setText(info.getDiscount_price());

            }
            // 活动类型为1时，只按is_discount显示促销标签
            else if(TextUtils.equals(activityType,"1")) {
                if(TextUtils.equals(info.getIs_discount(),"1")) {
                    holder.limitText.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(info.getGoods_type(), "7")) {
                        holder.limitText.setText("每日限购");
                        holder.limitText.setBackgroundResource(R.drawable.new_more_favourable_bg1);

                    } else if (!TextUtils.equals(info.getLimit_num(), "0")) {
                        holder.limitText.setText("限购");
                        holder.limitText.setBackgroundResource(R.drawable.new_more_favourable_bg1);

                    } else {
                        holder.limitText.setText("特价");
                        holder.limitText.setBackgroundResource(R.drawable.new_more_favourable_bg2);
                    }
                    holder.discountText.setVisibility(View.VISIBLE);
                    holder.discountText.setText("￥" + shopPrice);

                    holder.costText.setText(info.getDiscount_price());
                }else{
                    holder.limitText.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.costText.setText(shopPrice);
                }

            }
            // 促销商品，或商品类型5（是否显示余额标签取决于支付方式）
            else if(TextUtils.equals(info.getIs_discount(),"1")||TextUtils.equals(info.getGoods_type(),"5")){
                holder.limitText.setVisibility(View.VISIBLE);
                if (TextUtils.equals(info.getGoods_type(), "7")) {
                    holder.limitText.setText("每日限购");
                    holder.limitText.setBackgroundResource(R.drawable.new_more_favourable_bg1);

                } else if (!TextUtils.equals(info.getLimit_num(), "0")) {
                    holder.limitText.setText("限购");
                    holder.limitText.setBackgroundResource(R.drawable.new_more_favourable_bg1);

                } else {
                    holder.limitText.setText("特价");
                    holder.limitText.setBackgroundResource(R.drawable.new_more_favourable_bg2);
                }
                // Goods type 5 never shows a struck original price, whichever payment type is set.
                if(TextUtils.equals(info.getGoods_type(), "5")) {
                    if(TextUtils.equals(paymentType,"1")){
                        holder.limitText.setText("余额");
                        holder.limitText.setBackgroundResource(R.drawable.new_more_favourable_bg3);
                        holder.discountText.setVisibility(View.GONE);
                        holder.costText.setText(info.getDiscount_price());
                    }else{
                        holder.limitText.setVisibility(View.GONE);
                        holder.discountText.setVisibility(View.GONE);
                        holder.costText.setText(shopPrice);
                    }
                }else {
                    holder.discountText.setVisibility(View.VISIBLE);
                    holder.discountText.setText("￥" + shopPrice);

                    holder.costText.setText(info.getDiscount_price());
                }
            }else{
                holder.limitText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
                holder.costText.setText(shopPrice);
            }

            holder.specificationText.setText(info.getGoods_weight());
            // The quantity is prefixed with "x", so a num of 3 shows as x3.
            holder.numText.setText("x" + info.getNum());
            holder.nameText.setText(info.getGoods_name());
        }
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row is rebound without looking them up again;
     * limitText carries the promotion tag and discountText the struck-out original price.
     */
    class ViewHolder {
        private TextView specificationText;       // 规格说明
        private TextView numText;                 // 数量
        private TextView costText;                // 消费金额
        private TextView nameText;                // 商品名称
        private ImageView goodsImage;             // 商品图片
        private TextView limitText;
        private TextView discountText;
    }
}
