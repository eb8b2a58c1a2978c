package com.cydara.utils;

/**
 * A camera-cloud answer that carried an error code; the message is the code, as the subscribers read it.
 */
public class ApiException extends RuntimeException {

    public ApiException(String code) {
        super(code);
    }
}
