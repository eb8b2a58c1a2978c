/*
 * Fills a popup's recommendation list, giving each entry an icon, a name and a tappable area. A
 * separator is drawn under every entry except the last.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;

public class DialogHomeTopRecomAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecomItem(helper,(NewHomePageBannerDataModel.DataBean.RecomInfoBean)item);
    }

    public DialogHomeTopRecomAdapter() {
        super(R.layout.home_popuwindow_item);
    }

    protected void bindRecomItem(BaseViewHolder helper, NewHomePageBannerDataModel.DataBean.RecomInfoBean infoBean){
        Glide.with(mContext).load(infoBean.getRecom_icon()).into((ImageView) helper.getView(R.id.home_app_list_img));
        helper.setText(R.id.home_app_list_entrance,infoBean.getRecom_name())
            .addOnClickListener(R.id.home_app_list_click_ll);
        // With 4 entries, only position 3 equals size - 1 and hides its separator. The else branch
        // shows it again on a recycled holder last used for the final row.
        if (getData().size()-1 == helper.getLayoutPosition()){
            helper.getView(R.id.home_app_view).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.home_app_view).setVisibility(View.VISIBLE);
        }
    }
}
