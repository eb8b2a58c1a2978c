/*
 * Binds SmPrepaidPhoneLinesModel rows with the home goods list layout, and convert forwards each
 * row to bindItem.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmPrepaidPhoneLinesModel;

public class SmPrepaidPhoneLinesAdapter extends BaseSaveMoneyAdapter<SmPrepaidPhoneLinesModel> {

    public SmPrepaidPhoneLinesAdapter() {
        super(AppResources.Layout.item_apsm_home_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmPrepaidPhoneLinesModel item) {
        bindItem(helper,item);
    }

    /**
     * Sets nothing, so each row shows the inflated layout as it is unless a subclass overrides
     * this.
     */
    protected void bindItem(BaseViewHolder helper, SmPrepaidPhoneLinesModel item) {

    }

}
