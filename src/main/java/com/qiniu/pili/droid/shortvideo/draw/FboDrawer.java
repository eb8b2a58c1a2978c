/*
 * Renders an input texture into a texture this drawer owns, through its own framebuffer object,
 * and returns that texture's id. prepare creates the framebuffer and setSize allocates the target
 * texture, so both must run before drawToTexture. drawToTexture binds the framebuffer, attaches
 * the target, draws with the inherited draw and unbinds, and release frees both objects.
 */
package com.qiniu.pili.droid.shortvideo.draw;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;

import com.qiniu.pili.droid.shortvideo.util.GlUtils;

/**
 * Framebuffer Object渲染类，输入纹理输出纹理。
 * The FboDrawer renders to a texture.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class FboDrawer extends BaseDrawer {
    private int framebuffer;
    private int texture;

    @Override
    public boolean prepare() {
        createFramebuffer();
        return super.prepare();
    }

    @Override
    public boolean setSize(int w, int h) {
        super.setSize(w, h);
        // The old target is deleted before one is allocated at the new size, so repeated resizes
        // do not leave textures behind.
        deleteTexture();
        return createTexture(w, h);
    }

    /**
     * 输入TextureID和矩阵，输出TextureID
     */
    public int drawToTexture(int texId, float[] texMatrix) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // Attached on every draw because setSize may have replaced the texture id since the last
        // call.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        draw(texId, texMatrix);
        // Binding framebuffer 0 sends later GL drawing back to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return texture;
    }

    public int drawToTexture(int texId) {
        return drawToTexture(texId, null);
    }

    private void deleteTexture() {
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
    }

    @Override
    public void release() {
        super.release();
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
        deleteTexture();
    }

    private boolean createTexture(int width, int height) {
        texture = GlUtils.createTexture(null, width, height, GLES20.GL_RGBA);
        return true;
    }

    private void createFramebuffer() {
        framebuffer = GlUtils.createFramebuffer();
    }
}
