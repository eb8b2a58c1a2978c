package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * L6: a host gets two calls; answering one its caller already cancelled shows the server's message, answering
 * the next opens the call room on that order.
 */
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
        JsonObject second = waiting.deepCopy();
        second.addProperty("order_id", "8802");
        user.list(LiveRoutes.WAITING_CALLS).add(second);
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");

        // A call its caller already cancelled: answering it shows the server's message and opens no room.
        final NewSouLiveGetVideo cancelled = Robolectric.buildActivity(NewSouLiveGetVideo.class, new Intent(app,
                NewSouLiveGetVideo.class).putExtra("order_id", "8800").putExtra("nickname", "周川").putExtra("avatar", "")
                .putExtra("fans_id", "20502").putExtra("tencent_account", "im20502").putExtra("peerIsopen", false))
                .setup().get();
        cancelled.findViewById(R.id.new_soulive_getvide_yes).performClick();
        UserScreens.waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        // As the order service starts it for the waiting call it polled.
        Screens.rearmClicks();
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
        assertEquals(1, user.list(LiveRoutes.WAITING_CALLS).size());
        assertEquals("8802", user.list(LiveRoutes.WAITING_CALLS).get(0).get("order_id").getAsString());
    }
}
