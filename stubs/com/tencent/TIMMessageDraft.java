package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK (not served): an unsent message kept with its conversation. */
public class TIMMessageDraft {
    private final List<TIMElem> elems = new ArrayList<TIMElem>();
    private final long timestamp = System.currentTimeMillis() / 1000;

    public void addElem(TIMElem elem) {
        elems.add(elem);
    }

    /** Seconds since the epoch at which the draft was made. */
    public long getTimestamp() {
        return timestamp;
    }

    public List<TIMElem> getElems() {
        return elems;
    }
}
