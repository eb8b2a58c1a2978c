/*
 * Holds a constant integer string id, app_name, inside a nested StringIds class.
 */
package com.cydara;

public final class AppResources {
    public static final class StringIds {
        public static final int app_name = 0x7f0f0065;
    }
}
