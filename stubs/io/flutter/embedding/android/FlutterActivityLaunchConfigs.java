package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter embedding's launch settings (not served): the background modes a host
 * screen can be started with, named as the intent extra carries them.
 */
public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }

    public static final String DEFAULT_BACKGROUND_MODE = BackgroundMode.opaque.name();
}
