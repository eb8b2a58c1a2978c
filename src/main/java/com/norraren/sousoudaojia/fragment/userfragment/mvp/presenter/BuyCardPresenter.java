/*
 * Adds to BasePresenter a card-type lookup and a purchase submit that takes a string map.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import java.util.Map;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface BuyCardPresenter extends BasePresenter {
    //获取卡类型接口
    void loadCardTypes();
    //申请提交接口
    void submitPurchase(Map<String, String> param);
}
