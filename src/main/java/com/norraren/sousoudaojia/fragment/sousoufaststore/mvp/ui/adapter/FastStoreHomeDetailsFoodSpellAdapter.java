/*
 * Binds each group-buy product to one fixed layout, loading its image over a random placeholder
 * color and showing its name, struck-through shop price and discount price; clicks on the row and
 * its go-shop view are passed to the adapter's child-click listener.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsSpellModle;
import com.norraren.sousoudaojia.util.RandomUtil;

/**
 * 超便利商品 拼商品
 */
public class FastStoreHomeDetailsFoodSpellAdapter extends BaseQuickAdapter {
    private DisplayImageOptions displayOptions;
    int[] bgColors = {R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5, R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8};
    private ImageLoader imageLoader;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every list item must be a spell DataBean or this cast throws ClassCastException.
        FastStoreHomeDetailsSpellModle.DataBean item = (FastStoreHomeDetailsSpellModle.DataBean) o;
        bindItem(baseViewHolder, item);
    }

    public FastStoreHomeDetailsFoodSpellAdapter() {
        super(R.layout.faststore_homedetails_item_spellfood);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Builds new options on every bind, with fail and empty-URI placeholders chosen from bgColors
     * independently of each other and of the color set before loading.
     */
    private DisplayImageOptions buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(bgColors[RandomUtil.random(7)]) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(bgColors[RandomUtil.random(7)]) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(6))// 设置图片圆角角度
                .build();
        return displayOptions;
    }

    protected void bindItem(BaseViewHolder viewHolder, FastStoreHomeDetailsSpellModle.DataBean item) {
        ((ImageView) viewHolder.getView(R.id.faststore_homedetails_spellfood_image)).setImageResource(bgColors[RandomUtil.random(7)]);
        imageLoader.displayImage(item.getImg_url(), (ImageView) viewHolder.getView(R.id.faststore_homedetails_spellfood_image), buildDisplayOptions());
        ((TextView) viewHolder.getView(R.id.faststore_homedetails_spell_originalprice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The shop price gets a "¥" prefix while the discount price is shown as given, without
        // one.
        viewHolder.setText(R.id.faststore_homedetails_spellfood_name, item.getGoods_name())
                .setText(R.id.faststore_homedetails_spell_originalprice, "¥" + item.getShop_price())
                .setText(R.id.faststore_homedetails_spell_price, item.getDiscount_price())
        .addOnClickListener(R.id.faststore_homedetails_spellfoodmain)
        .addOnClickListener(R.id.aststore_homedetails_spell_goshop);
    }
}
