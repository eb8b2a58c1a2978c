package com.norraren.sousoudaojia.util.phoneclass;

import android.util.Base64;

/** Base64 text of bytes and back, as RsaSigner reads keys and writes signatures. */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
