package com.tencent;

public class TIMFriendshipManager {
}
