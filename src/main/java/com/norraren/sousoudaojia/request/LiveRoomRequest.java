/*
 * Builds a request whose body depends on flag: a flag of "1" sends a page number, any other flag
 * sends live_id with is_follow, and both shapes add a constant http_request_type and the version.
 * All five fields start as empty strings, so an unset field is passed to encrypt as "" rather than
 * null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class LiveRoomRequest extends HttpConstants {

    String page = "";
    String liveId = "";
    String isFollow = "";
    String version = "";
    /**
     * Chooses the body shape; left at its default "" it selects the live_id and is_follow branch.
     */
    String flag = "";

    public LiveRoomRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void prepareParams() {
        try {
            // TextUtils.equals(null, "1") returns false, so flag "" or null takes the else branch
            // and only flag "1" sends page.
            if (TextUtils.equals(flag, "1")) {
                requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            } else {
                requestParams.addBodyParameter("live_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(liveId)));
                requestParams.addBodyParameter("is_follow", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isFollow)));
            }
            // Sent as the constant "2" in both branches, encoded the same way as the other fields.
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt(version)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
