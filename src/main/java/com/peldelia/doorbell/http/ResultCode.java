/*
 * String constants for result codes. Apart from CODE_ZERO, each is a nine-digit value starting
 * with 801, arranged in blocks by the middle three digits, which run from 001 to 007. Each
 * constant's name repeats its value. Because they are Strings, they must be compared with equals,
 * not ==, against a status string such as ApiResponse.getStatus.
 */
package com.peldelia.doorbell.http;

public class ResultCode {
    /**
     * The only code outside the nine-digit 801 pattern.
     */
    public static final String CODE_ZERO = "0";
    /**
     * Block 001: four codes, ending in 001 to 004.
     */
    public static final String CODE_801001001 = "801001001";
    public static final String CODE_801001002 = "801001002";
    public static final String CODE_801001003 = "801001003";
    public static final String CODE_801001004 = "801001004";

    /**
     * Block 002, the largest: fourteen codes ending in 001 to 014 with no gaps.
     */
    public static final String CODE_801002001 = "801002001";
    public static final String CODE_801002002 = "801002002";
    public static final String CODE_801002003 = "801002003";
    public static final String CODE_801002004 = "801002004";
    public static final String CODE_801002005 = "801002005";
    public static final String CODE_801002006 = "801002006";
    public static final String CODE_801002007 = "801002007";
    public static final String CODE_801002008 = "801002008";
    public static final String CODE_801002009 = "801002009";
    public static final String CODE_801002010 = "801002010";
    public static final String CODE_801002011 = "801002011";
    public static final String CODE_801002012 = "801002012";
    public static final String CODE_801002013 = "801002013";
    public static final String CODE_801002014 = "801002014";

    /**
     * Block 003: ten codes ending in 001 to 010.
     */
    public static final String CODE_801003001 = "801003001";
    public static final String CODE_801003002 = "801003002";
    public static final String CODE_801003003 = "801003003";
    public static final String CODE_801003004 = "801003004";
    public static final String CODE_801003005 = "801003005";
    public static final String CODE_801003006 = "801003006";
    public static final String CODE_801003007 = "801003007";
    public static final String CODE_801003008 = "801003008";
    public static final String CODE_801003009 = "801003009";
    public static final String CODE_801003010 = "801003010";

    /**
     * Block 004: six codes ending in 001 to 006.
     */
    public static final String CODE_801004001 = "801004001";
    public static final String CODE_801004002 = "801004002";
    public static final String CODE_801004003 = "801004003";
    public static final String CODE_801004004 = "801004004";
    public static final String CODE_801004005 = "801004005";
    public static final String CODE_801004006 = "801004006";

    /**
     * Block 005: six codes ending in 001 to 006.
     */
    public static final String CODE_801005001 = "801005001";
    public static final String CODE_801005002 = "801005002";
    public static final String CODE_801005003 = "801005003";
    public static final String CODE_801005004 = "801005004";
    public static final String CODE_801005005 = "801005005";
    public static final String CODE_801005006 = "801005006";

    /**
     * Blocks 006 and 007 hold one code each, both ending in 001.
     */
    public static final String CODE_801006001 = "801006001";

    public static final String CODE_801007001 = "801007001";
}
