/*
 * Uses the same item layout as the account list for the home-screen data rows. bindAccountData
 * sets no views, so every row shows the layout's default content whatever item it holds.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;

/*
* 生活缴费首页数据adapter
* */
public class LifePayCostHomeDataAdapter extends BaseSaveMoneyAdapter<LifePayCostHomeModle.DataBean.ListAccountBean> {


    public LifePayCostHomeDataAdapter() {
        super(AppResources.Layout.item_apsm_lifepaycosthome_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifePayCostHomeModle.DataBean.ListAccountBean item) {
        bindAccountData(helper,item);
    }

    protected void bindAccountData(BaseViewHolder helper, LifePayCostHomeModle.DataBean.ListAccountBean account) {

    }

}
