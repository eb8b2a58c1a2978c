package com.intsig.idcardscan.sdk;

import android.content.Context;

/**
 * Stand-in for the Intsig ID-card scan SDK (not served): there is no recognition engine, so it
 * finds no card border and recognizes nothing. Initialisation only checks that a key was given.
 */
public class IDCardScanSDK {

    /** Returned by initIDCardScan when no key is given. */
    public static final int ERROR_NO_KEY = 101;

    private boolean initialized;

    public int initIDCardScan(Context context, String appKey) {
        if (appKey == null || appKey.length() == 0) {
            return ERROR_NO_KEY;
        }
        initialized = true;
        return 0;
    }

    /** Returns the card's corner points, or null when no card is found. */
    public int[] detectBorder(byte[] nv21, int width, int height, int left, int top, int right, int bottom) {
        return null;
    }

    /** Returns the recognized card, or null when nothing is recognized. */
    public ResultData recognize(byte[] nv21, int width, int height, String saveDir) {
        return null;
    }

    public void release() {
        initialized = false;
    }
}
