package com.tencent;

/** Stand-in for the Tencent IM SDK (not served): a video part of a message, kept as its path or address. */
public class TIMVideoElem extends TIMElem {
    private String videoPath = "";

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
