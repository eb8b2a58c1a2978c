package com.norraren.sousoudaojia.util;

/** App-wide values set at start-up. */
public class AppConfig {
    /** Device model, system version and app version, as AppInfoUtil.getAppInfo gives them. */
    public static String appInfo;
}
