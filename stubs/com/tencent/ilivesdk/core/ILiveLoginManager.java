package com.tencent.ilivesdk.core;

public class ILiveLoginManager {
}
