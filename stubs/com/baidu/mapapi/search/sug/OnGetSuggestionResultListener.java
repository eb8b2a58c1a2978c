package com.baidu.mapapi.search.sug;

/** Stand-in for the Baidu Map search SDK (not served): receives SuggestionSearch answers. */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
