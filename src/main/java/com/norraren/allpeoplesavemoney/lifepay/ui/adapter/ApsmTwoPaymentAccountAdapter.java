/*
 * Shows the "other services" entries, one per row, with a remote icon loaded by Glide and a type
 * name. A tap on the row's container is handed to the adapter's item-child click listener.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;

/**
 * 其他服务adapter
 */
public class ApsmTwoPaymentAccountAdapter extends BaseSaveMoneyAdapter<ApsmSelectInstitutionModel.DataBean.OtherServicesBean> {

    public ApsmTwoPaymentAccountAdapter() {
        super(AppResources.Layout.adapter_apsm_two_payment_account);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ApsmSelectInstitutionModel.DataBean.OtherServicesBean item) {
     bindOtherServiceItem(helper,item);
    }

    protected void bindOtherServiceItem(final BaseViewHolder helper, final ApsmSelectInstitutionModel.DataBean.OtherServicesBean model) {

        // Glide loads the icon URL or path asynchronously into the row's image view, with its
        // lifecycle bound to the adapter's context.
        Glide.with(mContext)
                .load( model.getType_icon())
                .into((ImageView) helper.getView(AppResources.Id.apsmTwoFirstBottomBtnImageView));

        // Registering the container as a child-click target lets the host tell which service row
        // was tapped.
        helper.setText(AppResources.Id.apsmTwoFirstBottomBtnTv,model.getType_name()).addOnClickListener(AppResources.Id.apsmTwoFirstBottomBtnLl);
    }
}
