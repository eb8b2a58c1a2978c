package com.qiniu.pili.droid.shortvideo.editor;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.qiniu.pili.droid.shortvideo.FrameListener;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): plays a video file with the platform MediaPlayer into a texture of the GLSurfaceView's
 * GL thread, and hands each frame's texture (an external OES texture) to the frame listener.
 */
public class VideoPlayer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private final GLSurfaceView view;
    private final MediaPlayer player = new MediaPlayer();
    private FrameListener frameListener;
    private SurfaceTexture surfaceTexture;
    private int texture;
    private int width;
    private int height;
    private boolean prepared;

    public VideoPlayer(GLSurfaceView view) {
        this.view = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    public void setVideoPath(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            prepared = false;
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot play " + path, e);
        }
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void start() {
        try {
            if (!prepared) {
                player.prepare();
                prepared = true;
            }
            player.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot prepare the video", e);
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (prepared) {
            player.start();
        }
    }

    public void seekTo(int milliseconds) {
        if (prepared) {
            player.seekTo(milliseconds);
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseSurface();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        surface.release();
        if (frameListener != null) {
            frameListener.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        if (frameListener != null) {
            frameListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        if (frameListener != null) {
            frameListener.onDrawFrame(texture, width, height, surfaceTexture.getTimestamp());
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        view.requestRender();
    }

    private void releaseSurface() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
            if (frameListener != null) {
                frameListener.onSurfaceDestroyed();
            }
        }
    }
}
