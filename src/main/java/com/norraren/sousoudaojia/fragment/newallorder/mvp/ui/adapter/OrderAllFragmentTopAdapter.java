/*
 * Binds work-list entries from SmMyOrderItemModel as tiles, each with a Glide-loaded image and the
 * work name. The screen width minus 32 dp is split evenly among the tiles, but never more than
 * five ways, so longer lists scroll. Taps on a tile's root reach the host as child clicks.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;

public class OrderAllFragmentTopAdapter extends BaseSaveMoneyAdapter {

    public OrderAllFragmentTopAdapter() {
        super(R.layout.adapter_orderallfragmenttop);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a WorkListBean, or this cast throws ClassCastException.
        convertItem(helper, (SmMyOrderItemModel.DataBean.WorkListBean) item);
    }

    protected void convertItem(BaseViewHolder helper, SmMyOrderItemModel.DataBean.WorkListBean item) {

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.adapterOrderAllFragmentTopItemLl);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // Example: a 1080 px screen at density 3 leaves 984 px. Two tiles get 492 px each, and six
        // or more get 196 px each. The size is at least 1 while a tile is bound.
        if (getData().size() > 5) {
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 16f + 16f)) / 5;
        } else {
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 16f + 16f)) / getData().size();
        }

        linearLayout.setLayoutParams(layoutParams);

        // Glide ties the load to this ImageView, so a recycled tile's earlier request is replaced.
        Glide.with(mContext).load(item.getWork_img()).into((ImageView)helper.getView(R.id.adapterOrderAllFragmentImageView));

        helper.setText(R.id.adapterOrderAllFragmentTv,item.getWork_name()).addOnClickListener(R.id.adapterOrderAllFragmentTopItemLl);

    }

}
