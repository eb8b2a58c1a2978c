/*
 * Derives the four edges of a fixed region from the preview width and height.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model;

public class FaceFrame {
    // 预览框的 宽 / 高
    float width;
    float height;

    float top;
    float left;
    float right;
    float bottom;

    public FaceFrame(float width, float height) {
        super();
        this.width = width;
        this.height = height;
    }

    /**
     * For example, width 1000 and height 600 give top 180, left 580, right 760 and bottom 390.
     */
    public float getTop() {
        return height*0.5f - width * 0.12f;
    }

    public float getLeft() {
        return width * 0.58f;
    }

    public float getRight() {
        return width * 0.76f;
    }

    public float getBottom() {
        return height*0.5f + width * 0.09f;
    }

}
