/*
 * Runs a promoter's earnings tab end to end. Fresh app state and a remembered store are set up
 * first. The server then gets two fans invited by the user, one user invited by a fan, and a
 * commission of which half was withdrawn. The home is opened signed out, and its orders tab leads
 * to the login. The test drives the phone-code login and its picture captcha by hand, after which
 * the earnings tab must show the counts and the total, and my team must list the direct fans. A
 * second test checks that, while signed out, taps on two of the tab's entries start nothing.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ApsmHomeMyTeamActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.model.MySelfInfo;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * PM3: signed in from the main screen (its orders tab asks for the login), the main screen's second tab shows the promoter's fans and team and
 * the commission earned, withdrawn or not; my team lists the fans they invited.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomePromotersFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsFansAndTeam() throws Exception {
        String mobile = "13800000906";
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        UserScreens.freshPrefs();
        MySelfInfo.getInstance().setUserSig(null); // an earlier test's signature would end the wait for this login's
        // The store the user chose on an earlier visit: the home asks for its page, which names its discovery page.
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("2001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both fans name the user's mobile as their parent, which makes them direct fans: the fans
        // count shows 2.
        for (String fanMobile : new String[] {"13800000961", "13800000962"}) {
            User fan = UserRoutes.signIn(backend.server(), fanMobile);
            synchronized (fan.profile()) {
                fan.profile().addProperty("parent_mobile", mobile);
            }
        }
        // This user's parent is the first fan, so it counts toward the team but not toward the
        // fans: team 3 = 2 direct + 1 below.
        User second = UserRoutes.signIn(backend.server(), "13800000963");
        synchronized (second.profile()) {
            second.profile().addProperty("parent_mobile", "13800000961");
        }
        // Of the ¥42.00 commission earned, ¥21.00 was withdrawn.
        User me = UserRoutes.signIn(backend.server(), mobile);
        PromoterRoutes.setCommission(me, "21");
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("type", "1");
        withdrawal.addProperty("amount", "21.00");
        // The recorded 21.00 withdrawal is added to the 21 left, giving the 21 + 21 = ¥42.00 shown
        // as earned.
        me.list(PromoterRoutes.WITHDRAWALS).add(withdrawal);

        // Built with setup(), so the home is created, started, resumed and visible before the
        // first tap.
        final HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeFastStoreActivity.class)).setup().get();
        final TextView fans = (TextView) home.findViewById(R.id.home_promoters_myfans_tv);
        // Signed out, the orders tab opens the login over the main screen and its tabs; the user signs in with a phone code.
        Intent asked = Entries.tap(home, home.findViewById(R.id.arrivehome_orderlist));
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        // resumed but not laid out, as LoginActivityTest opens it (its keyboard watcher lays it out again after every layout)
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).create().start().postCreate(null).resume().get();
        ((EditText) login.findViewById(R.id.loginUserMobileEditText)).setText(mobile);
        Screens.rearmClicks();
        login.findViewById(R.id.loginGetVerificationCodeTv).performClick();
        final PopupWindow[] captcha = new PopupWindow[1];
        // The captcha popup is caught in the array as it appears; the wait also needs its input
        // view, so some other popup does not end it.
        UserScreens.waitUntil(() -> (captcha[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && captcha[0].getContentView().findViewById(R.id.image_code_ev) != null);
        ((EditText) captcha[0].getContentView().findViewById(R.id.image_code_ev)).setText(backend.server().captcha(mobile));
        captcha[0].getContentView().findViewById(R.id.image_code_btn).performClick();
        UserScreens.waitUntil(() -> backend.server().phoneCode(mobile) != null && !captcha[0].isShowing());
        ((EditText) login.findViewById(R.id.loginUserPasswordEditText)).setText(backend.server().phoneCode(mobile));
        Screens.rearmClicks();
        login.findViewById(R.id.loginNewTv).performClick();
        // The login finishes itself once signed in.
        UserScreens.waitUntil(login::isFinishing);

        // Once the store's page is in, the 赚钱 tab shows; the user taps it.
        final TabLayout storeTabs = (TabLayout) home.findViewById(R.id.m_faststore_tablelayout);
        UserScreens.waitUntil(() -> storeTabs.getTabCount() > 0);
        UserScreens.tap(home.findViewById(R.id.find_rel));
        // The fans count is polled because the tab loads its numbers after the tap; the team
        // count, the title and the total are then read at once.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(fans.getText().toString());
            }
        });
        assertEquals("3", ((TextView) home.findViewById(R.id.home_promoters_myteam_tv)).getText().toString());
        assertEquals("赚钱", ((TextView) home.findViewById(R.id.find_tv)).getText().toString());
        assertEquals("¥42.00", ((TextView) home.findViewById(R.id.promoters_month_profit_sum_tv)).getText().toString());

        // The team entry starts my team, which is built from the started intent.
        Intent next = Entries.tap(home, home.findViewById(R.id.home_promoters_myteam_ll));
        assertEquals(ApsmHomeMyTeamActivity.class.getName(), next.getComponent().getClassName());
        final ApsmHomeMyTeamActivity team = Robolectric.buildActivity(ApsmHomeMyTeamActivity.class, next).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Fan mobiles show with the middle four digits masked; the test looks only for the
                // two direct fans.
                return Screens.text(team.getWindow().getDecorView()).contains("138****0962");
            }
        });
        assertTrue(Screens.text(team.getWindow().getDecorView()).contains("138****0961"));
    }

    @Test
    public void signedOutTapsOnTheInfoAreIgnored() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        UserScreens.freshPrefs();
        OrderScreens.freshStoreInfo();
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeFastStoreActivity.class)).setup().get();
        // Activities started while the home set up are cleared, so only the taps below are judged.
        shadowOf(home).clearNextStartedActivities();
        Screens.rearmClicks();
        home.findViewById(R.id.home_promoters_business_more_ll).performClick();
        Screens.rearmClicks();
        home.findViewById(R.id.promoters_coach_wx_invite_iv).performClick();
        // No next started activity means both taps were dropped while signed out.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
