package com.tencent;

public class TIMManager {
}
