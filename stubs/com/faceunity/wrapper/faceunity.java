package com.faceunity.wrapper;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FaceUnity beauty/sticker SDK (not served): no face is detected and no effect is drawn.
 * Setup accepts any non-empty licence package (it cannot be verified here); items are kept as handles with
 * their parameters; rendering a camera image leaves it as it is and shows its brightness (Y plane) as a grey
 * texture; rendering a texture returns that texture.
 */
public class faceunity {
    private static final Map<Integer, Map<String, Object>> items = new HashMap<Integer, Map<String, Object>>();
    private static int nextItem = 1;
    private static boolean setUp;
    private static int maxFaces = 1;
    private static int greyTexture;

    private faceunity() {
    }

    /** 1 when set up, 0 when the licence package is missing. */
    public static int fuSetup(byte[] v3data, byte[] ardata, byte[] authpack) {
        setUp = v3data != null && authpack != null && authpack.length > 0;
        return setUp ? 1 : 0;
    }

    public static String fuGetVersion() {
        return "stand-in";
    }

    public static int fuSetMaxFaces(int faces) {
        int previous = maxFaces;
        maxFaces = faces;
        return previous;
    }

    /** A handle for the item, or 0 when not set up or the package is empty. */
    public static synchronized int fuCreateItemFromPackage(byte[] data) {
        if (!setUp || data == null || data.length == 0) {
            return 0;
        }
        int handle = nextItem++;
        items.put(handle, new HashMap<String, Object>());
        return handle;
    }

    public static synchronized void fuDestroyItem(int item) {
        items.remove(item);
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return setParam(item, name, value);
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return setParam(item, name, value);
    }

    private static synchronized int setParam(int item, String name, Object value) {
        Map<String, Object> params = items.get(item);
        if (params == null) {
            return 0;
        }
        params.put(name, value);
        return 1;
    }

    /** The number of faces tracked: none, as nothing is detected. */
    public static int fuIsTracking() {
        return 0;
    }

    public static void fuOnCameraChange() {
    }

    /** The GL context is gone: the texture made in it is forgotten. */
    public static void fuOnDeviceLost() {
        greyTexture = 0;
    }

    public static int fuRenderToNV21Image(byte[] img, int w, int h, int frameId, int[] items, int flags) {
        return greyTextureOf(img, w, h);
    }

    public static int fuRenderToI420Image(byte[] img, int w, int h, int frameId, int[] items, int flags) {
        return greyTextureOf(img, w, h);
    }

    public static int fuDualInputToTexture(byte[] img, int texId, int flags, int w, int h, int frameId, int[] items) {
        return texId;
    }

    private static int greyTextureOf(byte[] img, int w, int h) {
        if (img == null || w <= 0 || h <= 0 || img.length < w * h) {
            return 0;
        }
        if (greyTexture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            greyTexture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, greyTexture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, greyTexture);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(img, 0, w * h));
        return greyTexture;
    }
}
