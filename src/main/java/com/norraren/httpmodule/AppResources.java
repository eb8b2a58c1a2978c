/*
 * Re-exports the module's R string and mipmap resource IDs as int constants in two nested classes,
 * so code can read them as AppResources.AppStrings and AppResources.Drawables.
 */
package com.norraren.httpmodule;

/**
 * App Resources
 */
public final class AppResources {

    public static final class AppStrings {
        public static final int app_name = R.string.app_name;

    }


    public static final class Drawables {
        public static final int ic_launcher = R.mipmap.ic_launcher;
        public static final int ic_launcher_round = R.mipmap.ic_launcher_round;
        public static final int sharedsucess = R.mipmap.sharedsucess;

    }
}
