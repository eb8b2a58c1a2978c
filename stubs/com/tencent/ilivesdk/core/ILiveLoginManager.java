package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

/**
 * Stand-in for the Tencent iLive SDK (not served): login and logout succeed on this device; the identifier
 * logged in is recorded as the IM login user (TIMManager.getLoginUser), and cleared by logout. The signature
 * is not checked, since no server is asked.
 */
public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(final String identifier, String userSig, final ILiveCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.length() == 0) {
                    if (callBack != null) {
                        callBack.onError("ILiveSDK", 8006, "empty identifier");
                    }
                    return;
                }
                TIMManager.getInstance().setLoginUser(identifier);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    public void iLiveLogout(final ILiveCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TIMManager.getInstance().setLoginUser(null);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }
}
