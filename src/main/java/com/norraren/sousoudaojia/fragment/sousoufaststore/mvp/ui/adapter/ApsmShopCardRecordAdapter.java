/*
 * Shows card usage records as striped rows, each with a time, a code and a user mobile number.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmShopCardRecordBean;

public class ApsmShopCardRecordAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindRecordItem(helper,(ApsmShopCardRecordBean.DataBean.MvdataListBean)item);
    }

    public ApsmShopCardRecordAdapter(){
        super(R.layout.item_apsm_shop_card_record);
    }


    protected void bindRecordItem(BaseViewHolder helper,ApsmShopCardRecordBean.DataBean.MvdataListBean dataBean){
        helper.setText(R.id.item_shop_card_record_time,dataBean.getAdd_time())
                .setText(R.id.item_shop_card_record_name,dataBean.getMain_code())
                .setText(R.id.item_shop_card_record_num,dataBean.getUser_mobile());
        // Rows alternate light grey at even positions and white at odd ones, so the third row
        // (position 2) is #F5F5F5. Both colours are set, so a recycled row never keeps the wrong
        // stripe.
        if (helper.getLayoutPosition() % 2 == 0){
            helper.getView(R.id.item_shop_card_record_bg).setBackgroundColor(Color.parseColor("#F5F5F5"));
        }else{
            helper.getView(R.id.item_shop_card_record_bg).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
}
