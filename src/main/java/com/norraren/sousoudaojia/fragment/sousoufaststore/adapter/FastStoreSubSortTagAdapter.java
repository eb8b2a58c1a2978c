/*
 * Supplies tag views for a FlowLayout of sub-category names and highlights the tag at
 * selectedPosition. Each getView call inflates a new TextView and colors it. setSelectedPosition
 * stores the index and calls notifyDataChanged so the tags are rebuilt with the new highlight.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsMarketModle;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;

import java.util.List;

public class FastStoreSubSortTagAdapter extends TagAdapter<FastStoreHomeDetailsGoodsMarketModle.DataBean> {
    private Context context;
    /**
     * Defaults to 0, so the first tag is highlighted until another index is set.
     */
    private int selectedPosition;
    private List<FastStoreHomeDetailsGoodsMarketModle.DataBean> dataList;
    public FastStoreSubSortTagAdapter(List<FastStoreHomeDetailsGoodsMarketModle.DataBean> datas,Context context) {
        super(datas);
        this.context=context;
    }

    public void setDataList(List<FastStoreHomeDetailsGoodsMarketModle.DataBean> dataList){
        this.dataList=dataList;
        notifyDataChanged();
    }
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataChanged();
    }
    @Override
    public View getView(FlowLayout parent, int position, FastStoreHomeDetailsGoodsMarketModle.DataBean dataBean) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.faststore_homedetails_view_listcontainer_top, parent, false);
        tv.setText(dataBean.getSub_sort_name());
        // The selected tag gets a fixed ARGB color parsed from a hex string, and every other tag
        // gets title_white. A rebuilt tag therefore never keeps a stale highlight.
        if(selectedPosition==position){
            tv.setBackgroundColor(Color.parseColor("#FFFFF4D3"));
        }else{
            tv.setBackgroundResource(R.color.title_white);
        }
        return tv;
    }
}
