/*
 * Binds one shopkeeper entry to each row of the adapter_app_shopkeeper layout. convert casts the
 * list item to ShopkeeperItem and hands it to bindItem, which fills two text views and starts the
 * image load.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.model.AppShopkeeperModel;

public class AppShopkeeperAdapter extends BaseSaveMoneyAdapter {

    public AppShopkeeperAdapter() {
        super(R.layout.adapter_app_shopkeeper);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException unless every object in the adapter's data is a
        // ShopkeeperItem.
        AppShopkeeperModel.ShopkeeperData.ShopkeeperItem itemData = (AppShopkeeperModel.ShopkeeperData.ShopkeeperItem) item;
        bindItem(helper, itemData);
    }

    protected void bindItem(BaseViewHolder helper, AppShopkeeperModel.ShopkeeperData.ShopkeeperItem item) {
        helper.setText(R.id.appShopkeeperItemNameTv, item.getAvatar())
                .setText(R.id.appShopkeeperItemTimeTv, item.getPhone());
        // Uses the imageLoader and displayOptions inherited from BaseSaveMoneyAdapter, with the
        // level value as the image source.
        imageLoader.displayImage(item.getLevel()
                , (ImageView) helper.getView(R.id.appShopkeeperItemImageView), displayOptions);
    }


}
