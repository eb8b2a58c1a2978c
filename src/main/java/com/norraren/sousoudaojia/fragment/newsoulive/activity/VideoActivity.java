/*
 * Plays a video full screen, on a loop, from the file path passed in the "path" intent extra, and
 * closes on any touch. initData builds the MediaPlayer and sets its source. Playback waits for
 * surfaceCreated, which attaches the surface and prepares the player asynchronously; onPrepared
 * then starts it. onStop releases the player and nulls the field, so a later surfaceCreated
 * rebuilds it through initData.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import java.io.IOException;

public class VideoActivity extends BaseNewSuperActivity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private MediaPlayer player;
    private SurfaceView surfaceView;

    @Override
    protected int getLayoutId() {
        // The window is switched to full screen here, as a side effect of supplying the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        surfaceView = (SurfaceView) findView(R.id.video);
    }

    @Override
    protected void initListeners() {
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        // When the clip ends it restarts on its own, so onPrepared starts playback only once.
        player.setLooping(true);
        try {
            player.setDataSource(getIntent().getStringExtra("path"));
        } catch (IOException e) {
            e.printStackTrace();
            // If the source cannot be set, the activity closes instead of showing a blank surface.
            this.finish();
        }
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Releasing frees the player's native resources; the null is what tells surfaceCreated
            // to rebuild it.
            player.release();
            player = null;
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Covers returning to the activity after onStop has released the player.
        if (player == null) initData();
        player.setDisplay(holder);
        // Preparing asynchronously keeps the UI thread free; playback starts in onPrepared once
        // preparation finishes.
        player.prepareAsync();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        // The touch is not reported as consumed, but the activity is already finishing.
        return false;
    }

}
