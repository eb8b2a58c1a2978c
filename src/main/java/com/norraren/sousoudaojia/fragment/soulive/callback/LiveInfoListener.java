/*
 * Live callback that receives a loaded list of LiveInfoJson records in one call.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

import com.norraren.sousoudaojia.model.LiveInfoJson;

import java.util.ArrayList;

public interface LiveInfoListener extends LiveListener {
    void onLiveInfoLoaded(ArrayList<LiveInfoJson> list);
}
