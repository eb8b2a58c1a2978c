/*
 * Live callback adding a prepare and a release notification to the marker type.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

public interface ImCallback extends LiveListener{
    void onPrepare();
    void onRelease();
}
