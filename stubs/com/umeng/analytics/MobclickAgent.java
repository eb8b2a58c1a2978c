package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng analytics (not served): nothing is sent; the page and session events it is
 * told are kept in memory, in order, as "pageStart:NAME", "pageEnd:NAME", "resume:CLASS" and
 * "pause:CLASS".
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String page) {
        events.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        events.add("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        events.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        events.add("pause:" + context.getClass().getName());
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    public static List<String> getEvents() {
        return events;
    }
}
