package com.norraren.sousoudaojia.fragment.mapfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.location.StandInPosition;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderTrueActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SV2: the map home lists the services near the user by tier; "nearest provider" sends a signed-out user to the
 * login first, and once signed in opens the order form there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheNearbyServicesAndOpensTheOrderForm() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000023");
        // Nothing in the app hosts this page; a plain activity hosts it as a home would.
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        final View services = host.findViewById(R.id.lv_service);
        final View secondRow = host.findViewById(R.id.home_title_list_relative_two);
        // The first-level services come for the located position; the first one's second level follows.
        Screens.waitUntil(() -> Screens.text(services).contains("家电维修") && secondRow.getVisibility() == View.VISIBLE);
        assertTrue(Screens.text(services), Screens.text(services).contains("上门保洁"));

        host.findViewById(R.id.home_center_fasten).performClick(); // signed out
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setIsLogin(true); // as the login screen does
        host.findViewById(R.id.home_center_fasten).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SendOrderTrueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandInPosition.city(), next.getStringExtra("city"));
        assertEquals(StandInPosition.latitude(), next.getDoubleExtra("latitude", 0), 1e-9);
    }
}
