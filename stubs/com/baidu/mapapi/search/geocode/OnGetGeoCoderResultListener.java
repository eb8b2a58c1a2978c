package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu Map search SDK (not served): receives GeoCoder answers. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
