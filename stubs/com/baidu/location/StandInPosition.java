package com.baidu.location;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Location SDK (not served): where the stand-in "is". The position comes from system
 * properties, so a test or a developer sets it; by default it is the centre of Beijing.
 * standin.location.latitude / .longitude (bd09ll), .country, .province, .city, .cityCode, .district, .street,
 * .streetNumber, .poi (one nearby place name; none by default), .locType (161 = network, 61 = GPS).
 */
public final class StandInPosition {
    private StandInPosition() {
    }

    public static String get(String key, String fallback) {
        return System.getProperty("standin.location." + key, fallback);
    }

    public static double latitude() {
        return Double.parseDouble(get("latitude", "39.915119"));
    }

    public static double longitude() {
        return Double.parseDouble(get("longitude", "116.403963"));
    }

    public static LatLng centre() {
        return new LatLng(latitude(), longitude());
    }

    public static String province() {
        return get("province", "北京市");
    }

    public static String city() {
        return get("city", "北京市");
    }

    public static String district() {
        return get("district", "东城区");
    }
}
