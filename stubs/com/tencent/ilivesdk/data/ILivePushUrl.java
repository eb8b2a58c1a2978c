package com.tencent.ilivesdk.data;

public class ILivePushUrl {
}
