/*
 * Shows one image full screen with an animated grow from, and shrink back to, the on-screen
 * rectangle given by the launching intent's width, height, locationX and locationY extras.
 * SmoothImageView gets that rectangle and transformIn before it becomes the content view. Glide
 * loads the "images" URL into it only when that URL is non-empty. A tap or the back key runs
 * transformOut, and onPause turns off the window animation when the screen closes.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.view.SmoothImageView;

public class ImageDetailActivity extends Activity {
    private SmoothImageView smoothImageView = null;
    private String imageUrl;
    private int locationX;
    private int locationY;
    private int imageWidth;
    private int imageHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView below, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        imageUrl = getIntent().getStringExtra("images");
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        imageWidth = getIntent().getIntExtra("width", 0);
        imageHeight = getIntent().getIntExtra("height", 0);

        smoothImageView = new SmoothImageView(this);
        // Missing extras default to 0, so the animation then starts from an empty box at the
        // screen origin.
        smoothImageView.setOriginalInfo(imageWidth, imageHeight, locationX, locationY);
        smoothImageView.transformIn();

        smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        setContentView(smoothImageView);

        if (!TextUtils.isEmpty(imageUrl)){
            Glide.with(this).load(imageUrl).into(smoothImageView);
        }

        smoothImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smoothImageView.transformOut();
                // The tap path ignores the transform listener and finishes after 300 ms, whether
                // or not the shrink has completed by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onBackPressed() {
        smoothImageView.setOnTransformListener(new SmoothImageView.OnTransformListener() {
            @Override
            public void onTransformComplete(int mode) {
                // Back finishes only when a transform completes with mode 2; super.onBackPressed
                // is never called, so any other mode leaves the screen open.
                if (mode == 2) {
                    finish();
                }
            }
        });
        smoothImageView.transformOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero enter and exit animations while finishing keep the system transition from playing
        // over the view's own shrink.
        if (isFinishing())
            overridePendingTransition(0, 0);
    }
}
