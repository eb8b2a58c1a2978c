/*
 * Binds rows of a popup list, each showing a round image, a title and a subtitle taken from an
 * application entry.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;
import com.norraren.baseutils.view.CircleImageView;

public class NewHomeIntrestingDialogAdapter extends BaseQuickAdapter<NewHomeTxpIndexBean.DataBean.OtherInfoBean.CustomPopupDetailBean.ApplicationListBean, BaseViewHolder> {

    public NewHomeIntrestingDialogAdapter() {
        super(R.layout.item_new_home_intresting_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeTxpIndexBean.DataBean.OtherInfoBean.CustomPopupDetailBean.ApplicationListBean item) {
        // A null entry leaves the recycled row exactly as it was.
        if (item != null) {
            // TextUtils.isEmpty is true for both null and empty URLs, so Glide only loads a
            // non-empty one. Otherwise the header keeps whatever image it had.
            if (!TextUtils.isEmpty(item.getImg_url()))
                Glide.with(mContext).load(item.getImg_url()).into(((CircleImageView) helper.getView(R.id.item_home_intresting_header)));
            helper.setText(R.id.item_home_intresting_title, item.getTitle())
                    .setText(R.id.item_home_intresting_tips, item.getSecond_title());
        }
    }
}
