/*
 * Adapter for a list of similar goods, binding each ResembleGoodsBean into one row. The
 * constructor builds its own image options, replacing the inherited displayOptions, before any row
 * is bound. convert then casts each item and passes it to bindItem. bindItem fills the image,
 * platform name, prices, coupon, rebate and sales texts, and shows or hides the coupon and rebate
 * views.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;

public class ApsmGoodsDetailsAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ApsmGoodsDetailsMobel.DataBean.ResembleGoodsBean) item);
    }

    public ApsmGoodsDetailsAdapter() {
        super(R.layout.adapter_apsm_doodsdetails_goodslist);
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Images are cached on disk and in memory and scaled to exactly fill the view. They are
        // decoded as RGB_565, which uses two bytes per pixel, and drawn with corners rounded by 6
        // pixels.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6)).build();
    }

    /**
     * 子项绑定数据
     *
     * @param helper
     * @param item
     */
    protected void bindItem(BaseViewHolder helper, ApsmGoodsDetailsMobel.DataBean.ResembleGoodsBean item) {
        imageLoader.displayImage(item.getImg_url(), (ImageView) helper.getView(R.id.adapter_apsm_goodsdetails_similar_image), displayOptions);
        helper.setText(R.id.adapter_apsm_goodsdetails_similar_typeimage, item.getWork_detail().getWork_name());
        // The struck-through text joins the platform name, ¥ and the list price; for example, a
        // platform name N and price 99 give N¥99.
        helper.setText(R.id.adapter_apsm_goodsdetails_similar_theoriginalprice, item.getWork_detail().getWork_name() + "¥" + item.getGoods_price());
        TextView tv = helper.getView(R.id.adapter_apsm_goodsdetails_similar_theoriginalprice);
        TextPaint tp = tv.getPaint();
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Sixteen leading spaces push the goods name to the right, leaving a blank gap at the
        // start of its first line.
        helper.setText(R.id.adapter_apsm_goodsdetails_similar_name, "                " + item.getGoods_name())
                .setText(R.id.adapter_apsm_goodsdetails_similar_quan, "券¥" + item.getCoupon_discount())
                .setText(R.id.adapter_apsm_goodsdetails_similar_getmoney, "再返" + item.getBonus_promotion() + "元")
                .setText(R.id.adapter_apsm_goodsdetails_similar_soldnum, "已售" + item.getSold_quantity())
                .addOnClickListener(R.id.adapter_apsm_goodsdetails_similar_main);
        // The empty check runs first, so parseDouble only sees a non-empty string. A rebate of 0
        // or less hides the rebate text: "0.00" hides it and "1.5" shows it.
        if (!TextUtils.isEmpty(item.getBonus_promotion()) && Double.parseDouble(item.getBonus_promotion()) > 0) {
            helper.setVisible(R.id.adapter_apsm_goodsdetails_similar_getmoney, true);
        } else {
            helper.setVisible(R.id.adapter_apsm_goodsdetails_similar_getmoney, false);
        }
        // TextUtils.equals treats null as unequal to "1", so a missing flag takes the no-coupon
        // branch. Both branches show coupon_after_price, labelled either as the post-coupon price
        // or as the current price.
        if (TextUtils.equals(item.getHas_coupon(), "1")) {
            helper.setVisible(R.id.adapter_apsm_goodsdetails_similar_quan, true)
                    .setText(R.id.adapter_apsm_goodsdetails_similar_afterthestockprice, "券后 ¥ " + item.getCoupon_after_price());
        } else {
            helper.setVisible(R.id.adapter_apsm_goodsdetails_similar_quan, false)
                    .setText(R.id.adapter_apsm_goodsdetails_similar_afterthestockprice, "现价 ¥ " + item.getCoupon_after_price());
        }

    }

}
