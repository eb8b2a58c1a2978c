package com.alibaba.sdk.android.oss;

/** Stand-in for the Alibaba Cloud OSS client-side failure (not served): the upload could not be made. */
public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
