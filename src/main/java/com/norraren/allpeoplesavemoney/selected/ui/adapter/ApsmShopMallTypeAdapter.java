/*
 * Draws category tabs from TopItemBean entries. The selected tab gets orange text and a visible
 * underline, and the rest get dark grey text with the line hidden. A tap on an unselected tab
 * reports its adapter position to the OnTypeSelectedListener. The adapter never changes the
 * selection itself, so the listener must update the items' selected flags and refresh the list for
 * the highlight to move.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyShopMallBannerBean;

public class ApsmShopMallTypeAdapter extends BaseQuickAdapter<SaveMoneyShopMallBannerBean.DataBean.TopItemBean, BaseViewHolder> {
    /**
     * Must be set through setOnTypeSelectedListener before any unselected tab is tapped, because
     * the click handler calls it directly.
     */
    OnTypeSelectedListener listener;
    private Context context;

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public ApsmShopMallTypeAdapter(Context context) {
        super(AppResources.Layout.item_apsm_shop_mall_type);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SaveMoneyShopMallBannerBean.DataBean.TopItemBean item) {
        // Both branches set the color and the underline visibility, so a recycled row never keeps
        // the highlight from the item it showed before.
        if (item.isSelected()) {
            ((TextView) holder.getView(AppResources.Id.item_home_goods_type_tv)).setTextColor(Color.parseColor("#F66C00"));
            holder.getView(AppResources.Id.item_home_goods_type_line).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(AppResources.Id.item_home_goods_type_tv)).setTextColor(Color.parseColor("#333333"));
            holder.getView(AppResources.Id.item_home_goods_type_line).setVisibility(View.GONE);
        }
        holder.setText(AppResources.Id.item_home_goods_type_tv, item.getTitle());

        holder.getView(AppResources.Id.item_home_goods_type_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected tab does nothing; the position is read at click
                // time, so it reflects any shift in the list since the row was bound.
                if (!item.isSelected())
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Callback that receives the adapter position of the tapped, not yet selected tab.
     */
    public interface OnTypeSelectedListener {
        public void onItemClick(int position);
    }
}
