/*
 * Handles the results the WeChat SDK delivers back to the app after a login or share request. The
 * launch intent and any later intent both go to wxApi.handleIntent with this activity as the
 * handler. onResp first offers the response to BCMallSdk. Otherwise a success with a non-empty
 * transaction counts as a share: it sets AppConstants.defaultTypeValue to "2", requests share
 * points for a logged-in user and shows a toast. A success without a transaction counts as an auth
 * login: it saves the code in authCode and posts it on EventBus. Other codes set the value to "1"
 * and show a toast, and then every path finishes the activity.
 */
package com.norraren.sousoudaojia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavanor.bcmallchannel.BCMallSdk;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.request.IntegralShareRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements HttpCallback,IWXAPIEventHandler {

    /**
     * Static, so the last auth code stays readable from other classes after this activity
     * finishes; a later auth login overwrites it.
     */
    public static String authCode ;
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, AppPreferences.getInstance(this).getAppShareId(), false);
        wxApi.handleIntent(getIntent(), this);


    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("WXEntryActivity", "onNewIntent");

        handleNewIntent(intent);
    }

    private void handleNewIntent(Intent intent) {
        // The new intent replaces the stored one, so getIntent later returns the latest delivery.
        setIntent(intent);
        wxApi.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }



    @Override
    public void onResp(BaseResp resp) {
        if (BCMallSdk.getInstance().handlePayResponse(resp)){
            finish();
            return;
        }
        // Zero means "no toast"; only the auth-login branch leaves it at zero.
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (!TextUtils.isEmpty(resp.transaction)){
                    AppConstants.defaultTypeValue ="2";
                    if (AppPrefs.getInstance(this).isLoggedIn()){
                        requestShareIntegral();
                    }
                    result = R.string.errcode_success;
                }else{
                    SendAuth.Resp response = ((SendAuth.Resp) resp);
                    authCode = response.code;
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(1);
                    eventMessage.setData(response.code);
                    // Subscribers tell this event apart by type 1; its data is the raw auth code.
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                AppConstants.defaultTypeValue ="1";
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                AppConstants.defaultTypeValue ="1";
                result = R.string.errcode_deny;
                break;
            default:
                AppConstants.defaultTypeValue ="1";
                result = R.string.errcode_unknown;
                break;
        }
        //授权登录返回时不提示
        if (result != 0) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * The request reports to this activity with RequestCode.INTEGRAL_SHARE_INTEGRAL. Both
     * callbacks here have empty bodies, so success and failure are both ignored.
     */
    private void requestShareIntegral(){
        IntegralShareRequest request = new IntegralShareRequest("https://www.app.example/Frontserver/Integral/share_integral", this, RequestCode.INTEGRAL_SHARE_INTEGRAL, getApplicationContext());

        request.execute();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode code) {

    }


    @Override
    public void onRequestFailed(String message, RequestCode code) {

    }

}
