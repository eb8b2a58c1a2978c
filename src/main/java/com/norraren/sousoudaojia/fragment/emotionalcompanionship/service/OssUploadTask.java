/*
 * Wraps a storage client, a bucket name and a listener. Each upload() call starts its own thread
 * and performs a blocking put into the bucket. It then calls the listener's success method with
 * the result, or its failure method when the client throws.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.service;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file into the bucket on a background thread and reports the outcome to the
 * listener from that thread.
 */
public class OssUploadTask {

    /**
     * Both methods are called on the upload thread, so any UI work inside them has to be posted to
     * the main thread.
     */
    public interface UploadListener {
        void onUploadSuccess(PutObjectResult putObjectResult, String info);

        void onUploadFailed(String info);
    }

    private final OSSClient client;
    private final String bucketName;
    private final UploadListener listener;

    public OssUploadTask(OSSClient client, String bucketName, UploadListener listener) {
        this.client = client;
        this.bucketName = bucketName;
        this.listener = listener;
    }

    public void upload(final String objectKey, final String localPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectResult result = client.putObject(new PutObjectRequest(bucketName, objectKey, localPath));
                    // On success, info carries the object key rather than a message, which tells
                    // the listener where the file was stored.
                    listener.onUploadSuccess(result, objectKey);
                } catch (ClientException e) {
                    // Only ClientException is turned into onUploadFailed. The text passed on is
                    // the exception's message, which can be null.
                    listener.onUploadFailed(e.getMessage());
                }
            }
        }).start();
    }
}
