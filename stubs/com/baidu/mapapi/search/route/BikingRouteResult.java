package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu Map search SDK (not served): the cycling routes found (no route search is served). */
public class BikingRouteResult extends SearchResult {
    final List<BikingRouteLine> routeLines = new ArrayList<BikingRouteLine>();

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
