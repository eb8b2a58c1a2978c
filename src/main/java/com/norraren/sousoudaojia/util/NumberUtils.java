/*
 * Lenient parsing of strings to float, double and int that returns the caller's default for null,
 * empty or malformed input, plus fixed two-decimal formatting.
 */
package com.norraren.sousoudaojia.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {

    public static float parseFloat(String src, float defaultValue) {
        if(TextUtils.isEmpty(src)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(src);
        } catch(Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String src , double defaultValue) {
        if(TextUtils.isEmpty(src)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(src);
        }catch (Exception e){
            return defaultValue;
        }
    }

    public static int parseInt(String src, int defaultValue) {
        if(TextUtils.isEmpty(src)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(src);
        } catch(Exception e) {
            return defaultValue;
        }
    }

    public static String formatDecimal(double value) {
        // Pattern "0.00" prints two decimals and at least one integer digit: 0.5 becomes "0.50"
        // and 3.14159 becomes "3.14".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

}
