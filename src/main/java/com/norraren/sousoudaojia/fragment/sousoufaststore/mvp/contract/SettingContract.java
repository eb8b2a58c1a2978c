/*
 * Four search calls (accurate search, vague search, deleting history, fetching history) each take
 * a HashMap of parameters, with results delivered through HttpCallback rather than returned.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 设置 Contract
 */
public interface SettingContract extends HttpCallback {
    void requestAccurateSearch(HashMap<String, String> params);
    void requestVagueSearch(HashMap<String, String> params);
    void deleteSearchHistory(HashMap<String, String> params);
    void requestSearchHistory(HashMap<String, String> params);
}
