package cn.jpush.android.api;

/** Stand-in for JPush's tag/alias operation result (not served): handed to the app's receiver. */
public class JPushMessage {
}
