package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.Call;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM29: the Mine tab's "to pay" entry opens the commission orders on that state: the user's Taobao order
 * waiting for payment is listed, the finished one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SmMyOrderAcrivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void toPayEntryListsTheOrdersWaitingForPayment() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.err; com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());
        User me = UserScreens.signedIn(backend.server(), "13800000011");
        me.list("commission_orders").add(order("TB20261201001", "1"));
        me.list("commission_orders").add(order("TB20261130009", "3"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmMyOrderAcrivity.class).putExtra("type", "1");
        final SmMyOrderAcrivity page = Robolectric.buildActivity(SmMyOrderAcrivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        android.support.v7.widget.RecyclerView list = page.findViewById(com.norraren.allpeoplesavemoney.R.id.apsmMyOrderListRecyclerView);
        System.err.println("DEBUG count=" + list.getAdapter().getItemCount() + " children=" + list.getChildCount() + " h=" + list.getHeight() + " vis=" + list.getVisibility());
        System.err.println("DEBUG text=" + Screens.text(page.getWindow().getDecorView()));
        System.err.println("DEBUG unknown=" + backend.server().unknownRoutes() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing=" + page.isFinishing());
        String shown = Screens.text(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("待付款"));
        assertFalse(shown, shown.contains("TB20261130009"));
    }

    private static JsonObject order(String number, String status) {
        JsonObject order = Call.parse("{\"orderType\":\"1\",\"workType\":\"1\",\"goodsName\":\"保温杯\",\"payPrice\":\"39.90\","
                + "\"redBagMoney\":\"1.20\",\"saveMoney\":\"5.00\",\"orderTime\":\"2026-12-01 10:00\",\"timeSuffix\":\" 下单\","
                + "\"statusName\":\"待付款\",\"typeInfo\":{\"typeName\":\"淘宝\",\"typeImage\":\"\"}}").getAsJsonObject();
        order.addProperty("orderNumber", number);
        order.addProperty("status", status);
        return order;
    }
}
