package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** Stand-in for the AMap search SDK (not served): one input tip. */
public class Tip {
    String name;
    String district;
    String address;
    LatLonPoint point;

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
