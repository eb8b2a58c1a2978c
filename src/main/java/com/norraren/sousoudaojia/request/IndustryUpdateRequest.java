/*
 * Edits an existing position. name, type and industryId are each run through CryptoUtils.encrypt
 * and CryptoUtils2.base64Encode and added to the inherited requestParams as name, type and
 * industry_id. The constructor passes its arguments straight to HttpConstants.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：修改超人职位
 */
public class IndustryUpdateRequest extends HttpConstants {

    //职位id（不上传）
    private String recordId;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setName(String name) {
        this.name = name;
    }


    private String name;

    //职位类型
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    private String industryId;

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public IndustryUpdateRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            // Unlike IndustryAddRequest, this request includes industry_id, sending the camel-case
            // field under the snake-case key.
            requestParams.addBodyParameter("industry_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(industryId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
