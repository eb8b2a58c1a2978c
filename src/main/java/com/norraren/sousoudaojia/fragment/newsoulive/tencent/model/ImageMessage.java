/*
 * Wraps a chat image in the message-item model: one constructor adopts a received TIMMessage, the
 * other builds an outgoing one from a local file path, and bindContent draws it into a row. Every
 * accessor reads element 0 as a TIMImageElem, so a message whose first element is of another type
 * fails with a ClassCastException. bindContent first calls clearContent, then builds a square,
 * center-cropped ImageView and picks a source: the local path first, otherwise a server image URL.
 * It passes that source to the inherited image loader, adds the view to the row's content
 * container and finally calls updateSendStatus.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

/**
 * 图片消息
 */
public class ImageMessage extends MessageItem {

    public ImageMessage(TIMMessage message) {
        this.message = message;
        messageType = "imageMessage";
    }

    /**
     * @param path  图片文件路径
     * @param isOri 是否发原图
     */
    public ImageMessage(String path, boolean isOri) {
        messageType = "imageMessage";
        message = new TIMMessage();
        TIMImageElem imageElem = new TIMImageElem();
        imageElem.setPath(path);
        // The original-image flag selects level 0; every other send uses level 1.
        imageElem.setLevel(isOri ? 0 : 1);
        message.addElement(imageElem);
    }

    private String getPath() {
        return ((TIMImageElem) message.getElement(0)).getPath();
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void handleClick() {
    }

    @Override
    public void bindContent(MessageAdapter.ViewHolder viewHolder, Context context, boolean isMerchant) {
        clearContent(viewHolder, isMerchant);
        initImageOptions();
        ImageView imageView = new ImageView(context);
        // The view is a fixed 120 dp square whatever the picture's shape; CENTER_CROP fills it and
        // cuts off what overflows.
        int size = ScreenUtil.dp2px(CaughtApplication.getContext(), 120.0F);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A local file is shown through its file uri, an address as it is.
        String path = getPath();
        // With no local path, as on a received image, the first image's URL is taken and then any
        // Thumb-type entry replaces it, so a list of [Original, Thumb, Large] ends on the Thumb
        // URL.
        if (path == null || path.isEmpty()) {
            for (TIMImage image : ((TIMImageElem) message.getElement(0)).getImageList()) {
                if (path == null || path.isEmpty() || image.getType() == TIMImageType.Thumb) {
                    path = image.getUrl();
                }
            }
        }
        imageLoader.displayImage(path != null && path.startsWith("/") ? "file://" + path : path, imageView, displayOptions);
        bindContentView(viewHolder, isMerchant).addView(imageView);
        updateSendStatus(viewHolder);
    }
}
