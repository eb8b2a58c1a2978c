/*
 * Adapter for a strip of order-type tabs built from SmMyOrderItemModel work-list entries. Each row
 * shows the work name and takes an equal share of the screen width minus 32 dp, split among at
 * most five tabs. The row at selectedPosition is drawn in the highlight color, in larger text, and
 * with its indicator view visible. setSelectedPosition stores a new index and redraws every row.
 * Taps on a row's root are registered as child clicks, so the host gets them through the quick
 * adapter's child-click listener.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;

public class NewMyOrderFastStoreTypeAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private int selectedPosition = 0;
    private OnTypeClickListener typeClickListener;

    public NewMyOrderFastStoreTypeAdapter(Context context) {
        super(R.layout.adapter_apsm_myorder_type_item);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row because both the old tab and the new tab change style.
        notifyDataSetChanged();
    }

    public void setTypeClickListener(OnTypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a WorkListBean; any other type throws ClassCastException here.
        convertItem(helper, (SmMyOrderItemModel.DataBean.WorkListBean) item);
    }

    protected void convertItem(BaseViewHolder helper, SmMyOrderItemModel.DataBean.WorkListBean item){

        ConstraintLayout layout = (ConstraintLayout) helper.getView(R.id.apsmMyOrderItemTypeRl);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)layout.getLayoutParams();
        // With six or more tabs each takes a fifth, so the strip scrolls. Example: a 1080 px
        // screen at density 3 loses 96 px, leaving 984 px, so each tab is 196 px; with 4 tabs each
        // is 246 px. Integer division drops the remainder. The list size is at least 1 here
        // because a row is being bound.
        if(getData().size() > 5){
            layoutParams.width = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,16f+16f))/5;
        }else {
            layoutParams.width = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,16f+16f))/getData().size();
        }

        layout.setLayoutParams(layoutParams);

        helper.setText(R.id.apsmMyOrderItemTypeTv,item.getWork_name()).addOnClickListener(R.id.apsmMyOrderItemTypeRl);

        // This compares against the layout position, so selectedPosition must be given in the same
        // terms.
        if(selectedPosition == helper.getLayoutPosition()){
            helper.setTextColor(R.id.apsmMyOrderItemTypeTv,context.getResources().getColor(R.color.apsm_F66C00));
            TextView typeTv = (TextView) helper.getView(R.id.apsmMyOrderItemTypeTv);
            typeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
            helper.setVisible(R.id.apsmMyOrderItemTypeView,true);
        }else {
            helper.setTextColor(R.id.apsmMyOrderItemTypeTv,context.getResources().getColor(R.color.apsm_333333));
            TextView typeTv = (TextView) helper.getView(R.id.apsmMyOrderItemTypeTv);
            typeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            helper.setVisible(R.id.apsmMyOrderItemTypeView,false);
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(int position);
    }
}
