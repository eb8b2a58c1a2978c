package com.tencent.livesdk;

public class ILVLiveConfig {
}
