package com.qiniu.pili.droid.shortvideo.draw;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.qiniu.pili.droid.shortvideo.util.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): draws a 2D texture on a quad with a small shader program. Subclasses may change the
 * shaders, the uniforms, the texture coordinates and the drawn size.
 */
public class BaseDrawer {
    private static final float[] QUAD = {-1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f};

    protected int program;
    protected int surfaceWidth;
    protected int surfaceHeight;
    private int posLocation;
    private int texLocation;
    private int mvpLocation;
    private int texTransLocation;
    private int samplerLocation;
    private float[] texMatrix;
    private final float[] identity = new float[16];

    public BaseDrawer() {
        Matrix.setIdentityM(identity, 0);
    }

    public boolean prepare() {
        String[] sources = getShaderSources();
        program = GlUtils.createProgram(sources[0], sources[1]);
        return program != 0 && initLocations();
    }

    public boolean setSize(int w, int h) {
        surfaceWidth = w;
        surfaceHeight = h;
        return true;
    }

    public void draw(int texId) {
        draw(texId, null);
    }

    public void draw(int texId, float[] texMatrix) {
        if (program == 0) {
            return;
        }
        this.texMatrix = texMatrix;
        GLES20.glViewport(0, 0, getWidth(), getHeight());
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        applyUniforms();
        GLES20.glEnableVertexAttribArray(posLocation);
        GLES20.glVertexAttribPointer(posLocation, 2, GLES20.GL_FLOAT, false, 0, buffer(QUAD));
        GLES20.glEnableVertexAttribArray(texLocation);
        GLES20.glVertexAttribPointer(texLocation, 2, GLES20.GL_FLOAT, false, 0, buffer(getTexCoords()));
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(posLocation);
        GLES20.glDisableVertexAttribArray(texLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    protected String[] getShaderSources() {
        return new String[]{
                "attribute vec2 a_pos;\n"
                        + "attribute vec2 a_tex;\n"
                        + "varying vec2 v_tex;\n"
                        + "uniform mat4 u_mvp;\n"
                        + "uniform mat4 u_tex_trans;\n"
                        + "void main() {\n"
                        + "   gl_Position = u_mvp * vec4(a_pos, 0.0, 1.0);\n"
                        + "   v_tex = (u_tex_trans * vec4(a_tex, 0.0, 1.0)).st;\n"
                        + "}\n",
                "precision mediump float;\n"
                        + "uniform sampler2D u_tex;\n"
                        + "varying vec2 v_tex;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(u_tex, v_tex);\n"
                        + "}\n"
        };
    }

    protected boolean initLocations() {
        posLocation = GLES20.glGetAttribLocation(program, "a_pos");
        texLocation = GLES20.glGetAttribLocation(program, "a_tex");
        mvpLocation = GLES20.glGetUniformLocation(program, "u_mvp");
        texTransLocation = GLES20.glGetUniformLocation(program, "u_tex_trans");
        samplerLocation = GLES20.glGetUniformLocation(program, "u_tex");
        return posLocation >= 0 && texLocation >= 0;
    }

    protected void applyUniforms() {
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, identity, 0);
        GLES20.glUniformMatrix4fv(texTransLocation, 1, false, texMatrix != null ? texMatrix : identity, 0);
        GLES20.glUniform1i(samplerLocation, 0);
    }

    protected float[] getTexCoords() {
        return GlUtils.DEFAULT_TEX_COORDS;
    }

    protected int getWidth() {
        return surfaceWidth;
    }

    protected int getHeight() {
        return surfaceHeight;
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
