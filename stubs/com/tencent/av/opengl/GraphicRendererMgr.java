package com.tencent.av.opengl;

public class GraphicRendererMgr {
}
