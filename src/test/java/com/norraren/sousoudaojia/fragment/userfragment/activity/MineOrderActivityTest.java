package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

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

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** U7: "my orders" (from a web page's link) opens on the store tab and lists the user's store orders from the server. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheUsersStoreOrders() throws Exception {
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
        JsonObject other = order.deepCopy();
        other.addProperty("store_id", "2002");
        other.addProperty("store_name", "街角便利店");
        StoreOrderRoutes.addStoreOrder(user, other);

        MineOrderActivity screen = open();
        final ListView list = (ListView) screen.findViewById(R.id.storeorder_lv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders(list).getCount() == 2;
            }
        });
        String rows = Screens.text(orders(list).getView(0, null, list)) + Screens.text(orders(list).getView(1, null, list));
        assertTrue(rows, rows.contains("邻里生鲜店") && rows.contains("街角便利店"));
    }

    /** "My orders" as a web page's bridge opens it (type 7, skip 7): the page here the mine tab's handbook. */
    public static MineOrderActivity open() throws Exception {
        HomeFastStoreActivity home = UserScreens.mineTab();
        HandBookWebview page = UserScreens.open(home, home.findViewById(R.id.appFragmentNewUserCenterRl), HandBookWebview.class);
        HandBookWebviewTest.fromPage(page, new JSONObject().put("type", "7").put("skip_type", "7"));
        return UserScreens.next(page, MineOrderActivity.class);
    }

    private static ListAdapter orders(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
