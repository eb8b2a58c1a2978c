package com.tencent.av.sdk;

import com.tencent.av.opengl.GraphicRendererMgr;

/** Stand-in for the Tencent AV SDK (not served): the audio/video context. */
public class AVContext {
    private GraphicRendererMgr renderMgr;

    public void setRenderMgr(GraphicRendererMgr renderMgr) {
        this.renderMgr = renderMgr;
    }
}
