package com.norraren.sousoudaojia.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Turns Chinese text into its pinyin in plain lower-case letters without tones or spaces (for
 * example a city name into the letters it is sorted and searched by), with the platform's ICU
 * transliterator.
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    private final Transliterator transliterator;

    private PinyinHelper() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
