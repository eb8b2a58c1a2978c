/*
 * Drives the my-orders screen through Robolectric against the in-process backend that BackendRule
 * provides. Each test signs a user in, then either seeds orders or scripts the server's answers.
 * It reaches MineOrderActivity from the mine tab's handbook web page and polls with
 * UserScreens.waitUntil until the views reflect what the server sent. open() is the shared path
 * in: mine tab, handbook page, a bridge message of type 7 and skip type 7, then the next started
 * activity. orders() strips the list's header wrapper so that counts and rows cover only the
 * orders.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.HandBookWebviewTest;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** U7: "my orders" (from a web page's link) opens on the store tab and lists the user's store orders from the server. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

    /**
     * Gives each test its own backend server; whatever is seeded through it is what the screen's
     * requests read back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheUsersStoreOrders() throws Exception {
        // The user gets two store orders that differ only in store id and name, so a screen that
        // lists both must show both store names.
        User user = OrderScreens.signedIn(backend.server(), "13800000071");
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_id", "501");
        goods.addProperty("goods_name", "有机番茄");
        goods.addProperty("shop_price", "6.50");
        goods.addProperty("num", "2");
        JsonArray goodsList = new JsonArray();
        goodsList.add(goods);
        JsonObject order = new JsonObject();
        order.addProperty("store_id", "2001");
        order.addProperty("store_name", "邻里生鲜店");
        order.add("goods_list", goodsList);
        StoreOrderRoutes.addStoreOrder(user, order);
        // deepCopy gives an independent object, so overwriting store_id and store_name on it
        // leaves the first order, already added, with its own values.
        JsonObject other = order.deepCopy();
        other.addProperty("store_id", "2002");
        other.addProperty("store_name", "街角便利店");
        StoreOrderRoutes.addStoreOrder(user, other);

        MineOrderActivity screen = open();
        final ListView list = (ListView) screen.findViewById(R.id.storeorder_lv);
        // The orders arrive asynchronously, so the test polls until the unwrapped adapter holds
        // exactly the two seeded orders before it reads any row.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders(list).getCount() == 2;
            }
        });
        // Rows are inflated straight through the adapter and their texts joined, so the check
        // passes in whichever order the two stores are listed.
        String rows = Screens.text(orders(list).getView(0, null, list)) + Screens.text(orders(list).getView(1, null, list));
        assertTrue(rows, rows.contains("邻里生鲜店") && rows.contains("街角便利店"));
    }

    /** U7: an order status answered with an empty data list shows no network error; the next one, on return, shows the booked orders. */
    @Test
    public void anEmptyOrderStatusShowsNoNetworkError() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000073");
        final AtomicInteger asked = new AtomicInteger();
        // The first status request gets an empty array where the later one gets an object with
        // reservation_order_num 2; asked is incremented only after answering, so the first call
        // sees 0.
        backend.server().route("/Frontserver/Order/is_order_now", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("reservation_order_num", "2");
            call.ok(asked.get() == 0 ? new JsonArray() : data);
            asked.incrementAndGet();
        });
        HomeFastStoreActivity home = UserScreens.mineTab();
        HandBookWebview page = UserScreens.open(home, home.findViewById(R.id.appFragmentNewUserCenterRl), HandBookWebview.class);
        HandBookWebviewTest.fromPage(page, new JSONObject().put("type", "7").put("skip_type", "7"));
        // The activity is built from the intent the page actually started, so it goes through the
        // real start-up path rather than an intent made in the test.
        ActivityController<MineOrderActivity> screen = Robolectric.buildActivity(MineOrderActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        // Waiting for the first answer before pausing and resuming makes the resume's request the
        // second one, which gets the object; the booked count must then read 2, and the empty
        // first answer must not have raised the slow-network toast.
        UserScreens.waitUntil(() -> asked.get() == 1);
        screen.pause().resume();
        final TextView booked = (TextView) screen.get().findViewById(R.id.reservation_tv);
        UserScreens.waitUntil(() -> "2".equals(booked.getText().toString()));
        assertFalse(ShadowToast.showedToast("网速太慢，请求不到哦~"));
    }

    /** "My orders" as a web page's bridge opens it (type 7, skip 7): the page here the mine tab's handbook. */
    public static MineOrderActivity open() throws Exception {
        HomeFastStoreActivity home = UserScreens.mineTab();
        HandBookWebview page = UserScreens.open(home, home.findViewById(R.id.appFragmentNewUserCenterRl), HandBookWebview.class);
        HandBookWebviewTest.fromPage(page, new JSONObject().put("type", "7").put("skip_type", "7"));
        return UserScreens.next(page, MineOrderActivity.class);
    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter once headers or footers exist;
     * unwrapping gives counts and positions for the orders alone, and an adapter that is not
     * wrapped is returned as it is.
     */
    private static ListAdapter orders(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
