/*
 * Uploads the file at filePath as a multipart part named file with type image/jpeg. No text fields
 * are sent.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

import java.io.File;

public class ReportImageRequest extends HttpConstants {
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ReportImageRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // There is no try here, so a null filePath makes new File throw out of prepareParams() to
        // its caller.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("file", new File(filePath), "image/jpeg");
    }

}
