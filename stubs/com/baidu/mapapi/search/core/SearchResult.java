package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu Map search SDK (not served): the outcome every search result carries. */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
