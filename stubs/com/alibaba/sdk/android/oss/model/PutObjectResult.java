package com.alibaba.sdk.android.oss.model;

/** Stand-in for the Alibaba Cloud OSS upload result (not served): passed to the app's upload callback. */
public class PutObjectResult {
}
