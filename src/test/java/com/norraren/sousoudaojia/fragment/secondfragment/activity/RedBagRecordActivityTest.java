package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivityTest;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveOtherUserActivityTest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.XListView;
import com.tencent.RoomPeer;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * SV15: in a video call the host sends the user a red packet; the user opens it and looks at the wallet, which
 * opens the red-packet records: what the user received in video chats, and the total, ten a page. Pulling for
 * more past the last page only says there is no more and keeps the rows; the title's menu switches to the
 * packets the user sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RedBagRecordActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheReceivedRedPackets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = OrderScreens.signedIn(backend.server(), "13800000015");
        StoreOrderRoutes.setBalance(user, "20.00");
        // What the server knows after chat partners sent the user red packets and the user sent one.
        user.list("red_packets").add(packet("1", "1.40", "阿杰"));
        user.list("red_packets").add(packet("0", "5.00", "小林"));
        for (int i = 0; i < 8; i++) {
            user.list("red_packets").add(packet("1", "1.00", "阿杰"));
        }
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");
        Intent call = LiveActivityTest.confirmCall(app, NewSouLiveOtherUserActivityTest.open());
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, call).setup().get();

        // The host sends the user a red packet: her app posts it to the server and writes it in the call's room.
        User host = UserRoutes.signIn(backend.server(), "13900000501");
        StoreOrderRoutes.setBalance(host, "50.00");
        String packId = sendRedPack(host, "6.60", "恭喜发财", user.id);
        RoomPeer.say("20501ss", "林夏", String.valueOf(ILiveRoomManager.getInstance().getRoomId()),
                "ReceiveARedEnvelope^^恭喜发财^^6.60^^" + packId);

        // The user taps it in the call's messages, opens it and looks at the wallet.
        final ListView messages = (ListView) live.findViewById(R.id.im_msg_listview);
        UserScreens.waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        messages.getAdapter().getView(0, null, messages).performClick();
        UserScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.open_packet_img) != null);
        final Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("恭喜发财", ((TextView) packet.findViewById(R.id.no_open_from_content)).getText().toString());
        UserScreens.tap(packet.findViewById(R.id.open_packet_img)); // past the call screen's double-tap guard
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            synchronized (user.profile()) {
                return packet.findViewById(R.id.receive_rl).getVisibility() == View.VISIBLE
                        && "26.60".equals(StoreOrderRoutes.balance(user).toPlainString());
            }
        });
        shadowOf(live).clearNextStartedActivities();
        Screens.rearmClicks(); // the user reads the opened packet longer than the screen's double-tap guard
        packet.findViewById(R.id.look_wallet).performClick();
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertEquals(RedBagRecordActivity.class.getName(), opened.getComponent().getClassName());

        RedBagRecordActivity records = Robolectric.buildActivity(RedBagRecordActivity.class, opened).setup().get();
        final View screen = records.getWindow().getDecorView();
        final ListView list = (ListView) records.findViewById(R.id.redrecord_listview);
        UserScreens.waitUntil(() -> Screens.text(screen).contains("共收到红包10个") && list.getAdapter().getCount() > 10);

        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("16.00元") && shown.contains("阿杰")); // with the 6.60 opened in the call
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

    /** What the sender's app posts for a red packet to the one it names; the packet's id. */
    private static String sendRedPack(User sender, String amount, String phrase, String to) throws Exception {
        String answer = BackendRule.post("https://www.app.example/Souchat/ChatUser/send_red_pack", "fans_token=" + sender.token()
                + "&amount=" + amount + "&phrase=" + URLEncoder.encode(phrase, "UTF-8") + "&accept_fans_id=" + to);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("pack_id").getAsString();
    }
}
