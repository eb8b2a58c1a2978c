/*
 * Checks that the to-pay entry on the save-money Mine tab opens the order page listing only orders
 * in state 1. Three orders are seeded into the signed-in user's group-order list on the rule's
 * server. The host is then reached with the WeChat code that matches that user. The page is read
 * once its list shows both awaiting order numbers. The order helper builds each seeded order from
 * one fixed JSON template and adds only the number, nav_type and status name.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.Call;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM29: the save-money Mine tab's "to pay" entry (signed in with WeChat) opens the commission orders on that state: the user's two Taobao
 * orders waiting for payment are listed, the lapsed one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SmMyOrderAcrivityTest {

    /**
     * JUnit applies the rule around each test; the test reaches its server through
     * backend.server().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void toPayEntryListsTheOrdersWaitingForPayment() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000011");
        // Uses the same code, wx-code-11, as the saveMoneyMine call below; the orders added to
        // this user are the ones the page is expected to show.
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-11");
        me.list(StoreOrderRoutes.GROUP_ORDERS).add(order("TB20261201001", "1", "待付款"));
        // The lapsed order (nav_type 3) sits between the two awaiting ones. Its absence therefore
        // comes from filtering by state, not from the list showing only its first or last rows.
        me.list(StoreOrderRoutes.GROUP_ORDERS).add(order("TB20261130009", "3", "已失效"));
        me.list(StoreOrderRoutes.GROUP_ORDERS).add(order("TB20261202002", "1", "待付款"));

        AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(Entries.home(), "wx-code-11");
        final SmMyOrderAcrivity page = Entries.open(SmMyOrderAcrivity.class, Entries.tap(host, host.findViewById(R.id.apsmMineWithThePaymentLl)));
        final RecyclerView list = page.findViewById(R.id.apsmMyOrderListRecyclerView);
        // The rows arrive after a server reply, so the test waits for both awaiting numbers before
        // reading the whole window.
        UserScreens.waitUntil(() -> Screens.text(list).contains("TB20261202002") && Screens.text(list).contains("TB20261201001"));
        String shown = Screens.text(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单号 TB20261201001"));
        assertTrue(shown, shown.contains("订单号 TB20261202002"));
        assertTrue(shown, shown.contains("待付款"));
        // Checked on the whole window's text, so the lapsed order may appear nowhere on the page,
        // not just nowhere in the list.
        assertFalse(shown, shown.contains("TB20261130009"));
    }

    /** A Taobao order of the first business line, in the given state (nav_type). */
    private static JsonObject order(String number, String state, String stateName) {
        // Fields shared by every seeded order. For example, order("TB20261201001", "1", "待付款")
        // gives this template plus orderNumber TB20261201001, nav_type 1 and statusName 待付款.
        JsonObject order = Call.parse("{\"work_type\":\"1\",\"orderType\":\"1\",\"goodsName\":\"保温杯\",\"payPrice\":\"39.90\","
                + "\"redBagMoney\":\"1.20\",\"saveMoney\":\"5.00\",\"orderTime\":\"2026-12-01 10:00\",\"timeSuffix\":\" 下单\","
                + "\"typeInfo\":{\"typeName\":\"淘宝\",\"typeImage\":\"\"}}").getAsJsonObject();
        order.addProperty("orderNumber", number);
        order.addProperty("nav_type", state);
        order.addProperty("statusName", stateName);
        return order;
    }
}
