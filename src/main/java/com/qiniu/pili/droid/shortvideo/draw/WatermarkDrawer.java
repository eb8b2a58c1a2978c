/*
 * Blends a bitmap watermark described by an Effect onto a texture that the caller supplies.
 * setSize decodes the effect's resource, uploads its pixels as the watermark texture and derives
 * the draw size and alpha from the effect. drawTo attaches the caller's texture to this drawer's
 * framebuffer and draws the watermark over it with blending. The order of calls is prepare, then
 * setSize, then drawTo, and release frees the framebuffer and the texture.
 */
package com.qiniu.pili.droid.shortvideo.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.qiniu.pili.droid.shortvideo.Effect;
import com.qiniu.pili.droid.shortvideo.util.GlUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WatermarkDrawer extends BaseDrawer {
    private Context context;
    private Effect config;
    private int framebuffer;
    private int texture;
    private float alpha;
    private int alphaLocation;
    private int width;
    private int height;

    public WatermarkDrawer(Context context, Effect config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean prepare() {
        framebuffer = GlUtils.createFramebuffer();
        return super.prepare();
    }

    @Override
    protected String[] getShaderSources() {
        return new String[]{
                "attribute vec2 a_pos;\n" +
                        "attribute vec2 a_tex;\n" +
                        "varying vec2 v_tex;\n" +
                        "uniform mat4 u_mvp;\n" +
                        "uniform mat4 u_tex_trans;\n" +
                        "void main() {\n" +
                        "   gl_Position = u_mvp * vec4(a_pos, 0.0, 1.0);\n" +
                        "   v_tex = (u_tex_trans * vec4(a_tex, 0.0, 1.0)).st;\n" +
                        "}\n",
                "precision mediump float;\n" +
                        "uniform sampler2D u_tex;\n" +
                        "varying vec2 v_tex;\n" +
                        "uniform float u_alpha;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(u_tex, v_tex) * u_alpha;\n" +
                        "}\n"
        };
    }

    @Override
    protected boolean initLocations() {
        alphaLocation = GLES20.glGetUniformLocation(program, "u_alpha");
        return super.initLocations();
    }

    @Override
    public boolean setSize(int w, int h) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), config.getResourceId());
        // Four bytes per pixel for RGBA, so a 200x100 bitmap needs 80000 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            // The copy advances the buffer position, so the position is reset to 0 afterwards and
            // the upload reads from the first pixel.
            bitmap.copyPixelsToBuffer(buffer);
            ((Buffer) buffer).position(0);
        }
        // The draw size is the surface size scaled by the effect's x and y factors and truncated,
        // so w=1280 with x=0.25 gives 320. getWidth and getHeight return these values.
        width = (int) ((float) w * config.getX());
        height = (int) ((float) h * config.getY());
        // Each call makes a new texture and deletes the previous one.
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        texture = GlUtils.createTexture(buffer, bitmap.getWidth(), bitmap.getHeight(), GLES20.GL_RGBA);
        // Maps the 0–255 effect alpha to 0–1 for u_alpha: 255 gives 1.0 and 128 gives about 0.502.
        alpha = (float) config.getAlpha() / 255.0f;
        // The base drawer is sized to the bitmap, while the overridden getWidth and getHeight
        // report the scaled size.
        return super.setSize(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected int getWidth() {
        return width;
    }

    @Override
    protected int getHeight() {
        return height;
    }

    public void drawTo(int texId) {
        GLES20.glBlendEquationSeparate(GLES20.GL_FUNC_ADD, GLES20.GL_FUNC_ADD);
        // The shader already scales the whole color, alpha included, by u_alpha, so source RGB is
        // added at full weight over the destination times one minus source alpha, and the
        // resulting alpha is the watermark's. An opaque white pixel at u_alpha 0.5 becomes 0.5 +
        // 0.5 × destination.
        GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ZERO);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // The caller's texture is the render target, so the watermark is written into it in place.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);
        draw(texture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Blending is switched off again so later drawing is not blended.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    protected void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(alphaLocation, alpha);
    }

    @Override
    protected float[] getTexCoords() {
        return GlUtils.DEFAULT_TEX_COORDS;
    }

    @Override
    public void release() {
        super.release();
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
    }


}
