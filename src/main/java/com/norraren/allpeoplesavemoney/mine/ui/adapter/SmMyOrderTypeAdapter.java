/*
 * Renders a strip of order-type tabs, each showing a work name, sized so that up to five tabs
 * share the width and more tabs overflow it. The tab at selectedPosition is drawn in the highlight
 * colour with its indicator view visible; every other tab uses the plain colour with the indicator
 * hidden. A tap only reports the tapped position to the OnTypeClickListener; the highlight moves
 * only when setSelectedPosition is called, which rebinds every tab.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.baseutils.b.ScreenUtils;

public class SmMyOrderTypeAdapter extends BaseQuickAdapter<SmMyOrderItemModel.DataBean.WorkListBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first tab is highlighted before any selection is set.
     */
    private int selectedPosition = 0;
    private OnTypeClickListener listener;

    public SmMyOrderTypeAdapter(Context context) {
        super(AppResources.Layout.adapter_apsm_myorder_type_item);
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds all tabs, so the previously selected tab also loses its
     * highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnTypeClickListener {
        void onTypeClick(int position);
    }

    public void setOnTypeSelectedListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    protected void bindType(BaseViewHolder helper, SmMyOrderItemModel.DataBean.WorkListBean item) {
        helper.setText(AppResources.Id.apsmMyOrderItemTypeTv, item.getWork_name());

        ConstraintLayout constraintLayout = helper.getView(AppResources.Id.apsmMyOrderItemTypeRl);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
        // Width is the screen width minus dp2px(32), split over the tab count capped at five. For
        // example, with a 1080 screen width and dp2px returning 96, six tabs get 984 / 5 = 196
        // each (integer division), so the last one lies past the edge, while three tabs get 328
        // each.
        if (getData().size() > 5) {
            params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 32)) / 5;
        } else {
            params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 32)) / getData().size();
        }
        constraintLayout.setLayoutParams(params);

        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(AppResources.Id.apsmMyOrderItemTypeTv, context.getResources().getColor(AppResources.color.apsm_F66C00));
            helper.setVisible(AppResources.Id.apsmMyOrderItemTypeView, true);
        } else {
            helper.setTextColor(AppResources.Id.apsmMyOrderItemTypeTv, context.getResources().getColor(AppResources.color.apsm_333333));
            helper.setVisible(AppResources.Id.apsmMyOrderItemTypeView, false);
        }
        // A new listener is attached on every bind. The position is read with getLayoutPosition at
        // click time, not captured at bind time, so it matches the tab's current place; with no
        // listener set, a tap does nothing.
        helper.getView(AppResources.Id.apsmMyOrderItemTypeRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeClick(helper.getLayoutPosition());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SmMyOrderItemModel.DataBean.WorkListBean item) {
        bindType(helper, item);
    }
}
