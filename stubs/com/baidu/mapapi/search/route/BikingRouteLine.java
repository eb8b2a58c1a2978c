package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

/** Stand-in for the Baidu Map search SDK (not served): a cycling route. */
public class BikingRouteLine extends RouteLine {
}
