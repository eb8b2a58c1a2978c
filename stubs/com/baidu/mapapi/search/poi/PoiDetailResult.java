package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu Map search SDK (not served): details of one place (never searched for here). */
public class PoiDetailResult extends SearchResult {
    String address;

    public String getAddress() {
        return address;
    }
}
