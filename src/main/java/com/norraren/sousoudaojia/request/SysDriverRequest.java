/*
 * Sends the stored order rob id as rob_id. The id is read from AppPrefs through the context kept
 * by the constructor, and the class has no setters.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class SysDriverRequest extends HttpConstants {

    /**
     * Kept because prepareParams() needs it later to reach AppPrefs. The id is read at that point,
     * not at construction.
     */
    private Context context;

    public SysDriverRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
        this.context = context;
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("rob_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(AppPrefs.getInstance(context).getOrderRobId())));
       } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
