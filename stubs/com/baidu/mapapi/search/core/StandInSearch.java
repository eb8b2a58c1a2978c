package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StandInPosition;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Stand-in for the Baidu Map search SDK (not served): what the stand-in searches know. No place data is
 * served: the only region known is the one the stand-in location is set to (StandInPosition); answers are
 * built from the query and that region, and delivered on the main thread as the real searches do.
 */
public final class StandInSearch {
    /** Points closer than this to the set position count as inside its city. */
    public static final double CITY_RADIUS_METRES = 50000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInSearch() {
    }

    public static void deliver(Runnable answer) {
        MAIN.post(answer);
    }

    public static boolean isStandInCity(String city) {
        if (city == null || city.length() == 0) {
            return false;
        }
        String own = StandInPosition.city();
        return own.equals(city) || own.startsWith(city) || city.startsWith(own);
    }

    public static boolean isNearStandIn(LatLng point) {
        return point != null && DistanceUtil.getDistance(point, StandInPosition.centre()) <= CITY_RADIUS_METRES;
    }

    public static String coordinates(LatLng point) {
        return String.format(java.util.Locale.ROOT, "(%.6f,%.6f)", point.latitude, point.longitude);
    }
}
