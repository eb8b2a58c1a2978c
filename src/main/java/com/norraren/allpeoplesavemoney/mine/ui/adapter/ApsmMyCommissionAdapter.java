/*
 * Binds commission order items into one of two row layouts chosen by pay type. Any pay type other
 * than "15" fills the first container and "15" fills the second. Each bind shows one container and
 * hides the other with setGone, so a recycled row never shows both. In both cases the picture URL
 * comes from the order's detail and Glide loads it into the image view of the layout in use.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyTodayOrderBean;

public class ApsmMyCommissionAdapter extends BaseQuickAdapter<ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem, BaseViewHolder> {


    public ApsmMyCommissionAdapter() {
        super(AppResources.Layout.item_profit_payed_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem item) {
        bindOrder(helper,item);
    }


    protected void bindOrder(BaseViewHolder helper, ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem order){
        // getPayType() must not be null, since equals is called on it.
        if(!order.getPayType().equals("15")){
            helper.setGone(AppResources.Id.item_profit_payed_one_rl,true)
                    .setGone(AppResources.Id.item_profit_payed_two_rl,false)
                    .setText(AppResources.Id.item_profit_payed_order_fee_tv, "订单金额：¥"+order.getBuyerName())
                    .setText(AppResources.Id.item_profit_payed_create_time_tv, order.getPrice())
                    .setText(AppResources.Id.item_profit_payed_profit_tv, "+¥"+order.getPayTime());
            Glide.with(mContext).load(order.getDetail().getPic()).into((ImageView)helper.getView(AppResources.Id.item_profit_payed_header_iv));

            // The shop-name view is shown only for names longer than three characters. A
            // four-character name is shown and a three-character one is hidden. getShopName() must
            // not be null.
            if(order.getShopName().length()>3){
                helper.setGone(AppResources.Id.item_profit_payed_over_time_tv, true)
                        .setText(AppResources.Id.item_profit_payed_over_time_tv, order.getShopName());
            }else{
                helper.setGone(AppResources.Id.item_profit_payed_over_time_tv, false);
            }
            // TextUtils.isEmpty treats null and "" alike. A missing level hides the reward icon
            // and shows the remark as is. A present level shows the icon and prefixes the remark
            // with nine spaces.
            if(TextUtils.isEmpty(order.getLevel())){
                helper
                        .setGone(AppResources.Id.item_profit_payed_reward_iv, false)
                        .setText(AppResources.Id.item_profit_payed_name_tv, order.getRemark());
            }else{
                helper
                        .setGone(AppResources.Id.item_profit_payed_reward_iv, true)
                        .setText(AppResources.Id.item_profit_payed_name_tv, "         "+order.getRemark());
            }

        }else{
            // Only the second container's views are filled here. The first container's views keep
            // old values but stay hidden, because setGone hides that container below.
            Glide.with(mContext).load(order.getDetail().getPic()).into((ImageView)helper.getView(AppResources.Id.item_profit_payed_header_two_iv));

            helper.setGone(AppResources.Id.item_profit_payed_one_rl,false)
                    .setGone(AppResources.Id.item_profit_payed_two_rl,true)
                    .setText(AppResources.Id.item_profit_payed_name_two_tv, order.getRemark())
                    .setText(AppResources.Id.item_profit_payed_create_time_two_tv, order.getPrice())
                    .setText(AppResources.Id.item_profit_payed_profit_two_tv, order.getPayTime());
        }

    }
}
