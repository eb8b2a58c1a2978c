package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): told how an edit ended: the file written, or an error code. */
public interface ResultListener {
    void onSuccess(String destFilepath);

    void onError(int code);
}
