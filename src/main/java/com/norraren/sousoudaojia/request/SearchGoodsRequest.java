/*
 * The setters store the store id, keyword, keyword id, page and isVoice. prepareParams, overriding
 * HttpConstants, adds all five as store_id, keyword, keyword_id, page and is_voice whenever it
 * runs, so each must be set before then.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Searches the goods of one store by keyword (or by a keyword of the history, keyword_id).
 */
public class SearchGoodsRequest extends HttpConstants {
    /**
     * All five are Strings, page included, so the page number is sent as whatever text the caller
     * set.
     */
    private String storeId, keyword, keywordId, page, isVoice;

    public SearchGoodsRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setIsVoice(String isVoice) {
        this.isVoice = isVoice;
    }

    @Override
    public void prepareParams() {
        // No field is skipped for null. One try covers the five adds, so an exception while
        // encrypting a value is printed, and that value and all later ones are not added.
        try {
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("keyword", CryptoUtils2.base64Encode(CryptoUtils.encrypt(keyword)));
            requestParams.addBodyParameter("keyword_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(keywordId)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("is_voice", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isVoice)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
