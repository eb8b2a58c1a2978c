/*
 * Fills one row of the Ctrip route list from each route. Glide loads the header image, and the
 * name, discount and content text come from the route's getters. No click handling is attached
 * here.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyCtripModel;

public class SaveMoneyCtripAdapter extends BaseQuickAdapter<SaveMoneyCtripModel.Data.Route, BaseViewHolder> {

    public SaveMoneyCtripAdapter() {
        super(AppResources.Layout.item_apsm_ctrip_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaveMoneyCtripModel.Data.Route item) {
        // mContext comes from BaseQuickAdapter, so Glide ties the image request to that context.
        Glide.with(mContext).load(item.getHeaderUrl()).into((ImageView) helper.getView(AppResources.Id.item_apsm_ctrip_header));
        helper.setText(AppResources.Id.item_apsm_ctrip_name, item.getName())
                .setText(AppResources.Id.item_apsm_ctrip_discount, item.getDiscount())
                .setText(AppResources.Id.item_apsm_ctrip_content, item.getContent());
    }
}
