/*
 * Binds one shop-application record per row. The check status picks the status badge and decides
 * whether a share button is shown and with which image. The row then fills in store name, time,
 * owner name, phone, shop icon and an address line. Clicks on the row body and on the share button
 * are both registered, so the list's child-click listener can tell them apart by view id.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceCreateListModel;

public class AppAllianceNewCreateAdapter extends BaseQuickAdapter<AppAllianceCreateListModel.DataBean, BaseViewHolder>{


    public AppAllianceNewCreateAdapter() {
        super(R.layout.item_appalliance_create_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppAllianceCreateListModel.DataBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, AppAllianceCreateListModel.DataBean item) {

        // check_status is compared as a string. "0", "3" and "4" show the share button, with the
        // share image for "0" and the renew image for "3" and "4". "1", "2" and "5" hide it. Any
        // other value, null included, matches no branch, so a recycled row keeps the badge and
        // share visibility of the item it showed before.
        if (TextUtils.equals(item.getCheck_status(), "0")){
            // In this library setGone with true makes the view visible and with false sets it to
            // GONE.
            helper.setGone(R.id.item_appalliance_create_share,true)
                    .setImageResource(R.id.item_appalliance_create_type,R.drawable.item_appalliance_create_type_pay)
                    .setImageResource(R.id.item_appalliance_create_share,R.drawable.item_appalliance_create_share);
        } else if (TextUtils.equals(item.getCheck_status(), "1")){
            helper.setGone(R.id.item_appalliance_create_share,false)
                    .setImageResource(R.id.item_appalliance_create_type,R.drawable.item_appalliance_create_type_success);
        } else if (TextUtils.equals(item.getCheck_status(), "2")){
            helper.setGone(R.id.item_appalliance_create_share,false)
                    .setImageResource(R.id.item_appalliance_create_type,R.drawable.item_appalliance_create_type_repeal);
        } else if (TextUtils.equals(item.getCheck_status(), "3")){
            helper.setGone(R.id.item_appalliance_create_share,true)
                    .setImageResource(R.id.item_appalliance_create_type,R.drawable.item_appalliance_create_type_testing)
                    .setImageResource(R.id.item_appalliance_create_share,R.drawable.item_appalliance_create_share_renew);
        } else if (TextUtils.equals(item.getCheck_status(), "4")){
            helper.setGone(R.id.item_appalliance_create_share,true)
                    .setImageResource(R.id.item_appalliance_create_type,R.drawable.item_appalliance_create_type_renewal)
                    .setImageResource(R.id.item_appalliance_create_share,R.drawable.item_appalliance_create_share_renew);
        } else if (TextUtils.equals(item.getCheck_status(), "5")){
            helper.setGone(R.id.item_appalliance_create_share,false)
                    .setImageResource(R.id.item_appalliance_create_type,R.drawable.item_appalliance_create_type_moneyopen);
        }
        helper.setText(R.id.item_appalliance_create_storename,item.getStore_name())
                .setText(R.id.item_appalliance_create_addtime,item.getAdd_time())
                .setText(R.id.item_appalliance_create_name,"店主姓名："+item.getName())
                .setText(R.id.item_appalliance_create_mobile,"手机号："+item.getMobile())
                .addOnClickListener(R.id.item_appalliance_create_mian)
                .addOnClickListener(R.id.item_appalliance_create_share);



        // Glide ties the load to mContext and replaces any earlier load still aimed at this reused
        // image view.
        Glide.with(mContext).load(item.getShop_icon()).into((ImageView) helper.getView(R.id.item_appalliance_create_type_imageview));

        // Shop type "1" labels the address as a store address; any other value, null included,
        // labels it as a web address.
        if (TextUtils.equals("1", item.getShop_type())){
            helper.setText(R.id.item_appalliance_create_address,"店铺地址："+item.getAddress());
        }else {
            helper.setText(R.id.item_appalliance_create_address,"店铺网址："+item.getAddress());
        }
    }
}
