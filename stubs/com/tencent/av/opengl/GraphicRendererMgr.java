package com.tencent.av.opengl;

/** Stand-in for the Tencent AV SDK (not served): the video renderer registry; nothing is rendered. */
public class GraphicRendererMgr {
    private static final GraphicRendererMgr INSTANCE = new GraphicRendererMgr();

    public static GraphicRendererMgr getInstance() {
        return INSTANCE;
    }
}
