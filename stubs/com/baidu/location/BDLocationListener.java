package com.baidu.location;

/** Stand-in for the Baidu Location SDK (not served): receives the positions a LocationClient finds. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
