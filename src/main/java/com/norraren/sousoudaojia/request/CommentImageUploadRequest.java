/*
 * Uploads one comment image. The caller sets a local file path, and prepare() switches
 * requestParams to multipart and attaches that file as the comment_img part with type image/jpeg.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;

import java.io.File;

/**
 * 文件名：评论用户上传图片
 */

public class CommentImageUploadRequest extends BaseHttpRequest {
    private String imagePath ;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public CommentImageUploadRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            // Multipart is set before the file part is added, so the file goes out as a form part
            // of a multipart body.
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("comment_img", new File(imagePath), "image/jpeg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
