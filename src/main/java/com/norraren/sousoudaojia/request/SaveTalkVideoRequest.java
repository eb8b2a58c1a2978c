/*
 * Sends an order id and a file id, plus a complaint id only when one is set; all are encrypted and
 * then Base64-encoded in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SaveTalkVideoRequest extends HttpConstants {
    private String orderId;
    private String fileId;
    private String complaintId;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public SaveTalkVideoRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            // The key here is the camelCase fileId, unlike order_id and complaint_id beside it.
            requestParams.addBodyParameter("fileId", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fileId)));
            // TextUtils.isEmpty is true for both null and "", so complaint_id is omitted when the
            // setter was never called or received an empty string. In that case only order_id and
            // fileId are sent.
            if(!TextUtils.isEmpty(complaintId)){
                requestParams.addBodyParameter("complaint_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(complaintId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
