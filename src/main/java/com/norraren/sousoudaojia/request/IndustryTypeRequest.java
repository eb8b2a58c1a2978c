/*
 * Sends type and industry_id on the inherited requestParams, each encrypted by CryptoUtils and
 * then Base64-encoded by CryptoUtils2. It keeps whatever RequestCode the caller passes. Both
 * setters should run before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class IndustryTypeRequest extends HttpConstants {

    private String type;
    private String industryId;

    public IndustryTypeRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    @Override
    public void prepareParams() {
        try {
            // Both parameters are always added; an exception on type also skips industry_id.
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("industry_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(industryId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
