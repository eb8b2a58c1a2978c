package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ST14's way in: the order-placed page (nothing in the app starts it; started as Android would, for an order paid from
 * the wallet) says the order is placed; its order-detail button opens the order's tracking (OrderStatusActivity) and
 * closes the page, its home button closes it. The tracking shows the order's goods and total and, while the store has
 * not taken it, cancels it after asking: the wallet gets the money back.
 */
@RunWith(RobolectricTestRunner.class)
public class SendOrderSuccessActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theOrderPlacedPageOpensTheTrackingOrGoesHome() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000541");
        StoreOrderRoutes.setBalance(user, "0");
        JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.PAID);
        order.addProperty("pay_type", "1");
        Intent declared = new Intent(RuntimeEnvironment.getApplication(), SendOrderSuccessActivity.class)
                .putExtra("orderId", order.get("order_id").getAsString()).putExtra("goodsPrice", "25.00");
        SendOrderSuccessActivity screen = Robolectric.buildActivity(SendOrderSuccessActivity.class, declared).setup().get();
        assertEquals("下单成功", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());

        screen.findViewById(R.id.look_orderdetails_btn).performClick();
        Intent tracking = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(1, tracking.getIntExtra("currentPosition", 0));
        assertTrue(screen.isFinishing());

        final OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, tracking).setup().get();
        final View page = status.getWindow().getDecorView();
        // the details page loads a second after the screen opens
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> text(page).contains("鲜鸡蛋 10 枚") && text(page).contains("￥25.00") && text(page).contains("取消订单"));
        OrderScreens.tap(status.findViewById(R.id.order_affirm_rl));
        OrderScreens.showingDialog().findViewById(R.id.costdeta_popup_text_yes).performClick();
        waitUntil(() -> StoreOrderRoutes.CANCELLED.equals(order.get("order_status").getAsString()));
        assertEquals("25.00", StoreOrderRoutes.balance(user).toPlainString());
        waitUntil(() -> status.findViewById(R.id.order_status_complaint_ll).getVisibility() == View.GONE);

        SendOrderSuccessActivity again = Robolectric.buildActivity(SendOrderSuccessActivity.class, declared).setup().get();
        again.findViewById(R.id.back_home_btn).performClick();
        assertTrue(again.isFinishing());
    }
}
