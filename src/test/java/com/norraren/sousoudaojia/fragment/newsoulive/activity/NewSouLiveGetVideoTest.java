package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L6: a host gets a call, sees who calls and answers it; the call room opens on that order. */
@RunWith(RobolectricTestRunner.class)
public class NewSouLiveGetVideoTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void answersCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = UserScreens.signedIn(backend.server(), "13800000309");
        synchronized (user.profile()) {
            user.profile().addProperty("is_open_souchat", "1");
            user.profile().addProperty("nickname", "小雨");
            user.profile().addProperty("chat_price", "2");
        }
        JsonObject waiting = new JsonObject();
        waiting.addProperty("order_id", "8801");
        waiting.addProperty("fans_id", "20502");
        waiting.addProperty("nickname", "周川");
        waiting.addProperty("tencent_account", "im20502");
        waiting.addProperty("show_msg", "邀请你视频聊天");
        user.list(LiveRoutes.WAITING_CALLS).add(waiting);
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");

        // As the order service starts it for the waiting call it polled.
        Intent intent = new Intent(app, NewSouLiveGetVideo.class)
                .putExtra("order_id", "8801").putExtra("nickname", "周川").putExtra("avatar", "")
                .putExtra("fans_id", "20502").putExtra("show_msg", "邀请你视频聊天")
                .putExtra("tencent_account", "im20502").putExtra("peerIsopen", false);
        final NewSouLiveGetVideo ringing = Robolectric.buildActivity(NewSouLiveGetVideo.class, intent).setup().get();
        assertEquals("周川", ((TextView) ringing.findViewById(R.id.new_soulive_getvide_name)).getText().toString());

        ringing.findViewById(R.id.new_soulive_getvide_yes).performClick();
        final Intent[] room = new Intent[1];
        UserScreens.waitUntil(() -> {
            room[0] = shadowOf(ringing).getNextStartedActivity();
            return room[0] != null;
        });
        assertEquals(LiveJoinActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals("8801", room[0].getStringExtra("videOrder"));
        assertEquals("2", room[0].getStringExtra("souChatPrice"));
        assertEquals(0, user.list(LiveRoutes.WAITING_CALLS).size());
    }
}
