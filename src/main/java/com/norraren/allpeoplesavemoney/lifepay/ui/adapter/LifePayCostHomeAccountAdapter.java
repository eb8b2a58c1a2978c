/*
 * Binds the saved accounts on the life-payment home screen: icon, type name, account message and
 * optional income text. A hint title appears only on the first row, and a divider view is shown or
 * hidden according to selectedPosition. Container and delete taps are passed on as child clicks.
 * setSelectedPosition does not refresh the list, so callers must set it before the rows are bound
 * or notify the adapter themselves.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;

/*
* 生活缴费首页账户adapter
* */
public class LifePayCostHomeAccountAdapter extends BaseSaveMoneyAdapter<LifePayCostHomeModle.DataBean.ListAccountBean> {

    /**
     * Compared with adapter positions to decide which rows hide the divider. It defaults to 0.
     */
    private  int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public LifePayCostHomeAccountAdapter() {
        super(AppResources.Layout.item_apsm_lifepaycosthome_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifePayCostHomeModle.DataBean.ListAccountBean item) {
        bindAccount(helper,item);
    }

    protected void bindAccount(BaseViewHolder helper, LifePayCostHomeModle.DataBean.ListAccountBean account) {

    Glide.with(mContext).load(account.getAccount_type_icon()).into((ImageView) helper.getView(AppResources.Id.item_apsm_lifepaycosthome_account_image));
        helper.setText(AppResources.Id.item_apsm_lifepaycosthome_account_name,account.getAccount_type_name())
                .setText(AppResources.Id.item_apsm_lifepaycosthome_account_mobile,account.getAccount_msg())
                .addOnClickListener(AppResources.Id.item_apsm_lifepaycosthome_account_constraintlayout)
                .addOnClickListener(AppResources.Id.item_apsm_lifepaycosthome_account_delete);

        // With selectedPosition 1, every row hides the divider. Otherwise only the row at
        // selectedPosition-1 hides it. For example, with 3, row 2 hides it and rows 0 and 1 show
        // it.
        if(selectedPosition==1){
            helper.setVisible(AppResources.Id.item_apsm_lifepaycosthome_account_view,false);
        }else{
            if(helper.getAdapterPosition()==selectedPosition-1){
                helper.setVisible(AppResources.Id.item_apsm_lifepaycosthome_account_view,false);
            }else{
                // Sets the divider background's alpha to 81 on Android's 0–255 scale before
                // showing it.
                helper.getView(AppResources.Id.item_apsm_lifepaycosthome_account_view).getBackground().setAlpha(81);
                helper.setVisible(AppResources.Id.item_apsm_lifepaycosthome_account_view,true);
            }
        }

        // In BaseViewHolder, setGone(id, true) means visible, so the hint title shows on row 0 and
        // is removed from layout on every other row.
        if(helper.getAdapterPosition()==0){
            helper.setGone(AppResources.Id.item_apsm_lifepaycosthome_account_hinttitle,true);
        }else{
            helper.setGone(AppResources.Id.item_apsm_lifepaycosthome_account_hinttitle,false);
        }

         // With no income message, both the amount text and its icon are removed from layout.
         // Otherwise both are shown and the text is filled in.
         if(TextUtils.isEmpty(account.getIncome_msg())){
             helper.setGone(AppResources.Id.item_apsm_lifepaycosthome_account_money,false)
                     .setGone(AppResources.Id.item_apsm_lifepaycosthome_account_moneyimage,false);
            }else{
            helper.setGone(AppResources.Id.item_apsm_lifepaycosthome_account_money,true)
                    .setGone(AppResources.Id.item_apsm_lifepaycosthome_account_moneyimage,true)
                    .setText(AppResources.Id.item_apsm_lifepaycosthome_account_money,account.getIncome_msg());
            }
    }




}
