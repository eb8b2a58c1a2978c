/*
 * Copies a camera texture into an offscreen texture the size of the frame, flipping it left to
 * right when the facing value is 1. setFrameSize records the size, beginFrame builds the program
 * once and remakes the target texture and framebuffer whenever the size changes, and renderFrame
 * draws a full-screen quad into that framebuffer. getOutputTexture then returns the result. Every
 * call uses GLES20, so all of them must run on a thread with a current GL context, and beginFrame
 * must come before renderFrame.
 */
package com.norraren.sousoudaojia.fragment.userfragment.video;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Final pass of the beauty filter: draws the processed texture into an own framebuffer texture of
 * the frame size, mirrored for the front camera (facing 1), and hands that texture on.
 */
public class BeautyRenderer {

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    /**
     * Two triangles as a strip covering clip space, in the order bottom-left, bottom-right,
     * top-left, top-right.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Swaps u=0 and u=1 against TEX_COORDS, which flips the image horizontally while keeping it
     * upright.
     */
    private static final float[] TEX_COORDS_MIRRORED = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};

    /**
     * width and height are the requested size, and textureWidth and textureHeight the size of the
     * current texture; beginFrame compares the two pairs.
     */
    private int width, height;
    /**
     * 0 means not created yet, since GL never returns 0 for a real program, texture or
     * framebuffer.
     */
    private int program = 0;
    private int framebuffer = 0;
    private int outputTexture = 0;
    private int textureWidth, textureHeight;

    /**
     * Only records the size; the target is resized at the next beginFrame.
     */
    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Makes the program and, when the frame size changed, the output texture. */
    public void beginFrame() {
        if (program == 0) {
            program = buildProgram();
        }
        // For example, going from 720x1280 to 1080x1920 frees the old pair and allocates a
        // 1080x1920 texture; an unchanged size reuses the current one.
        if (outputTexture == 0 || textureWidth != width || textureHeight != height) {
            releaseTarget();
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            outputTexture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
            // A null pixel pointer allocates uninitialised storage that the draw will fill.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glGenFramebuffers(1, ids, 0);
            framebuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, outputTexture, 0);
            // Restores the default framebuffer so the setup leaves no binding behind.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            textureWidth = width;
            textureHeight = height;
        }
    }

    /**
     * Draws into the target framebuffer and leaves it bound, so later draws by the caller also
     * land there unless they bind another.
     */
    public void renderFrame(int texture, int cameraFacing) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // buffer() allocates a new direct buffer on each call, so every frame makes two small
        // native allocations.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, buffer(POSITIONS));
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0,
                buffer(cameraFacing == 1 ? TEX_COORDS_MIRRORED : TEX_COORDS));
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Sampler unit 0 matches GL_TEXTURE0 activated above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        // Four vertices in strip order make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /**
     * Returns 0 until the first beginFrame has run.
     */
    public int getOutputTexture() {
        return outputTexture;
    }

    private void releaseTarget() {
        if (outputTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            // The framebuffer is deleted together with the texture because beginFrame always
            // creates them as a pair.
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            outputTexture = 0;
            framebuffer = 0;
        }
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding to 0 makes GL read the array from its first value.
        buffer.put(values).position(0);
        return buffer;
    }

    private static int buildProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
