package com.google.devtools.build.android.desugar.runtime;

/**
 * Replacement for the desugar runtime's ThrowableExtension (not served by the registry).
 * Only the member the app calls: printing a throwable's stack trace.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
