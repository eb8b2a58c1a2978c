/*
 * A floating card that shows a store's avatar, name and message, taken from the map keys
 * StoreAvatar, StoreName and StoreMessage, with the avatar loaded by Universal Image Loader. Like
 * ConnectVideoView, it copies its container size into static fields that ChatServiceHelper reads
 * for the window params, and it bounces in from above when constructed. slideOut plays the reverse
 * move upward by the same height.
 */
package com.norraren.sousoudaojia.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;

import java.util.HashMap;

public class MerchantChatView extends LinearLayout {

    /**
     * Static, so each new card overwrites it with its own container's layout-param width.
     */
    public static int viewWidth;
    public static int viewHeight;
    private TranslateAnimation animation;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private LinearLayout container;
    private ImageView avatar;
    private TextView name;
    private TextView message;

    public MerchantChatView(Context context, HashMap<String, String> map) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.merchant_chat_notification_view, this);

        // Must run before the avatar is displayed, since displayImage uses the loader and options
        // set here.
        initImageOptions();

        container = (LinearLayout) findViewById(R.id.idLinearLayout);

        avatar = (ImageView) findViewById(R.id.chatStoreAvatar);
        String StoreAvatarUrl = map.get("StoreAvatar");
        // Loading is asynchronous; the placeholder drawable shows until the image arrives or
        // fails.
        imageLoader.displayImage(StoreAvatarUrl, avatar, options);

        name = (TextView) findViewById(R.id.chatStoreName);
        name.setText(map.get("StoreName"));
        message = (TextView) findViewById(R.id.chatStoreMessage);
        message.setText(map.get("StoreMessage"));

        // Read after inflation, from the container's layout params rather than a measured size.
        viewWidth = container.getLayoutParams().width;
        viewHeight = container.getLayoutParams().height;

        slideIn();
    }

    /**
     * The same send_photo_icon drawable is shown while loading and after a failure; images are
     * cached in memory and on disk and decoded as RGB_565, two bytes per pixel.
     */
    private void initImageOptions() {
        //初始化DisplayImageOptions
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.send_photo_icon)
                .showImageOnLoading(R.drawable.send_photo_icon)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(4))
                .build();
    }

    public void slideIn() {
        // Moves the container from one view height above its place down into place over 1000 ms,
        // with a bounce at the end.
        animation = new TranslateAnimation(0, 0, -viewHeight, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new BounceInterpolator());
        animation.start();
        container.setAnimation(animation);
    }


    public void slideOut() {
        // From its place up by one view height over 1000 ms, dipping briefly before it rises.
        animation = new TranslateAnimation(0, 0, 0, -viewHeight);
        animation.setDuration(1000);
        animation.start();
        animation.setInterpolator(new AnticipateInterpolator());
        container.setAnimation(animation);
    }
}
