/*
 * Adds to BasePresenter two string-based calls, one submitting and one cancelling a report.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface ReportPresenter extends BasePresenter{

    void submitReport(String param);
    void cancelReport(String param);
}
