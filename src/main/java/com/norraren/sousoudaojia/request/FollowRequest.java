/*
 * Follows or unfollows a fan: prepareParams sends the fan id and the follow flag, each encrypted
 * and Base64-encoded.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FollowRequest extends HttpConstants {

    private String fansId;
    /**
     * Kept as a string and sent unchanged; prepareParams does not check which values it holds.
     */
    private String isFollow;

    public FollowRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("fans_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fansId)));           //粉丝ID
            requestParams.addBodyParameter("is_follow", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isFollow)));           //是否关注
        } catch (Exception e) {
            // If fans_id fails, is_follow is never added, and the exception is only printed.
            e.printStackTrace();
        }
    }

}
