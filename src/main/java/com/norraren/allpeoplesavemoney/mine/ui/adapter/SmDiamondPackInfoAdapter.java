/*
 * Shows one image per row and passes each String item to Glide as the source to load into the
 * row's ImageView.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;

public class SmDiamondPackInfoAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        loadImage(helper, (String) item);
    }

    /**
     * The context is kept for Glide.with, which ties each load to that context's lifecycle.
     */
    public SmDiamondPackInfoAdapter(Context context) {
        super(R.layout.item_sm_diamond_pack_info);
        this.context = context;
    }
    protected void loadImage(BaseViewHolder holder, String item) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_diamond_pack_info_image);
        // Glide loads asynchronously and replaces any earlier load on the same reused view.
        Glide.with(context).load(item).into(imageView);
    }
}
