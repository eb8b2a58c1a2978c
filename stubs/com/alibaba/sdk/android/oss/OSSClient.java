package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Stand-in for the Alibaba Cloud OSS client (not served): the storage service can't be reached
 * from here, so the client only keeps its endpoint, credentials and settings, and an upload only
 * checks that the file to send can be read.
 */
public class OSSClient {
    private final Context context;
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.context = context;
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration;
    }

    /** Fails as the real client does when the file to send can't be read. */
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        File file = new File(request.getUploadFilePath() == null ? "" : request.getUploadFilePath());
        if (!file.isFile() || !file.canRead()) {
            throw new ClientException("cannot read " + request.getUploadFilePath());
        }
        return new PutObjectResult();
    }
}
