/*
 * Drives a paid store order's cancellation end to end against the local backend, then checks both
 * what the server recorded and what the details screens show. The JsonObjects returned when
 * seeding orders are the records the backend serves and changes, so the test reads the order's
 * status and reason from the same object after submitting. The steps must follow the app's order:
 * open the details, confirm the cancel dialog, build the reason screen from the intent the details
 * started, pick a reason, submit, then reopen the details.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CancelReasonActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * ST14: a paid order, opened from the orders tab, cancelled from its details with a chosen reason: cancelled, the balance paid back;
     * its details, there and opened again, say 已取消 and show no order buttons (ST13); so do those of an unpaid order
     * placed 16 minutes earlier, past its 15 minutes to pay.
     */
    @Test
    public void cancelsWithTheChosenReason() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000141");
        // add_time is in seconds, so milliseconds are divided by 1000 before going back 960
        // seconds; at 2,000,000 ms that gives 2,000 − 960 = 1,040.
        OrderScreens.storeOrder(user, StoreOrderRoutes.UNPAID).addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 16 * 60));
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.PAID);
        order.addProperty("pay_type", "1");
        // Starting from 5, a final balance of 30.00 means 25 was paid back.
        StoreOrderRoutes.setBalance(user, "5");

        // The order opened from the orders tab; its cancel asks, the server cancels it, the reasons open.
        HomeFastStoreActivity home = OrderScreens.home();
        // The same arguments reopen this order after cancelling, and index 1 reaches the other
        // seeded order.
        FastStoreOrderDetailsActivity details = OrderScreens.openStoreOrder(home, 2, 0);
        // The details load from the server, so the cancel button is only tapped once it has
        // appeared.
        Screens.waitUntil(() -> details.findViewById(R.id.cancel_order_btn).getVisibility() == View.VISIBLE);
        OrderScreens.tap(details.findViewById(R.id.cancel_order_btn));
        OrderScreens.showingDialog().findViewById(R.id.costdeta_popup_text_yes).performClick();
        // The reason screen is not started by Robolectric itself; the test waits for the intent
        // the details queued and builds the activity from it.
        Screens.waitUntil(() -> Shadows.shadowOf(details).peekNextStartedActivity() != null);
        final CancelReasonActivity screen = Robolectric.buildActivity(CancelReasonActivity.class,
                OrderScreens.started(details, "CancelReasonActivity")).setup().get();
        final ListView reasons = (ListView) screen.findViewById(R.id.cancelReasonListView);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four reasons must have arrived before an item is read or clicked, or the adapter
                // would still be empty.
                return reasons.getAdapter().getCount() == 4;
            }
        });
        String shown = Screens.text(reasons.getAdapter().getView(2, null, reasons));
        assertTrue(shown, shown.contains("不想要了"));

        final String[] status = new String[1];
        // The original route is kept so the wrapper can record the posted status and then let the
        // backend cancel and refund as usual.
        final com.norraren.backend.BackendServer.Route submit = backend.server().routeFor("/Soustore/UserOrderInfo/submit_reason");
        backend.server().route("/Soustore/UserOrderInfo/submit_reason", call -> {
            status[0] = call.text("status", "");
            submit.answer(call);
        });
        // Clicking the third row, position 2, makes the server record reason id 3.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        OrderScreens.tap(screen.findViewById(R.id.cancelReasonSubmitTv));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishing is the sign that the submit was answered; the assertions
                // read the backend only after that.
                return screen.isFinishing();
            }
        });
        assertEquals(StoreOrderRoutes.CANCELLED, order.get("order_status").getAsString());
        assertEquals("3", order.get("cancel_reason_id").getAsString());
        assertEquals("1", status[0]); // the reason's status goes with it
        assertEquals("30.00", StoreOrderRoutes.balance(user).toPlainString());
        showsCancelled(details);
        showsCancelled(OrderScreens.openStoreOrder(home, 2, 0));
        showsCancelled(OrderScreens.openStoreOrder(home, 2, 1));
    }

    /** The details say 已取消, with none of the order's buttons shown. */
    private static void showsCancelled(FastStoreOrderDetailsActivity details) throws Exception {
        final TextView cancelled = (TextView) details.findViewById(R.id.order_statu_cancle_tv);
        // Both conditions are needed: the view can hold the text while hidden, or be shown before
        // the status has loaded.
        Screens.waitUntil(() -> cancelled.isShown() && "已取消".contentEquals(cancelled.getText()));
        for (int id : new int[] {R.id.cancel_order_btn, R.id.pay_order_btn, R.id.complaint_order_btn, R.id.urge_order_btn, R.id.confirm_order_btn, R.id.evaluate_order_btn}) {
            assertFalse(details.getResources().getResourceEntryName(id) + " shown", details.findViewById(id).isShown());
        }
    }
}
