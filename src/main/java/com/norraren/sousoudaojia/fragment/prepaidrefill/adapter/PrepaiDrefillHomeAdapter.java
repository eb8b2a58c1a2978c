/*
 * Lists the top-up amounts on a recharge screen. Each Recharge row shows the recharge amount, the
 * discounted price and the reduction, each with a yuan suffix. Taps on the row root are reported
 * through the adapter's child-click listener.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHomeBean;

/**
 * 类功能:充值金额列表适配器
 **/
public class PrepaiDrefillHomeAdapter extends BaseSaveMoneyAdapter {
    public PrepaiDrefillHomeAdapter() {
        super(R.layout.adapter_prepaidrefill_home_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Recharge instances; anything else fails this cast when the row is bound.
        bindRechargeItem(helper, (PrepaiDrefillHomeBean.Data.Recharge) item);
    }

    protected void bindRechargeItem(BaseViewHolder helper, PrepaiDrefillHomeBean.Data.Recharge homeService){
        // addOnClickListener registers the row root as a clickable child. A tap anywhere on it
        // reaches the adapter's item-child-click listener rather than the plain item click.
        helper.setText(R.id.prepaidrefill_home_item_recharge_tv,homeService.getRechargeMoney()+"元")
                .setText(R.id.prepaidrefill_home_item_discounts_tv,homeService.getDiscountPrice()+"元")
                .setText(R.id.adapter_prepaidrefill_home_item_unitprice_tv,"减"+homeService.getReduceMoney()+"元")
                .addOnClickListener(R.id.adapter_prepaidrefill_home_item_main);
    }
}
