package com.norraren.sousoudaojia.fragment.emotionalcompanionship.service;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.OssTokenModel;

/** Gives the upload client the temporary credentials of one token response. */
public class OssTokenCredentialProvider implements OSSCredentialProvider {
    private final OssTokenModel tokenModel;

    public OssTokenCredentialProvider(OssTokenModel tokenModel) {
        this.tokenModel = tokenModel;
    }
}
