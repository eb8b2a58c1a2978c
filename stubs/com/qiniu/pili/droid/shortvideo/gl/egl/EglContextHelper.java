package com.qiniu.pili.droid.shortvideo.gl.egl;

import android.opengl.EGL14;
import android.opengl.EGLContext;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): the EGL context current on the calling thread. */
public final class EglContextHelper {
    private EglContextHelper() {
    }

    /** The current context, or null when the thread has none. */
    public static Object currentContext() {
        EGLContext context = EGL14.eglGetCurrentContext();
        return context == null || context.equals(EGL14.EGL_NO_CONTEXT) ? null : context;
    }
}
