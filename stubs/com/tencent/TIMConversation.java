package com.tencent;

public class TIMConversation {
}
