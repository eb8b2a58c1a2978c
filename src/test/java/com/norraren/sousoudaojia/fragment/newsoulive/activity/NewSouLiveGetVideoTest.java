/*
 * Runs a host receiving pushed video calls under Robolectric. A signed-in user is made a host with
 * chat open and a price of 2, and two waiting calls, orders 8801 and 8802, are queued on the
 * backend before the tab screen is built. Each ring builds a push and hands it straight to the
 * push receiver, then takes the call screen it opens over the tab screen. Answering order 8800,
 * which was never queued, must show the server's message and start no call room. Answering 8801
 * must open the room with that order and price, and leave only 8802 waiting.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.service.DetectionSouLiveOrderServiceTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * L6: a host, on the tab screen, gets two calls pushed; answering one its caller already cancelled shows the
 * server's message, answering the next opens the call room on that order.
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
            // This price is what the room's souChatPrice extra must carry at the end.
            user.profile().addProperty("chat_price", "2");
        }
        JsonObject waiting = new JsonObject();
        waiting.addProperty("order_id", "8801");
        waiting.addProperty("fans_id", "20502");
        waiting.addProperty("nickname", "周川");
        waiting.addProperty("tencent_account", "20502ss");
        waiting.addProperty("show_msg", "邀请你视频聊天");
        user.list(LiveRoutes.WAITING_CALLS).add(waiting);
        // A deep copy, so setting order_id to 8802 leaves the first queued call at 8801.
        JsonObject second = waiting.deepCopy();
        second.addProperty("order_id", "8802");
        user.list(LiveRoutes.WAITING_CALLS).add(second);
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");

        HomeFastStoreActivity tabs = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        DetectionSouLiveOrderServiceTest.inFront(app);

        // A call its caller already cancelled: answering it shows the server's message and opens no room.
        final NewSouLiveGetVideo cancelled = ring(tabs, "8800");
        cancelled.findViewById(R.id.new_soulive_getvide_yes).performClick();
        UserScreens.waitUntil(() -> ShadowToast.showedToast("订单已取消"));
        // Each call pops one started intent, so this drains them all and fails if any is the call
        // room.
        for (Intent started; (started = shadowOf(cancelled).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, LiveJoinActivity.class), started.getComponent());
        }

        // Clicks are rearmed because the second answer is tapped right after the first.
        Screens.rearmClicks();
        final NewSouLiveGetVideo ringing = ring(tabs, "8801");
        assertEquals("周川", ((TextView) ringing.findViewById(R.id.new_soulive_getvide_name)).getText().toString());

        ringing.findViewById(R.id.new_soulive_getvide_yes).performClick();
        final Intent[] room = new Intent[1];
        // Earlier intents, such as screens the tab screen starts, are popped and skipped until one
        // names the call room.
        UserScreens.waitUntil(() -> (room[0] = shadowOf(ringing).getNextStartedActivity()) != null
                && new ComponentName(app, LiveJoinActivity.class).equals(room[0].getComponent()));
        assertEquals("8801", room[0].getStringExtra("videOrder"));
        assertEquals("2", room[0].getStringExtra("souChatPrice"));
        // Answering removes exactly the answered call: the queue goes from 2 entries to 1.
        assertEquals(1, user.list(LiveRoutes.WAITING_CALLS).size());
        assertEquals("8802", user.list(LiveRoutes.WAITING_CALLS).get(0).get("order_id").getAsString());
    }

    /** The server's push of a call to the host, as the push service hands it to the app in front; the screen it opens. */
    private static NewSouLiveGetVideo ring(Activity front, String orderId) throws Exception {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        // Only order_id varies. The rest matches the caller seeded above, so the name row shows
        // 周川.
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_data\":{\"type\":\"3\",\"operate_type\":\"1\",\"order_id\":\""
                + orderId + "\",\"nickname\":\"周川\",\"avatar\":\"\",\"fans_id\":\"20502\","
                + "\"show_msg\":\"邀请你视频聊天\",\"tencent_account\":\"20502ss\"}}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // Returns the call screen the receiver started from the given front activity.
        return UserScreens.next(front, NewSouLiveGetVideo.class);
    }
}
