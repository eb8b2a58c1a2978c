package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu Map search SDK (not served): an indoor search result (never searched for here). */
public class PoiIndoorResult extends SearchResult {
}
