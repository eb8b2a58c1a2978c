package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu Map search SDK (not served): a route found by a route search. */
public class RouteLine {
}
