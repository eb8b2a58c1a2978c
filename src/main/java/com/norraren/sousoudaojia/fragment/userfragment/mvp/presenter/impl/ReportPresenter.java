/*
 * Uploads report images and submits the store report built from a map of ids, showing a blocking
 * progress dialog while each request runs. The dialog is created once in the constructor, shown at
 * the start of each request and cancelled in both callbacks. Replies are routed by RequestCode: an
 * upload reply becomes a ReportModel and a submit reply a RePortInfoModel, each passed to its own
 * view method.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.RePortInfoModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ReportModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.QueryPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ReportView;
import com.norraren.sousoudaojia.request.StoreInfoUpdateRequest;
import com.norraren.sousoudaojia.request.ReportImageRequest;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;

import java.util.Map;

public class ReportPresenter implements QueryPresenter {
    private ReportView view;
    private Context context;
    public  Dialog progressDialog = null;

    /**
     * setCancelable(false) keeps the user from dismissing the dialog with the back key, so it
     * closes only when a callback cancels it.
     */
    public ReportPresenter(ReportView view, Context context) {
        this.view = view;
        this.context = context;
        progressDialog = LoadingDialogHelper.showLoadingDialog(context, "");
        progressDialog.setCancelable(false);
    }

    @Override
    public void uploadImage(Map<String, String> params) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        ReportImageRequest reportImageRequest = new ReportImageRequest("https://www.sousoushenbian.cn/Soustore/StoreInvite/upload_report_image",this, RequestCode.SROREINVITE_UPLOAD_REPORT_IMAGE,context);
        reportImageRequest.setFilePath(params.get("url"));
        reportImageRequest.send();
    }

    /**
     * Copies twelve entries from params into the request by key; an absent key hands null to its
     * setter. Unlike uploadImage, this shows the dialog without a null check.
     */
    @Override
    public void saveData(Map<String, String> params) {
        progressDialog.show();
        StoreInfoUpdateRequest storeInfoUpdateRequest = new StoreInfoUpdateRequest("https://www.sousoushenbian.cn/Soustore/StoreInvite/action_report",this, RequestCode.SROREINVITE_ACTION_REPORT,context);
        storeInfoUpdateRequest.setStoreId(params.get("store_id"));
        storeInfoUpdateRequest.setBusinessImgId(params.get("business_img_id"));
        storeInfoUpdateRequest.setBusinessUseImgId(params.get("business_use_img_id"));
        storeInfoUpdateRequest.setCashierImgId(params.get("cashier_img_id"));
        storeInfoUpdateRequest.setCashierUseImgId(params.get("cashier_use_img_id"));
        storeInfoUpdateRequest.setDoorheadImgId(params.get("doorhead_img_id"));
        storeInfoUpdateRequest.setDoorheadUseImgId(params.get("doorhead_use_img_id"));
        storeInfoUpdateRequest.setLicenceImgId(params.get("licence_img_id"));
        storeInfoUpdateRequest.setLicenceUseImgId(params.get("licence_use_img_id"));
        storeInfoUpdateRequest.setMethod(params.get("method"));
        storeInfoUpdateRequest.setInvUserId(params.get("inv_user_id"));
        storeInfoUpdateRequest.setShopType(params.get("shop_type"));
        storeInfoUpdateRequest.execute();
    }

    /**
     * Only an upload failure is reported to the view; a failed submit just closes the dialog.
     */
    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
            progressDialog.cancel();
        if (RequestCode.SROREINVITE_UPLOAD_REPORT_IMAGE.equals(requestCode)) {
            view.showUploadFailed();
        }
    }

    /**
     * One dialog serves both requests, so whichever reply arrives first closes it even if the
     * other request is still running.
     */
    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        progressDialog.cancel();
        if (RequestCode.SROREINVITE_UPLOAD_REPORT_IMAGE.equals(requestCode)) {
            ReportModel model =  new Gson().fromJson(s, ReportModel.class);
            view.showReportResult(model);
        } else if (RequestCode.SROREINVITE_ACTION_REPORT.equals(requestCode)) {
            RePortInfoModel reportModel =  new Gson().fromJson(s, RePortInfoModel.class);
            view.showReportInfo(reportModel);
        }
    }
}
