/*
 * Receives payment results from the WeChat SDK, using AppConstants.wechatAppId for the API. If
 * BCMallSdk.handlePayResponse returns true, the activity finishes without doing anything else.
 * Otherwise the error code is saved as text in AppPrefs and posted on EventBus as a type-5
 * EventMessage. Its class name is taken from AppPrefs.getPayExtra, so subscribers can tell which
 * payment it belongs to.
 */
package com.norraren.sousoudaojia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavanor.bcmallchannel.BCMallSdk;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String logTag = "MicroMsg.SDKSample.WXPayEntryActivity";
    AppPrefs payInfo;

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wechatAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (BCMallSdk.getInstance().handlePayResponse(resp)){
            finish();
            return;
        }
        int payCode = resp.errCode;
        String result = null;

        payInfo = AppPrefs.getInstance(this);
        // The code is saved before the event is posted, so a subscriber reading the pay result
        // from AppPrefs finds this value.
        payInfo.setPayResult(""+payCode);
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(5);
        eventMessage.setClassName(payInfo.getPayExtra());
        eventMessage.setData(""+payCode);
        org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);

        // Turns 0, -1 and -2 into success, failure and cancel text, with the code appended. For
        // example, -2 gives "您取消了支付！-2"; any other code gets the failure text.
        switch (payCode) {
            case 0:
                result ="支付成功！"+payCode;
                break;
            case -1:
                result ="支付失败！"+payCode;
                break;
            case -2:
                result ="您取消了支付！"+payCode;
                break;
            default:
                result ="支付失败！"+payCode;
                break;
        }
        finish();
    }
}
