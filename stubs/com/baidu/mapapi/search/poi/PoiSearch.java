package com.baidu.mapapi.search.poi;

import com.baidu.location.StandInPosition;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInSearch;

/**
 * Stand-in for the Baidu Map search SDK (not served): a search in the stand-in city (StandInSearch) answers
 * one place named by the keyword, at the stand-in position; a search in any other city, or for nothing,
 * answers RESULT_NOT_FOUND, since no place data is served.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        if (option.keyword == null || option.keyword.trim().length() == 0 || !StandInSearch.isStandInCity(option.city)) {
            result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo place = new PoiInfo();
            place.name = option.keyword;
            place.city = StandInPosition.city();
            place.address = option.keyword.equals(option.city) ? place.city : place.city + option.keyword;
            place.location = StandInPosition.centre();
            result.allPoi.add(place);
        }
        StandInSearch.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiResult(result);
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
