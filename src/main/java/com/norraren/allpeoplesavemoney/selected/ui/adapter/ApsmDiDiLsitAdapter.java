/*
 * Fills one row of the DiDi list from each data item. The head image is loaded through the base
 * adapter's imageLoader with its displayOptions. The name and content text are set from the item.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyDiDiListBean;

public class ApsmDiDiLsitAdapter extends BaseSaveMoneyAdapter<SaveMoneyDiDiListBean.Data.Item> {

    public ApsmDiDiLsitAdapter() {
        super(AppResources.Layout.adapter_apsm_didilist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaveMoneyDiDiListBean.Data.Item item) {
        imageLoader.displayImage(item.getHeadImg(), (ImageView) helper.getView(AppResources.Id.adapter_spsm_didilist_item_headimg), displayOptions);
        // Registering the main view as a child click target makes a tap on it go to the adapter's
        // item-child click listener, not to a listener inside the row.
        helper.setText(AppResources.Id.adapter_spsm_didilist_item_name, item.getName())
                .setText(AppResources.Id.adapter_spsm_didilist_item_content, item.getContent())
                .addOnClickListener(AppResources.Id.adapter_spsm_didilist_item_main);
    }
}
