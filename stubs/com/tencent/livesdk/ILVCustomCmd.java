package com.tencent.livesdk;

/** Stand-in for the Tencent live SDK (not served): a command message in a live room. */
public class ILVCustomCmd {
}
