/*
 * Turns each goods entry of the shop-selection list into a row with a name, a current price, a
 * struck-through original price and a rounded thumbnail. Taps on the buy button and on the whole
 * row are reported through the adapter's child-click listener. The constructor builds the image
 * options once, and every bind reuses them with the image loader inherited from the base adapter.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionModel;

public class ApsmAmoyShopSelectionAdapter extends BaseSaveMoneyAdapter {

    /**
     * The base adapter passes items untyped, so every entry in the data list must be a DataBean or
     * this cast fails.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoodsItem(helper,(ApsmAmoyShopSelectionModel.DataBean)item);
    }

    public ApsmAmoyShopSelectionAdapter() {
        super(R.layout.adapter_apsm_amoyshopselection);
        initImageOptions();
    }

    /**
     * These options are shared by all rows: images are cached in memory and on disk, decoded as
     * RGB_565 (two bytes per pixel, no alpha) and drawn with 10-pixel rounded corners.
     */
    private void initImageOptions(){
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
    }

    protected void bindGoodsItem(BaseViewHolder helper, ApsmAmoyShopSelectionModel.DataBean dataBean){

        // The current price is shown exactly as delivered, while the original price gets a ￥
        // prefix, so a market price of 59.00 reads ￥59.00.
        helper.setText(R.id.ApsmAmoyShopSelectionAdapterNameTv,dataBean.getGoods_name())
                .setText(R.id.ApsmAmoyShopSelectionAdapterPriceTv,dataBean.getGoods_price())
                .setText(R.id.ApsmAmoyShopSelectionAdapterOriginalPriceTv,"￥"+dataBean.getMarket_price())
                .addOnClickListener(R.id.ApsmAmoyShopSelectionAdapterBuyTv)
                .addOnClickListener(R.id.ApsmAmoyShopSelectionAdapterLl);
        TextView cost_textView = helper.getView(R.id.ApsmAmoyShopSelectionAdapterOriginalPriceTv);
        // The strike-through flag is added to the paint's existing flags, so antialias and any other
        // flag on this view's paint are kept.
        cost_textView.getPaint().setFlags(cost_textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        imageLoader.displayImage(dataBean.getGoods_img(),(ImageView) helper.getView(R.id.ApsmAmoyShopSelectionAdapterImageView),displayOptions);
    }


}
