package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu Map search SDK (not served): a city that may hold what was searched for. */
public class CityInfo {
    public String city;
}
