package com.tencent.livesdk;

public class ILVLiveManager {
}
