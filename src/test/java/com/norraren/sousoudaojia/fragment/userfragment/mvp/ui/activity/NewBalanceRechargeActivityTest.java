package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.BalanceActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * U8: a recharge from the wallet: the first recharge of 100 shows its bonus points; paid with Alipay it is
 * refused while Alipay answers unpaid, then paid, and once Alipay reports it the balance and the points grow; a
 * recharge cancelled in WeChat is told so, and one paid with WeChat grows the balance shown once WeChat Pay reports it;
 * the screen's 账户明细 then lists the recharges, a store order paid by balance and its refund on cancel, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class NewBalanceRechargeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void rechargesWithAlipayAndWeChat() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000082");
        StoreOrderRoutes.setBalance(user, "12.50");
        Activity home = UserScreens.mineTab();
        MyNewWalletActivity wallet = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl),
                MyNewWalletActivity.class);
        MineWalletActivity balance = UserScreens.open(wallet, wallet.findViewById(R.id.appQuavaNorWalletRl), MineWalletActivity.class);
        assertEquals("充值\n", Screens.text(balance.findViewById(R.id.rel_withdraw)));
        UserScreens.tap(balance.findViewById(R.id.rel_withdraw));
        final ActivityController<NewBalanceRechargeActivity> screen = Robolectric.buildActivity(NewBalanceRechargeActivity.class,
                OrderScreens.started(balance, "NewBalanceRechargeActivity")).setup();
        final NewBalanceRechargeActivity recharge = screen.get();
        final TextView shown = recharge.findViewById(R.id.newBalanceRechargeTv);
        final GridView amounts = recharge.findViewById(R.id.newBalanceRechargeGridView);
        UserScreens.waitUntil(() -> "余额12.50元".equals(shown.getText().toString()) && amounts.getOnItemClickListener() != null
                && amounts.getCount() > 3);

        // The fourth amount, scrolled to in the grid.
        amounts.setSelection(3);
        UserScreens.waitUntil(() -> amounts.getLastVisiblePosition() >= 3);
        amounts.performItemClick(amounts.getChildAt(3 - amounts.getFirstVisiblePosition()), 3, 3);
        assertEquals("100 = 100 + 10", ((TextView) recharge.findViewById(R.id.newBalanceRechargeHintTv)).getText().toString());

        // Alipay answers unpaid: nothing changes.
        pay(recharge);
        UserScreens.waitUntil(() -> ShadowToast.showedToast("用户取消"));
        assertEquals("12.50", StoreOrderRoutes.balance(user).toPlainString());

        // Paid: the balance the screen then asks for is answered once Alipay has reported the payment to the server.
        final CountDownLatch reported = new CountDownLatch(1);
        final BackendServer.Route balanceRoute = backend.server().routeFor("/Frontserver/Wallet/money_balance");
        backend.server().route("/Frontserver/Wallet/money_balance", call -> {
            reported.await(15, TimeUnit.SECONDS);
            balanceRoute.answer(call);
        });
        PayTask.setPaidForTest(true);
        pay(recharge);
        UserScreens.waitUntil(() -> user.list(UserRoutes.RECHARGES).size() == 2);
        String sn = user.list(UserRoutes.RECHARGES).get(1).get("out_trade_no").getAsString();
        assertEquals("fail", notifyPaid(sn, "10"));
        assertEquals("success", notifyPaid(sn, "100"));
        reported.countDown();
        UserScreens.waitUntil(() -> "余额112.50元".equals(shown.getText().toString()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", user.profile().get(UserRoutes.INTEGRAL).getAsString());

        // The screen's first amount (10, selected again after the payment) paid with WeChat: cancelled there, the
        // screen says so on return; paid, the balance grows once WeChat Pay reports the payment to the pay data's
        // notify_url, and the screen shows it on return.
        Screens.installWeChat();
        payByWeChat(screen, -2);
        screen.resume();
        UserScreens.waitUntil(() -> ShadowToast.showedToast("用户取消"));
        payByWeChat(screen, 0);
        assertEquals("112.50", StoreOrderRoutes.balance(user).toPlainString());
        assertEquals("success", BackendRule.post("https://www.sousoushenbian.cn/Frontserver/Recharge/wxpay_notify", "out_trade_no="
                + user.list(UserRoutes.RECHARGES).get(3).get("out_trade_no").getAsString() + "&result_code=SUCCESS&total_fee=1000"));
        assertEquals("122.50", StoreOrderRoutes.balance(user).toPlainString());
        screen.resume();
        UserScreens.waitUntil(() -> "余额122.50元".equals(shown.getText().toString()));

        // A store order paid by balance and cancelled from its details: the screen's 账户明细 lists them above the
        // recharges, newest first.
        OrderScreens.storeOrder(user, StoreOrderRoutes.UNPAID);
        HomeFastStoreActivity orders = OrderScreens.home();
        OrderScreens.tap(OrderScreens.row(OrderScreens.storeOrders(orders, 1), 0).findViewById(R.id.no_pay_btn));
        GoodOrderPayActivity pay = Entries.open(GoodOrderPayActivity.class, OrderScreens.started(orders, "GoodOrderPayActivity"));
        UserScreens.waitUntil(() -> Screens.text(pay.getWindow().getDecorView()).contains("可用余额122.50"));
        OrderScreens.tap(pay.findViewById(R.id.confirm_pay_tv));
        FastStoreOrderDetailsActivity details = Entries.open(FastStoreOrderDetailsActivity.class,
                OrderScreens.started(pay, "FastStoreOrderDetailsActivity"));
        UserScreens.waitUntil(() -> details.findViewById(R.id.cancel_order_btn).isShown());
        OrderScreens.tap(details.findViewById(R.id.cancel_order_btn));
        OrderScreens.showingDialog().findViewById(R.id.costdeta_popup_text_yes).performClick();
        OrderScreens.started(details, "CancelReasonActivity");
        BalanceActivity ledger = Entries.open(BalanceActivity.class, Entries.tap(recharge, recharge.findViewById(R.id.newTheBalanceOfSubsidiaryLl)));
        UserScreens.waitUntil(() -> ledger.adapter.getCount() == 4);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            View row = ledger.adapter.getView(i, null, ledger.findViewById(R.id.detail_list));
            rows.append(((TextView) row.findViewById(R.id.detail_tv)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.detail_money_tv)).getText()).append('\n');
        }
        assertEquals("订单取消退款 +25.00元\n商城订单支付 -25.00元\n余额充值 +10.00元\n余额充值 +100.00元\n", rows.toString());
    }

    @Test
    public void weChatPaidOnAScreenOpenedWithoutExtras() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000083");
        ActivityController<NewBalanceRechargeActivity> screen = Robolectric.buildActivity(NewBalanceRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBalanceRechargeActivity.class)).setup();
        GridView amounts = screen.get().findViewById(R.id.newBalanceRechargeGridView);
        UserScreens.waitUntil(() -> amounts.getOnItemClickListener() != null && amounts.getCount() > 0);
        Screens.installWeChat();
        payByWeChat(screen, 0);
        screen.resume();
        assertFalse(screen.get().isFinishing());
    }

    /** Recharges with WeChat, which answers errCode while the screen is left (the toasts shown before forgotten). */
    private static void payByWeChat(ActivityController<NewBalanceRechargeActivity> screen, int errCode) throws Exception {
        UserScreens.tap(screen.get().findViewById(R.id.trueBalanceBtn));
        UserScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.payWxRl));
        Screens.toWeChat(screen.get());
        screen.pause();
        ShadowToast.reset();
        Entries.weChatPaid(errCode);
    }

    private static void pay(NewBalanceRechargeActivity recharge) {
        UserScreens.tap(recharge.findViewById(R.id.trueBalanceBtn));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserScreens.tap(choose.getContentView().findViewById(R.id.payZFBRl));
    }

    /** What Alipay's service posts to the notify_url of the paid recharge. */
    private static String notifyPaid(String tradeNo, String amount) throws Exception {
        return BackendRule.post("https://www.sousoushenbian.cn/Frontserver/Recharge/alipay_notify",
                "out_trade_no=" + tradeNo + "&trade_status=TRADE_SUCCESS&total_fee=" + amount);
    }
}
