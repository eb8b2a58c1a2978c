package com.norraren.sousoudaojia;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmCardDetailActivity;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.LogoActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.RedPacketActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.PersonalCenterActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.MyNewWalletActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk from the start at 360 x 740 dp (720 x 1480 px), by touch: the launcher entry opens the splash, its
 * consent dialog and the start advert, then the main tab screen; a new user's mine tab, and the orders tab, which
 * asks to sign in (the sign-in screen). Signed in, the app starts again: the home tab and its 找券 icon, the find,
 * orders and mine tabs, and the mine page's avatar, wallet, shopping card and red packets. Each touch is a finger's
 * down and up at the control's centre, which must be shown, not 0 px, on the screen and not under another control;
 * so must every shown control of each screen reached (inside a list, pager or scroll view: not 0 px).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkTest {

    private static final int WIDTH = 720, HEIGHT = 1480;
    /** The faults of the shown controls on the screens reached, one a line. */
    private final StringBuilder faults = new StringBuilder();

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void everyControlOnTheWalkIsShownOnTheScreenAndTakesTheTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class, launch).setup().visible().get();
        check("splash", splash);
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        check("consent", consent, false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        touch(consent.findViewById(R.id.dialog_newlogopermissions_nexttext));
        HomeFastStoreActivity home = skipAdvert(splash);
        tab(home, R.id.personal_rel, "mine, signed out");
        touch(home.findViewById(R.id.arrivehome_orderlist));
        Intent asked = Entries.started(home);
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        // laid out apart from a window: its keyboard watcher lays it out again after every layout, without end
        View login = Robolectric.buildActivity(LoginActivity.class, asked).create().start().postCreate(null).resume().get().getWindow().getDecorView();
        login.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        login.layout(0, 0, WIDTH, HEIGHT);
        check("sign-in", login, false);

        OrderScreens.signedIn(backend.server(), "13700000931"); // and the app starts again
        HomeFastStoreActivity tabs = skipAdvert(Robolectric.buildActivity(LogoActivity.class, launch).setup().visible().get());
        RecyclerView icons = tabs.findViewById(R.id.newhomepage_fast_rv);
        waitUntil(() -> tabs.findViewById(R.id.find_rel).isShown() && text(icons).contains("找券"));
        check("home, signed in", tabs);
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (text(icons.getChildAt(i)).contains("找券")) {
                next(tabs, icons.getChildAt(i).findViewById(R.id.item_home_grid_click_bg_ll), SaveMoneyFindCouponActivity.class);
            }
        }
        tab(tabs, R.id.find_rel, "find");
        tab(tabs, R.id.arrivehome_orderlist, "orders");
        waitUntil(() -> text(tabs.findViewById(R.id.appSaveAndStoreMyWalletMoneyTv)).length() > 0);
        tab(tabs, R.id.personal_rel, "mine");
        next(tabs, tabs.findViewById(R.id.appSaveAndStoreHeaderCircleImageView), PersonalCenterActivity.class);
        next(tabs, tabs.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl), MyNewWalletActivity.class);
        next(tabs, tabs.findViewById(R.id.appSaveAndStoreBuyCardMoneyLl), SmCardDetailActivity.class);
        next(tabs, tabs.findViewById(R.id.appSaveAndStoreAllRedBaRl), RedPacketActivity.class);
        assertEquals("", faults.toString());
    }

    /** The advert and its 跳过, and the main tab screen it opens, located. */
    private HomeFastStoreActivity skipAdvert(LogoActivity splash) throws Exception {
        View skip = Screens.advertShown(splash);
        check("advert", splash);
        touch(skip);
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        waitUntil(() -> text(home.getWindow().getDecorView()).contains("北京市东城区"));
        check("home", home);
        return home;
    }

    /** Touches the view and checks the screen the app started for it, built from the app's Intent. */
    private void next(Activity from, View view, Class<? extends Activity> screen) throws Exception {
        Entries.drain(from);
        touch(view);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = Entries.started(from)) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        check(screen.getSimpleName(), Robolectric.buildActivity(screen, started[0]).setup().visible().get());
    }

    /** Turns the tab screen to the tab, lets its pager come to rest on the page a frame at a time, and checks it. */
    private void tab(HomeFastStoreActivity home, int id, String screen) throws Exception {
        touch(home.findViewById(id));
        ViewPager pager = home.findViewById(R.id.faststore_arrivehome_viewpager);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
        check(screen, home);
    }

    private void check(String screen, Activity activity) {
        check(screen, activity.getWindow().getDecorView(), false);
    }

    /** Every shown control under view: not 0 px, and (outside lists, pagers and scroll views) reached by a finger. */
    private void check(String screen, View view, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            if (view.hasOnClickListeners() && scrolled) {
                assertTrue(name(view) + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
            } else if (view.hasOnClickListeners()) {
                reached(view);
            }
        } catch (AssertionError e) {
            faults.append(screen).append(": ").append(e.getMessage()).append('\n');
        }
        boolean scrolls = scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                || view instanceof RecyclerView || view instanceof ViewPager || view instanceof NestedScrollView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(screen, ((ViewGroup) view).getChildAt(i), scrolls);
        }
    }

    /** A finger's touch on the view, once it is reached: a down and an up at its centre, handed to its window. */
    private static void touch(View view) {
        Screens.rearmClicks();
        Screens.reachable(view);
        float[] at = reached(view);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the view is not 0 px, its centre is in the window and a finger there reaches it; gives the centre. */
    private static float[] reached(View view) {
        assertTrue(name(view) + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = at(view);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        assertTrue(name(view) + "'s centre " + x + "," + y + " is off the window",
                x >= 0 && y >= 0 && x < Math.min(WIDTH, root.getWidth()) && y < Math.min(HEIGHT, root.getHeight()));
        View hit = hit(root, x, y);
        assertTrue(name(view) + " is under " + (hit == null ? "nothing clickable" : name(hit)), hit != null && (inside(view, hit) || inside(hit, view)));
        return new float[] {x, y};
    }

    /** The view a finger at the window point reaches: the touch goes to the last child first, and on if it is not clickable. */
    private static View hit(View view, float x, float y) {
        int[] at = at(view);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Where the view lies in its window (also for a screen laid out apart from one). */
    private static int[] at(View view) {
        int[] at = new int[2];
        for (View v = view; v != null; v = parent(v)) {
            at[0] += v.getLeft() + (int) v.getTranslationX() - (v == view ? 0 : v.getScrollX());
            at[1] += v.getTop() + (int) v.getTranslationY() - (v == view ? 0 : v.getScrollY());
        }
        return at;
    }

    private static boolean inside(View outer, View view) {
        return view == outer || parent(view) != null && inside(outer, parent(view));
    }

    private static View parent(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
