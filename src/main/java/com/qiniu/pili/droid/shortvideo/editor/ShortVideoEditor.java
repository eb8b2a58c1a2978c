/*
 * Drives preview and export of a source video. The player decodes onto the GL view and calls back
 * into this editor for each frame. The editor runs that frame through the effect renderer and lets
 * an optional extra listener replace the texture. While exporting, it also hands the result to the
 * composer. The EGL context captured when the surface is created is given to the composer, which
 * then receives texture ids drawn in that context. Export replays the clip from zero without
 * looping, and the player's completion callback finishes the composer, reports to the result
 * listener and clears the running flag.
 */
package com.qiniu.pili.droid.shortvideo.editor;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.EditConfig;
import com.qiniu.pili.droid.shortvideo.Effect;
import com.qiniu.pili.droid.shortvideo.EffectInfo;
import com.qiniu.pili.droid.shortvideo.FrameListener;
import com.qiniu.pili.droid.shortvideo.ResultListener;
import com.qiniu.pili.droid.shortvideo.gl.egl.EglContextHelper;
import com.qiniu.pili.droid.shortvideo.util.GlUtils;
import com.qiniu.pili.droid.shortvideo.util.Logger;

import java.io.File;

/**
 * 短视频编辑器
 */
public class ShortVideoEditor implements FrameListener {
    private Context appContext;
    private EffectRenderer renderer;
    private VideoPlayer player;
    private Object sharedContext;
    private FilterVideoComposer encoder;

    private EditConfig config = new EditConfig();
    private FrameListener frameListener;
    private ResultListener resultListener;
    /**
     * True from startEncoding until the completion callback ends. While it is set, start, stop and
     * startEncoding return without acting.
     */
    private volatile boolean running = false;

    /**
     * Constructor
     *
     * @param videoView The surface to show a video.
     * @param config    The config to edit with.
     */
    public ShortVideoEditor(GLSurfaceView videoView, EditConfig config) {
        appContext = videoView.getContext().getApplicationContext();
        this.config = config;

        player = new VideoPlayer(videoView);
        player.setFrameListener(this);

        renderer = new EffectRenderer(appContext);

        // Without a destination, output goes to the app's private files directory, named
        // pl-edited- plus the current millisecond time and .mp4.
        if (this.config.getDestFilepath() == null) {
            this.config.setDestFilepath(new File(appContext.getFilesDir(), "pl-edited-"
                    + System.currentTimeMillis() + ".mp4").getAbsolutePath());
        }
    }

    /**
     * Start to preview the video(before encoding).
     */
    public void start() {
        // Returning here keeps a preview start from resetting the player in the middle of an
        // export.
        if (running) {
            return;
        }
        if (config.getSourceFilepath() == null) {
            throw new IllegalStateException("not set source filepath !");
        }
        player.setVideoPath(config.getSourceFilepath());
        player.setLooping(config.isLooping());
        player.start();
    }

    /**
     * Stop the preview.
     */
    public void stop() {
        // Ignored during export, so the clip plays to its end. The completion callback stops the
        // player instead.
        if (!running) {
            player.stop();
        }
    }

    /**
     * Get the effects.
     */
    public EffectInfo[] getEffects() {
        return renderer.getEffects();
    }

    /**
     * Set the watermark.
     */
    public void setWatermark(String filepath) {
        renderer.setWatermark(filepath);
    }

    /**
     * Add an effect to rendering chain.
     */
    public void addEffect(Effect effect) {
        renderer.addEffect(effect);
    }

    /**
     * Set the extra frame listener.
     */
    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Set the result listener.
     */
    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Start to rendering and encoding.
     */
    public void startEncoding() {
        if (running) {
            return;
        }
        running = true;

        // Looping is turned off so completion fires once at the clip's end, the listener is
        // attached before playback resumes, and the seek to zero makes the export cover the whole
        // clip.
        player.pause();
        player.setLooping(false);
        player.setOnCompletionListener(completionListener);
        player.seekTo(0);
        player.resume();

        encoder = new FilterVideoComposer(config.getSourceFilepath(), config.getDestFilepath());
        // sharedContext is set only in onSurfaceCreated, so calling this before the surface exists
        // passes null.
        encoder.compose(sharedContext);
    }

    @Override
    public void onSurfaceCreated() {
        sharedContext = EglContextHelper.currentContext();
        if (frameListener != null) {
            frameListener.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        if (frameListener != null) {
            frameListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        renderer.release();
        if (frameListener != null) {
            frameListener.onSurfaceDestroyed();
        }
    }

    @Override

    public int onDrawFrame(int texId, int width, int height, long timestampNs) {
        int result;
        // Renderer setup, drawing and glFinish happen under the shared GlUtils lock. glFinish
        // blocks until the GL commands complete, so the texture is fully drawn before the encoder
        // gets it.
        synchronized (GlUtils.lock) {
            if (!renderer.isInitialized()) {
                // The renderer is set up lazily with the first frame's size, because the size is
                // only known here.
                renderer.init(width, height);
            }

            result = renderer.drawFrame(texId);
            // a positive texture id from the extra listener replaces the rendered one
            if (frameListener != null) {
                int ret = frameListener.onDrawFrame(result, width, height, timestampNs);
                if (ret > 0) {
                    result = ret;
                }
            }
            GLES20.glFinish();
        }

        // Frames drawn before the encoder reports ready are shown but not encoded.
        if (encoder != null && encoder.getReady()) {
            encoder.drawFrame(result, width, height, timestampNs);
        }

        return result;
    }

    private MediaPlayer.OnCompletionListener completionListener
            = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // On success, the source is deleted unless keepSourceFile is set, and the destination
            // path is reported. A failed stop reports error code 3.
            boolean result = encoder.stop();
            Logger.EDITOR.info("ShortVideoEditorCore", "onCompletion result:" + result);
            if (result) {
                if (!config.isKeepSourceFile()) {
                    new File(config.getSourceFilepath()).delete();
                }
                if (resultListener != null) {
                    resultListener.onSuccess(config.getDestFilepath());
                }
            } else {
                if (resultListener != null) {
                    resultListener.onError(3);
                }
            }
            // Detaching the listener and stopping the player before clearing running returns the
            // editor to idle, so start and startEncoding act again.
            player.setOnCompletionListener(null);
            player.stop();
            running = false;
        }
    };
}
