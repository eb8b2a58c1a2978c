package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * Stand-in for the JD Kepler SDK (not served): the JD app can't be opened from here, so every
 * request is answered with STATUS_NOT_OPENED, on which the caller shows the page itself.
 */
public class KeplerApiManager {

    /** The JD app could not be opened; the caller may show the url in its own web view. */
    public static final int STATUS_NOT_OPENED = 3;

    private static KeplerApiManager webViewService;

    public static synchronized KeplerApiManager getWebViewService() {
        if (webViewService == null) {
            webViewService = new KeplerApiManager();
        }
        return webViewService;
    }

    public KelperTask openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                         OpenAppAction action) {
        KelperTask task = new KelperTask();
        if (action != null) {
            action.onStatus(STATUS_NOT_OPENED, url);
        }
        return task;
    }
}
