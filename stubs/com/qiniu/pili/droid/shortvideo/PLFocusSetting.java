package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): how the camera focuses; the stand-in has no camera to focus. */
public class PLFocusSetting {
}
