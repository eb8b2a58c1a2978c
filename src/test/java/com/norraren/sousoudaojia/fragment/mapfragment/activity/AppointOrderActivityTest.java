/*
 * Seeds four service orders on the fake server, opens the door-to-door home's orders tab and then
 * its bookings entry, and builds each later screen from the Intent its predecessor started. Only
 * the orders with status "1" and a booked time are expected in the list. The one with an empty
 * booked time and the one with status "2" must not appear. The chosen booking's detail then
 * cancels it through a confirm dialog. The test reads the server-side JsonObject's status directly
 * to see what the app sent.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SV7: the booked orders screen (from the door-to-door home's orders tab) lists the user's open bookings (not the immediate or finished orders); a booking
 * opens its detail, where a cancel tap asks first: backed out of, the booking stays; confirmed, it is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheOpenBookings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000007");
        // Status "1" with a booked time: an open booking that must be listed.
        user.list("service_orders").add(order("3001", "上门保洁", "2026-12-20 09:00", "1"));
        // Same status but an empty ytime, so this order is not a booking and stays off the list.
        user.list("service_orders").add(order("3002", "开锁", "", "1"));
        user.list("service_orders").add(order("3004", "家电清洗", "2026-12-21 14:00", "1"));
        // Status "2" keeps this order off the list even though it has a booked time.
        user.list("service_orders").add(order("3003", "搬家", "2026-12-01 09:00", "2"));

        com.norraren.sousoudaojia.entity.AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        com.norraren.sousoudaojia.entity.AppPreferences.getInstance(app).setLongitude("116.403963");
        // The door-to-door home's orders tab opens the bookings.
        QuavaNorHomeActivity home = Robolectric.buildActivity(QuavaNorHomeActivity.class,
                new Intent(app, QuavaNorHomeActivity.class)).setup().get();
        // The orders tab is tapped first and then its bookings entry, in the order a user would
        // tap them.
        home.findViewById(R.id.arrivehome_orderlist).performClick();
        home.findViewById(R.id.reservation_rel).performClick();
        Intent bookings = shadowOf(home).getNextStartedActivity();
        assertEquals(AppointOrderActivity.class.getName(), bookings.getComponent().getClassName());
        AppointOrderActivity booked = Robolectric.buildActivity(AppointOrderActivity.class, bookings).setup().get();
        final View screen = booked.getWindow().getDecorView();
        UserScreens.waitUntil(() -> Screens.text(screen).contains("上门保洁") && Screens.text(screen).contains("家电清洗"));

        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("预约订单") && shown.contains("已等待："));
        assertFalse(shown, shown.contains("开锁") || shown.contains("搬家"));

        ListView list = (ListView) booked.findViewById(R.id.lv_appoint_list);
        // Measuring and laying out give the ListView a real size so it creates its child rows;
        // without this, getChildAt has no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 2 is the row for 3004, as the order_id extra checked below confirms.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent opened = shadowOf(booked).getNextStartedActivity();
        assertEquals(SuccessfulAppointmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3004", opened.getStringExtra("order_id"));
        final SuccessfulAppointmentActivity detail = Robolectric.buildActivity(SuccessfulAppointmentActivity.class, opened).setup().get();
        assertEquals("家电清洗", ((TextView) detail.findViewById(R.id.subscribe_service_entry_content)).getText().toString());

        // Index 2 of the server's list is 3004, the booking being cancelled; holding its
        // JsonObject lets the test see the status that the server writes.
        JsonObject booking = user.list("service_orders").get(2);
        detail.findViewById(R.id.tv_right).performClick(); // 取消预约
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消预约订单？", ((TextView) ask.findViewById(R.id.tvDialogContent)).getText().toString());
        // Backing out only closes the dialog: the detail stays open and the status stays "1".
        ask.findViewById(R.id.btnDialogCancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(detail.isFinishing());
        assertEquals("1", booking.get("status").getAsString());

        detail.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        UserScreens.waitUntil(detail::isFinishing);
        // Once confirmed, the server moves 3004 to "3" and the detail finishes, while 3001 at
        // index 0 keeps "1".
        assertEquals("3", booking.get("status").getAsString());
        assertEquals("1", user.list("service_orders").get(0).get("status").getAsString());
    }

    private static JsonObject order(String id, String content, String bookedTime, String status) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("type", "0");
        order.addProperty("voiceret", content);
        order.addProperty("ytime", bookedTime);
        order.addProperty("status", status);
        // stime is 600 seconds, or ten minutes, before now, so each listed booking has a time to
        // show after "已等待：".
        order.addProperty("stime", String.valueOf(System.currentTimeMillis() / 1000 - 600));
        return order;
    }
}
