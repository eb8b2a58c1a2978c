package com.alibaba.sdk.android.oss.common.auth;

/** Stand-in for the Alibaba Cloud OSS credential source (not served): the type OSSClient takes. */
public interface OSSCredentialProvider {
}
