/*
 * Crops a source texture to the surface's aspect ratio so it fills the surface without stretching.
 * setTextureSize stores the source size, and getTexCoords combines it with the inherited
 * surfaceWidth and surfaceHeight. The source size must be set before the coordinates are built,
 * because zero sizes make the ratios non-finite.
 */
package com.qiniu.pili.droid.shortvideo.draw;

import com.qiniu.pili.droid.shortvideo.util.Logger;

/**
 * 将图像裁剪后铺满屏幕的绘制器
 */
public class TextureFullDrawer extends BaseDrawer {
    private int textureWidth;
    private int textureHeight;

    /**
     * @param textureWidth  传入纹理宽度
     * @param textureHeight 传入纹理高度
     */
    public void setTextureSize(int textureWidth, int textureHeight) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        Logger.RENDER.info("TextureFullDrawer", "set texture size width:" + textureWidth + " height:" + textureHeight);
    }

    /**
     * 切图以填满屏幕
     */
    @Override
    protected float[] getTexCoords() {
        Logger.RENDER.info("TextureFullDrawer", "about to gen config tex width:" + textureWidth + " height:" + textureHeight + " surface width:" + surfaceWidth + " height:" + surfaceHeight);
        return computeCropCoords(textureWidth, textureHeight, surfaceWidth, surfaceHeight);
    }

    /**
     * 裁剪纹理以填满预览窗口，保持宽高比
     */
    private float[] computeCropCoords(int textureWidth, int textureHeight, int surfaceWidth, int surfaceHeight) {
        float surfaceRatio = (float) surfaceWidth * 1.0f / (float) surfaceHeight;
        float textureRatio = (float) textureWidth * 1.0f / (float) textureHeight;
        // The source is narrower than the surface, so the full width is kept and equal bands are
        // trimmed from top and bottom. For a 720x1280 texture on a 1080x1080 surface, (1280 - 720)
        // / 2 / 1280 = 0.21875, so v runs from 0.21875 to 0.78125.
        if (textureRatio < surfaceRatio) {
            float ratio = (float) textureHeight - (float) textureWidth / surfaceRatio;
            ratio = ratio / 2 / textureHeight;
            return new float[]{
                    0.0f, ratio,
                    0.0f, 1 - ratio,
                    1.0f, ratio,
                    1.0f, 1 - ratio
            };
        } else {
            // Otherwise left and right are trimmed, and equal ratios give 0, which keeps the whole
            // texture. For 1920x1080 on 1080x1920, (1920 - 607.5) / 2 / 1920 ≈ 0.342.
            float ratio = (float) textureWidth - (float) textureHeight * surfaceRatio;
            ratio = ratio / 2 / textureWidth;
            return new float[]{
                    ratio, 0.0f,
                    ratio, 1.0f,
                    1 - ratio, 0.0f,
                    1 - ratio, 1.0f
            };
        }
    }
}
