package com.tencent;

public class TIMCustomElem {
}
