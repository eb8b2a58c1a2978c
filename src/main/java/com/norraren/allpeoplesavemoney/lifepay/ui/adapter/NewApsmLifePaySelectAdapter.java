/*
 * Shows the selectable payment amounts as rows with a price, a discount and a background that
 * marks the chosen row. Selection state lives on each item's isSelected flag, so the host changes
 * that flag and refreshes the list. Taps on the row container reach the adapter's item-child click
 * listener.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.lifepay.model.NewApsmLifePayInfoModel;

public class NewApsmLifePaySelectAdapter extends BaseQuickAdapter<NewApsmLifePayInfoModel.InfoData.PayCategory.PayCategoryItem, BaseViewHolder> {

    public NewApsmLifePaySelectAdapter() {
        super(AppResources.Layout.item_apsm_life_pay_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewApsmLifePayInfoModel.InfoData.PayCategory.PayCategoryItem item) {
      bindSelectItem(helper,item);
    }

    protected void bindSelectItem(BaseViewHolder helper, NewApsmLifePayInfoModel.InfoData.PayCategory.PayCategoryItem model) {
        // The price and discount strings are shown as given, with no formatting.
        helper.setText(AppResources.Id.item_apsm_life_pay_price,model.getPrice())
                .setText(AppResources.Id.item_apsm_life_pay_discount,model.getDiscount())
          .addOnClickListener(AppResources.Id.item_apsm_life_pay_rl);
        // Each branch sets a background, so a recycled row drops the selected look of the item it
        // held before.
        if(model.isSelected()){

            ((RelativeLayout)helper.getView(AppResources.Id.item_apsm_life_pay_rl)).setBackgroundResource(AppResources.AppDrawableR.item_select_life_pay_two);
        }else{
            ((RelativeLayout)helper.getView(AppResources.Id.item_apsm_life_pay_rl)).setBackgroundResource(AppResources.AppDrawableR.item_select_life_pay_one);
        }
    }
}
