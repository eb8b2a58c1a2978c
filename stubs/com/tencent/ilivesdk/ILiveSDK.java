package com.tencent.ilivesdk;

public class ILiveSDK {
}
