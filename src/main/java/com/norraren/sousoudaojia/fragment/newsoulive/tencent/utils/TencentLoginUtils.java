package com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils;

import android.content.Context;

import com.norraren.sousoudaojia.model.MySelfInfo;
import com.tencent.TIMManager;

/**
 * Keeps the IM identity of the logged-in user in MySelfInfo's cache once the IM login is done.
 */
public class TencentLoginUtils {

    /**
     * After the splash's IM login: the cached identity becomes the IM login user.
     */
    public static void init(Context context) {
        MySelfInfo.getInstance().getCache(context);
        MySelfInfo.getInstance().setId(TIMManager.getInstance().getLoginUser());
        MySelfInfo.getInstance().writeToCache(context);
    }

    /**
     * After a phone login: caches the id and signature the login screen set.
     */
    public static void login(Context context) {
        MySelfInfo.getInstance().writeToCache(context);
    }
}
