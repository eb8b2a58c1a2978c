/*
 * Lists shipping addresses and styles the first row as selected whenever a selected address id has
 * been set. The selection styling depends only on whether that id is non-empty and on the row
 * being position 0; it does not match the id against each address. A default badge is shown for
 * addresses whose is_default is "1". Taps on the edit control and the row container, and long
 * presses on the row, go to the adapter's child listeners.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmAddressMangerModel;

public class SmAddressMangerAdapter extends BaseSaveMoneyAdapter<SmAddressMangerModel.DataBean> {

    /**
     * Only tested for emptiness, so any non-empty id highlights position 0. The setter does not
     * refresh the list.
     */
    private String selectedAddressId;
    @Override
    protected void convert(BaseViewHolder helper, SmAddressMangerModel.DataBean item) {

        bindAddress(helper,item);
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public SmAddressMangerAdapter() {
        super(AppResources.Layout.adapter_address_manger);
    }

    protected void bindAddress(BaseViewHolder helper, SmAddressMangerModel.DataBean entity){
        if (!TextUtils.isEmpty(selectedAddressId)) {
            // The selected row gets the highlight colour, a visible check image and the extra
            // view, and its line is hidden; all other rows get the reverse.
            if(helper.getAdapterPosition() == 0){
                helper
                        .setTextColor(AppResources.Id.adapter_apsm_manger_address_text, ContextCompat.getColor(mContext,AppResources.color.apsm_F66C00))
                        .setVisible(AppResources.Id.adapter_apsm_manger_imageok,true)
                        .setGone(AppResources.Id.adapter_apsm_manger_view,true)
                        .setGone(AppResources.Id.adapter_apsm_manger_line,false);
            }else{
                helper
                        .setTextColor(AppResources.Id.adapter_apsm_manger_address_text, ContextCompat.getColor(mContext,AppResources.color.apsm_333333))
                        .setVisible(AppResources.Id.adapter_apsm_manger_imageok,false)
                        .setGone(AppResources.Id.adapter_apsm_manger_view,false)
                        .setGone(AppResources.Id.adapter_apsm_manger_line,true);
            }
        }else {
            // With no selected id every row gets the unselected styling explicitly, so recycled
            // rows lose any earlier highlight.
            helper
                    .setTextColor(AppResources.Id.adapter_apsm_manger_address_text, ContextCompat.getColor(mContext,AppResources.color.apsm_333333))
                    .setVisible(AppResources.Id.adapter_apsm_manger_imageok,false)
                    .setGone(AppResources.Id.adapter_apsm_manger_view,false)
                    .setGone(AppResources.Id.adapter_apsm_manger_line,true);
        }
        // TextUtils.equals accepts null, so an address with a null is_default simply shows no
        // default badge.
        if(TextUtils.equals(entity.getIs_default(), "1")){
            helper.setGone(AppResources.Id.adapter_apsm_manger_address_default,true);
        }else{
            helper.setGone(AppResources.Id.adapter_apsm_manger_address_default,false);
        }
        // City, area and address are joined with no separator: "A", "B" and "C" become "ABC". Java
        // string concatenation writes a null part as "null". Name and mobile are separated by
        // seven spaces.
        helper.setText(AppResources.Id.adapter_apsm_manger_address_text, entity.getCity_name() + entity.getArea_name() + entity.getAddress())
                .setText(AppResources.Id.adapter_apsm_manger_name_text, entity.getConsignee_name() + "       " + entity.getConsignee_mobile())
                .addOnClickListener(AppResources.Id.adapter_apsm_manger_name_change)
                .addOnClickListener(AppResources.Id.adapter_apsm_manger_constraintlayout)
                .addOnLongClickListener(AppResources.Id.adapter_apsm_manger_constraintlayout);
    }








}
