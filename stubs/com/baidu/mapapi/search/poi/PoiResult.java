package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu Map search SDK (not served): the places found in a city. */
public class PoiResult extends SearchResult {
    final List<PoiInfo> allPoi = new ArrayList<PoiInfo>();
    final List<CityInfo> suggestCityList = new ArrayList<CityInfo>();

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
