/*
 * Builds the menu entries for the "my" page as a list of seven HashMaps, each with an "info" label
 * and an "img" drawable resource id. The order entries are added in is their order in the list:
 * orders, wallet, message center, invite, merchant, customer service, more.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import com.norraren.sousoudaojia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 我的页面菜单数据
 */
public class MySelfMenuProvider {
    /**
     * Each call makes a new list and new maps, so a caller may change the result without affecting
     * later calls.
     */
    public List<Map<String, Object>> getMenuItems() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

        Map<String, Object> orderItem = new HashMap<>();
        orderItem.put("info", "我的订单");
        orderItem.put("img", R.drawable.dingdan);

        items.add(orderItem);

        Map<String, Object> walletItem = new HashMap<>();
        walletItem.put("info", "我的钱包");
        walletItem.put("img", R.drawable.qianbao);

        items.add(walletItem);

        Map<String, Object> msgCenterItem = new HashMap<>();
        msgCenterItem.put("info", "消息中心");
        msgCenterItem.put("img", R.drawable.xiaoxi);
        // The message center entry sits at index 2 and uses the xiaoxi icon.
        items.add(msgCenterItem);

        Map<String, Object> inviteItem = new HashMap<>();
        inviteItem.put("info", "邀请有奖");
        inviteItem.put("img", R.drawable.yaoqing);
        items.add(inviteItem);

        Map<String, Object> bossBusinessItem = new HashMap<>();
        bossBusinessItem.put("info", "我是商家");
        bossBusinessItem.put("img", R.drawable.shiye);
        items.add(bossBusinessItem);

        Map<String, Object> customerServerItem = new HashMap<>();
        customerServerItem.put("info", "联系客服");
        customerServerItem.put("img", R.drawable.personage_service);
        items.add(customerServerItem);

        Map<String, Object> moreItem = new HashMap<>();
        moreItem.put("info", "更多");
        moreItem.put("img", R.drawable.gengduo);
        items.add(moreItem);
        return items;
    }
}
