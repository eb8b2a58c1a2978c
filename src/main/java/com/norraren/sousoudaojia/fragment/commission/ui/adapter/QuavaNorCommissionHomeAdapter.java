/*
 * Inflates item_quavanor_commission_home_0 for every row. convert casts each item to
 * CommissionItem, throwing ClassCastException for any other type, and passes it to the protected
 * bindItem, which a subclass can override to fill the row.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.model.CommissionInfo;

/**
 * Single-layout adapter for commission items using item_quavanor_commission_home_0.
 */
public class QuavaNorCommissionHomeAdapter extends BaseQuickAdapter {



  public QuavaNorCommissionHomeAdapter() {
    super(R.layout.item_quavanor_commission_home_0);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    CommissionInfo.CommissionDetail.CommissionItem itemData = (CommissionInfo.CommissionDetail.CommissionItem) item;
    bindItem(helper, itemData);
  }

  protected void bindItem(BaseViewHolder helper, CommissionInfo.CommissionDetail.CommissionItem item) {

  }

}
