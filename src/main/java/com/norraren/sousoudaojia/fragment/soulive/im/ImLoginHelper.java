package com.norraren.sousoudaojia.fragment.soulive.im;

import android.content.Context;

import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * Logs the user into the IM service with the signature the server issued and reports the result
 * to the screen that asked.
 */
public class ImLoginHelper {

    private Context context;
    private ImCallback callback;

    public ImLoginHelper(Context context, ImCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param id        the IM id (the user id followed by "ss")
     * @param signature the signature from get_signature
     */
    public void login(String id, String signature) {
        ILiveLoginManager.getInstance().iLiveLogin(id, signature, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onImLoginSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callback != null) {
                    callback.onImLoginFailed();
                }
            }
        });
    }

    /**
     * Drops the screen, so a late result reaches no finished screen.
     */
    public void release() {
        callback = null;
        context = null;
    }

    public void destroy() {
        release();
    }
}
