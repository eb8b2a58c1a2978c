/*
 * Binds bank card records into a four-text row. The view holding the card type is hidden when that
 * value is empty, and an icon is shown only for card level "1". Both visibilities are set in each
 * direction on every bind, so recycled rows keep no earlier state.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.mine.model.SmCardRecordBean;

public class SmCardDetailAdapter extends BaseQuickAdapter<SmCardRecordBean.CardRecordData.CardRecord, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SmCardRecordBean.CardRecordData.CardRecord item) {

        bindRecord(helper,item);
    }

    public SmCardDetailAdapter() {
        super(AppResources.Layout.item_sm_card_detail);
    }
    protected void bindRecord(BaseViewHolder holder, SmCardRecordBean.CardRecordData.CardRecord item){
        holder.setText(AppResources.Id.item_card_detail_name,item.getBindTime())
                .setText(AppResources.Id.item_card_detail_order_num,item.getCardType())
                .setText(AppResources.Id.item_card_detail_time,item.getBankName()+"      "+item.getCardStatus())
                .setText(AppResources.Id.item_card_detail_money,item.getCardNo());
        // TextUtils.isEmpty is true for both null and "", so either hides the view that shows the
        // card type.
        if (TextUtils.isEmpty(item.getCardType())){
            holder.getView(AppResources.Id.item_card_detail_order_num).setVisibility(View.GONE);
        }else {
            holder.getView(AppResources.Id.item_card_detail_order_num).setVisibility(View.VISIBLE);

        }
        // TextUtils.equals accepts null, so a record with a null level hides the icon instead of
        // throwing.
        if (TextUtils.equals(item.getCardLevel(),"1")){
            holder.getView(AppResources.Id.item_card_detail_money_icon).setVisibility(View.VISIBLE);
        }else {
            holder.getView(AppResources.Id.item_card_detail_money_icon).setVisibility(View.GONE);

        }
    }
}
