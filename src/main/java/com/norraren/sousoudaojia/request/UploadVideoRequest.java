/*
 * Builds a multipart body with two file parts: file_image from filePath with type image/jpeg, and
 * file_url from fileUrl with no type given. Neither value is encrypted.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

import java.io.File;

public class UploadVideoRequest extends HttpConstants {
    private String filePath;
    private String fileUrl;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String filePicUrl) {
        this.fileUrl = filePicUrl;
    }

    public UploadVideoRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            //file_image
            requestParams.setMultipart(true);
            // Multipart is enabled before either part is added. A null filePath throws
            // NullPointerException here, so file_url is never added.
            requestParams.addBodyParameter("file_image", new File(filePath), "image/jpeg");
            //file_url
            requestParams.addBodyParameter("file_url", new File(fileUrl));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
