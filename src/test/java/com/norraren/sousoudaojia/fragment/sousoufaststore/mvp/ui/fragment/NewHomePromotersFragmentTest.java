package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ApsmHomeMyTeamActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PM3: the main screen's second tab shows the promoter's fans and team; my team lists the fans they invited. */
@RunWith(RobolectricTestRunner.class)
public class NewHomePromotersFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsFansAndTeam() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000906");
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        for (String mobile : new String[] {"13800000961", "13800000962"}) {
            User fan = UserRoutes.signIn(backend.server(), mobile);
            synchronized (fan.profile()) {
                fan.profile().addProperty("parent_mobile", user.mobile);
            }
        }
        User second = UserRoutes.signIn(backend.server(), "13800000963");
        synchronized (second.profile()) {
            second.profile().addProperty("parent_mobile", "13800000961");
        }

        final HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeFastStoreActivity.class)).setup().get();
        home.findViewById(R.id.find_rel).performClick();
        final TextView fans = (TextView) home.findViewById(R.id.home_promoters_myfans_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(fans.getText().toString());
            }
        });
        assertEquals("3", ((TextView) home.findViewById(R.id.home_promoters_myteam_tv)).getText().toString());
        assertEquals("赚钱", ((TextView) home.findViewById(R.id.find_tv)).getText().toString());

        home.findViewById(R.id.home_promoters_myteam_ll).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ApsmHomeMyTeamActivity.class.getName(), next.getComponent().getClassName());
        final ApsmHomeMyTeamActivity team = Robolectric.buildActivity(ApsmHomeMyTeamActivity.class, next).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(team.getWindow().getDecorView()).contains("138****0962");
            }
        });
        assertTrue(Screens.text(team.getWindow().getDecorView()).contains("138****0961"));
    }
}
