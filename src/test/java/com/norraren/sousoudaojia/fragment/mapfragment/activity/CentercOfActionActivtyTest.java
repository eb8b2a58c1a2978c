/*
 * Opens the centre of action directly and waits for the server's two ads and the banner pager. It
 * then taps the first banner page twice, once with the app's login flag off and once with it on.
 * The backend user exists the whole time; only the AppPrefs login flag decides whether the tap
 * leads to the login screen or to the ad's page.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SV16: the centre of action shows the ads the server configures; an ad for signed-in users sends a signed-out
 * user to the login and stays; signed in, it opens the ad's page and the centre closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CentercOfActionActivtyTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void opensTheAdForSignedInUsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedIn(backend.server(), "13800000216");
        // As the grid home opens it.
        final CentercOfActionActivty centre = Robolectric.buildActivity(CentercOfActionActivty.class,
                new Intent(app, CentercOfActionActivty.class)).setup().get();
        final ListView ads = (ListView) centre.findViewById(R.id.centerofaction_listview);
        // The ads arrive asynchronously, so the adapter's count is polled until both are in.
        UserScreens.waitUntil(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_share_bonus).getVisibility());

        final android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) centre.findViewById(R.id.fragment_cycle_banner_content)).getChildAt(0);
        UserScreens.waitUntil(() -> pages.getChildCount() > 0);
        assertEquals(0, pages.getCurrentItem());
        pages.getChildAt(0).performClick(); // 积分兑好礼, signed out
        // Signed out as far as AppPrefs knows, the tap starts the login screen and the centre
        // stays open, so the same page can be tapped again.
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertFalse(centre.isFinishing());

        AppPrefs.getInstance(app).setIsLogin(true); // as the login screen does
        pages.getChildAt(0).performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(BannerActivityWebview.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-service.example/static/points.html", page.getStringExtra("url"));
        assertEquals("积分兑好礼", page.getStringExtra("title"));
        // Signed in, the tap opens the web page with the ad's url and title as extras, and the
        // centre finishes itself.
        assertTrue(centre.isFinishing());
    }
}
