/*
 * Lists the goods of an order, where each row is a map of string fields such as goods_icon,
 * goods_name, goods_type, is_discount, limit_num, shop_price, discount_price, goods_weight and
 * num. setDataList supplies the rows and redraws. setDiscountFlag only stores its value, so it
 * must be set before the rows are drawn, or be followed by a redraw, to take effect. getView loads
 * the goods image through the shared ImageLoader. It then picks the label, the struck-through
 * original price and the shown price from goods_type, discountFlag, is_discount and limit_num.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

/**
 * 快速购物订单详情
 */

public class FastStoreOrderGoodsAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private List<Map<String, String>> dataList;
    /**
     * Read only for rows whose goods_type is "5", where "1" selects the labelled discount_price
     * display.
     */
    private String discountFlag;
    private String orderStatus;

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

    public FastStoreOrderGoodsAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    /**
     * Options shared by every row. The default drawable is shown while loading, for an empty URI
     * and on failure. Images are cached in memory and on disk, scaled exactly, decoded as RGB_565
     * (two bytes per pixel instead of four for ARGB_8888), and faded in over 300 ms.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .showImageOnFail(R.drawable.fast_store_default)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public void setDataList(List<Map<String, String>> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when no list has been set, so no row is requested before setDataList.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder goodsViewHolder;
        // Rows are inflated once, and their seven child views are cached in a GoodsViewHolder kept
        // as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.faststore_orderdetials_item, null);
            goodsViewHolder = new GoodsViewHolder();
            goodsViewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.fast_store_goods_details_info_img);
            goodsViewHolder.numberText = (TextView) convertView.findViewById(R.id.fast_store_goods_number_tv);
            goodsViewHolder.unitText = (TextView) convertView.findViewById(R.id.fast_store_goods_details_unit);
            goodsViewHolder.allPriceText = (TextView) convertView.findViewById(R.id.fast_store_goods_all_price_tv);
            goodsViewHolder.amountText = (TextView) convertView.findViewById(R.id.fast_store_goods_amount_tv);
            goodsViewHolder.discountPriceText = (TextView) convertView.findViewById(R.id.fast_store_goods_dis_price_tv);
            goodsViewHolder.typeText = (TextView) convertView.findViewById(R.id.fast_store_goods_type_tv);
            convertView.setTag(goodsViewHolder);
        } else {
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        }
        // The image loads when the ImageView has no tag yet or its tag differs from this row's
        // goods_icon, so a recycled view shows the image of the goods it now displays.
        if (goodsViewHolder.goodsImage.getTag() == null
                || !goodsViewHolder.goodsImage.getTag().equals(dataList.get(position).get("goods_icon"))) {
            imageLoader.displayImage(dataList.get(position).get("goods_icon"), goodsViewHolder.goodsImage, displayOptions);
            goodsViewHolder.goodsImage.setTag(dataList.get(position).get("goods_icon"));
        }
        goodsViewHolder.numberText.setText(dataList.get(position).get("goods_name"));

        // goods_type "5" is handled first and never reaches the is_discount check. With
        // discountFlag "1" the row hides the old price, shows a label on the bg3 background and
        // shows discount_price. Any other flag, including null, hides both and shows shop_price.
        if (TextUtils.equals("5", dataList.get(position).get("goods_type"))) {
            if (TextUtils.equals("1", discountFlag)) {
                goodsViewHolder.discountPriceText.setVisibility(View.GONE);
                goodsViewHolder.typeText.setVisibility(View.VISIBLE);
                goodsViewHolder.typeText.setText("\u4f59\u989d");
                goodsViewHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg3);
                goodsViewHolder.discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goodsViewHolder.allPriceText.setText("\uffe5" + dataList.get(position).get("discount_price"));
            } else {
                goodsViewHolder.discountPriceText.setVisibility(View.GONE);
                goodsViewHolder.typeText.setVisibility(View.GONE);
                goodsViewHolder.allPriceText.setText("\uffe5" + dataList.get(position).get("shop_price"));
            }
        } else {
            // For other types, is_discount "1" shows shop_price struck through beside
            // discount_price. limit_num is then parsed as an integer, so on such rows it must be
            // present and numeric or parseInt throws. A positive limit picks the bg1 label, whose
            // text differs when goods_type is "7"; zero or less picks the bg2 label. For example,
            // is_discount "1", limit_num "3" and goods_type "7" give the first label on bg1.
            if ("1".equals(dataList.get(position).get("is_discount"))) {
                if (Integer.parseInt(dataList.get(position).get("limit_num")) > 0) {
                    goodsViewHolder.discountPriceText.setVisibility(View.VISIBLE);
                    goodsViewHolder.typeText.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(dataList.get(position).get("goods_type"),"7")) {
                        goodsViewHolder.typeText.setText("\u6bcf\u65e5\u9650\u8d2d");
                        goodsViewHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }else {
                        goodsViewHolder.typeText.setText("\u9650\u8d2d");
                        goodsViewHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }

                } else {
                    goodsViewHolder.discountPriceText.setVisibility(View.VISIBLE);
                    goodsViewHolder.typeText.setVisibility(View.VISIBLE);
                    goodsViewHolder.typeText.setText("\u7279\u4ef7");
                    goodsViewHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg2);
                }
                // Common to both limit branches: the old price is shop_price and the shown price
                // is discount_price.
                goodsViewHolder.discountPriceText.setText("\uffe5" + dataList.get(position).get("shop_price"));
                goodsViewHolder.discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goodsViewHolder.allPriceText.setText("\uffe5" + dataList.get(position).get("discount_price"));
            } else if (TextUtils.equals("6", dataList.get(position).get("goods_type"))) {
                goodsViewHolder.typeText.setVisibility(View.VISIBLE);
                goodsViewHolder.discountPriceText.setVisibility(View.VISIBLE);
                goodsViewHolder.typeText.setText("\u65b0\u7528\u6237\u4e13\u4eab");
                goodsViewHolder.typeText.setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
                goodsViewHolder.allPriceText.setText("\uffe5" + dataList.get(position).get("discount_price"));
                goodsViewHolder.discountPriceText.setText("\uffe5" + dataList.get(position).get("shop_price"));
                goodsViewHolder.discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goodsViewHolder.discountPriceText.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Plain rows hide both the label and the old price and show shop_price.
                goodsViewHolder.discountPriceText.setVisibility(View.GONE);
                goodsViewHolder.typeText.setVisibility(View.GONE);
                goodsViewHolder.allPriceText.setText("\uffe5" + dataList.get(position).get("shop_price"));
            }
        }
        // Weight and quantity are set on every row whatever branch ran. The quantity is "x"
        // followed by num, so num "2" shows "x2".
        goodsViewHolder.unitText.setText(dataList.get(position).get("goods_weight"));
        goodsViewHolder.amountText.setText("x" + dataList.get(position).get("num"));
        return convertView;
    }

    private class GoodsViewHolder {
        ImageView goodsImage;
        TextView numberText;
        TextView unitText;
        TextView allPriceText;
        TextView amountText;
        TextView discountPriceText;
        TextView typeText;
    }
}
