/*
 * Runs the live SDK's IM logout and passes the result to a RequestResultListener, handing it the
 * context given to logout.
 */
package com.norraren.sousoudaojia.fragment.soulive.presenter;

import android.content.Context;

import com.norraren.sousoudaojia.fragment.soulive.presenter.view.RequestResultListener;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * Logs the user out of IM (live SDK) and reports the outcome to its listener.
 */
public class LogoutPresenter {
    private Context context;
    private RequestResultListener listener;

    public LogoutPresenter(Context context, RequestResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The listener receives this parameter, not the context field set by the constructor.
     */
    public void logout(final Context context) {
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback fires after the SDK finishes, so the listener is told
                // asynchronously.
                listener.onLogoutSuccess(context);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                listener.onLogoutFailed(context);
            }
        });
    }
}
