package com.norraren.baseutils.b;

/**
 * A latitude/longitude pair with the caller's tag, as CoordinateConverter passes it along.
 */
public class LatLon {

    private final double lat;
    private final double lon;
    private final String tag;

    public LatLon(double lat, double lon, String tag) {
        this.lat = lat;
        this.lon = lon;
        this.tag = tag;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTag() {
        return tag;
    }
}
