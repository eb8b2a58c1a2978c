/*
 * Uploads a video together with a preview image. receive_id is sent as a transformed text field,
 * and the image and video files are attached as multipart parts.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

import java.io.File;

public class VideoUploadRequest extends HttpConstants {
    private String receiveId,videoPath,imagePath;

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public VideoUploadRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // receive_id is added before multipart is set. If its transform fails, both file parts
            // are skipped.
            requestParams.addBodyParameter("receive_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(receiveId)));
            requestParams.setMultipart(true);
            // The image part is added before the video part. A null imagePath therefore throws
            // first and neither file is attached; the error is only printed.
            requestParams.addBodyParameter("video_image", new File(imagePath), "image/jpeg");
            requestParams.addBodyParameter("video_url", new File(videoPath), "video/mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
