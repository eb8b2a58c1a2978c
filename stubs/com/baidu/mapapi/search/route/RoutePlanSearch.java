package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu Map search SDK (not served): route planning; the code only holds a reference. */
public class RoutePlanSearch {
}
