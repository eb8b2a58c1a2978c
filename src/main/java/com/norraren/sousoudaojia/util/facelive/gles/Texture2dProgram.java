/*
 * Builds one GL program at construction from a shared vertex shader and the fragment shader that
 * matches the type, and looks up its attribute and uniform locations once. The construction sets
 * the texture target, and every later bind and parameter call uses it. The expected order is to
 * construct with a current GL context, create textures, call draw per frame, then call release
 * last in that same context. Each draw restores the program, texture binding and attribute arrays
 * to their unbound state before returning.
 */
package com.norraren.sousoudaojia.util.facelive.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * A shader program that draws one texture onto a quad, the texture coordinates transformed by a
 * 4x4 matrix. TEXTURE_2D samples an ordinary texture (the beauty engine's output); TEXTURE_EXT
 * samples an external texture (the camera's SurfaceTexture). Must be made and used on a GL thread.
 */
public class Texture2dProgram {
    private static final String TAG = "Texture2dProgram";

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT
    }

    /**
     * Position passes through unchanged; only 2 components per vertex are fed, so GL fills z=0 and
     * w=1, e.g. coordinate (1,0) becomes (1,0,0,1) and an identity uTexMatrix yields (1,0) again.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * The extension line must come first, because samplerExternalOES is undefined without it.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * Chosen once, so textures are created and bound on the same target the fragment shader
     * samples; a mismatch would sample nothing.
     */
    private final int textureTarget;
    private int programHandle;
    private final int positionLocation;
    private final int textureCoordLocation;
    private final int texMatrixLocation;

    public Texture2dProgram(ProgramType programType) {
        if (programType == ProgramType.TEXTURE_EXT) {
            textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        } else {
            textureTarget = GLES20.GL_TEXTURE_2D;
            programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        }
        // A handle of 0 means compiling or linking failed; the cause is already logged by the
        // helpers below.
        if (programHandle == 0) {
            throw new RuntimeException("unable to create program " + programType);
        }
        // Looked up once, because the locations stay fixed for the life of a linked program.
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
    }

    /** A new texture of this program's kind, linear filtered and clamped at the edges. */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(textureTarget, textures[0]);
        // Linear filtering without mipmaps and clamp-to-edge wrapping are also what external
        // textures require, so one setup serves both types.
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinding keeps later GL calls from changing this texture by accident.
        GLES20.glBindTexture(textureTarget, 0);
        return textures[0];
    }

    /**
     * Draws the texture on a triangle strip of vertexCount 2D vertices, each with a 2D texture
     * coordinate.
     */
    public void draw(int textureId, float[] texMatrix, FloatBuffer vertices, FloatBuffer textureCoords,
                     int vertexCount) {
        GLES20.glUseProgram(programHandle);
        // Unit 0 matches the sampler uniform, which is never set and so defaults to 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        // GLES 2.0 requires transpose to be false, so the matrix must already be column-major.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Two floats per vertex with stride 0 means tightly packed; the buffer is read from its
        // current position, so it must sit at 0.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        // Disabling and unbinding leave the context neutral for other drawing that shares it.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }

    /** Deletes the program; needs the GL context it was made in. */
    public void release() {
        GLES20.glDeleteProgram(programHandle);
        // Marks the handle as released, and draw must not be called afterwards.
        programHandle = -1;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            // The vertex shader is deleted here so a failed fragment compile does not leave it
            // behind.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Deleting after linking only flags the shaders, and they are freed together with the
        // program, which keeps working.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A status of 0 means the compile failed; the info log is read before the shader is
        // deleted, since it is lost afterwards.
        if (compiled[0] == 0) {
            Log.e(TAG, "could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
