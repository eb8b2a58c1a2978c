/*
 * Exposes the recorder's preview ratios, preview size levels and encoding size levels as arrays,
 * so an index chosen in the settings picks an enum constant.
 */
package com.norraren.sousoudaojia.fragment.userfragment.video;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

/** Camera and encoding settings of the video recorder, indexed by setting position. */
public class CameraSettingTables {

    /**
     * values() returns the constants in declaration order, so an index here equals the constant's
     * ordinal.
     */
    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] previewSizeRatios =
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.values();

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] previewSizeLevels =
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.values();

    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] encodingSizeLevels =
            PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.values();
}
