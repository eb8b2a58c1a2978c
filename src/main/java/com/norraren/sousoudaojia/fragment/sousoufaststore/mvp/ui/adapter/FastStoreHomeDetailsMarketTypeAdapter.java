/*
 * Shows a row of sub-sort tabs and highlights the one at selectedPosition. selectSubSortId syncs
 * the highlight from outside by matching a sub-sort id, then reports the new position through the
 * listener. suppressSelect lets callers skip syncing, for example while a move they started is
 * still under way.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsMarketModle;
import com.norraren.sousoudaojia.fragment.lump.utils.CenterLayoutManager;

/**
 * 超便利商品类型适配器
 */
public class FastStoreHomeDetailsMarketTypeAdapter extends BaseQuickAdapter {
    /**
     * Highlighted row index; starts at 0, so the first row is highlighted before any selection.
     */
    private int selectedPosition;
    /**
     * While true, selectSubSortId only updates this flag and returns: it clears once an id equal
     * to selectedId arrives and stays set while differing ids come in.
     */
    public boolean suppressSelect;
    /**
     * Last id passed in while not suppressed; it is recorded even when no row matches it.
     */
    private String selectedId;
    private CenterLayoutManager layoutManager;
    private OnTypeSelectedListener listener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (FastStoreHomeDetailsGoodsMarketModle.DataBean) o);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(CenterLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Does nothing for the id already selected; otherwise highlights the first row whose
     * sub_sort_id matches and reports it, skipping a match at the current position.
     */
    public void selectSubSortId(String subSortId) {
        if (suppressSelect) {
            suppressSelect = !TextUtils.equals(selectedId, subSortId);
            return;
        }
        if (TextUtils.equals(selectedId, subSortId)) return;
        selectedId = subSortId;
        for (int i = 0; i < getData().size(); i++) {
            if (!TextUtils.isEmpty(((FastStoreHomeDetailsGoodsMarketModle.DataBean) getData().get(i)).getSub_sort_id())
                    && ((FastStoreHomeDetailsGoodsMarketModle.DataBean) getData().get(i)).getSub_sort_id().equals(subSortId)
                    && i != selectedPosition) {
                setSelectedPosition(i);
                notifySelected(i);
                break;
            }
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds all rows so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }


    public FastStoreHomeDetailsMarketTypeAdapter() {
        super(R.layout.faststore_homedetails_view_listcontainer_top);
    }

    protected void bindItem(BaseViewHolder viewHolder, FastStoreHomeDetailsGoodsMarketModle.DataBean item) {
        viewHolder.setText(R.id.faststore_homedetails_recyclerview_markettype_text, item.getSub_sort_name())
                .addOnClickListener(R.id.faststore_homedetails_recyclerview_markettype_text);
        // Compares against the layout position, so the highlight follows the row's place on screen
        // rather than an item id.
        if (selectedPosition == viewHolder.getLayoutPosition()) {
            viewHolder.setBackgroundColor(R.id.faststore_homedetails_recyclerview_markettype_text, Color.parseColor("#FFFFF4D3"));
        } else {
            viewHolder.setBackgroundRes(R.id.faststore_homedetails_recyclerview_markettype_text, R.color.title_white);
        }
    }


    /**
     * The listener is called only after setLayoutManager has been given a non-null manager.
     */
    private void notifySelected(int position) {
        if (layoutManager != null) {
            listener.onTypeSelected(position);
        }
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }
}
