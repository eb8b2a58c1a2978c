/*
 * Binds each card-box entry to a striped row showing its code, remaining count and alert text. The
 * status string decides how the row looks. Status "1" uses black text and a selected or unselected
 * check icon, with the tip hidden. Any other status greys the text, shows a warning icon and shows
 * the alert bubble only while the entry is selected. Row taps arrive through the child-click
 * listener on the background view.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmShopCardManageBean;

public class ApsmShopCardManageAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCardItem(helper,(ApsmShopCardManageBean.DataBean.BoxListBean)item);

    }

    public ApsmShopCardManageAdapter() {
        super(R.layout.item_apsm_shop_card_manage);
    }

    protected void bindCardItem(BaseViewHolder helper,ApsmShopCardManageBean.DataBean.BoxListBean dataBean){
        helper.setText(R.id.item_apsm_shop_card_name,dataBean.getMain_code())
                .setText(R.id.item_apsm_shop_card_num,dataBean.getRemain_num())
                .setText(R.id.item_apsm_shop_card_tips_tv,dataBean.getAlert_message())
                .addOnClickListener(R.id.item_apsm_shop_card_bg);
        // Even positions get light grey and odd ones white: position 0 is #F5F5F5, position 1 is
        // #FFFFFF, position 2 is #F5F5F5 again.
        if (helper.getLayoutPosition() % 2 == 0){
            helper.getView(R.id.item_apsm_shop_card_bg).setBackgroundColor(Color.parseColor("#F5F5F5"));
        }else{
            helper.getView(R.id.item_apsm_shop_card_bg).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Each branch below sets the icon, both text colours and the tip state, so nothing carries
        // over from a recycled holder.
        if (dataBean.getStatus().equals("1")){
            ((TextView)helper.getView(R.id.item_apsm_shop_card_name)).setTextColor(Color.parseColor("#000000"));
            ((TextView)helper.getView(R.id.item_apsm_shop_card_num)).setTextColor(Color.parseColor("#000000"));
            // The selected state is read from the bean itself. To change the selection, update the
            // bean and then rebind the row.
            if (dataBean.isIs_select()){
                ((ImageView)helper.getView(R.id.item_apsm_shop_card_icon)).setBackgroundResource(R.drawable.item_shop_card_selected_icon);
            }else{
                ((ImageView)helper.getView(R.id.item_apsm_shop_card_icon)).setBackgroundResource(R.drawable.item_shop_card_select_no_icon);
            }
            // Hiding the tip and removing its background together keeps the bubble drawable only
            // on selected entries whose status is not "1".
            helper.getView(R.id.item_apsm_shop_card_tips_tv).setVisibility(View.GONE);
            helper.getView(R.id.item_apsm_shop_card_tips_tv).setBackgroundResource(0);
        }else{
            ((ImageView)helper.getView(R.id.item_apsm_shop_card_icon)).setBackgroundResource(R.drawable.item_shop_card_tips_icon);
            ((TextView)helper.getView(R.id.item_apsm_shop_card_name)).setTextColor(Color.parseColor("#919191"));
            ((TextView)helper.getView(R.id.item_apsm_shop_card_num)).setTextColor(Color.parseColor("#919191"));

            if (dataBean.isIs_select()){
                helper.getView(R.id.item_apsm_shop_card_tips_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_apsm_shop_card_tips_tv).setBackgroundResource(R.drawable.apsm_shop_card_tips_bg_icon);
            }else{
                helper.getView(R.id.item_apsm_shop_card_tips_tv).setVisibility(View.GONE);
                helper.getView(R.id.item_apsm_shop_card_tips_tv).setBackgroundResource(0);
            }

        }
    }
}
