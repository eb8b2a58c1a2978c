/*
 * Plays one audio source through a MediaPlayer. When playback completes it stops the supplied
 * frame animation and puts a play icon back on the ImageView. Every start path goes through
 * prepareAndPlay, which resets the player, loads dataPath, prepares synchronously, then registers
 * a listener that starts playback and seeks. stopKeepPosition remembers the position so
 * resumeFromPosition can reload and seek to it, while togglePause pauses and resumes without
 * reloading.
 */
package com.norraren.sousoudaojia.util;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;
import android.widget.ImageView;

import com.norraren.sousoudaojia.R;

/**
 * 语音播放器
 */
public class VoicePlayer implements OnCompletionListener, OnPreparedListener {

    /**
     语音播放控件
     */
    private ImageView imageView;

    /**
     播放动作
     */
    private AnimationDrawable animationDrawable;

    /**
     语音播放资源定位
     */
    private String dataPath;

    /**
     语音播放器
     */
    public MediaPlayer mediaPlayer;
    /**
     * This is set by a togglePause that paused and cleared by the togglePause that resumes. No
     * other method changes it, not even stop or reload.
     */
    private boolean paused;
    /**
     * Milliseconds from getCurrentPosition at the last stopKeepPosition. A value of 0 means there
     * is nothing to resume, and resumeFromPosition resets it after use.
     */
    private int pausedPosition;

    public VoicePlayer(String dataPath, ImageView imageView, AnimationDrawable animationDrawable) {

        this.dataPath = dataPath;
        this.imageView = imageView;
        this.animationDrawable = animationDrawable;

        // If building the player throws, the error is logged and mediaPlayer stays null. Only
        // stop() checks for null before using it.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    /**
     * stop, unlike pause, means the player must go through prepareAndPlay again before it can
     * play. If nothing is playing, no position is saved.
     */
    public void stopKeepPosition() {
        if(mediaPlayer.isPlaying()) {
            pausedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }
    }

    public void resumeFromPosition() {
        if(pausedPosition > 0) {
            prepareAndPlay(pausedPosition);
            pausedPosition = 0;
        }
    }

    public void playFromStart() {
        prepareAndPlay(0);
    }

    /**
     * While playing, this seeks back to the start without reloading. Otherwise it reloads from
     * dataPath and plays from 0.
     */
    public void restart() {
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        } else {
            prepareAndPlay(0);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Returns the new paused state: true after pausing, false after resuming. When the player is
     * neither playing nor paused, it does nothing and returns false.
     */
    public boolean togglePause() {
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        } else if(paused) {
            mediaPlayer.start();
            paused = false;
        }
        return paused;
    }

    /**
     停止语音播放
     */
    public void stop() {
        // 停止语音
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.e("mediaPlayer", "onPrepared");
    }

    /**
     * reset lets a stopped or finished player be loaded again. Any failure goes to printStackTrace and
     * playback does not start.
     */
    private void prepareAndPlay(int seekPosition) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(dataPath);
            mediaPlayer.prepare();
            // The listener is replaced on every call so it carries this call's seek position.
            mediaPlayer.setOnPreparedListener(new SeekOnPreparedListener(seekPosition));
        } catch(Exception e) {
			e.printStackTrace();
        }
    }

    /**
     语音播放监听响应
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 停止动画
        animationDrawable.stop();
        // 设置播放图片
        imageView.setImageResource(R.drawable.play_soundicon3);
    }

    /**
     * Starts playback and then seeks when the position is positive. After stopKeepPosition saved
     * 42000, resuming starts and jumps to 42 seconds.
     */
    private final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {

        private int seekPosition;

        public SeekOnPreparedListener(int seekPosition) {
            this.seekPosition = seekPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // This uses the outer mediaPlayer, which is the same object passed in as mp, because
            // the listener is only registered on that player.
            mediaPlayer.start();
            if(seekPosition > 0) {
                mediaPlayer.seekTo(seekPosition);
            }
        }
    }
}
