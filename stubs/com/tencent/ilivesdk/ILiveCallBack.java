package com.tencent.ilivesdk;

public interface ILiveCallBack {
}
