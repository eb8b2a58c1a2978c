/*
 * Declares string-based share operations: image, WeChat link, WeChat program and mini program with
 * a path, copying text, sharing copied text with an image, and showing the popup.
 */
package com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter;

public interface ShareActions {
    void shareImage(String imageUrl);

    void shareWechatLink(String imgUrl, String title);

    void shareWechatProgram(String h5Url, String imgUrl, String title);

    void shareWechatMiniProgram(String h5Url, String imgUrl, String title, String programPath);

    void copyText(String title);

    void shareCopyText(String title, String imgUrl);

    void showSharePopup();

}
