package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.PayDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/**
 * SV9: a push asks the user to pay a finished service order (after another order was looked at): the pay screen
 * shows the pushed order and opens its fee details; the balance can't cover it, so paying from the balance alone
 * is refused, the balance with Alipay for the rest pays it and that order's detail opens. The other order, its
 * push tapped, is paid with WeChat once WeChat Pay reports it. The same push tapped again can't charge the paid
 * order a second time.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPrticularsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void paysTheRestOfTheBalanceWithAlipay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000009");
        StoreOrderRoutes.setBalance(user, "10.00");
        // The orders as the server keeps them once the providers finished them and asked for payment.
        JsonObject order = order("3001", "36.00", "安心家电", "家电维修");
        user.list("service_orders").add(order);
        JsonObject other = order("3004", "18.00", "洁净家政", "上门保洁");
        user.list("service_orders").add(other);

        com.norraren.sousoudaojia.entity.AppPrefs.getInstance(app).setLoginFlag(true); // as the login screen does
        com.norraren.sousoudaojia.entity.AppPrefs.getInstance(app).setOrderId("3004"); // the other order was looked at

        // The app runs; the user taps the push for the order awaiting payment.
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        Intent payIntent = tapPush(home, "3001");
        assertEquals(PayPrticularsActivity.class.getName(), payIntent.getComponent().getClassName());
        final PayPrticularsActivity pay = Robolectric.buildActivity(PayPrticularsActivity.class, payIntent).setup().get();
        final TextView money = (TextView) pay.findViewById(R.id.paydata_money_text);
        UserScreens.waitUntil(() -> "36.00".equals(money.getText().toString()));
        assertEquals("安心家电", ((TextView) pay.findViewById(R.id.pay_memberserve_name_text)).getText().toString());
        assertEquals("(可用余额:10)", ((TextView) pay.findViewById(R.id.pay_order_loosechangepay_yu_e_tv)).getText().toString());
        Button confirm = (Button) pay.findViewById(R.id.ture_pay_btn);
        assertEquals("确认支付", confirm.getText().toString());

        // The amount opens the order's fee details: the parts the provider charged it by and what is due.
        order.addProperty("mileage", "3");
        order.addProperty("mileage_fee", "6.00");
        order.addProperty("duration", "60");
        order.addProperty("duration_fee", "30.00");
        shadowOf(pay).clearNextStartedActivities();
        pay.findViewById(R.id.money_pay_rel).performClick();
        Intent detailsIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        final PayDetailsActivity details = Robolectric.buildActivity(PayDetailsActivity.class, detailsIntent).setup().get();
        final TextView due = (TextView) details.findViewById(R.id.real_fee_tv);
        UserScreens.waitUntil(() -> "36.00".equals(due.getText().toString()));
        assertEquals("查看明细", ((TextView) details.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("里程（3公里）", ((TextView) details.findViewById(R.id.mileage_tv)).getText().toString());
        assertEquals("6.00元", ((TextView) details.findViewById(R.id.mileage_money_tv)).getText().toString());
        assertEquals("时长费（60分钟）", ((TextView) details.findViewById(R.id.longtime_tv)).getText().toString());
        assertEquals("30.00元", ((TextView) details.findViewById(R.id.longtime_money_tv)).getText().toString());
        assertEquals("", ((TextView) details.findViewById(R.id.night_money_tv)).getText().toString());
        details.findViewById(R.id.back_img).performClick();

        // The balance alone can't pay it: the screen says so and asks nothing of the server.
        confirm.performClick();
        assertEquals("您的余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals("6", order.get("status").getAsString());

        // The balance and Alipay for the rest; the payment goes through (the Alipay stand-in is told so here).
        pay.findViewById(R.id.pay_order_alipay_linear).performClick();
        PayTask.setPaidForTest(true);
        confirm.performClick();
        final Intent[] next = new Intent[1];
        // (the main screen underneath may open its own pages meanwhile)
        UserScreens.waitUntil(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null
                && OrderDetailsActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals("3001", next[0].getStringExtra("order_id"));
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The paid order's detail: its total and the provider who served it.
        final OrderDetailsActivity paid = Robolectric.buildActivity(OrderDetailsActivity.class, next[0]).setup().get();
        final TextView total = (TextView) paid.findViewById(R.id.tv_mustPrice);
        UserScreens.waitUntil(() -> "订单合计: ¥ 36.00".equals(total.getText().toString()));
        assertEquals("安心家电", ((TextView) paid.findViewById(R.id.tv_nickname)).getText().toString());

        // Alipay reports the payment of the rest to the server, which finishes the order.
        assertEquals("success", notifyPaid("S3001", "26.00"));
        assertEquals("2", order.get("status").getAsString());
        assertEquals("5", order.get("pay_type").getAsString());
        assertEquals("0.00", StoreOrderRoutes.balance(user).toPlainString());
        assertEquals("6", other.get("status").getAsString());

        // The other order's push, paid with WeChat (the balance is spent): WeChat answers it paid and the screen
        // opens its detail, while the order stays unpaid until WeChat Pay reports the payment to its notify_url.
        Screens.installWeChat();
        ActivityController<PayPrticularsActivity> weChat = Robolectric.buildActivity(PayPrticularsActivity.class, tapPush(home, "3004")).setup();
        final TextView otherMoney = (TextView) weChat.get().findViewById(R.id.paydata_money_text);
        UserScreens.waitUntil(() -> "18.00".equals(otherMoney.getText().toString()));
        weChat.get().findViewById(R.id.pay_order_weixinpay_linear).performClick();
        weChat.get().findViewById(R.id.ture_pay_btn).performClick();
        Screens.toWeChat(weChat.get());
        weChat.pause();
        Entries.weChatPaid(0);
        weChat.resume();
        UserScreens.waitUntil(() -> (next[0] = shadowOf(weChat.get()).getNextStartedActivity()) != null
                && OrderDetailsActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals("3004", next[0].getStringExtra("order_id"));
        assertEquals("6", other.get("status").getAsString());
        assertEquals("success", BackendRule.post("https://www.homeservice.example/Frontserver/ordpay/wxpay_notify",
                "out_trade_no=S3004&result_code=SUCCESS&total_fee=1800"));
        assertEquals("2", other.get("status").getAsString());
        assertEquals("3", other.get("pay_type").getAsString());

        // Later, with money on the balance again, the same push tapped once more: the paid order is not charged.
        StoreOrderRoutes.setBalance(user, "50.00");
        final PayPrticularsActivity again = Robolectric.buildActivity(PayPrticularsActivity.class, tapPush(home, "3001")).setup().get();
        final TextView balance = (TextView) again.findViewById(R.id.pay_order_loosechangepay_yu_e_tv);
        UserScreens.waitUntil(() -> "(可用余额:50)".equals(balance.getText().toString()));
        shadowOf(again).clearNextStartedActivities();
        ((Button) again.findViewById(R.id.ture_pay_btn)).performClick();
        UserScreens.waitUntil(() -> ShadowToast.showedToast("订单已支付"));
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertFalse(OrderDetailsActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        assertEquals("50.00", StoreOrderRoutes.balance(user).toPlainString());
    }

    /** The push receiver handed the push the user tapped: pay order orderId (status 6); the screen it opened. */
    private static Intent tapPush(HomeFastStoreActivity home, String orderId) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_data\":{\"type\":\"4\",\"order_id\":\"" + orderId
                + "\",\"order_status\":\"6\"}}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent opened = shadowOf(home).getNextStartedActivity(); // the latest, over the main screen started first
        shadowOf(home).clearNextStartedActivities();
        return opened;
    }

    private static JsonObject order(String id, String price, String company, String item) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("order_sn", "S" + id);
        order.addProperty("status", "6");
        order.addProperty("price", price);
        order.addProperty("driver_id", "88");
        order.addProperty("company_name", company);
        order.addProperty("driver_item", item);
        return order;
    }

    /** What Alipay's service posts to the notify_url of the paid order. */
    static String notifyPaid(String tradeNo, String amount) throws Exception {
        return BackendRule.post("https://www.homeservice.example/Frontserver/ordpay/alipay_notify",
                "out_trade_no=" + tradeNo + "&trade_status=TRADE_SUCCESS&total_fee=" + amount);
    }
}
