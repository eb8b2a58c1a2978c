package com.tencent.ilivesdk.data;

public class ILivePushRes {
}
