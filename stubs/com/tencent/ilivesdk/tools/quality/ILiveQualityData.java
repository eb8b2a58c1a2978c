package com.tencent.ilivesdk.tools.quality;

public class ILiveQualityData {
}
