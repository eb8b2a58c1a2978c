package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * Loads one page of withdrawal records (params: type, page).
 */
public interface KitingRecordContract extends HttpCallback {

    void loadWithdrawRecords(Map<String, String> map);
}
