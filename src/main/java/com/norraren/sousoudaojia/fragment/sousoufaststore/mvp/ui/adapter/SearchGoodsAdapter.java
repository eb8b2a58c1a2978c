/*
 * Shows goods search results in adapter_apsm_amoyshopselection rows through BaseSaveMoneyAdapter,
 * with convert handing each goods item to bindGoods. The constructor replaces the inherited
 * displayOptions with its own settings, which imageLoader then uses for the product image. Each
 * row gets the name, the price, a struck-through market price, and two child views registered for
 * click callbacks.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SearchGoodsModel;

public class SearchGoodsAdapter extends BaseSaveMoneyAdapter<SearchGoodsModel.DataBean.GoodsListBean> {

    @Override
    protected void convert(BaseViewHolder helper, SearchGoodsModel.DataBean.GoodsListBean item) {
        bindGoods(helper, item);
    }

    /**
     * initOptions runs after the superclass constructor, so its options overwrite any that the
     * base class set up.
     */
    public SearchGoodsAdapter() {
        super(R.layout.adapter_apsm_amoyshopselection);
        initOptions();
    }

    /**
     * Replaces the inherited displayOptions; no placeholder is set, but the view is cleared before
     * each load, so an empty or failed URL leaves it blank.
     */
    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }

    /**
     * The current price is shown as given, while the market price gets a "￥" prefix and is drawn
     * struck through.
     */
    protected void bindGoods(BaseViewHolder helper, SearchGoodsModel.DataBean.GoodsListBean item) {
        helper.setText(R.id.ApsmAmoyShopSelectionAdapterNameTv, item.getGoods_name())
                .setText(R.id.ApsmAmoyShopSelectionAdapterPriceTv, item.getGoods_price())
                .setText(R.id.ApsmAmoyShopSelectionAdapterOriginalPriceTv, "￥" + item.getMarket_price())
                .addOnClickListener(R.id.ApsmAmoyShopSelectionAdapterBuyTv)
                .addOnClickListener(R.id.ApsmAmoyShopSelectionAdapterLl)
        ;
        ((TextView) helper.getView(R.id.ApsmAmoyShopSelectionAdapterOriginalPriceTv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        imageLoader.displayImage(item.getGoods_img(), (ImageView) helper.getView(R.id.ApsmAmoyShopSelectionAdapterImageView), displayOptions);
    }


}
