/*
 * Lists apply options by name in a single-choice list. The row at the zero-based selectedPosition
 * shows its top and bottom views and every other row hides them. The first row starts selected,
 * and setSelectedPosition moves the mark and rebinds every row.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.mine.model.ApsmNewApplyForModel;
import com.norraren.sousoudaojia.R;

public class ApsmNewApplyForPopupWindowAdapter extends BaseQuickAdapter<ApsmNewApplyForModel.NewApplyData.ApplyOption,BaseViewHolder>{

    /**
     * Zero-based adapter position of the marked row; a value outside the list marks no row.
     */
    private int selectedPosition  = 0;

    public ApsmNewApplyForPopupWindowAdapter() {
        super(R.layout.adapter_new_apply_for_popupwindow);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApsmNewApplyForModel.NewApplyData.ApplyOption item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, ApsmNewApplyForModel.NewApplyData.ApplyOption item) {
        helper.setText(R.id.AdapterNewApplyForPopupWindowTv,item.getName())
                .addOnClickListener(R.id.AdapterNewApplyForPopupWindowRl);//选择
        // Visibility is set in both branches because a recycled row may still show the mark from
        // its earlier position.
        if (selectedPosition == helper.getAdapterPosition()){
            helper.getView(R.id.AdapterNewApplyForPopupWindowTopView).setVisibility(View.VISIBLE);
            helper.getView(R.id.AdapterNewApplyForPopupWindowBottomView).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.AdapterNewApplyForPopupWindowTopView).setVisibility(View.GONE);
            helper.getView(R.id.AdapterNewApplyForPopupWindowBottomView).setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // Every row is rebound, since both the old and the new marked row have to redraw.
        notifyDataSetChanged();
    }


}
