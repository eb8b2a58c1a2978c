/*
 * Binds a list of plain strings to rows, writing each string into the row's single text view.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;

public class ApsmSmSpellItSnappedUpDetialsTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindType(helper, item);
    }

    public ApsmSmSpellItSnappedUpDetialsTypeAdapter() {
        super(R.layout.item_apsm_shop_mall_detials_type);
    }

    /**
     * The item string is shown exactly as given; nothing is formatted or checked.
     */
    protected void bindType(BaseViewHolder holder, String type) {
        holder.setText(R.id.appSpellItSnappedUpDetialsTypeItemTv, type);
    }
}
