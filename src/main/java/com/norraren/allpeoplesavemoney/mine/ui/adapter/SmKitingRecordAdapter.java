/*
 * Fills each withdrawal record row by copying four string fields of the record into four TextViews
 * in one setText chain.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingRecordModel;

/**
 * 提现记录
 */
public class SmKitingRecordAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (SmKitingRecordModel.Data.Record) item);
    }

    public SmKitingRecordAdapter() {
        super(R.layout.adapter_apsm_kiting_record);
    }

    /**
     * Fields go to the views as written, not by matching names: time to the name view, amount to
     * the status view, status to the time view and id to the price view.
     */
    protected void bindRecord(BaseViewHolder holder, SmKitingRecordModel.Data.Record record) {
        holder.setText(R.id.apsmKitingNameTv, record.getTime())
                .setText(R.id.apsmKitingStatusTv, record.getAmount())
                .setText(R.id.apsmKitingTimeTv, record.getStatus())
                .setText(R.id.apsmKitingPriceTv, record.getId());
    }
}
