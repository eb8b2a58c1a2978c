/*
 * Adds one statistics query, taking a single string parameter, to BasePresenter.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface StatisticsPresenter extends BasePresenter {
    /**
     * 查询统计信息
     * @param param
     */
    void requestStatistics(String param);
}
