/*
 * Holds a privacy link base and version strings; lastVersion alone is non-final, so it starts at
 * "0" and can be reassigned at runtime.
 */
package com.p2p.core.constants;

public class ClauseConstants {

    // 协议相关常量
    public static class PrivacyLinks {
        public static final String privacyUrl = "http://upg1.example/upg/common/clauses/privacy/";
        public static final String fallbackUrl = "";
        public static final String currentVersion = "0";
        public static String lastVersion = "0";
    }

}
