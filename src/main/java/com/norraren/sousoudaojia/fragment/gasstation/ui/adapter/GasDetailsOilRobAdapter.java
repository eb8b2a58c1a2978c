/*
 * Lays out plain string labels as four-across chips on the station details screen. The chip at the
 * selected position is drawn in white on the selected background. A call to setSelectedIndex
 * refreshes every row so the highlight moves.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;

public class GasDetailsOilRobAdapter extends BaseSaveMoneyAdapter {
    private int selectedIndex = -1;

    public GasDetailsOilRobAdapter() {
        super(R.layout.adapter_gasstation_home_type);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Strings; anything else fails this cast.
        bindItem(helper, (String) item);
    }

    /**
     * The TextView width, (screen width - 95dp) / 4, is recomputed on every bind from the current
     * screen width.
     */
    protected void bindItem(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.adapter_gasstation_home_typetext))
                .setWidth((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 95.0F)) / 4);
        // Both branches set the styling so a recycled chip never keeps the highlight of a previous
        // row. With selectedIndex at -1, every chip takes the unselected look.
        if (selectedIndex == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.adapter_gasstation_home_typetext, ContextCompat.getColor(mContext, R.color.white))
                    .setBackgroundRes(R.id.adapter_gasstation_home_typetext, R.drawable.apsm_myorder_selectbtn_bg);
        } else {
            helper.setTextColor(R.id.adapter_gasstation_home_typetext, ContextCompat.getColor(mContext, R.color.apsm_000000))
                    .setBackgroundRes(R.id.adapter_gasstation_home_typetext, R.drawable.apsm_myorder_selectbtn_bg_no);
        }
        helper.setText(R.id.adapter_gasstation_home_typetext, item)
                .addOnClickListener(R.id.adapter_gasstation_home_typetext)
        ;
    }
}
