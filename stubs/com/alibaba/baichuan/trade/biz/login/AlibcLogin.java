package com.alibaba.baichuan.trade.biz.login;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba Baichuan sign-in (not served): nobody can sign in, so the user is never
 * logged in and every login attempt is reported as failed.
 */
public class AlibcLogin {

    /** Reported to onFailure: the sign-in service is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static AlibcLogin instance;

    private final Map<String, String> session = new HashMap<String, String>();

    public static synchronized AlibcLogin getInstance() {
        if (instance == null) {
            instance = new AlibcLogin();
        }
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_AVAILABLE, "sign-in not available");
        }
    }

    /** The signed-in user's session: always empty here. */
    public Map<String, String> getSession() {
        return session;
    }
}
