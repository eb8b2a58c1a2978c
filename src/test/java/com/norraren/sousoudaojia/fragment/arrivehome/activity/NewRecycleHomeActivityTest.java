package com.norraren.sousoudaojia.fragment.arrivehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.CentercOfActionActivty;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.LogoActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SV1: the start advert's page, left, opens the grid home; it locates the user and shows the service tiles the
 * server configures; a stray back press only shows the exit hint. The errands tile sends a signed-out user to the login first; signed in, it opens the
 * errand form, the door-to-door tile opens that home, the services tile the catalogue and the money icon the
 * centre of action; the avatar opens the main tab screen on its mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRecycleHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheServiceTilesOfTheServer() throws Exception {
        UserScreens.freshPrefs(); // signed out, with this test's preferences
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Screens.advertShown(splash);
        splash.findViewById(com.norraren.sousoudaojia.R.id.iv_logo).performClick();
        Intent advert = shadowOf(splash).getNextStartedActivity();
        assertEquals(HandBookWebview.class.getName(), advert.getComponent().getClassName());
        assertEquals("开业酬宾", advert.getStringExtra("title"));
        HandBookWebview page = Robolectric.buildActivity(HandBookWebview.class, advert).setup().get();
        page.findViewById(com.norraren.sousoudaojia.R.id.back_ll).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(NewRecycleHomeActivity.class.getName(), intent.getComponent().getClassName());
        final NewRecycleHomeActivity home = Robolectric.buildActivity(NewRecycleHomeActivity.class, intent).setup().get();
        final GridView grid = (GridView) home.findViewById(com.norraren.sousoudaojia.R.id.home_gridview);

        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        OrderScreens.started(home, "CentercOfActionActivty"); // opened by itself once a day, when its version answer comes

        String shown = Screens.text(grid);
        assertTrue(shown, shown.contains("到家服务") && shown.contains("跑腿") && shown.contains("帮买帮送")
                && shown.contains("全部服务") && shown.contains("视频聊天"));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出" + home.getString(com.norraren.sousoudaojia.R.string.app_name),
                ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1)); // 跑腿, signed out
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setIsLogin(true); // as the login screen does
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        assertEquals(RunSendOrder.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0)); // 到家服务
        assertEquals(QuavaNorHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2)); // 全部服务
        assertEquals(SecondHomePagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CentercOfActionActivty.class.getName(), // the money icon
                Entries.tap(home, home.findViewById(com.norraren.sousoudaojia.R.id.price_back)).getComponent().getClassName());
        HomeFastStoreActivity tabs = Entries.open(HomeFastStoreActivity.class, // the avatar
                Entries.tap(home, home.findViewById(com.norraren.sousoudaojia.R.id.home_mine_bg)));
        assertEquals(3, ((ViewPager) tabs.findViewById(com.norraren.sousoudaojia.R.id.faststore_arrivehome_viewpager)).getCurrentItem());
    }
}
