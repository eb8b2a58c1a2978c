package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** L4: a host's page, opened from the home list, shows the host, refuses a call once they went offline, follows them. */
@RunWith(RobolectricTestRunner.class)
public class NewSouLiveOtherUserActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsHostAndFollows() throws Exception {
        final User user = UserScreens.signedIn(backend.server(), "13800000302");
        // As RecommendFragment starts it for a tapped host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSouLiveOtherUserActivity.class)
                .putExtra("talk_id", "501").putExtra("fans_id", "20501");
        final NewSouLiveOtherUserActivity screen =
                Robolectric.buildActivity(NewSouLiveOtherUserActivity.class, intent).setup().get();
        final TextView name = (TextView) screen.findViewById(R.id.new_sl_name_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "林夏".equals(name.getText().toString());
            }
        });

        // The host went offline after the page loaded: the video call is refused with the server's message.
        backend.server().seed().getAsJsonArray("live_hosts").get(0).getAsJsonObject().addProperty("user_status", "0");
        Screens.rearmClicks();
        screen.findViewById(R.id.new_soulive_video_rl).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "对方不在线".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        Screens.rearmClicks();
        screen.findViewById(R.id.new_soulive_heart_rl).performClick();
        final TextView heart = (TextView) screen.findViewById(R.id.new_soulive_heart_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已关注".equals(heart.getText().toString());
            }
        });
        assertEquals(1, user.list(LiveRoutes.FOLLOWS).size());
        assertTrue(user.list(LiveRoutes.FOLLOWS).get(0).toString().contains("20501"));
    }
}
