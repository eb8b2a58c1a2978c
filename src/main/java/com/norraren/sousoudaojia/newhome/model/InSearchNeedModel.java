package com.norraren.sousoudaojia.newhome.model;

/** A suggested search word (id and text) shown as a tag on the search screen. */
public class InSearchNeedModel {
    private String id;
    private String mContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
