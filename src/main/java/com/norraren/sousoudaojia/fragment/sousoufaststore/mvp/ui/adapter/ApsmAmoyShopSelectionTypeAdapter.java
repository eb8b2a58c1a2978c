/*
 * Renders a row of category tabs, giving each tab a width taken from the screen width and
 * highlighting one tab. The chosen index lives in selectedPosition. setSelectedPosition stores it
 * and rebinds every tab, so the old tab loses its highlight and the new one gains it in the same
 * pass.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionSortListModel;

public class ApsmAmoyShopSelectionTypeAdapter extends BaseSaveMoneyAdapter {

    /**
     * This index is compared with each holder's layout position. It starts at 0, so the first tab
     * is highlighted before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTypeItem(helper, (ApsmAmoyShopSelectionSortListModel.DataBean.SortListBean) item);
    }

    public ApsmAmoyShopSelectionTypeAdapter() {
        super(R.layout.adapter_apsm_type_amoyshopselection);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void bindTypeItem(BaseViewHolder helper, ApsmAmoyShopSelectionSortListModel.DataBean.SortListBean dataBean) {
        helper.setText(R.id.ApsmAmoyShopSelectionTypeItemTv, dataBean.getSort_name()).addOnClickListener(R.id.ApsmAmoyShopSelectionTypeItemLl);


        LinearLayout shopClassifyItemAllLl =helper.getView(R.id.ApsmAmoyShopSelectionTypeItemLl);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) shopClassifyItemAllLl.getLayoutParams();
        // At most five tabs share the screen width minus a 32dp margin
        if (getData().size()>5){
            // With a 1080-pixel screen and 32dp equal to 96 pixels, six or more tabs each get
            // (1080 - 96) / 5 = 196 pixels after integer division.
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dp2px(mContext,32))/5;
        }else{
            // Three tabs would each get 984 / 3 = 328 pixels. An item is being bound, so the list
            // is not empty and the divisor is at least 1.
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dp2px(mContext,32))/getData().size();
        }
        shopClassifyItemAllLl.setLayoutParams(layoutParams);
        // Both branches set the text size and the marker's visibility, because a recycled holder
        // keeps whatever the last tab bound to it set. INVISIBLE keeps the marker's space, so the
        // tab keeps the same height when the selection moves.
        if (selectedPosition == helper.getLayoutPosition()) {
            ((TextView) helper.getView(R.id.ApsmAmoyShopSelectionTypeItemTv)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            helper.getView(R.id.ApsmAmoyShopSelectionTypeItemView).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.ApsmAmoyShopSelectionTypeItemTv)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            helper.getView(R.id.ApsmAmoyShopSelectionTypeItemView).setVisibility(View.INVISIBLE);
        }
    }

}
