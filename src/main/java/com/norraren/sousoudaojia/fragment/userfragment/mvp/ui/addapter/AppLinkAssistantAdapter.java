/*
 * Connects goods-list items to the adapter_app_link_assistant row layout. fillItem sets no view,
 * so each row shows only what the layout itself defines, whatever the item holds.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppLinkAssistantModel;

public class AppLinkAssistantAdapter extends BaseSaveMoneyAdapter<AppLinkAssistantModel.DataBean.GoodsListBean>{

    public AppLinkAssistantAdapter() {
        super(R.layout.adapter_app_link_assistant);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppLinkAssistantModel.DataBean.GoodsListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, AppLinkAssistantModel.DataBean.GoodsListBean item) {

    }
}
