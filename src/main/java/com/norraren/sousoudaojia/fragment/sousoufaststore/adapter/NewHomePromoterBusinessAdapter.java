/*
 * Binds article entries for the promoter business list, where an entry with an empty id stands for
 * a "look more" cell instead of an article. convert passes each entry to bindArticleItem. That
 * method shows either the article block, with image, title and page views, or the look-more view.
 * It registers clicks on both views, so the list's child-click listener tells them apart by view
 * id.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.NewHomePromotersModel;

public class NewHomePromoterBusinessAdapter extends BaseQuickAdapter<NewHomePromotersModel.DataBean.BodyBean.ArticleListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, NewHomePromotersModel.DataBean.BodyBean.ArticleListBean item) {
        bindArticleItem(helper, item);
    }

    public NewHomePromoterBusinessAdapter() {
        super(R.layout.item_new_promoter_business);
    }

    protected void bindArticleItem(BaseViewHolder helper, NewHomePromotersModel.DataBean.BodyBean.ArticleListBean item) {

        // A null or empty id selects the look-more cell. Both branches set both views' visibility,
        // so a recycled row never keeps the other cell's state.
        if (!TextUtils.isEmpty(item.getId())) {

            Glide.with(mContext).load(item.getImg_url()).into((ImageView) helper.getView(R.id.item_promoter_business_info_head));
            helper.setText(R.id.item_promoter_business_info_name, item.getTitle())
                    .setText(R.id.item_promoter_business_info_num, item.getPageviews());
            helper.getView(R.id.promoter_business_info_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_promoter_business_look_more).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.promoter_business_info_ll).setVisibility(View.GONE);
            helper.getView(R.id.item_promoter_business_look_more).setVisibility(View.VISIBLE);
        }
        // Both listeners are registered on every bind whatever is visible; a view that is GONE
        // receives no touches.
        helper.addOnClickListener(R.id.item_promoter_business_look_more)
                .addOnClickListener(R.id.promoter_business_info_ll);
    }
}
