/*
 * Crops a GPUImage draw by rewriting the vertex and texture coordinates before drawing. On each
 * onDraw, applyCrop derives a sub-rectangle from the incoming buffers and the [x, y, w, h]
 * fractions in cropRegion. It writes that rectangle into two 8-float direct buffers owned by the
 * filter. setCropBuffers can instead supply fixed buffers, which disables the region. The cropped
 * buffers then go either to the chained next filter, which does the drawing, or to the base draw.
 */
package com.example.filter;

import android.annotation.SuppressLint;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 通用裁剪滤镜：支持传入裁剪区域（相对比例），并在绘制前修改顶点和纹理坐标
 *
 * 裁剪区域格式：[x, y, width, height]，取值范围 [0,1]
 */
public class CropFilter extends GPUImageFilter {

    /**
     * Stored by reference, so later changes to the caller's array take effect on the next draw.
     */
    private float[] cropRegion; // 裁剪区域 [x, y, width, height]，相对 0~1
    private FloatBuffer cropCubeBuffer;
    private FloatBuffer cropTexBuffer;
    private GPUImageFilter nextFilter; // 下一个滤镜（链式处理）

    public CropFilter() {
        this(new float[]{0, 0, 1, 1}); // 默认无裁剪（全屏显示）
    }

    public CropFilter(float[] cropRegion) {
        setCropRegion(cropRegion);
    }

    /**
     * 动态修改裁剪坐标（基于已有坐标重新计算）
     * @param originBuffer 原始坐标
     * @param cropBuffer   目标坐标
     * @param cropRegion   裁剪区域 [x,y,w,h]
     */
    private void applyCrop(FloatBuffer originBuffer, FloatBuffer cropBuffer, float[] cropRegion) {
        // 提取原始坐标的边界
        float left = originBuffer.get(0);
        float top = originBuffer.get(1);
        float right = originBuffer.get(2);
        // The bounds come from only three corners: left and top from corner 0, right from the x of
        // corner 1, bottom from the y of corner 2.
        float bottom = originBuffer.get(5); // 假设 8 个点：0,1(左上); 2,3(右上); 4,5(左下); 6,7(右下)

        // 计算原始坐标的宽度和高度
        float originWidth = right - left;
        float originHeight = bottom - top;

        // 根据裁剪区域计算目标坐标的边界
        float targetLeft = left + originWidth * cropRegion[0];
        float targetTop = top + originHeight * cropRegion[1];
        float targetWidth = originWidth * cropRegion[2];
        float targetHeight = originHeight * cropRegion[3];

        // 更新坐标缓冲（8 个点：左上→右上→左下→右下）
        cropBuffer.put(0, targetLeft);
        cropBuffer.put(1, targetTop);
        cropBuffer.put(2, targetLeft + targetWidth);
        cropBuffer.put(3, targetTop);
        cropBuffer.put(4, targetLeft);
        cropBuffer.put(5, targetTop + targetHeight);
        cropBuffer.put(6, targetLeft + targetWidth);
        cropBuffer.put(7, targetTop + targetHeight);
    }


    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // 通知下一个滤镜尺寸变化
        if (nextFilter != null) {
            nextFilter.onOutputSizeChanged(width, height);
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized()) {
            return;
        }

        // 计算裁剪坐标并更新缓冲区
        if (cropRegion != null) {
            applyCrop(cubeBuffer, cropCubeBuffer, cropRegion);
            applyCrop(textureBuffer, cropTexBuffer, cropRegion);
        }

        // 重置缓冲区位置
        cropCubeBuffer.position(0);
        cropTexBuffer.position(0);

        // 传递给下一个滤镜或直接绘制
        if (nextFilter != null) {
            nextFilter.onDraw(textureId, cropCubeBuffer, cropTexBuffer);
        } else {
            super.onDraw(textureId, cropCubeBuffer, cropTexBuffer);
        }
    }

    /**
     * 设置裁剪区域
     * @param cropRegion 裁剪区域 [x, y, width, height]，相对 0~1
     *                   例如：左上裁剪 1/4：[0, 0, 0.5f, 0.5f]
     */
    public void setCropRegion(float[] cropRegion) {
        // Null is ignored, keeping the previous region and buffers; otherwise new 32-byte buffers
        // (8 floats) are allocated on every call, replacing any set by setCropBuffers.
        if (cropRegion != null) {
            this.cropRegion = cropRegion;
            // 初始化缓冲（4个顶点 * 2坐标 * 4字节 = 32字节）
            cropCubeBuffer = ByteBuffer.allocateDirect(32)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            cropTexBuffer = ByteBuffer.allocateDirect(32)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
    }

    /**
     * 直接设置裁剪后的坐标缓冲区
     * @param cubeBuffer 顶点坐标
     * @param texBuffer 纹理坐标
     */
    public void setCropBuffers(FloatBuffer cubeBuffer, FloatBuffer texBuffer) {
        // Both buffers must be non-null or the call does nothing; they are drawn as given, so they
        // need the same 8-float corner layout that applyCrop writes.
        if (cubeBuffer != null && texBuffer != null) {
            this.cropCubeBuffer = cubeBuffer;
            this.cropTexBuffer = texBuffer;
            this.cropRegion = null; // 取消按区域裁剪
        }
    }

    /**
     * 设置下一个滤镜（链式处理）
     */
    public void setNextFilter(GPUImageFilter nextFilter) {
        this.nextFilter = nextFilter;
    }
}
