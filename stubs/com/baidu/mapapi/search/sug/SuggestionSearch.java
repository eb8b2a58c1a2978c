/*
 * Answers the typed keyword itself as the one suggestion, built locally with no request sent,
 * whereas the Baidu SDK asks its online suggestion service, which can answer several.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.location.StandInPosition;
import com.baidu.mapapi.search.core.StandInSearch;

/**
 * Stand-in for the Baidu Map search SDK (not served): the one suggestion is the text typed itself; in the
 * stand-in city (StandInSearch) it carries that district and the stand-in position, elsewhere no point.
 */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        if (option.keyword.trim().length() == 0) {
            result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = option.keyword;
            info.city = option.city == null ? "" : option.city;
            if (StandInSearch.isStandInCity(option.city)) {
                info.district = StandInPosition.district();
                info.pt = StandInPosition.centre();
            } else {
                info.district = "";
            }
            result.suggestions.add(info);
        }
        StandInSearch.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
