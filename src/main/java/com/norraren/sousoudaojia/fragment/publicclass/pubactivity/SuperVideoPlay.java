/*
 * Plays a video passed in by the launching screen, using a standard media controller, with a back
 * button that closes the screen. It does not issue network requests, so both request callbacks are
 * left empty.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

public class SuperVideoPlay extends BaseNewSuperActivity{
    private ImageView backImage;
    private TextView titleText;
    private VideoView videoView;
    private String videoPath;
    @Override
    protected int getLayoutId() {

        // Reads the video location while supplying the layout, so videoPath is set before initData
        // runs.
        Intent intent = getIntent();
        if (intent != null){
            videoPath = intent.getStringExtra("pathUri");
        }

        return R.layout.activity_super_video_play;
    }

    @Override
    protected void initViews() {
        backImage = findView(R.id.back_img);
        titleText = findView(R.id.title_tv);
        videoView = findView(R.id.real_name_videoview);
    }

    @Override
    protected void initData() {
        //播放录制的视频
        if (!TextUtils.isEmpty(videoPath)){
            videoView.setMediaController(new MediaController(this));

            // The string is parsed as a URI, so it may be a file or content location.
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
        }
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onPostInit() {
        // The title is set after initialisation and is fixed text rather than taken from the
        // intent.
        titleText.setText("播放视频");
    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String response, RequestCode code) {

    }
}
