package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): told where a saved video is. */
public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);
}
