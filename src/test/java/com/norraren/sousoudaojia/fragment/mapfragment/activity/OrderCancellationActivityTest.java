/*
 * Tests the fee screen in two flows. The first test seeds two unpaid service orders (status "6")
 * and a finished one, then opens them from the door-to-door home's orders list. It pays the first
 * order from the balance and splits the second between the balance and Alipay. The second test
 * starts from the cancel reasons for a ride, pays the cancel fee, rates the driver in
 * EvaluateActivity and feeds the result back to the fee screen. Throughout, the server-side
 * JsonObjects and the balance are read directly to check what the app sent, and each screen is
 * built from the Intent the previous one started.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.CancelOrderActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.EvaluateActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;



/**
 * SV10: unpaid orders from the orders tab open the fee screen: the first is paid from the balance, and the wallet
 * shows what is left; the balance left can't cover the second, whose Alipay payment the user first backs out of
 * (the screen says so and the order stays unpaid), then pays with the balance and Alipay for the rest. And a ride
 * cancelled after its free minutes: the cancel fee is paid, then the driver rated (the rating screen refuses no
 * stars, then stars alone).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCancellationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        // PayTask's paid flag persists across tests and the first test turns it on; resetting it
        // after every test means each test starts with Alipay answering unpaid.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void paysTheUnpaidOrdersFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000010");
        // 20.00 covers the first order at 15.50 and leaves 4.50, which falls short of the second
        // order at 12.00.
        StoreOrderRoutes.setBalance(user, "20.00");
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");
        JsonObject order = unpaid("3002", "15.50", "2026-12-13 11:00", "洁净家政", "上门保洁");
        user.list("service_orders").add(order);
        JsonObject second = unpaid("3005", "12.00", "2026-12-13 10:00", "安心家电", "家电维修");
        user.list("service_orders").add(second);
        // A finished order with status "2" appears in the list as "已完成" but is never opened.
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
        // Polls until the adapter exists, an unpaid row shows and there are more than three rows,
        // so that every seeded order is in the list.
        UserScreens.waitUntil(() -> list.getAdapter() != null && Screens.text(list).contains("未付款")
                && list.getAdapter().getCount() > 3);
        // Measuring and laying out make the ListView create its rows, so getChildAt and
        // performItemClick have views to act on.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(list), Screens.text(list).contains("已完成"));

        // The first: the balance covers it.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // The tap on row 1 starts the fee screen for 3002, the first unpaid order.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderCancellationActivity.class.getName(), opened.getComponent().getClassName());
        final OrderCancellationActivity fee = Robolectric.buildActivity(OrderCancellationActivity.class, opened).setup().get();
        final TextView money = (TextView) fee.findViewById(R.id.order_receiving_aftermoney_tv);
        // The amount loads from the server, so the text is polled.
        UserScreens.waitUntil(() -> "15.50".equals(money.getText().toString()));
        fee.findViewById(R.id.confirm_pay_tv).performClick();
        final Intent[] next = new Intent[1];
        // The started Intent is kept in an array slot because a lambda can only write through an
        // effectively final holder.
        UserScreens.waitUntil(() -> (next[0] = shadowOf(fee).getNextStartedActivity()) != null);
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2", order.get("status").getAsString());
        // 20.00 − 15.50 = 4.50, and status "2" marks the order paid.
        assertEquals("4.50", StoreOrderRoutes.balance(user).toPlainString());
        // The wallet screen, built on its own, reads the balance from the server and shows 4.50.
        TextView wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get().findViewById(R.id.account_balance);
        UserScreens.waitUntil(() -> "4.50".equals(wallet.getText().toString())); // the wallet shows what is left

        // The second: 4.50 of the balance and 7.50 more.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        opened = shadowOf(home).getNextStartedActivity();
        final OrderCancellationActivity rest = Robolectric.buildActivity(OrderCancellationActivity.class, opened).setup().get();
        final TextView restMoney = (TextView) rest.findViewById(R.id.order_receiving_aftermoney_tv);
        final TextView extra = (TextView) rest.findViewById(R.id.in_addition_to_pay_money_tv);
        UserScreens.waitUntil(() -> "12.00".equals(restMoney.getText().toString()) && extra.getText().length() > 0);
        // 12.00 − 4.50 = 7.50, which the screen shows without the trailing zero as "7.5".
        assertEquals("7.5", extra.getText().toString());
        rest.findViewById(R.id.pay_zhifubao_rl).performClick();
        // The user backs out of Alipay's payment (the stand-in answers so until the test pays): nothing is paid.
        rest.findViewById(R.id.confirm_pay_tv).performClick();
        // With the paid flag off, Alipay answers cancelled. A toast appears, no screen starts, the
        // status stays "6" and the balance stays 4.50.
        UserScreens.waitUntil(() -> ShadowToast.showedToast("用户取消"));
        assertEquals(null, shadowOf(rest).getNextStartedActivity());
        assertEquals("6", second.get("status").getAsString());
        assertEquals("4.50", StoreOrderRoutes.balance(user).toPlainString());

        // From here on, the Alipay step reports success.
        PayTask.setPaidForTest(true);
        rest.findViewById(R.id.confirm_pay_tv).performClick();
        UserScreens.waitUntil(() -> (next[0] = shadowOf(rest).getNextStartedActivity()) != null);
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        // On Alipay's success the app toasts and opens the order details; the notify below is what
        // moves the server's order to "2".
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Alipay reports the payment of the rest to the server, which finishes the order.
        assertEquals("success", PayPrticularsActivityTest.notifyPaid("3005", "7.50"));
        assertEquals("2", second.get("status").getAsString());
        // After the notify the balance is 0.00: the 4.50 from the wallet and the 7.50 from Alipay
        // make up the 12.00.
        assertEquals("0.00", StoreOrderRoutes.balance(user).toPlainString());
    }

    @Test
    public void paysTheCancelFeeThenRatesTheDriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000011");
        StoreOrderRoutes.setBalance(user, "30.00");
        JsonObject ride = new JsonObject(); // taken by a driver longer ago than its 5 free minutes
        ride.addProperty("order_id", "3101");
        ride.addProperty("type", "1");
        ride.addProperty("order_type", "1");
        ride.addProperty("status", "1");
        ride.addProperty("personal", "王师傅");
        ride.addProperty("car_num", "京A12345");
        ride.addProperty("color", "白色");
        ride.addProperty("model", "轩逸");
        ride.addProperty("driver_id", "701");
        ride.addProperty("driver_score", "4.5");
        ride.addProperty("driver_item", "专车");
        ride.addProperty("driver_mobile", "13900000701");
        // debit_time 5 becomes the screen's free-minutes hint, and cancel_fee 6.00 becomes the
        // amount charged.
        ride.addProperty("debit_time", "5");
        ride.addProperty("use_time", "12");
        ride.addProperty("cancel_fee", "6.00");
        user.list("service_orders").add(ride);
        AppPrefs.getInstance(app).setOrderId("3101"); // as the orders list keeps the chosen order

        // The in-service screen's cancel button opens the reasons with the order and its type.
        Intent cancel = new Intent(app, CancelOrderActivity.class).putExtra("order_id", "3101").putExtra("type", "1");
        final CancelOrderActivity reasons = Robolectric.buildActivity(CancelOrderActivity.class, cancel).setup().get();
        final ListView list = (ListView) reasons.findViewById(R.id.cancel_lv);
        // The server supplies four cancel reasons; the list is laid out next so that row 2 exists
        // to tap.
        UserScreens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(2).performClick(); // 等待时间太长
        Screens.rearmClicks();
        reasons.findViewById(R.id.submit_btn).performClick();
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = shadowOf(reasons).getNextStartedActivity()) != null);
        assertEquals(OrderCancellationActivity.class.getName(), next[0].getComponent().getClassName());
        // Submitting the reason sets the ride's status to "3" and starts the fee screen instead of
        // closing.
        assertEquals("3", ride.get("status").getAsString());

        final OrderCancellationActivity fee = Robolectric.buildActivity(OrderCancellationActivity.class, next[0]).setup().get();
        final TextView money = (TextView) fee.findViewById(R.id.order_receiving_aftermoney_tv);
        final TextView balance = (TextView) fee.findViewById(R.id.pay_yue_money_tv);
        // Both the fee and the balance text load from the server, so both are polled.
        UserScreens.waitUntil(() -> "6.00".equals(money.getText().toString()) && balance.getText().length() > 0);
        assertEquals("订单取消", ((TextView) fee.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("司机接单后5分钟内免费", ((TextView) fee.findViewById(R.id.order_receiving_after_hint_tv)).getText().toString());
        assertEquals("（可用余额30.00元）", balance.getText().toString());
        // The driver line joins the ride's personal and car_num fields with a dot.
        assertEquals("王师傅.京A12345", ((TextView) fee.findViewById(R.id.quavanor_driver_by_public_name)).getText().toString());

        // The fee from the balance; the order stays cancelled and awaits the rating.
        Screens.rearmClicks();
        fee.findViewById(R.id.confirm_pay_tv).performClick();
        final View rateButton = fee.findViewById(R.id.go_evaluate_tv);
        final TextView charged = (TextView) fee.findViewById(R.id.order_after_money_tv);
        // Once paid, the screen changes in place and does not finish: the rate button appears, the
        // charged amount reads 6.00 and the title changes.
        UserScreens.waitUntil(() -> rateButton.getVisibility() == View.VISIBLE && "6.00".equals(charged.getText().toString()));
        assertEquals("待评价", ((TextView) fee.findViewById(R.id.title_tv)).getText().toString());
        // 30.00 − 6.00 = 24.00, and the status stays "3", so paying the fee leaves the ride
        // cancelled.
        assertEquals("24.00", StoreOrderRoutes.balance(user).toPlainString());
        assertEquals("3", ride.get("status").getAsString());

        rateButton.performClick();
        // The rating is started for a result so the fee screen can refresh when it returns, and
        // the driver_id extra carries 701.
        ShadowActivity.IntentForResult rating = shadowOf(fee).getNextStartedActivityForResult();
        assertEquals(EvaluateActivity.class.getName(), rating.intent.getComponent().getClassName());
        assertEquals("701", rating.intent.getStringExtra("driver_id"));
        final EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class, rating.intent).setup().get();
        assertEquals("王师傅", ((TextView) rate.findViewById(R.id.tv_nickname)).getText().toString());
        Screens.rearmClicks();
        rate.findViewById(R.id.tv_right).performClick();
        // With no stars set, the rating screen refuses to submit and shows a toast.
        assertEquals("请选择评价星级", ShadowToast.getTextOfLatestToast());

        ((RatingBar) rate.findViewById(R.id.evaluate_ratingbar)).setRating(4f);
        final LinearLayout tags = (LinearLayout) rate.findViewById(R.id.tag_layout);
        final LinearLayout moreTags = (LinearLayout) rate.findViewById(R.id.tag_layout1);
        // Setting the stars loads two tag rows of two tags each; the test waits because they
        // arrive after the star change.
        UserScreens.waitUntil(() -> tags.getChildCount() == 2 && moreTags.getChildCount() == 2);
        Screens.rearmClicks();
        rate.findViewById(R.id.tv_right).performClick();
        // Stars alone are refused as well: the screen also needs a tag or some text.
        assertEquals("请选择评价标签或者输入评价内容", ShadowToast.getTextOfLatestToast());

        moreTags.getChildAt(0).performClick(); // 服务不专业
        ((EditText) rate.findViewById(R.id.edit_evaluate)).setText("绕路了");
        Screens.rearmClicks();
        rate.findViewById(R.id.tv_right).performClick();
        UserScreens.waitUntil(rate::isFinishing);
        // The server stores the rating as "4.0", along with the chosen tag's text and the typed
        // content.
        assertEquals("4.0", ride.get("service_star").getAsString());
        assertEquals("服务不专业", ride.get("service_text").getAsString());
        assertEquals("绕路了", ride.get("content").getAsString());

        // Back from the rating, the screen shows the rated order.
        shadowOf(fee).receiveResult(rating.intent, 4, null);
        final RatingBar stars = (RatingBar) fee.findViewById(R.id.quavanor_driver_evaluate_star);
        UserScreens.waitUntil(() -> stars.getVisibility() == View.VISIBLE && stars.getRating() == 4f);
        assertEquals("服务完成", ((TextView) fee.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, rateButton.getVisibility());
    }

    private static JsonObject unpaid(String id, String price, String time, String company, String item) {
        JsonObject order = new JsonObject(); // awaiting payment
        order.addProperty("order_id", id);
        order.addProperty("type", "0");
        order.addProperty("order_type", "0");
        // Status "6" is the unpaid state that both orders start in; the first test expects "2"
        // once each is paid.
        order.addProperty("status", "6");
        order.addProperty("price", price);
        order.addProperty("c_time", time);
        order.addProperty("company_name", company);
        order.addProperty("driver_item", item);
        return order;
    }
}
