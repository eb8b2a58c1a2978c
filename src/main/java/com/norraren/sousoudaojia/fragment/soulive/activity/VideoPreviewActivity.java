/*
 * Previews a video at a path from the Intent, with a cover image and a play overlay, and lets the
 * user accept it or go back. Accepting posts the path as a VideoPathEvent on the default EventBus
 * and closes, while back only closes, so only accepting reaches subscribers.
 */
package com.norraren.sousoudaojia.fragment.soulive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.soulive.bean.VideoPathEvent;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;

import org.greenrobot.eventbus.EventBus;

public class VideoPreviewActivity extends BaseNewSuperActivity {
    /**
     * Loader and options are set in getLayoutId, before initListeners uses them for the cover.
     */
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    private VideoView videoView;
    private LinearLayout backLayout;
    private RelativeLayout popLayout;
    private ImageView coverImage, playButton;
    private TextView cancelText;
    private MediaController mediaController;

    private String videoPath;


    @Override
    protected int getLayoutId() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDefaultOptions();
        // The same "videopath" extra feeds both the cover image loader and the VideoView.
        videoPath = getIntent().getStringExtra("videopath");
        return R.layout.activity_videopreview;
    }


    @Override
    protected void initViews() {
        popLayout = findView(R.id.pop);
        playButton = findView(R.id.video_play);
        coverImage = findView(R.id.video_iv);
        videoView = findView(R.id.videoview);
        backLayout = findView(R.id.back);
        cancelText = findView(R.id.tv_cancel);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);

        // The cover is loaded with the video path given as the image source.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageLoader.displayImage(videoPath, coverImage, displayOptions);
            }
        });

        cancelText.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The controller supplies playback controls; setVideoPath only sets the source, so nothing
        // plays until the play button is tapped.
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {// 返回
            finish();
        } else if (i == R.id.video_play) {// 播放
            // Hides the overlay layout so the video is visible, then starts playback.
            popLayout.setVisibility(View.GONE);
            videoView.start();
        } else if (i == R.id.tv_cancel) {// 使用
            // Subscribers receive the chosen path before the activity closes.
            EventBus.getDefault().post(new VideoPathEvent(videoPath));
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String errorinfo, RequestCode code) {

    }
}
