package com.baidu.mapapi.search.geocode;

import com.baidu.location.StandInPosition;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInSearch;

/**
 * Stand-in for the Baidu Map search SDK (not served): reverse geocoding without a place database. The address
 * is built from the coordinates given: inside the stand-in city (StandInSearch) it names that province, city
 * and district and then the coordinates; elsewhere it is the coordinates alone. The one place in the answer's
 * list is the point itself, named by its coordinates, at the province, city and district (the rest of that address).
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        ReverseGeoCodeResult.AddressComponent detail = result.addressDetail;
        if (StandInSearch.isNearStandIn(option.location)) {
            detail.province = StandInPosition.province();
            detail.city = StandInPosition.city();
            detail.district = StandInPosition.district();
        }
        detail.street = StandInSearch.coordinates(option.location);
        String region = detail.province.equals(detail.city) ? detail.city + detail.district
                : detail.province + detail.city + detail.district;
        result.address = region + detail.street;
        PoiInfo here = new PoiInfo();
        here.name = detail.street;
        here.address = region;
        here.city = detail.city;
        here.location = option.location;
        result.poiList.add(here);
        StandInSearch.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetReverseGeoCodeResult(result);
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
