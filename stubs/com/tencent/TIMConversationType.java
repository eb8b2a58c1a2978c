package com.tencent;

public enum TIMConversationType {
}
