/*
 * Binds one diamond pack per row: three labels, an image loaded through Glide with a thumbnail
 * first, and a button shown or hidden by the remark. The row and the button are both child click
 * targets, so the host tells them apart by view id in its item-child click listener.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.model.SmDiamondPackListBean;

public class SmDiamondPackListAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPack(helper, (SmDiamondPackListBean.Data.Pack) item);
    }


    public SmDiamondPackListAdapter(Context context) {
        super(R.layout.item_diamond_pack_list);
        this.context = context;
    }

    protected void bindPack(BaseViewHolder holder, SmDiamondPackListBean.Data.Pack pack) {
        holder.setText(R.id.item_diamond_pack_name, pack.getId())
                .setText(R.id.item_diamond_pack_price, pack.getSubtitle())
                .setText(R.id.item_diamond_pack_btn, pack.getUpdateTime())
                .addOnClickListener(R.id.item_diamond_pack_rl)
                .addOnClickListener(R.id.item_diamond_pack_btn);

        ImageView imageView = (ImageView) holder.getView(R.id.item_diamond_pack_image);
        // thumbnail(0.3f) first shows a copy at 30% of full size while the full image loads.
        Glide.with(context).load(pack.getContent()).thumbnail(0.3f).into(imageView);
        // A remark of "4" hides the button with GONE. Because equals is called on the remark
        // itself, a null remark throws here.
        if (pack.getRemark().equals("4")) {
            holder.getView(R.id.item_diamond_pack_btn).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_diamond_pack_btn).setVisibility(View.VISIBLE);
        }
    }
}
