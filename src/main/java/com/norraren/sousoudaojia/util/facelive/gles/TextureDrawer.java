package com.norraren.sousoudaojia.util.facelive.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole surface with the given program. Use on the GL thread that made
 * the program.
 */
public class TextureDrawer {
    /** The surface's corners as a triangle strip: bottom-left, bottom-right, top-left, top-right. */
    private static final float[] FULL_RECTANGLE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static final float[] FULL_RECTANGLE_TEX = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final FloatBuffer vertices = floatBuffer(FULL_RECTANGLE);
    private final FloatBuffer textureCoords = floatBuffer(FULL_RECTANGLE_TEX);
    private Texture2dProgram program;

    public TextureDrawer(Texture2dProgram program) {
        this.program = program;
    }

    /** A new texture of the kind the program samples. */
    public int createTextureObject() {
        return program.createTextureObject();
    }

    /** Draws the texture, its coordinates transformed by texMatrix (4x4, column-major). */
    public void draw(int textureId, float[] texMatrix) {
        program.draw(textureId, texMatrix, vertices, textureCoords, FULL_RECTANGLE.length / 2);
    }

    /**
     * Lets the program go. doEglCleanup deletes it too, which needs its GL context to be current;
     * pass false when the context is already gone.
     */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
