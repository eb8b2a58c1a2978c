/*
 * Binds each goods-detail image row by loading the item's goods_detail value into the row's image
 * view with Glide, using the adapter's mContext.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;

public class SmSpellItSnappedUpDetialsAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a GoodsExtendBean; any other type throws ClassCastException.
        bindImage(helper, (SmSpellItSnappedUpDetialsModel.DataBean.GoodsExtendBean) item);
    }

    public SmSpellItSnappedUpDetialsAdapter() {
        super(R.layout.activity_apsm_spell_it_snappedup_detials_item);
    }

    protected void bindImage(BaseViewHolder helper, SmSpellItSnappedUpDetialsModel.DataBean.GoodsExtendBean goodsExtendBean) {
        // Glide loads asynchronously, so the image can appear after the bind has returned.
        Glide.with(mContext).load(goodsExtendBean.getGoods_detail())
                .into((ImageView) helper.getView(R.id.appSpellItSnappedUpDetialsItemImageView));
    }

}
