/*
 * Binds invite slots. An entry whose is_invite is "2" shows the invited user's avatar and
 * nickname, and any other value shows an add icon with an invite label. convert passes each entry
 * to bindInviteItem, and the avatar view is registered for child clicks on every row, whichever
 * state it shows.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.NewHomePromotersModel;

public class OrdinaryInviteListAdapter extends BaseQuickAdapter<NewHomePromotersModel.DataBean.BodyTwoBean.InviteDataBean.InviteListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, NewHomePromotersModel.DataBean.BodyTwoBean.InviteDataBean.InviteListBean item) {
        bindInviteItem(helper, item);
    }

    public OrdinaryInviteListAdapter() {
        super(R.layout.item_ordinary_invite_list);
    }

    protected void bindInviteItem(BaseViewHolder helper, NewHomePromotersModel.DataBean.BodyTwoBean.InviteDataBean.InviteListBean item) {

        // equals is called on is_invite, so a null value throws. Image and text are set in both
        // branches, so a recycled row never keeps a previous user.
        if (item.getIs_invite().equals("2")){
            Glide.with(mContext).load(item.getImg_url()).into((ImageView) helper.getView(R.id.item_invite_list_head));
            helper.setText(R.id.item_invite_list_name,item.getNickname());
        }else {
            // The drawable id is boxed as an Integer so that Glide loads it as a resource id.
            Glide.with(mContext).load(Integer.valueOf(R.drawable.item_ordinary_invite_add_icon)).into((ImageView) helper.getView(R.id.item_invite_list_head));
            helper.setText(R.id.item_invite_list_name,"邀请好友");
        }

        // The click is registered for both invited and empty slots, so the click handler must
        // check the item's state itself.
        helper.addOnClickListener(R.id.item_invite_list_head);
    }
}
