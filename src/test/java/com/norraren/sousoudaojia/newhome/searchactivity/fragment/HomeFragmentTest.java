package com.norraren.sousoudaojia.newhome.searchactivity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.kjb.CameraListActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SV2: the pager home shows the tiles the server configures; the errands tile opens the errand form; the home
 * cameras tile sends a signed-out user to the login first, and opens the camera list once signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheConfiguredTilesAndOpensErrands() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000022");
        // Nothing in the app hosts this page yet; a plain activity hosts it as a pager home would.
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow();
        final ViewPager pager = (ViewPager) host.findViewById(R.id.face_viewPager);
        Screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1 && pager.getChildCount() > 0);

        GridView tiles = (GridView) pager.getChildAt(0);
        assertTrue(Screens.text(tiles), Screens.text(tiles).contains("积分商城") && Screens.text(tiles).contains("跑腿"));
        tiles.performItemClick(tiles.getChildAt(1), 1, tiles.getItemIdAtPosition(1));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RunSendOrder.class.getName(), next.getComponent().getClassName());

        tiles.performItemClick(tiles.getChildAt(2), 2, tiles.getItemIdAtPosition(2)); // 看家宝, signed out
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login_kjb", next.getStringExtra("login_from"));
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setIsLogin(true); // as the login screen does
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tiles.performItemClick(tiles.getChildAt(2), 2, tiles.getItemIdAtPosition(2));
        assertEquals(CameraListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
