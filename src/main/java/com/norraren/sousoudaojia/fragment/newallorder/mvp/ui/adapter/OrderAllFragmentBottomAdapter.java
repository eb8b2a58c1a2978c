/*
 * Binds work-list entries from SmMyOrderItemModel as tiles, each with an image loaded by Glide and
 * the work name below it. Each tile is a third of the screen width minus 32 dp, whatever the item
 * count. Taps on a tile's root go to the host as child clicks.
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

public class OrderAllFragmentBottomAdapter extends BaseSaveMoneyAdapter {

    public OrderAllFragmentBottomAdapter() {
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
        // Example: a 1080 px screen at density 3 gives (1080 - 96) / 3 = 328 px per tile, with the
        // remainder dropped.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dp2px(mContext,16f+16f))/3;

        linearLayout.setLayoutParams(layoutParams);

        // Glide ties the load to the ImageView, so a recycled tile replaces the earlier image
        // request.
        Glide.with(mContext).load(item.getWork_img()).into((ImageView)helper.getView(R.id.adapterOrderAllFragmentImageView));

        helper.setText(R.id.adapterOrderAllFragmentTv,item.getWork_name()).addOnClickListener(R.id.adapterOrderAllFragmentTopItemLl);

    }
}
