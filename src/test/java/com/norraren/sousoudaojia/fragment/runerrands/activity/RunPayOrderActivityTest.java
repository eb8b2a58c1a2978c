package com.norraren.sousoudaojia.fragment.runerrands.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivityTest;
import com.norraren.sousoudaojia.fragment.userfragment.order.OrderListFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SV12: an errand with no request is refused; an errand posted by the user is paid from the balance, and its
 * tracking screen opens right away, waiting for a runner; a runner takes it, delivers it and the user signs for
 * it; it is then rated: a rating without a tag, then without words, is refused. A paid errand cancelled while it
 * waits gives the money back to the balance and shows as cancelled, as does one no runner takes by its close time.
 * The form's shop is picked among the shops near the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RunPayOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void paysTheErrandFromTheBalance() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000012");
        StoreOrderRoutes.setBalance(user, "50.00");
        Intent trackIntent = postAndPay(user);
        JsonObject errand = user.list("run_orders").get(0);

        // Right after paying, the tracking screen shows the errand waiting for a runner.
        final RunOrderActivity track = Robolectric.buildActivity(RunOrderActivity.class, trackIntent).setup().get();
        UserScreens.waitUntil(() -> track.findViewById(R.id.order_state_wait_num) != null && ((TextView) track
                .findViewById(R.id.order_state_wait_num)).getText().toString().contains("正在等待跑腿小哥接单"));
        track.findViewById(R.id.order_state_rl).performClick(); // the state tab offers the cancel
        assertEquals(android.view.View.VISIBLE, track.findViewById(R.id.order_cancel_text).getVisibility());

        // A runner takes it; the screen's next look shows him.
        errand.addProperty("driver_id", "401");
        final TextView runner = (TextView) track.findViewById(R.id.order_state_name);
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return "跑腿配送员：张师傅".equals(runner.getText().toString());
        });
        assertEquals("接单成功", ((TextView) track.findViewById(R.id.order_state_wait_text)).getText().toString());
        assertEquals("1", errand.get("status").getAsString());

        // He bought the water and delivered it; the user signs for it once the screen shows it delivered (its sign
        // button shows from the start).
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        errand.addProperty("buy_time", now);
        errand.addProperty("service_time", now);
        errand.addProperty("status", "3");
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return "配送完成".equals(((TextView) track.findViewById(R.id.state_distrib_text)).getText().toString());
        });
        track.findViewById(R.id.click_sign_rl).performClick();
        // The screen keeps looking every 5 seconds: a look sent before the tap may answer after it, still unsigned.
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return "4".equals(errand.get("status").getAsString())
                    && "已签收".equals(((TextView) track.findViewById(R.id.state_sign_text)).getText().toString());
        });
        android.widget.Button rate = (android.widget.Button) track.findViewById(R.id.pingjia_btn_view);
        assertEquals("立即评价", rate.getText().toString());

        // The rating: five stars are preset with their tags; a rating needs a tag and words.
        rate.performClick();
        Intent rateIntent = shadowOf(track).getNextStartedActivity();
        assertEquals(RunerrandsEvaluateActivity.class.getName(), rateIntent.getComponent().getClassName());
        final RunerrandsEvaluateActivity rating = Robolectric.buildActivity(RunerrandsEvaluateActivity.class, rateIntent).setup().get();
        final android.view.ViewGroup tags = (android.view.ViewGroup) rating.findViewById(R.id.id_flowlayout);
        UserScreens.waitUntil(() -> tags.getChildCount() == 2);
        assertEquals("非常满意", ((TextView) rating.findViewById(R.id.show_evaluate_tv)).getText().toString());
        rating.findViewById(R.id.issue_evaluate_tv).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        tags.getChildAt(0).performClick(); // 送达及时
        rating.findViewById(R.id.issue_evaluate_tv).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals("0", errand.get("is_show_comment").getAsString());

        ((EditText) rating.findViewById(R.id.evaluate_ed)).setText("水送到了，很快");
        rating.findViewById(R.id.issue_evaluate_tv).performClick();
        UserScreens.waitUntil(() -> "1".equals(errand.get("is_show_comment").getAsString())
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("5.0", errand.get("star_level").getAsString());
        assertEquals("送达及时,", errand.get("comment_tag").getAsString());
        assertEquals("水送到了，很快", errand.get("comment").getAsString());
    }

    @Test
    public void aPaidErrandCancelledWhileWaitingGivesTheMoneyBack() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000112");
        StoreOrderRoutes.setBalance(user, "50.00");
        final RunOrderActivity track = Robolectric.buildActivity(RunOrderActivity.class, postAndPay(user)).setup().get();
        UserScreens.waitUntil(() -> track.findViewById(R.id.order_state_wait_num) != null && ((TextView) track
                .findViewById(R.id.order_state_wait_num)).getText().toString().contains("正在等待跑腿小哥接单"));

        track.findViewById(R.id.order_state_rl).performClick();
        UserScreens.tap(track.findViewById(R.id.order_cancel_text));
        UserScreens.tap(track.findViewById(R.id.picture_btn)); // confirms
        JsonObject errand = user.list("run_orders").get(0);
        UserScreens.waitUntil(() -> "5".equals(errand.get("status").getAsString()));
        assertEquals("50.00", StoreOrderRoutes.balance(user).toPlainString());
        // The state tab loads it again and shows it cancelled, with when it was sent and cancelled.
        final TextView cancelled = (TextView) track.findViewById(R.id.order_cancle_time);
        UserScreens.waitUntil(() -> cancelled.getText().length() > 0);
        assertEquals(android.view.View.VISIBLE, track.findViewById(R.id.cancle_order_rl).getVisibility());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.text(track.getWindow().getDecorView()).contains("正在等待跑腿小哥接单"));
        // An unpaid errand, placed after it, lists above it.
        RunSendOrder form = openForm();
        ((EditText) form.findViewById(R.id.sun_sendorder_editext)).setText("买一瓶酱油");
        form.findViewById(R.id.sun_sendorder_pay_text).performClick();
        UserScreens.waitUntil(() -> user.list("run_orders").size() == 2);
        // 我的订单's 跑腿 tab deletes both, the unpaid one first: 删除, then 确定, says 删除成功.
        MineOrderActivity orders = MineOrderActivityTest.open();
        UserScreens.tap(orders.findViewById(R.id.order_run));
        final ListView runs = runList(orders);
        UserScreens.waitUntil(() -> runs.getChildCount() > 1);
        UserScreens.tap(runs.getChildAt(1).findViewById(R.id.delete_order_btn));
        UserScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        UserScreens.waitUntil(() -> user.list("run_orders").size() == 1 && ShadowToast.showedToast("删除成功"));
        UserScreens.tap(runs.getChildAt(runs.getChildCount() - 1).findViewById(R.id.delete_order_btn)); // the row left
        UserScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        UserScreens.waitUntil(() -> user.list("run_orders").isEmpty() && ShadowToast.showedToast("删除成功"));
        // Sent again, paid from the balance and left waiting, no runner takes it by its close time (its pay_time 31
        // minutes back): its row reads 已取消, cancelled at that time, and the 8.00 is back in the balance.
        shadowOf(form).clearNextStartedActivities(); // the screens started before (the unpaid one's pay page) are passed
        form.findViewById(R.id.sun_sendorder_pay_text).performClick(); // the form still holds 买一瓶酱油
        RunPayOrderActivity pay = UserScreens.next(form, RunPayOrderActivity.class);
        Entries.tap(pay, pay.findViewById(R.id.confirm_pay_tv)); // paid, it opens the tracking page
        JsonObject unclaimed = user.list("run_orders").get(0);
        long paid = System.currentTimeMillis() / 1000 - 31 * 60;
        unclaimed.addProperty("pay_time", String.valueOf(paid));
        MineOrderActivity later = MineOrderActivityTest.open();
        UserScreens.tap(later.findViewById(R.id.order_run));
        final ListView rows = runList(later);
        UserScreens.waitUntil(() -> rows.getChildCount() > 1);
        assertEquals("已取消", ((TextView) rows.getChildAt(1).findViewById(R.id.order_status)).getText().toString());
        assertEquals(String.valueOf(paid + 30 * 60), unclaimed.get("ftime").getAsString());
        assertEquals("50.00", StoreOrderRoutes.balance(user).toPlainString());
    }

    /**
     * Paid with WeChat, the errand stays unpaid until WeChat Pay reports it to the notify_url of its pay data: meanwhile 我的订单's 跑腿 tab
     * lists it 未付款 with when it was sent and 去支付, and its row opens the pay page again; paid, it lists it 待接单 with neither 去支付 nor 评价, and its
     * tracking screen shows it waiting for a runner; its row's screen cancels it, the money going to the balance.
     */
    @Test
    public void paysTheErrandByWeChat() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000412");
        Screens.installWeChat();
        ActivityController<RunPayOrderActivity> pay = Robolectric.buildActivity(RunPayOrderActivity.class, post(user, "0.00")).setup();
        UserScreens.tap(pay.get().findViewById(R.id.confirm_pay_tv)); // no balance: WeChat is chosen
        Screens.toWeChat(pay.get());
        Entries.weChatPaid(0);
        pay.pause().resume(); // back from WeChat, the screen reads its answer
        Intent trackIntent = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(RunOrderActivity.class.getName(), trackIntent.getComponent().getClassName());
        JsonObject errand = user.list("run_orders").get(0);
        assertEquals("0", errand.get("pay_status").getAsString());

        MineOrderActivity orders = MineOrderActivityTest.open();
        UserScreens.tap(orders.findViewById(R.id.order_run));
        final ListView runs = runList(orders);
        UserScreens.waitUntil(() -> Screens.text(runs).contains("未付款"));
        assertTrue(Screens.text(runs), Screens.text(runs).contains("去支付"));
        assertTrue(Screens.text(runs), Screens.text(runs).contains(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                .format(new Date(Long.parseLong(errand.get("stime").getAsString()) * 1000))));
        Entries.tapCell(runs, 1); // the row, under the list's header
        Intent again = Entries.started(orders);
        assertEquals(RunPayOrderActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(errand.get("rob_id").getAsString(), again.getStringExtra("rob_id"));

        assertEquals("success", BackendRule.post("https://www.errands.example/Frontserver/Runpay/wxpay_notify",
                "out_trade_no=" + errand.get("order_sn").getAsString() + "&result_code=SUCCESS&total_fee=800"));
        assertEquals("1", errand.get("pay_status").getAsString());
        assertEquals("3", errand.get("pay_type").getAsString());
        // Paid, its row waits for a runner and offers neither 去支付 nor 评价.
        MineOrderActivity paid = MineOrderActivityTest.open();
        UserScreens.tap(paid.findViewById(R.id.order_run));
        final ListView paidRuns = runList(paid);
        UserScreens.waitUntil(() -> Screens.text(paidRuns).contains("待接单"));
        assertFalse(Screens.text(paidRuns), Screens.text(paidRuns).contains("去支付") || Screens.text(paidRuns).contains("评价"));
        final RunOrderActivity track = Robolectric.buildActivity(RunOrderActivity.class, trackIntent).setup().get();
        UserScreens.waitUntil(() -> track.findViewById(R.id.order_state_wait_num) != null && ((TextView) track
                .findViewById(R.id.order_state_wait_num)).getText().toString().contains("正在等待跑腿小哥接单"));
        // Its row opens it too, and cancels it there: 取消订单, 确定; the 8.00 goes to the balance, the row reads 已取消.
        Entries.tapCell(paidRuns, 1);
        final RunOrderActivity row = Entries.open(RunOrderActivity.class, Entries.started(paid));
        UserScreens.waitUntil(() -> row.findViewById(R.id.order_state_wait_num) != null && ((TextView) row
                .findViewById(R.id.order_state_wait_num)).getText().toString().contains("正在等待跑腿小哥接单"));
        row.findViewById(R.id.order_state_rl).performClick(); // the state tab offers the cancel
        UserScreens.tap(row.findViewById(R.id.order_cancel_text));
        final int toasts = ShadowToast.shownToastCount();
        UserScreens.tap(row.findViewById(R.id.picture_btn));
        UserScreens.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("8.00", StoreOrderRoutes.balance(user).toPlainString());
        MineOrderActivity cancelled = MineOrderActivityTest.open();
        UserScreens.tap(cancelled.findViewById(R.id.order_run));
        final ListView cancelledRuns = runList(cancelled);
        UserScreens.waitUntil(() -> Screens.text(cancelledRuns).contains("已取消"));
    }

    /** The form's shop row lists the shops near the user, typing narrows them, and the one tapped is the errand's shop. */
    @Test
    public void picksTheShopAmongTheNearbyOnes() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000212");
        RunSendOrder form = openForm();
        form.findViewById(R.id.sun_sendorder_shopaddress_rl).performClick();
        Intent toShops = shadowOf(form).getNextStartedActivity();
        NearbyShowActivity shops = Entries.open(NearbyShowActivity.class, toShops);
        final ListView list = (ListView) shops.findViewById(R.id.nearby_listview);
        UserScreens.waitUntil(() -> Screens.text(list).contains("邻里生鲜店") && Screens.text(list).contains("便民超市")
                && Screens.text(list).contains("早点铺"));

        ((EditText) shops.findViewById(R.id.nearby_editext)).setText("超市");
        UserScreens.waitUntil(() -> Screens.text(list).contains("便民超市") && !Screens.text(list).contains("邻里生鲜店"));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1)); // the first row, under the list's header
        assertTrue(shops.isFinishing());
        shadowOf(form).receiveResult(toShops, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        assertEquals("幸福路 8 号", ((TextView) form.findViewById(R.id.sun_sendorder_shopaddress_texthit)).getText().toString());
    }

    /** 我的订单's 跑腿 tab's list. */
    private static ListView runList(MineOrderActivity orders) {
        for (android.support.v4.app.Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            if (tab instanceof OrderListFragment) {
                return (ListView) tab.getView().findViewById(R.id.order_lv);
            }
        }
        throw new AssertionError("no 跑腿 tab");
    }

    /** The user posts an errand on the form (the home's errands tile opens it) and pays it from the balance. */
    private static Intent postAndPay(User user) throws Exception {
        final RunPayOrderActivity pay = Robolectric.buildActivity(RunPayOrderActivity.class, post(user, "50.00")).setup().get();
        final JsonObject errand = user.list("run_orders").get(0);
        pay.findViewById(R.id.confirm_pay_tv).performClick();
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);

        assertEquals(RunOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(errand.get("rob_id").getAsString(), next[0].getStringExtra("rob_id"));
        assertEquals("1", errand.get("pay_status").getAsString());
        assertEquals("42.00", StoreOrderRoutes.balance(user).toPlainString());

        return next[0];
    }

    /** The user posts an errand on the form (the home's errands tile opens it); the pay page it opens, offering the balance. */
    private static Intent post(User user, String balance) throws Exception {
        final RunSendOrder form = openForm();
        // Sending it empty is refused.
        form.findViewById(R.id.sun_sendorder_pay_text).performClick();
        assertEquals("请加入需求或语音", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(0, user.list("run_orders").size());

        // The user writes the need and sends the form; the pay page opens with the errand the server stored.
        ((EditText) form.findViewById(R.id.sun_sendorder_editext)).setText("买 两瓶水");
        form.findViewById(R.id.sun_sendorder_pay_text).performClick();
        final Intent[] payIntent = new Intent[1];
        UserScreens.waitUntil(() -> (payIntent[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(RunPayOrderActivity.class.getName(), payIntent[0].getComponent().getClassName());
        assertEquals(1, user.list("run_orders").size());
        final JsonObject errand = user.list("run_orders").get(0);
        assertEquals("买两瓶水", errand.get("voiceret").getAsString());
        assertEquals("0", errand.get("type").getAsString());
        assertEquals("8.00", errand.get("total_fee").getAsString());
        assertEquals(errand.get("rob_id").getAsString(), payIntent[0].getStringExtra("rob_id"));
        assertEquals("8.00", payIntent[0].getStringExtra("total_fee"));
        assertEquals(balance, payIntent[0].getStringExtra("account_price"));
        return payIntent[0];
    }

    /** The errand form, as the home's errands tile opens it where the home located the user, once it shows the base fee. */
    private static RunSendOrder openForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        AppPreferences.getInstance(app).setLongitude("116.403963");
        AppPreferences.getInstance(app).setSetLatitude("39.915119"); // and where its map stood
        AppPreferences.getInstance(app).setSetLongitude("116.403963");
        final RunSendOrder form = Robolectric.buildActivity(RunSendOrder.class, new Intent(app, RunSendOrder.class)).setup().get();
        final TextView fee = (TextView) form.findViewById(R.id.sun_sendorder_pay_fee);
        UserScreens.waitUntil(() -> "¥8.00".equals(fee.getText().toString())); // the base fee, no shop chosen
        return form;
    }
}
