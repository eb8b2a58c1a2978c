package io.flutter.plugin.common;

/** Stand-in for Flutter's channel messenger (not served): what a MethodChannel is opened on. */
public interface BinaryMessenger {
}
