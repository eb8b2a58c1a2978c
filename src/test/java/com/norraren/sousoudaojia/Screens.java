package com.norraren.sousoudaojia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * What the start tests need: wait for the stand-in's answers, read what a screen shows, wait for the start advert,
 * put WeChat on the phone.
 */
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
     * as the main looper would have. Also forgets ScreenUtil's and the card order's last taps (static, on the wall
     * clock), so the first tap of a test that starts within its interval of the previous test's last one is not dropped.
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
            com.norraren.allpeoplesavemoney.mine.ui.activity.SmConfirmAnOrderActivity.lastClickTime = 0L;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the splash's start advert (asked for 100 ms after the splash sets up) and its countdown; returns
     * the countdown, whose tap skips the advert.
     */
    public static TextView advertShown(Activity splash) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView countdown = splash.findViewById(R.id.tv_deadtime);
        waitUntil(() -> "3 跳过".equals(countdown.getText().toString()));
        return countdown;
    }

    /**
     * Puts WeChat on the phone as its SDK checks it (the package, its signing certificate and its pay entry),
     * so that the requests the app hands the SDK start WeChat's screens.
     */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The next request the app handed to WeChat from the screen (the main tab screen hands them on). */
    public static Intent toWeChat(Activity from) throws Exception {
        Intent[] sent = new Intent[1];
        waitUntil(() -> {
            for (Intent next; sent[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                sent[0] = "com.tencent.mm".equals(next.getComponent().getPackageName()) ? next : null;
            }
            return sent[0] != null;
        });
        return sent[0];
    }

    /**
     * Refuses a tap that a finger could not make: the view not shown, or, once the screen is laid out, with no
     * width or no height (performClick() alone ignores both).
     */
    public static void reachable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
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

    /** WeChat's signing certificate, which the WeChat SDK compares with the installed app's. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";
}
