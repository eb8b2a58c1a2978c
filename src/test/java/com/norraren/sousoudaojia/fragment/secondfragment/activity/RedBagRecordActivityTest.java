package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SV15: the red-packet records show what the user received in video chats, and the total. */
@RunWith(RobolectricTestRunner.class)
public class RedBagRecordActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheReceivedRedPackets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000015");
        // What the server knows after two chat partners sent the user red packets and the user sent one.
        user.list("red_packets").add(packet("1", "6.60", "小林"));
        user.list("red_packets").add(packet("1", "1.40", "阿杰"));
        user.list("red_packets").add(packet("0", "5.00", "小林"));

        RedBagRecordActivity records = Robolectric.buildActivity(RedBagRecordActivity.class,
                new Intent(app, RedBagRecordActivity.class)).setup().get();
        final View screen = records.getWindow().getDecorView();
        UserScreens.waitUntil(() -> Screens.text(screen).contains("共收到红包2个"));

        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("8.00元") && shown.contains("小林") && shown.contains("阿杰"));
    }

    private static JsonObject packet(String kind, String money, String nickname) {
        JsonObject packet = new JsonObject();
        packet.addProperty("kind", kind);
        packet.addProperty("money", money);
        packet.addProperty("nickname", nickname);
        packet.addProperty("ctime", "2026-12-13 20:00");
        return packet;
    }
}
