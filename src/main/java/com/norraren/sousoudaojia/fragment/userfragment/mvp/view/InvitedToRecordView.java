/*
 * Delivers records, a WhooshDrillModel paired with a list position, an empty-result signal, and
 * failures carrying a message and a RequestCode; it does not extend BaseView.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InvitedToRecordModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.WhooshDrillModel;

public interface InvitedToRecordView{
    void showInvitedRecord(InvitedToRecordModel model);
    void showWhooshDrill(WhooshDrillModel model,int position);
    void showEmptyRecord();
    void onRequestFailed(String msg, RequestCode requestCode);
}
