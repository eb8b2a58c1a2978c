/*
 * Lists the subtitle of each distribution type in a simple row and registers clicks on the row
 * container. It also draws a divider under every row except the last one.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.distsystem.model.DIstributionSystemBean;

public class DistributionTypeAdapter extends BaseQuickAdapter<DIstributionSystemBean.SystemInfo.SystemItem, BaseViewHolder> {
    public DistributionTypeAdapter() {
        super(R.layout.item_distribution_type_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DIstributionSystemBean.SystemInfo.SystemItem item) {
        bindType(helper,item);
    }

    protected void bindType(BaseViewHolder helper, DIstributionSystemBean.SystemInfo.SystemItem item){
        helper.setText(R.id.item_distribution_type_tv,item.getSubtitle())
        .addOnClickListener(R.id.item_distribution_type_rl);
        // The divider is compared against the data size on every bind. With three items, positions
        // 0 and 1 keep the line and position 2 hides it. Here the second argument of `setGone` is
        // the visibility flag, so passing `false` hides the view.
        if (helper.getLayoutPosition()==getData().size()-1){
            helper.setGone(R.id.item_distribution_type_line,false);
        }else{
            helper.setGone(R.id.item_distribution_type_line,true);
        }
    }
}
