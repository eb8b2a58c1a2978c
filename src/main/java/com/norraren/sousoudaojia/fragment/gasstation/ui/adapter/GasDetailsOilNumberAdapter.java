/*
 * Shows a station's oil grades as equal-width chips and highlights the one at the selected adapter
 * position. setSelectedIndex stores that position and rebinds all rows, and bindItem compares each
 * row's position against it.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasStaionDetailsModle;

public class GasDetailsOilNumberAdapter extends BaseSaveMoneyAdapter {
    /**
     * -1 matches no adapter position, so no chip is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public GasDetailsOilNumberAdapter() {
        super(R.layout.adapter_gasstation_home_type);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (GasStaionDetailsModle.StationDetailsData.OilItem) item);
    }

    /**
     * Each chip's width is the screen width minus 95dp, split four ways. On a 1080px screen at
     * density 3, 95dp is 285px, so each chip gets (1080 - 285) / 4 = 198px after integer division.
     */
    protected void bindItem(BaseViewHolder helper, GasStaionDetailsModle.StationDetailsData.OilItem item) {
        ((TextView) helper.getView(R.id.adapter_gasstation_home_typetext))
                .setWidth((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 95.0F)) / 4);
        // Both branches set the color and the background, because recycled views keep the last
        // row's styling.
        if (selectedIndex == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.adapter_gasstation_home_typetext, ContextCompat.getColor(mContext, R.color.white))
                    .setBackgroundRes(R.id.adapter_gasstation_home_typetext, R.drawable.apsm_myorder_selectbtn_bg);
        } else {
            helper.setTextColor(R.id.adapter_gasstation_home_typetext, ContextCompat.getColor(mContext, R.color.apsm_000000))
                    .setBackgroundRes(R.id.adapter_gasstation_home_typetext, R.drawable.apsm_myorder_selectbtn_bg_no);
        }
        helper.setText(R.id.adapter_gasstation_home_typetext, item.getOilName())
                .addOnClickListener(R.id.adapter_gasstation_home_typetext)
        ;
    }
}
