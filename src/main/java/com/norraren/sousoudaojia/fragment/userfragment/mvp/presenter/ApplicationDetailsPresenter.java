/*
 * Adds two record calls to BasePresenter: loading details by code and revoking a record.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface ApplicationDetailsPresenter extends BasePresenter{
    //获取申购信息
    void loadDetails(String code);
    //请求撤销接口
    void revokeRecord(String param);
}
