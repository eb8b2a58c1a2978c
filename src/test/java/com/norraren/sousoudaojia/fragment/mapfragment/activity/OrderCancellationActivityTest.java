package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SV10: an unpaid order from the orders tab opens the fee screen; paying from the balance settles it. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancellationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void paysTheUnpaidOrderFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000010");
        user.profile().addProperty("account_price", "20.00");
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");
        JsonObject order = new JsonObject(); // awaiting payment
        order.addProperty("order_id", "3002");
        order.addProperty("type", "0");
        order.addProperty("order_type", "0");
        order.addProperty("status", "6");
        order.addProperty("price", "15.50");
        order.addProperty("c_time", "2026-12-13 11:00");
        order.addProperty("company_name", "洁净家政");
        order.addProperty("driver_item", "上门保洁");
        user.list("service_orders").add(order);
        JsonObject finished = new JsonObject();
        finished.addProperty("order_id", "3003");
        finished.addProperty("type", "0");
        finished.addProperty("order_type", "0");
        finished.addProperty("status", "2");
        finished.addProperty("c_time", "2026-12-12 09:00");
        finished.addProperty("company_name", "安心家电");
        finished.addProperty("driver_item", "家电维修");
        user.list("service_orders").add(finished);

        QuavaNorHomeActivity home = Robolectric.buildActivity(QuavaNorHomeActivity.class,
                new Intent(app, QuavaNorHomeActivity.class)).setup().get();
        home.findViewById(R.id.arrivehome_orderlist).performClick();
        final ListView list = (ListView) home.findViewById(R.id.order_lv);
        UserScreens.waitUntil(() -> list.getAdapter() != null && Screens.text(list).contains("未付款")
                && list.getAdapter().getCount() > 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(list), Screens.text(list).contains("已完成"));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderCancellationActivity.class.getName(), opened.getComponent().getClassName());

        final OrderCancellationActivity fee = Robolectric.buildActivity(OrderCancellationActivity.class, opened).setup().get();
        final TextView money = (TextView) fee.findViewById(R.id.order_receiving_aftermoney_tv);
        UserScreens.waitUntil(() -> "15.50".equals(money.getText().toString()));
        fee.findViewById(R.id.confirm_pay_tv).performClick();
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = shadowOf(fee).getNextStartedActivity()) != null);

        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2", order.get("status").getAsString());
        assertEquals("4.50", user.profile().get("account_price").getAsString());
    }
}
