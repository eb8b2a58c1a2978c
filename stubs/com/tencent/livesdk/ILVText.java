package com.tencent.livesdk;

public class ILVText {
}
