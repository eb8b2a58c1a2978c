/*
 * Builds a share upload whose body depends on two flags. The title is always added. The url is
 * added only when hasMedia is false, and the share id only when hasShareId is true. Each image
 * value is sent either as encrypted text, when it contains http: or https:, or as a JPEG file part
 * after switching requestParams to multipart. With media, the cover image and media_url are added
 * too, so every field the chosen flags read must be set before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.io.File;

/**
 * 类描述：用户分享
 */
public class ShareRequest extends HttpConstants {
//    share_image	string	分享图片
//    url	string	分享地址
//    id	string	分享ID
//    title	string	分享标题
//    media_image	string	多媒体封面图
//    media_url	string	多媒体播放地址

    //是否有多媒体
    boolean hasMedia = false;

    public ShareRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setHasShareId(boolean hasShareId) {
        this.hasShareId = hasShareId;
    }

    public void setHasMedia(boolean has) {
        hasMedia = has;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    //分享图片
    String shareImage;
    //分享地址
    String url;
    //分享ID
    String shareId;
    /**
     * setHasShareId(true) must also be called for shareId to be sent; setShareId alone adds
     * nothing to the body.
     */
    boolean hasShareId = false;
    //分享标题
    String title;

    //多媒体封面图
    String mediaImage;
    //多媒体播放地址
    String mediaUrl;
    //摘要（不上传）
    String summary;

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("title", CryptoUtils2.base64Encode(CryptoUtils.encrypt(title)));

            //无多媒体时才上传url
            if (!hasMedia) {
                requestParams.addBodyParameter("url", CryptoUtils2.base64Encode(CryptoUtils.encrypt(url)));
            }

            if (hasShareId) {
                requestParams.addBodyParameter("id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(shareId)));
            }
            //网络图片传地址，本地图片上传文件
            if (shareImage.contains("http:") || shareImage.contains("https:")) {
                requestParams.addBodyParameter("share_image", CryptoUtils2.base64Encode(CryptoUtils.encrypt(shareImage)));
            } else {
                // Multipart is switched on before the File is added. For example, a path such as
                // /sdcard/a.jpg contains neither http: nor https:, so it is uploaded as a file
                // part typed image/jpeg whatever its actual format.
                requestParams.setMultipart(true);
                requestParams.addBodyParameter("share_image", new File(shareImage), "image/jpeg");
            }


            if (hasMedia) {
                // This applies the same address-or-file test used for share_image to the cover
                // image. mediaImage must be set whenever hasMedia is true, because contains is
                // called on it here.
                if (mediaImage.contains("http:") || mediaImage.contains("https:")) {
                    requestParams.addBodyParameter("media_image", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mediaImage)));
                } else {
                    requestParams.setMultipart(true);
                    requestParams.addBodyParameter("media_image", new File(mediaImage), "image/jpeg");
                }

                requestParams.addBodyParameter("media_url", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mediaUrl)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
