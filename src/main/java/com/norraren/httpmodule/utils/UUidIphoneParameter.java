/*
 * Holds process-wide string settings in public static fields, each with a static getter and
 * setter. Any caller can read or overwrite them without an instance, and the values last as long
 * as the class stays loaded. Implementing Serializable does not save these values, because static
 * fields are not serialized. StrToBinstr is a separate helper that renders text as binary
 * character codes.
 */
package com.norraren.httpmodule.utils;

import java.io.Serializable;

public class UUidIphoneParameter implements Serializable {
    /**
     * Public, so a direct assignment bypasses the setters; every field starts as null.
     */
    public static String ocean_base_string;
    public static String fans_base_string;
    public static String iphone_parameter;

    public static String jingxiaoxi_base_string;
    public static String uuidString;

    public static String store_from_key;
    public static String store_location_string;


    public static String getStore_from_key() {
        return store_from_key;
    }

    public static void setStore_from_key(String store_from_key) {
        UUidIphoneParameter.store_from_key = store_from_key;
    }

    public static String getStore_location_string() {
        return store_location_string;
    }

    public static void setStore_location_string(String store_location_string) {
        UUidIphoneParameter.store_location_string = store_location_string;
    }

    public static String getJingxiaoxi_base_string() {
        return jingxiaoxi_base_string;
    }

    public static void setJingxiaoxi_base_string(String jingxiaoxi_base_string) {
        UUidIphoneParameter.jingxiaoxi_base_string = jingxiaoxi_base_string;
    }

    public static String getUuidString() {
        return uuidString;
    }

    public static void setUuidString(String uuidString) {
        UUidIphoneParameter.uuidString = uuidString;
    }

    public static String getFans_base_string() {
        return UUidIphoneParameter.fans_base_string;
    }

    public static void setFans_base_string(String fans_base_string) {
        UUidIphoneParameter.fans_base_string = fans_base_string;
    }

    public static String getIphone_parameter() {
        return iphone_parameter;
    }

    public static void setIphone_parameter(String iphone_parameter) {
        UUidIphoneParameter.iphone_parameter = iphone_parameter;
    }

    public static String getOcean_base_string() {
        return ocean_base_string;
    }

    public static void setOcean_base_string(String ocean_base_string) {
        UUidIphoneParameter.ocean_base_string = ocean_base_string;
    }

    /**
     * Appends each char's code in binary without leading zeros, followed by a space. For example,
     * "AB" gives "1000001 1000010 " with a trailing space, and an empty string gives "".
     */
    public static String StrToBinstr(String str) {
        char[] strChar = str.toCharArray();
        String result = "";
        for (int i = 0; i < strChar.length; i++) {
            result += Integer.toBinaryString(strChar[i]) + " ";
        }
        return result;
    }

}
