/*
 * Shows the goods lines of a sales order through the project's BaseListAdapter. The constructor
 * passes the context, the list and the item layout up to the base class and builds the image
 * options once. convert fills one row: it finds the views through the holder and sets the image,
 * name, attribute, paid price and quantity.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseListAdapter;
import com.norraren.sousoudaojia.base.ViewHolder;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SalesOrderDetialsModel;

import java.util.List;

public class SalesOrderGoodsAdapter extends BaseListAdapter<SalesOrderDetialsModel.DataBean.GoodsListBean> {

    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;


    public SalesOrderGoodsAdapter(Context context, List<SalesOrderDetialsModel.DataBean.GoodsListBean> list) {
        // The item layout id given here is the one whose view ids convert looks up.
        super(context, list,R.layout.sales_order_detials_item);
        imageLoader = ImageLoader.getInstance();
        // The options are built once per adapter and shared by every row.
        initImageOptions();
    }

    private void initImageOptions(){
        // A grey drawable is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, decoded as RGB_565, scaled exactly to the view and faded
        // in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.major_gray)
                .showImageOnFail(R.drawable.major_gray)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.major_gray)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public void convert(ViewHolder holder, SalesOrderDetialsModel.DataBean.GoodsListBean data, int position) {
        // Views are looked up through holder.findView on each call rather than kept in fields
        // here.
        ImageView image = (ImageView) holder.findView(R.id.salesOrderDetialsGoodsImage);
        TextView describeTv = (TextView) holder.findView(R.id.salesOrderDetialsGoodsDescribeTv);
        TextView typeTv = (TextView) holder.findView(R.id.salesOrderDetialsGoodsTypeTv);
        TextView priceTv = (TextView) holder.findView(R.id.salesOrderDetialsGoodsPriceTv);
        TextView numberTv = (TextView) holder.findView(R.id.salesOrderDetialsGoodsNumberTv);

        // The image request is sent on every call, so a reused row shows the current line's image.
        imageLoader.displayImage(data.getGoods_img(),image,imageOptions);
        describeTv.setText(data.getGoods_name());
        typeTv.setText(data.getAttr_name());
        // The paid price gets a currency-sign prefix and the count an "x" prefix, so a pay_num of
        // 2 shows as "x2".
        priceTv.setText("￥"+data.getPay_price());
        numberTv.setText("x"+data.getPay_num());
    }
}
