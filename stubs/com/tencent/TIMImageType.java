package com.tencent;

/** Stand-in for the Tencent IM SDK (not served): the server copies of a sent picture. */
public enum TIMImageType {
    Original, Thumb, Large
}
