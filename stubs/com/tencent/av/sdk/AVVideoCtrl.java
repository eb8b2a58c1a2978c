package com.tencent.av.sdk;

public class AVVideoCtrl {
}
