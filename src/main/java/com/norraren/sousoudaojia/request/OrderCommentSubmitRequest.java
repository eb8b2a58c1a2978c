/*
 * Submits a comment on an order for a store. Eight string values, from the ids to the level,
 * message and an image list in JSON form, are set through setters. prepare encrypts each of them,
 * Base64-encodes it and adds it. Every field is sent, set or not, so an unset one reaches encrypt
 * as null. The image list goes out as one prebuilt JSON string, not as file parts.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderCommentSubmitRequest extends BaseHttpRequest {

    private String str_storeId;
    private String str_orderId;
    private String str_commentType;
    private String str_commentTagStr;
    private String str_isAnonymous;
    private String str_level;
    private String str_message;
    private String str_img_list_json;

    public void setStoreId(String storeId) {
        str_storeId = storeId;
    }

    public void setOrderId(String orderId) {
        str_orderId = orderId;
    }

    public void setCommentType(String commentType) {
        str_commentType = commentType;
    }

    public void setCommentTagStr(String commentTagStr) {
        str_commentTagStr = commentTagStr;
    }

    public void setIsAnonymous(String isAnonymous) {
        str_isAnonymous = isAnonymous;
    }

    public void setLevel(String level) {
        str_level = level;
    }

    public void setMessage(String message) {
        str_message = message;
    }

    public void setImgListJson(String imgListJson) {
        str_img_list_json = imgListJson;
    }

    public OrderCommentSubmitRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            // Order id goes first, then store id, then the rest; the order only matters on
            // failure, when every value after the failing one is left out.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_orderId)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_storeId)));
            requestParams.addBodyParameter("comment_type",  CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_commentType)));
            requestParams.addBodyParameter("comment_tag_str",  CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_commentTagStr)));
            requestParams.addBodyParameter("is_anonymous",  CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_isAnonymous)));
            requestParams.addBodyParameter("level",  CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_level)));
            requestParams.addBodyParameter("message",  CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_message)));
            // The JSON text is handled like any other value: it is encrypted and Base64-encoded
            // whole, not parsed or checked here.
            requestParams.addBodyParameter("img_list_json",  CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_img_list_json)));
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no signal that the body may
            // be incomplete.
            e.printStackTrace();
        }
    }
}
