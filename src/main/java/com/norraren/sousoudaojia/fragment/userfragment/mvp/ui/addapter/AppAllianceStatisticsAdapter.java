/*
 * Shows a ranked list of income sources. Each row shows a rank counted from 1, a description, an
 * amount and a logo with rounded corners, and its container is registered for child clicks.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.baseutils.b.RoundedCornersTransformation;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceStatisticsModel;

public class AppAllianceStatisticsAdapter extends BaseSaveMoneyAdapter<AppAllianceStatisticsModel.DataBean.DataListBean> {

    public AppAllianceStatisticsAdapter() {
        super(R.layout.adapter_alliance_statistics);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppAllianceStatisticsModel.DataBean.DataListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, AppAllianceStatisticsModel.DataBean.DataListBean item) {
        // The rank is read from the row's position at bind time: position 0 shows "1" and position
        // 4 shows "5".
        helper.setText(R.id.appAllianceStatisticsAdapterNumberTv, (helper.getAdapterPosition() + 1) + "")
                .setText(R.id.appAllianceStatisticsAdapterContentTv, item.getIncome_desc())
                .setText(R.id.appAllianceStatisticsAdapterMoneyTv, item.getIncome_money())
                .addOnClickListener(R.id.appAllianceStatisticsAdapterCl);
        // The rounded-corner transformation is applied to the bitmap before it reaches the image
        // view.
        Glide.with(mContext).load(item.getLogo_img()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext))).into((ImageView) helper.getView(R.id.appAllianceStatisticsAdapterLogoImageView));
    }

}
