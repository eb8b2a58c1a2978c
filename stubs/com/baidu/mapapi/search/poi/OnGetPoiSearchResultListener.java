package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu Map search SDK (not served): receives PoiSearch answers. */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
