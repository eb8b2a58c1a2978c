/*
 * Shows the payment methods on the life-payment home screen, each row with a Glide-loaded icon and
 * a name. A tap on the row's main container is handed to the adapter's item-child click listener.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;

/*
* 生活缴费首页缴费方式adapter
* */
public class LifePayCostHomePaymemtTypeAdapter extends BaseSaveMoneyAdapter<LifePayCostHomeModle.DataBean.PaymentType> {

    public LifePayCostHomePaymemtTypeAdapter() {
        super(AppResources.Layout.item_apsm_lifepaycosthome_payment_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifePayCostHomeModle.DataBean.PaymentType item) {
        bindPaymentType(helper,item);
    }

    protected void bindPaymentType(BaseViewHolder helper, LifePayCostHomeModle.DataBean.PaymentType model) {
        // Glide loads the icon asynchronously. A recycled row's image is replaced once the new
        // load completes.
        Glide.with(mContext).load(model.getIcon())
                .into((ImageView) helper.getView(AppResources.Id.item_apsm_lifepaycosthome_paymenttype_image));
        // Setting the text and registering the click are chained on the holder, which returns
        // itself from each call.
        helper.setText(AppResources.Id.item_apsm_lifepaycosthome_paymenttype_text,model.getName()).addOnClickListener(AppResources.Id.item_apsm_lifepaycosthome_paymenttype_main);

    }

}
