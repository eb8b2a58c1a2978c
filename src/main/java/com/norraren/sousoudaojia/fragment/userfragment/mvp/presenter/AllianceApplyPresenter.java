/*
 * Declares four alliance-application requests on top of BasePresenter: shop image upload, quota
 * lookup, regional info and application submit.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import java.util.Map;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface AllianceApplyPresenter extends BasePresenter{

    //上传店铺图片
    void uploadShopAvatar(String param);

    //申请注册额度接口
    void requestQuota();

    //新建申请页面接口
    void submitApply(Map<String, String> param);

    //申请注册城市
    void requestRegionalInfo();
}
