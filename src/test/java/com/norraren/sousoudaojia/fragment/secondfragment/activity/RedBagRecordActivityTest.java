package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * SV15: the red-packet records show what the user received in video chats, and the total, ten a page: pulling
 * for more past the last page only says there is no more and keeps the rows; the title's menu switches to the
 * packets the user sent.
 */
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
        for (int i = 0; i < 8; i++) {
            user.list("red_packets").add(packet("1", "1.00", "阿杰"));
        }

        RedBagRecordActivity records = Robolectric.buildActivity(RedBagRecordActivity.class,
                new Intent(app, RedBagRecordActivity.class)).setup().get();
        final View screen = records.getWindow().getDecorView();
        final ListView list = (ListView) records.findViewById(R.id.redrecord_listview);
        UserScreens.waitUntil(() -> Screens.text(screen).contains("共收到红包10个") && list.getAdapter().getCount() > 10);

        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("16.00元") && shown.contains("小林") && shown.contains("阿杰"));
        final int rows = list.getAdapter().getCount();

        // A full page came: the user pulls for more, but there is none.
        ((XListView) list).startLoadMore(); // as the pull past the footer does
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "已无更多数据".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(rows, list.getAdapter().getCount());

        records.findViewById(R.id.red_bag_right_ll).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sendredbag_tv).performClick();
        UserScreens.waitUntil(() -> Screens.text(screen).contains("共发出红包1个"));
        assertEquals("发出的红包", ((TextView) records.findViewById(R.id.red_bag_title_tv)).getText().toString());
        assertTrue(Screens.text(screen), Screens.text(screen).contains("5.00元"));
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
