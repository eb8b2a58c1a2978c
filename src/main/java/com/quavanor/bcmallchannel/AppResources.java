/*
 * Holds fixed integer resource identifiers for two styles and the app name string, grouped by
 * resource kind.
 */
package com.quavanor.bcmallchannel;

public final class AppResources {

    public static final class StyleRes {
        public static final int LaunchTheme = 2131755191;
        public static final int NormalTheme = 2131755199;
    }

    public static final class StringRes {
        public static final int app_name = 2131689573;
    }
}
