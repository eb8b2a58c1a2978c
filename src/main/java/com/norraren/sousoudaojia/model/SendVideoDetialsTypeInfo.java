package com.norraren.sousoudaojia.model;

/** One topic of a video type (SendVideoTypeInfo.topic_id), with whether the user has picked it. */
public class SendVideoDetialsTypeInfo {

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
