package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 设置 Contract
 */
public interface SettingContract extends HttpCallback {
    /**
     * All four take HashMap rather than Map, and results arrive through HttpCallback.
     */
    void loadSetting(HashMap<String, String> params);
    void saveSetting(HashMap<String, String> params);
    void syncSetting(HashMap<String, String> params);
    void resetSetting(HashMap<String, String> params);
}
