/*
 * Binds banner items as type tabs: each row shows the item's title, with highlight text color and
 * a visible underline view when the item is marked selected. Taps are passed to an
 * OnItemClickListener only for items not yet selected, so choosing a tab and updating the selected
 * flags is left to the listener's owner.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpBannerModel;

public class ApsmSmSpellItSnappedUpTypeAdapter extends BaseQuickAdapter<SmSpellItSnappedUpBannerModel.BannerData.BannerItem, BaseViewHolder> {
    private Context context;
    OnItemClickListener itemClickListener;

    @Override
    protected void convert(BaseViewHolder helper, SmSpellItSnappedUpBannerModel.BannerData.BannerItem item) {
        bindItem(helper, item);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ApsmSmSpellItSnappedUpTypeAdapter(Context context) {
        super(R.layout.item_apsm_shop_mall_type);

        this.context = context;
    }

    protected void bindItem(final BaseViewHolder holder, final SmSpellItSnappedUpBannerModel.BannerData.BannerItem item) {
        // Both branches set text color and line visibility, so a recycled row never keeps a
        // previous item's highlight.
        if (item.isSelected()) {
//            下面这句是改tv的文字颜色的代码
            ((TextView) holder.getView(R.id.item_home_goods_type_tv)).setTextColor(Color.parseColor("#F66C00"));
            //        控制这个圆角矩形View的显示和隐藏，相当于控制线的显示和隐藏
            holder.getView(R.id.item_home_goods_type_line).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.item_home_goods_type_tv)).setTextColor(Color.parseColor("#555555"));
            holder.getView(R.id.item_home_goods_type_line).setVisibility(View.GONE);
        }
        holder.setText(R.id.item_home_goods_type_tv, item.getTitle());
        holder.getView(R.id.item_home_goods_type_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already-selected tab does nothing; itemClickListener must be set
                // before any unselected tab is tapped.
                if (!item.isSelected()) {
                    // getAdapterPosition is read at tap time, so the reported index follows later
                    // inserts or moves rather than the bind-time position.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
