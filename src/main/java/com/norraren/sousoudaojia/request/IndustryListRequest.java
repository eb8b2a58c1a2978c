/*
 * Sends type and industry_id as encrypted, Base64-encoded body parameters on the inherited
 * requestParams. The request code is fixed to RequestCode.TALK_GET_INDUSTRY_LIST. Callers set both
 * fields before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class IndustryListRequest extends HttpConstants {
    private String type;
    private String industryId;

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public IndustryListRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        // The code argument is discarded in favour of TALK_GET_INDUSTRY_LIST, so every instance
        // reports that code whatever the caller passes.
        super(url, callback, RequestCode.TALK_GET_INDUSTRY_LIST, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("industry_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(industryId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
