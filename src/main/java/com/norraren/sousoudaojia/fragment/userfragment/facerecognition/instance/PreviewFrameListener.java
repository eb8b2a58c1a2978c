package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.hardware.Camera;

/** 取帧数据帧的接口 */
public interface PreviewFrameListener {
    /**
     * 传递帧数据
     * 
     * @param size
     * 	   预览的宽和高
     * @param data
     *     预览帧数据
     */
    public void onFrameAvailable(Camera.Size size, byte[] data);
}
