/*
 * Holds report codes as eight-digit strings, grouped by the prefix noted above each class; each
 * value equals the digits in its field name.
 */
package com.p2p.core.constants;

public class ReportCodes {

    // 304010xx
    public class ServiceCodes {
        /**
         * Though the holder classes are inner rather than static, their constant fields are read
         * as ReportCodes.ServiceCodes.serviceCode30401001 without an instance, and as strings they
         * must be compared with equals.
         */
        public static final String serviceCode30401001 = "30401001";
        public static final String serviceCode30401002 = "30401002";
        public static final String serviceCode30401003 = "30401003";
    }

    // 304020xx
    public class ProductCodes {
        public static final String productCode30402001 = "30402001";
        public static final String productCode30402002 = "30402002";
    }

    // 304030xx
    public class OrderCodes {
        public static final String orderCode30403001 = "30403001";
        public static final String orderCode30403002 = "30403002";
        public static final String orderCode30403003 = "30403003";
        public static final String orderCode30403004 = "30403004";
    }

}
