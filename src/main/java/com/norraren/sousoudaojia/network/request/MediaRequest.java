package com.norraren.sousoudaojia.network.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

/**
 * Adds or edits an entry of the media-share library (AddMediaActivity). A video entry sends the
 * uploaded address and its cover picture, a link entry sends the link; the share picture, kept as a
 * local file until then, goes up as a file. The media id is sent only when editing.
 */
public class MediaRequest extends HttpConstants {
    private boolean video;
    private boolean editMode;
    private String link;
    private String mediaId;
    private String token;
    private String title;
    private String shareImageUrl;
    private String uploadedUrl;
    private String imageUrl;

    public MediaRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void prepareParams() {
        try {
            if (editMode) {
                requestParams.addBodyParameter("id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mediaId)));
            }
            requestParams.addBodyParameter("token", CryptoUtils2.base64Encode(CryptoUtils.encrypt(token)));
            requestParams.addBodyParameter("title", CryptoUtils2.base64Encode(CryptoUtils.encrypt(title)));
            requestParams.addBodyParameter("media_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(video ? "2" : "1")));
            requestParams.addBodyParameter("url", CryptoUtils2.base64Encode(CryptoUtils.encrypt(video ? uploadedUrl : link)));
            requestParams.setMultipart(true);
            addPicture("share_image", shareImageUrl);
            if (video) {
                addPicture("image", imageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A picture still on the device goes up as a file; one already on the server as its address. */
    private void addPicture(String name, String path) throws Exception {
        if (path != null && !path.startsWith("http")) {
            requestParams.addBodyParameter(name, new File(path), "image/jpeg");
        } else {
            requestParams.addBodyParameter(name, CryptoUtils2.base64Encode(CryptoUtils.encrypt(path)));
        }
    }
}
