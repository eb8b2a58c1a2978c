/*
 * Builds the body for an order request that always sends order_id and, only when flag is exactly
 * "1", also sends star_level, tag and content. Each value is passed through CryptoUtils.encrypt
 * and then CryptoUtils2.base64Encode, and the setters only store values that prepareParams reads
 * afterwards.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class HttpRequestTask2 extends HttpConstants {

    public HttpRequestTask2(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    private String orderId;
    private String starLevel;
    private String tag;
    private String flag;
    private String content;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            // The literal is on the left, so a null flag gives false instead of throwing; for
            // example flag "1" adds four fields, while null, "0" or " 1" add only order_id.
            if ("1".equals(flag)) {
                requestParams.addBodyParameter("star_level", CryptoUtils2.base64Encode(CryptoUtils.encrypt(starLevel)));
                requestParams.addBodyParameter("tag", CryptoUtils2.base64Encode(CryptoUtils.encrypt(tag)));
                requestParams.addBodyParameter("content", CryptoUtils2.base64Encode(CryptoUtils.encrypt(content)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
