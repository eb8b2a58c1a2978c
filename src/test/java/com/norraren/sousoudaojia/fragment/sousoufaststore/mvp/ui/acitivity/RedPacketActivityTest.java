/*
 * Checks the red-packet list reached from the mine page. Two store coupons are seeded into the
 * user's red-packet list next to a chat red packet kept in a separate list. The screen is opened
 * by a tap on the mine page, and the wrapped adapter is polled until it holds two rows. After the
 * row texts and the introduction's visibility are checked, an order using the first coupon is
 * placed and paid by balance through direct posts to the backend. A freshly opened screen must
 * then list only the second coupon.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.Call;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PM8: my red packets, opened from the mine page, lists the store coupons the user can still use: one spent on an
 * order no longer, a red packet sent in a video chat never.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketActivityTest {

    /**
     * Provides backend.server(), whose per-user lists the test seeds directly.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Base of the backend routes that the test posts to directly, without going through any
     * screen.
     */
    private static final String APP = "https://www.app.example";

    @Test
    public void listsTheUsersRedPackets() throws Exception {
        // Signs in a new user by phone number; the returned User exposes that account's lists on
        // the backend.
        User user = OrderScreens.signedIn(backend.server(), "13800000908");
        // Both coupons come from packet() with the same store and a five-yuan discount; they
        // differ in id, threshold and store name.
        user.list(PromoterRoutes.RED_PACKETS).add(packet(user, "7001", "30", "邻里生鲜店"));
        user.list(PromoterRoutes.RED_PACKETS).add(packet(user, "7002", "50", "社区便民果蔬超市旗舰店"));
        // a red packet the user sent in a video chat, as the chat's routes keep it
        user.list("red_packets").add(Call.parse("{kind:'0',money:'5.00',nickname:'小林',ctime:'2026-12-13 20:00'}").getAsJsonObject());

        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        final RedPacketActivity screen = Entries.open(RedPacketActivity.class, Entries.tap(home, home.findViewById(R.id.appSaveAndStoreAllRedBaRl)));
        final ListView list = (ListView) screen.findViewById(R.id.RedPacketXListView);
        // The list carries header or footer views, so the wrapped adapter is read in order to
        // count only the red-packet rows.
        final ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows, not three: the chat record kept in the separate red_packets list must
                // not appear.
                return adapter.getCount() == 2;
            }
        });
        // The list area is visible once the answer holds rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RedPacketLl).getVisibility());
        View first = adapter.getView(0, null, list);
        assertEquals(true, Screens.text(first).contains("邻里生鲜店"));
        assertEquals(true, Screens.text(first).contains("满30元可用"));
        // The first row keeps its introduction block hidden.
        assertEquals(View.GONE, first.findViewById(R.id.couponIntroduceLl).getVisibility());
        // a long store name is cut to seven characters; only the last row shows the introduction
        View last = adapter.getView(1, null, list);
        assertEquals(true, Screens.text(last).contains("社区便民果蔬超..."));
        assertEquals(View.VISIBLE, last.findViewById(R.id.couponIntroduceLl).getVisibility());

        // 满30减5 spent on an order of 4 x 9.90 at the first store, paid by balance
        StoreOrderRoutes.setBalance(user, "100");
        // Four units of goods 5003 at 9.90 each total 39.60, which is above the 30 threshold of
        // coupon 7001, so the coupon applies.
        user.list("cart").add(Call.parse("{store_id:'2001',goods_id:'5003',num:'4'}").getAsJsonObject());
        // Address 701 is the addr_id that the order post names.
        user.list("addresses").add(Call.parse("{aid:'701',name:'王小明',address:'幸福路&&8 号'}").getAsJsonObject());
        // The coupon is attached when the order is placed; the pay call then reads the order id
        // out of the placing reply's data object.
        String placed = BackendRule.post(APP + "/Soustore/Userorder/send_store_order_new",
                "fans_token=" + user.token() + "&store_id=2001&addr_id=701&cart_str=5003&coupon_id=7001");
        BackendRule.post(APP + "/Soustore/Userpay/store_order_pay", "fans_token=" + user.token() + "&type=1&store_order_id="
                + Call.parse(placed).getAsJsonObject().getAsJsonObject("data").get("order_id").getAsString());
        // The first store order must now be paid, which shows the coupon was spent on a completed
        // order before the list is reopened.
        assertEquals(StoreOrderRoutes.PAID, user.list(StoreOrderRoutes.STORE_ORDERS).get(0).get("order_status").getAsString());
        // A new screen is opened instead of the old one being refreshed, so its first request sees
        // the backend's current coupons.
        RedPacketActivity again = Entries.open(RedPacketActivity.class, Entries.tap(home, home.findViewById(R.id.appSaveAndStoreAllRedBaRl)));
        ListView rows = (ListView) again.findViewById(R.id.RedPacketXListView);
        ListAdapter left = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // Waits for any row and then requires exactly one: coupon 7001 is gone and only 7002, with
        // its shortened name, remains.
        UserScreens.waitUntil(() -> left.getCount() > 0);
        assertEquals(1, left.getCount());
        assertEquals(true, Screens.text(left.getView(0, null, rows)).contains("社区便民果蔬超..."));
    }

    /**
     * Builds a usable store coupon with status 1 and a five-yuan discount, received now and
     * expiring 7 × 86400 = 604800 seconds later, all times in epoch seconds.
     */
    private static JsonObject packet(User user, String id, String satisfy, String storeName) {
        JsonObject packet = new JsonObject();
        packet.addProperty("coupon_id", id);
        packet.addProperty("discount_money", "5");
        packet.addProperty("satisfy_money", satisfy);
        packet.addProperty("invalid_time", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400));
        packet.addProperty("receive_time", String.valueOf(System.currentTimeMillis() / 1000));
        packet.addProperty("status", "1");
        packet.addProperty("store_id", "2001");
        packet.addProperty("user_id", user.id);
        packet.addProperty("store_name", storeName);
        return packet;
    }
}
