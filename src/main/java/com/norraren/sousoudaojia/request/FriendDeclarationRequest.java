/*
 * Sends a request with no body parameters. prepareParams adds nothing, and the constructor always
 * passes RequestCode.RALKOTHER_FRIENDS_DECLARATION, ignoring the requestCode argument.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class FriendDeclarationRequest extends HttpConstants {
    public FriendDeclarationRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, RequestCode.RALKOTHER_FRIENDS_DECLARATION, context);
    }

    @Override
    public void prepareParams() {

    }
}
