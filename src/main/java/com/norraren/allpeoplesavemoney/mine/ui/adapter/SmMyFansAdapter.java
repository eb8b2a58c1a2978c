/*
 * Fills one row of the fans list per item: convert casts the untyped item to a fan entry and
 * passes it to bindFan. bindFan loads the avatar with Glide, picks a single badge image from the
 * entry's activation, partner and member codes, and writes the name, mobile, bind time and income
 * texts. Click ids for the mobile text, the row container and the unbind text are registered so
 * that taps reach the list library's item-child click callback. The constructor also builds image
 * display options.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansModel;
import com.norraren.sousoudaojia.fragment.newsoulive.view.RoundedCornerDisplayer;

/**
 *  我的粉丝列表
 */
public class SmMyFansAdapter extends BaseSaveMoneyAdapter {

    private String keyword;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is not generically typed, so an item that is not a FansItem fails this cast
        // with a ClassCastException.
        SmMyFansModel.FansData.FansItem data = (SmMyFansModel.FansData.FansItem) item;
        bindFan(helper,data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SmMyFansAdapter() {
        super(AppResources.Layout.adapter_apsm_myfans_item);
        initImageOptions();
    }

    /**
     * Sets the display-options field inherited from the base adapter to ARGB_8888 bitmaps with a
     * RoundedCornerDisplayer built with 0.
     */
    private void initImageOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedCornerDisplayer(0))
                .build();
    }

    /**
     * 粉丝信息
     */
    protected void bindFan(BaseViewHolder helper, SmMyFansModel.FansData.FansItem model) {
        // The badge is made visible first because a recycled row may still have it hidden from an
        // earlier fan. The branches below then choose in a fixed priority: activation code "1"
        // first, then partner codes 28, 29, 35, 36 and 37, then member codes 2 and 3, and the
        // first match wins. For example, a fan with activation "1" and partner "28" gets the
        // activation badge, while member code "1" or no match hides the badge. TextUtils.equals
        // accepts null codes, which simply do not match.
        Glide.with(mContext).load(model.getAvatar()).into(((ImageView) helper.getView(AppResources.Id.apsmMyFansItemHeaderViewImageView)));
        ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setVisibility(View.VISIBLE);
        //  激活状态(1已激活)
        if (TextUtils.equals("1", model.getActivateType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_new_myfans_activate_imageview);
        } else if (TextUtils.equals("28", model.getPartnerType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_yys_partner_icon_imageview);
        } else if (TextUtils.equals("29", model.getPartnerType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_tzr_partner_icon_imageview);
        } else if (TextUtils.equals("35", model.getPartnerType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_yp_partner_icon_imageview);
        } else if (TextUtils.equals("36", model.getPartnerType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_jp_partner_icon_imageview);
        } else if (TextUtils.equals("37", model.getPartnerType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_zs_partner_icon_imageview);
        } else if (TextUtils.equals("2", model.getMemberType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_ty_zs_member_imageview);
        } else if (TextUtils.equals("3", model.getMemberType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setImageResource(AppResources.AppMipmapR.apsm_zs_member_imageview);
        } else if (TextUtils.equals("1", model.getMemberType())) {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setVisibility(View.GONE);
        } else {
            ((ImageView) helper.getView(AppResources.Id.apsmMyFansItemTypeImageView)).setVisibility(View.GONE);
        }


        // Name, mobile, bind time and both income values are shown as returned, while the
        // contribution commission gets a full-width yen prefix.
        helper.setText(AppResources.Id.apsmMyFansItemNameTv, model.getNickname())
                .setText(AppResources.Id.apsmMyFansItemMobileTv, model.getMobile())
                .setText(AppResources.Id.apsmMyFansItemTimeTv, model.getBindTime())
                .setText(AppResources.Id.apsmMyFansItemForecastTv, model.getForecastIncome())
                .setText(AppResources.Id.apsmMyFansItemAccumulateTv, model.getAccumulatedIncome())
                .setText(AppResources.Id.apsmMyFansItemCumulativeContributionCommissionTv, "￥" + model.getContributionCommission())
                .addOnClickListener(AppResources.Id.apsmMyFansItemMobileTv)
                .addOnClickListener(AppResources.Id.apsmMyFansItemLl)
                .addOnClickListener(AppResources.Id.apsmMyFansItemUnbindTv);
    }
}
