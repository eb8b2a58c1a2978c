package com.tencent.ilivesdk.core;

public class ILiveRoomManager {
}
