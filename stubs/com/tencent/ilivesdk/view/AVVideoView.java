package com.tencent.ilivesdk.view;

public class AVVideoView {
}
