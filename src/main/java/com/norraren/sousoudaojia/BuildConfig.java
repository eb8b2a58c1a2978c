package com.norraren.sousoudaojia;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norraren.sousoudaojia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 135;
  public static final String VERSION_NAME = "4.3.73";
}
