/*
 * Lists options held in maps. Each row shows the map's "nature_name" value and is registered for
 * child clicks. The selected index counts from 1: the selected row hides appElectronicCardView and
 * every other row shows it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;

import java.util.Map;

public class AppPopupWindowAdapter extends BaseSaveMoneyAdapter<Map<String,String>>{

    /**
     * Counts from 1: the default of 1 selects row 0, setSelectedPosition(3) selects row 2, and 0
     * selects no row.
     */
    private int selectedPosition  = 1;

    public AppPopupWindowAdapter() {
        super(R.layout.app_popupwindow_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, Map<String, String> item) {
        // A map without a "nature_name" key gives null text.
        helper.setText(R.id.appElectronicCardTv,item.get("nature_name"))
                .addOnClickListener(R.id.appElectronicCardRl);//选择
        // Visibility is set in both branches because a recycled row may still carry the state of
        // its earlier position.
        if (selectedPosition-1 == helper.getAdapterPosition()){
            helper.getView(R.id.appElectronicCardView).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.appElectronicCardView).setVisibility(View.VISIBLE);
        }
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


}
