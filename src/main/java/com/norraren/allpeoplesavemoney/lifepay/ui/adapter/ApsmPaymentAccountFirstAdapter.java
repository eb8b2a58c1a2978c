/*
 * Shows one account field per row as a label and a value, and reports taps on the row through the
 * adapter's child-click listener. A trailing arrow image is visible only for fields whose type is
 * "1".
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;

public class ApsmPaymentAccountFirstAdapter extends BaseSaveMoneyAdapter<ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.ShowFieldsBean> {

    public ApsmPaymentAccountFirstAdapter() {
        // All rows share this single layout through the base adapter's constructor.
        super(AppResources.Layout.apsm_adapter_payment_account_first);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.ShowFieldsBean shownFieldsBean) {
        bindAccountField(baseViewHolder, shownFieldsBean);
    }

    protected void bindAccountField(BaseViewHolder baseViewHolder, ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.ShowFieldsBean shownFieldsBean) {
        // The label comes from show_field and the text beside it from show_value; the whole row
        // container is the child-click target.
        baseViewHolder.setText(AppResources.Id.ApsmPaymentAccountFirstTypeTv, shownFieldsBean.getShow_field())
                .setText(AppResources.Id.ApsmPaymentAccountFirstContextTv, shownFieldsBean.getShow_value())
                .addOnClickListener(AppResources.Id.ApsmPaymentAccountFirstRl);
        // Any other type, null included, makes the arrow INVISIBLE rather than GONE, so the row
        // keeps the arrow's space. Both branches set the visibility, so a recycled row never keeps
        // a stale arrow.
        if (TextUtils.equals(shownFieldsBean.getType(), "1")) {
            baseViewHolder.getView(AppResources.Id.ApsmPaymentAccountFirstRightImageView).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(AppResources.Id.ApsmPaymentAccountFirstRightImageView).setVisibility(View.INVISIBLE);
        }
    }

}
