package com.tencent.livesdk;

public class ILVCustomCmd {
}
