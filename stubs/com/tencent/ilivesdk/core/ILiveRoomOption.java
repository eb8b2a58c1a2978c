package com.tencent.ilivesdk.core;

/** Stand-in for the Tencent iLive SDK (not served): how to enter a room; the stand-in needs nothing of it. */
public class ILiveRoomOption {
}
