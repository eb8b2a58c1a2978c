package com.tencent;

public interface TIMValueCallBack {
}
