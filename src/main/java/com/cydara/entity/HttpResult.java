package com.cydara.entity;

/**
 * What every camera-cloud answer carries: its error code ("0" when the request succeeded).
 */
public class HttpResult {

    public String error_code;

    public String getError_code() {
        return error_code;
    }
}
