package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * SV10: unpaid orders from the orders tab open the fee screen: the first is paid from the balance; the balance
 * left can't cover the second, whose Alipay payment the user first backs out of (the screen says so and the
 * order stays unpaid), then pays with the balance and Alipay for the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCancellationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void paysTheUnpaidOrdersFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000010");
        user.profile().addProperty("account_price", "20.00");
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");
        JsonObject order = unpaid("3002", "15.50", "2026-12-13 11:00", "洁净家政", "上门保洁");
        user.list("service_orders").add(order);
        JsonObject second = unpaid("3005", "12.00", "2026-12-13 10:00", "安心家电", "家电维修");
        user.list("service_orders").add(second);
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
                && list.getAdapter().getCount() > 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(list), Screens.text(list).contains("已完成"));

        // The first: the balance covers it.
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

        // The second: 4.50 of the balance and 7.50 more.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        opened = shadowOf(home).getNextStartedActivity();
        final OrderCancellationActivity rest = Robolectric.buildActivity(OrderCancellationActivity.class, opened).setup().get();
        final TextView restMoney = (TextView) rest.findViewById(R.id.order_receiving_aftermoney_tv);
        final TextView extra = (TextView) rest.findViewById(R.id.in_addition_to_pay_money_tv);
        UserScreens.waitUntil(() -> "12.00".equals(restMoney.getText().toString()) && extra.getText().length() > 0);
        assertEquals("7.5", extra.getText().toString());
        rest.findViewById(R.id.pay_zhifubao_rl).performClick();
        // The user backs out of Alipay's payment (the stand-in answers so until the test pays): nothing is paid.
        rest.findViewById(R.id.confirm_pay_tv).performClick();
        UserScreens.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(rest).getNextStartedActivity());
        assertEquals("6", second.get("status").getAsString());
        assertEquals("4.50", user.profile().get("account_price").getAsString());

        PayTask.setPaidForTest(true);
        rest.findViewById(R.id.confirm_pay_tv).performClick();
        UserScreens.waitUntil(() -> (next[0] = shadowOf(rest).getNextStartedActivity()) != null);
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Alipay reports the payment of the rest to the server, which finishes the order.
        assertEquals("success", notifyPaid("3005", "7.50"));
        assertEquals("2", second.get("status").getAsString());
        assertEquals("0.00", user.profile().get("account_price").getAsString());
    }

    private static JsonObject unpaid(String id, String price, String time, String company, String item) {
        JsonObject order = new JsonObject(); // awaiting payment
        order.addProperty("order_id", id);
        order.addProperty("type", "0");
        order.addProperty("order_type", "0");
        order.addProperty("status", "6");
        order.addProperty("price", price);
        order.addProperty("c_time", time);
        order.addProperty("company_name", company);
        order.addProperty("driver_item", item);
        return order;
    }

    /** What Alipay's service posts to the notify_url of the paid order. */
    private static String notifyPaid(String tradeNo, String amount) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(
                "https://www.service.example/Frontserver/ordpay/alipay_notify").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("out_trade_no=" + tradeNo + "&trade_status=TRADE_SUCCESS&total_fee=" + amount)
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
