/*
 * Fills each team-member row with an avatar, a nickname, a date and a fan count, and picks a rank
 * badge from the member's rank string. Taps on the row's click area are reported through the
 * adapter's child-click listener.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmHomeMyTeamBean;

public class ApsmHomeMyTeamAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTeamMember(helper,(ApsmHomeMyTeamBean.DataBean.FansListBean)item);
    }

    public ApsmHomeMyTeamAdapter() {
        super(R.layout.item_apsm_home_my_team);
    }


    protected void bindTeamMember(BaseViewHolder helper,ApsmHomeMyTeamBean.DataBean.FansListBean dataBean){
        // Glide ties the request to the ImageView, so a recycled row's earlier avatar request is
        // replaced and does not show up late.
        Glide.with(mContext).load(dataBean.getAvatar()).into((ImageView) helper.getView(R.id.item_home_my_team_header));
        helper.setText(R.id.item_home_my_team_name,dataBean.getNickname())
                .setText(R.id.item_home_my_team_time,dataBean.getDate())
                .setText(R.id.item_home_my_team_fans_num,dataBean.getFans_num_two())
                .addOnClickListener(R.id.item_home_my_team_click);
        // TextUtils.equals accepts a null rank. Rank "1" gets no badge. Ranks "2" and "3" make the
        // badge visible again before loading their own icon, because a recycled holder may still
        // have the badge hidden.
        if (TextUtils.equals(dataBean.getMember_rank(),"1")){
            helper.getView(R.id.item_home_my_team_type) .setVisibility(View.GONE);
        }else if (TextUtils.equals(dataBean.getMember_rank(),"2")){
            helper.getView(R.id.item_home_my_team_type). setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.home_team_promoter_one_icon).into((ImageView) helper.getView(R.id.item_home_my_team_type));
        }else if (TextUtils.equals(dataBean.getMember_rank(),"3")){
            helper.getView(R.id.item_home_my_team_type). setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.home_team_promoter_two_icon).into((ImageView) helper.getView(R.id.item_home_my_team_type));
        }else {
            // Any other rank, including null, hides the badge view so a recycled holder
            // never shows another member's icon.
            helper.getView(R.id.item_home_my_team_type).setVisibility(View.GONE);
        }
    }
}
