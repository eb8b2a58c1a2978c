package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodOrderPayActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private HomeFastStoreActivity home;

    /** The payment of the user's one unpaid store order, opened with its pay button on the orders tab. */
    private GoodOrderPayActivity open() throws Exception {
        home = OrderScreens.home();
        ListView list = OrderScreens.storeOrders(home, 1);
        OrderScreens.tap(OrderScreens.row(list, 0).findViewById(R.id.no_pay_btn));
        final GoodOrderPayActivity screen = Robolectric.buildActivity(GoodOrderPayActivity.class,
                OrderScreens.started(home, "GoodOrderPayActivity")).setup().get();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) screen.findViewById(R.id.pay_yue_money_tv)).getText().toString().contains("可用余额");
            }
        });
        return screen;
    }

    /** ST12: paying a store order from the orders tab by balance: refused while the wallet is short (a top-up offered), then, topped up, takes it from the wallet, opens the order's details, the orders tab lists it paid and the mine tab shows the wallet's rest; 31 minutes on with no store taking it, its details read it cancelled and the wallet has it back. */
    @Test
    public void paysByBalanceAndOpensTheOrder() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000121");
        StoreOrderRoutes.setBalance(user, "10");
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.UNPAID);
        final GoodOrderPayActivity screen = open();
        assertEquals("25.00", ((TextView) screen.findViewById(R.id.run_pay_money_tv)).getText().toString());
        assertTrue(Screens.text(screen.getWindow().getDecorView()).contains("可用余额10.00"));

        // Short of the total: the server refuses, the screen says so; the user cancels and tops up elsewhere.
        OrderScreens.tap(screen.findViewById(R.id.confirm_pay_tv));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrderScreens.showingDialog() != null;
            }
        });
        Dialog refused = OrderScreens.showingDialog();
        String asked = Screens.text(refused.getWindow().getDecorView());
        assertTrue(asked, asked.contains("余额不足") && asked.contains("立即充值"));
        refused.findViewById(R.id.cancel_btn).performClick();
        assertEquals(StoreOrderRoutes.UNPAID, order.get("order_status").getAsString());
        StoreOrderRoutes.setBalance(user, "100");

        OrderScreens.tap(screen.findViewById(R.id.confirm_pay_tv));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(StoreOrderRoutes.PAID, order.get("order_status").getAsString());
        assertEquals("75.00", StoreOrderRoutes.balance(user).toPlainString());
        Intent next = Entries.started(screen);
        assertEquals(FastStoreOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("order_id").getAsString(), next.getStringExtra("order_id"));
        // The orders tab behind lists it paid, without a pull.
        Screens.waitUntil(() -> {
            ListView list = (ListView) home.findViewById(R.id.storeorder_lv);
            return OrderScreens.adapter(list).getCount() == 1 && Screens.text(OrderScreens.adapter(list).getView(0, null, list)).contains("待发货");
        });
        // The mine tab, opened again, shows what the wallet has left.
        assertEquals("75.00", ((TextView) UserScreens.mineTab().findViewById(R.id.appSaveAndStoreMyWalletMoneyTv)).getText().toString());
        // Paid 31 minutes ago and taken by no store: the details the payment opened read it cancelled, the wallet paid back.
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 31 * 60));
        final TextView title = (TextView) Robolectric.buildActivity(FastStoreOrderDetailsActivity.class, next).setup().get().findViewById(R.id.faststore_detail_title_text);
        Screens.waitUntil(() -> title.getText().length() > 0);
        assertEquals("已取消", title.getText().toString());
        assertEquals("100.00", ((TextView) UserScreens.mineTab().findViewById(R.id.appSaveAndStoreMyWalletMoneyTv)).getText().toString());
    }

    /** Paid with WeChat: the order stays unpaid until WeChat Pay reports the payment to the notify_url of its pay data. */
    @Test
    public void weChatPaidIsPaidOnceWeChatPayReportsIt() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000124");
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.UNPAID);
        Screens.installWeChat();
        final GoodOrderPayActivity screen = open();

        screen.findViewById(R.id.pay_wx_rl).performClick();
        OrderScreens.tap(screen.findViewById(R.id.confirm_pay_tv));
        Screens.toWeChat(screen);
        Entries.weChatPaid(0);
        assertEquals(StoreOrderRoutes.UNPAID, order.get("order_status").getAsString());
        assertEquals("success", BackendRule.post("https://www.shop-service.example/Soustore/Userpay/wxpay_notify",
                "out_trade_no=" + order.get("order_id").getAsString() + "&result_code=SUCCESS&total_fee=2500"));
        assertEquals(StoreOrderRoutes.PAID, order.get("order_status").getAsString());
    }

    /** Alipay's stand-in answers unpaid: the user is told the payment was cancelled and the order stays unpaid. */
    @Test
    public void alipayUnpaidLeavesTheOrderUnpaid() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000123");
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.UNPAID);
        final GoodOrderPayActivity screen = open();

        screen.findViewById(R.id.pay_zhifubao_rl).performClick();
        OrderScreens.tap(screen.findViewById(R.id.confirm_pay_tv));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals(StoreOrderRoutes.UNPAID, order.get("order_status").getAsString());
        assertEquals(null, Entries.started(screen));
    }
}
