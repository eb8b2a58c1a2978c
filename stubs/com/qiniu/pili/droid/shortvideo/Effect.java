package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): an image drawn over the video: a drawable, its size as a share of the frame, and alpha 0-255. */
public class Effect {
    private final int resourceId;
    private final float x;
    private final float y;
    private final int alpha;

    public Effect(int resourceId, float x, float y, int alpha) {
        this.resourceId = resourceId;
        this.x = x;
        this.y = y;
        this.alpha = alpha;
    }

    public int getResourceId() {
        return resourceId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAlpha() {
        return alpha;
    }
}
