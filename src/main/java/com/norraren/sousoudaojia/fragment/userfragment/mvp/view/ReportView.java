/*
 * Delivers report info, the report result, and a no-argument callback for a failed upload; it does
 * not extend BaseView.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.RePortInfoModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ReportModel;

public interface ReportView{
    void showReportInfo(RePortInfoModel model);
    void showReportResult(ReportModel model);
    void showUploadFailed();
}
