package com.tencent.livesdk;

/** Stand-in for the Tencent live SDK (not served): a text message in a live room. */
public class ILVText {
}
