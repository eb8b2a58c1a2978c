/*
 * Drives the complaint flow under Robolectric against the BackendRule's server. A signed-in user's
 * order is seeded into the backend's lists. The order detail screen then opens ComplaintActivity
 * through its complaint button, and each submitted complaint is read back from the user's
 * server-side list. Each next screen is built from the Intent the previous one started, and
 * UserScreens.waitUntil polls wherever a screen fills from the server. A second test opens the
 * complaint screen directly with a status extra and sends typed text with no reason.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SV11: from a finished order's detail the user picks a reason and complains about the provider's service; the
 * server gets it with the order's provider, and the success page shows it. A submit with no reason is refused first.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    /**
     * A fresh backend for each test; each test signs in its own phone number on it.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void sendsTheChosenReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000011");
        JsonObject order = new JsonObject(); // a finished and rated order
        order.addProperty("order_id", "2001");
        order.addProperty("status", "2");
        order.addProperty("driver_id", "88");
        order.addProperty("company_name", "安心家电");
        order.addProperty("driver_item", "家电维修");
        order.addProperty("is_evaluation", "1");
        // The order lives only in the user's server-side list, so the detail screen can show it
        // only after loading it by the order id saved next.
        user.list("service_orders").add(order);
        AppPrefs.getInstance(app).setOrderId("2001"); // as the order list does when an order is opened
        com.norraren.sousoudaojia.entity.AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        com.norraren.sousoudaojia.entity.AppPreferences.getInstance(app).setLongitude("116.403963");

        // The order's detail (as the orders list opens it) offers the complaint once it has loaded the order.
        final OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(app, OrderDetailsActivity.class).putExtra("driver_name", "安心家电")).setup().get();
        // The short-name field showing driver_item, not the driver_name extra, shows the order
        // came from the server; the complaint button must also be visible before it is clicked.
        UserScreens.waitUntil(() -> "家电维修".equals(((android.widget.TextView) detail.findViewById(R.id.tv_company_shortname)).getText().toString())
                && detail.findViewById(R.id.orderdata_image_complaint).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(R.id.orderdata_image_complaint).performClick();
        // The started Intent is captured and used to build the next screen, so ComplaintActivity
        // gets exactly the extras the detail screen put on it.
        Intent complaintIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaintIntent.getComponent().getClassName());
        final ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, complaintIntent).setup().get();
        final ListView reasons = (ListView) complaint.findViewById(R.id.complaint_list);
        // Four reasons are expected when opened from the order detail; the fee-dispute path below
        // expects three.
        UserScreens.waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);

        // With no reason chosen and no text typed, the submit is refused by toast and no screen is
        // started.
        complaint.findViewById(R.id.complaint_button).performClick();
        assertEquals("请选择条件或输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(complaint).getNextStartedActivity());

        Screens.rearmClicks();
        // Position 1 picks the second reason; its text, 未按约定时间上门, must reach the server as service
        // and later appear on the success page.
        reasons.performItemClick(null, 1, 1);
        complaint.findViewById(R.id.complaint_button).performClick();
        // A one-element array lets the lambda store the started Intent, since a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = shadowOf(complaint).getNextStartedActivity()) != null);

        assertEquals(ComplaintsSuccessfullyActivity.class.getName(), next[0].getComponent().getClassName());
        // The record ties the complaint to order 2001 from AppPrefs and driver 88 from the seeded
        // order, not to anything typed on screen.
        JsonObject sent = user.list("complaints").get(0);
        assertEquals("2001", sent.get("order_id").getAsString());
        assertEquals("88", sent.get("driver_id").getAsString());
        assertEquals("未按约定时间上门", sent.get("service").getAsString());

        final ComplaintsSuccessfullyActivity done = Robolectric.buildActivity(ComplaintsSuccessfullyActivity.class, next[0]).setup().get();
        final android.widget.TextView reason = (android.widget.TextView) done.findViewById(R.id.complaintsuccessfully_center_item_time);
        // The success page's reason field fills after setup, hence the wait rather than a direct
        // assertion.
        UserScreens.waitUntil(() -> "未按约定时间上门".equals(reason.getText().toString()));
    }

    /** A fee dispute with typed text and no reason chosen goes to the server without a reason. */
    @Test
    public void feeDisputeWithNoReasonChosenSendsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000012");
        AppPrefs.getInstance(app).setOrderId("2001");
        final ComplaintActivity dispute = Robolectric.buildActivity(ComplaintActivity.class, new Intent(app, ComplaintActivity.class)
                .putExtra("status", "2")).setup().get(); // as the fee detail's 费用异议 opens it
        final ListView reasons = (ListView) dispute.findViewById(R.id.complaint_list);
        // Opened with status "2", the reason list holds three entries, one fewer than from the
        // order detail.
        UserScreens.waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        ((EditText) dispute.findViewById(R.id.complaint_editext)).setText("多收了停车费");
        dispute.findViewById(R.id.complaint_button).performClick();
        UserScreens.waitUntil(() -> shadowOf(dispute).getNextStartedActivity() != null);
        // No reason chosen yields an empty service_text, not a missing key; getAsString on an
        // absent key would throw instead.
        assertEquals("", user.list("fee_disputes").get(0).get("service_text").getAsString());
    }
}
