package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SV9: the user pays a finished service order from the balance and the order's detail opens. */
@RunWith(RobolectricTestRunner.class)
public class PayPrticularsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void paysTheOrderFromTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000009");
        user.profile().addProperty("account_price", "50.00");
        // The order as the server keeps it once the provider finished it and asked for payment.
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "3001");
        order.addProperty("order_sn", "S3001");
        order.addProperty("status", "6");
        order.addProperty("price", "36.00");
        order.addProperty("driver_id", "88");
        order.addProperty("company_name", "安心家电");
        order.addProperty("driver_item", "家电维修");
        user.list("service_orders").add(order);

        // As the push receiver opens it for an order awaiting payment.
        Intent intent = new Intent(app, PayPrticularsActivity.class).putExtra("order_id", "3001");
        final PayPrticularsActivity pay = Robolectric.buildActivity(PayPrticularsActivity.class, intent).setup().get();
        final TextView money = (TextView) pay.findViewById(R.id.paydata_money_text);
        UserScreens.waitUntil(() -> "36.00".equals(money.getText().toString()));
        assertEquals("安心家电", ((TextView) pay.findViewById(R.id.pay_memberserve_name_text)).getText().toString());
        Button confirm = (Button) pay.findViewById(R.id.ture_pay_btn);
        assertEquals("确认支付", confirm.getText().toString());

        confirm.performClick();
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2", order.get("status").getAsString());
        assertEquals("14.00", user.profile().get("account_price").getAsString());
    }
}
