// Replacement for the album's video player (not served by any registry): a frame over the album that,
// shown, plays a video file in a VideoView; stopping playback hides it again.
package com.renvoria.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;

public class VideoPlayerContainer extends FrameLayout {

    private final VideoView videoView;

    public VideoPlayerContainer(Context context) {
        this(context, null);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Shows the player and plays the video file; a file that isn't there is refused. */
    public void playVideo(String path) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        setVisibility(VISIBLE);
        videoView.setVideoPath(path);
        videoView.start();
    }

    /** Stops the video and hides the player. */
    public void stopPlayback() {
        videoView.stopPlayback();
        setVisibility(GONE);
    }
}
