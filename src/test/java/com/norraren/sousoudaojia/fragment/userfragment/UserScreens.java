package com.norraren.sousoudaojia.fragment.userfragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norraren.backend.BackendServer;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;

import java.util.concurrent.Callable;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** What the user-centre tests share: a signed-in user, and waiting for the stand-in's answers. */
public final class UserScreens {

    private UserScreens() {
    }

    /** Signs the user in at the stand-in and keeps the token where the app keeps it after its login. */
    public static User signedIn(BackendServer server, String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        x.Ext.init((android.app.Application) app);
        freshPrefs();
        User user = UserRoutes.signIn(server, mobile);
        UserPrefs.getInstance(app).setFansToken(user.token());
        return user;
    }

    /**
     * Signs the user in as signedIn does, and marks the main app signed in as its login screen leaves it, with no
     * number kept: with one kept, the save-money home's check_mobile_login signs in before its WeChat prompt shows.
     */
    public static User signedInKeepingNoNumber(BackendServer server, String mobile) {
        User user = signedIn(server, mobile);
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setIsLogin(true);
        return user;
    }

    /**
     * Drops the UserPrefs made in an earlier test. It keeps that test's application and a static editor of
     * its preferences, while Robolectric gives each test new ones: what the screens write would go to the old
     * preferences and what they read would come from the new.
     */
    public static void freshPrefs() {
        // AppPrefs, AppPreferences and StoreInfoSP keep an earlier test's context and editor the same way (with
        // StoreInfoSP's, the goods details read a least price of 0).
        for (Class<?> store : new Class<?>[] {UserPrefs.class, com.norraren.sousoudaojia.entity.AppPrefs.class,
                com.norraren.sousoudaojia.entity.AppPreferences.class, com.norraren.sousoudaojia.entity.StoreInfoSP.class}) {
            try {
                java.lang.reflect.Field instance = store.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The main tab screen turned to its mine tab, as the user taps it (the user signed in first), once it shows
     * the user's wallet (its entries read the user's data from that answer).
     */
    public static HomeFastStoreActivity mineTab() throws Exception {
        Screens.rearmClicks();
        HomeFastStoreActivity host = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        host.findViewById(R.id.personal_rel).performClick();
        final android.widget.TextView wallet = host.findViewById(R.id.appSaveAndStoreMyWalletMoneyTv);
        waitUntil(() -> wallet.getText().length() > 0);
        return host;
    }

    /** Taps the view and builds the screen the app started for the tap, from the app's own Intent. */
    public static <T extends Activity> T open(Activity from, View view, Class<T> screen) throws Exception {
        tap(view);
        return next(from, screen);
    }

    /** Taps the mine tab's tool of the type and builds the screen it opens. */
    public static <T extends Activity> T openTool(Activity home, String type, Class<T> screen) throws Exception {
        final android.widget.GridView tools = home.findViewById(R.id.appSaveAndStoreBottomGridView);
        final int[] position = {-1};
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ToolsGridAdapter adapter =
                        (com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ToolsGridAdapter) tools.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (type.equals(adapter.getTools().get(i).getType())) {
                        position[0] = i;
                    }
                }
                return position[0] >= 0;
            }
        });
        com.norraren.sousoudaojia.Entries.tapCell(tools, position[0]);
        return next(home, screen);
    }

    /** Taps the view as a user would, past the screens' fast-tap guards (a user's taps are seconds apart). */
    public static void tap(View view) {
        Screens.rearmClicks();
        Screens.reachable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the next screen the app started, from the Intent the app started it with, waiting for it while
     * an answer is on its way. The coupon popup the home tab opens by itself when its coupons come is passed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                while (started[0] != null && started[0].getComponent() != null
                        && started[0].getComponent().getClassName().endsWith(".HomePagePopupWindowActivity")) {
                    started[0] = shadowOf(from).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        Assert.assertEquals(screen.getName(), String.valueOf(started[0].getComponent() == null ? started[0] : started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(screen, started[0]).setup().get();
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
}
