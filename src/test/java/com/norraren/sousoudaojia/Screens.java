package com.norraren.sousoudaojia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** What the start tests need: wait for the stand-in's answers, read what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until done holds (the answers come from the stand-in on other threads). */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * ButterKnife's click guard (DebouncingOnClickListener) turns itself back on in a message on the main
     * looper. Robolectric drops the messages left at the end of a test, so a test that ends right after a
     * click leaves the guard off and every click of the next test's bound views is ignored. Turns it back on,
     * as the main looper would have. Also forgets ScreenUtil's last taps (static, on the wall clock), so the
     * first tap of a test that starts within its interval of the previous test's last one is not dropped.
     */
    public static void rearmClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            for (String clock : new String[] {"lastClickTime", "lastDoubleClickTime"}) {
                java.lang.reflect.Field last = com.norraren.sousoudaojia.util.ScreenUtil.class.getDeclaredField(clock);
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under view, one a line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
