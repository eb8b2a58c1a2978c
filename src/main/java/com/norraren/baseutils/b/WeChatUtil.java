/*
 * Checks whether WeChat is installed: each call creates a new IWXAPI instance, registers it under
 * the literal app id string and returns isWXAppInstalled.
 */
package com.norraren.baseutils.b;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtil {

    /**
     * 微信是否安装
     * @param context
     * @return
     */
    public static boolean isWeChatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }


}
