package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu Map search SDK (not served): a route search answer (no route search is served). */
public class WalkingRouteResult extends SearchResult {
}
