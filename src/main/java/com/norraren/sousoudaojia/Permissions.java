package com.norraren.sousoudaojia;

/**
 * Permissions used by the application.
 */
public final class Permissions {

    /**
     * Push SDK permissions.
     */
    public static final class PushPermissions {

        /**
         * 个推服务权限.
         */
        public static final String GETUI_SERVICE_PERMISSION =
                "getui.permission.GetuiService.com.getui.demo";

        /**
         * 极光推送消息权限.
         */
        public static final String JPUSH_MESSAGE_PERMISSION =
                "com.norraren.sousoudaojia.permission.JPUSH_MESSAGE";
    }
}
