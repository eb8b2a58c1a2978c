package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmCommissionSpellItSnappedUpAffirmActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * ST19: the home's commission group-buy icon lists the goods; one opened and bought (two bottles, the minus kept off
     * at one, a double tap placing no second order) to the saved address; the pay screen asks the total the
     * confirmation shows, freight included; paid with WeChat and reported by WeChat Pay, the order's detail shows it
     * paid with WeChat, at the date and time it was placed.
     */
    @Test
    public void buysFromTheHomeAndPaysTheTotalWithFreight() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000191");
        JsonObject address = new JsonObject();
        address.addProperty("aid", "801");
        address.addProperty("name", "陈静");
        address.addProperty("mobile", "13800000191");
        address.addProperty("address", "幸福路 6 号 501");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);

        HomeFastStoreActivity home = OrderScreens.home();
        QuavaNorCommissionHomeActivity list = Robolectric.buildActivity(QuavaNorCommissionHomeActivity.class,
                OrderScreens.tapHomeIcon(home, "佣金拼团", "QuavaNorCommissionHomeActivity")).setup().get();
        RecyclerView goods = list.findViewById(R.id.quavanor_commission_home_recycler);
        // the goods' own card, not the featured row above that names it too (the grid scrolled to each position and
        // laid out at its own size: in the full suite the grid's frames may not come while the test waits)
        final View[] card = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
                View row = Entries.laidOut(goods, i);
                if (row != null && row.getId() == R.id.item_quavanor_commission_home_foot_mainclick && text(row).contains("山茶油 1L 团购装")) {
                    card[0] = row;
                    return true;
                }
            }
            return false;
        });
        // the two commission goods, under the featured row
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        OrderScreens.tap(card[0]);
        SouCommissionSnappedUpDetialsActivity detail = Robolectric.buildActivity(SouCommissionSnappedUpDetialsActivity.class,
                OrderScreens.started(list, "SouCommissionSnappedUpDetialsActivity")).setup().get();
        waitUntil(() -> text(detail.getWindow().getDecorView()).contains("立即购买"));
        assertTrue(text(detail.getWindow().getDecorView()).contains("山茶油 1L 团购装"));
        OrderScreens.tap(detail.findViewById(R.id.appSpellItSnappedUpDetialsBottomSecondBtnLl));

        final SmCommissionSpellItSnappedUpAffirmActivity screen = Robolectric.buildActivity(SmCommissionSpellItSnappedUpAffirmActivity.class,
                OrderScreens.started(detail, "SmCommissionSpellItSnappedUpAffirmActivity")).setup().get();
        final TextView addressShown = (TextView) screen.findViewById(R.id.appSpellItSnappedUpAffirmTopPostAddressTv);
        waitUntil(() -> addressShown.getText().length() > 0);
        assertEquals("幸福路 6 号 501", addressShown.getText().toString());
        // at one bottle the minus is kept off: the user cannot go below one
        assertFalse(screen.findViewById(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView).isEnabled());
        screen.findViewById(R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView).performClick();
        // ButterKnife takes the next click only once the main looper has run.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView).isEnabled());
        // 2 x 58.00 and 6.00 of freight.
        assertEquals("￥122.00", ((TextView) screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPriceTv)).getText().toString());
        Thread.sleep(850);
        screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPayTv).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPayTv).performClick();
        Intent toPay = OrderScreens.started(screen, "GoodCommissionOrderPayActivity");
        assertEquals(1, user.list(StoreOrderRoutes.COMMISSION_ORDERS).size());
        JsonObject order = user.list(StoreOrderRoutes.COMMISSION_ORDERS).get(0);
        assertEquals("2", order.get("pay_num").getAsString());
        assertEquals("幸福路 6 号 501", order.get("address").getAsString());

        ActivityController<GoodCommissionOrderPayActivity> payScreen = Robolectric.buildActivity(GoodCommissionOrderPayActivity.class,
                toPay).setup();
        GoodCommissionOrderPayActivity pay = payScreen.get();
        assertEquals("122.00", ((TextView) pay.findViewById(R.id.run_pay_money_tv)).getText().toString());
        // Back on the cashier asks first; the user stays to pay.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(pay.isFinishing());
        OrderScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn)); // 继续支付
        Screens.installWeChat();
        OrderScreens.tap(pay.findViewById(R.id.pay_wx_rl));
        OrderScreens.tap(pay.findViewById(R.id.confirm_pay_tv));
        Screens.toWeChat(pay);
        // WeChat answers it paid as the user comes back to the pay screen; WeChat Pay reports it to the server.
        payScreen.pause();
        Entries.weChatPaid(0);
        payScreen.resume();
        GoodCommissionOrderPaySuccessActivity paid = Robolectric.buildActivity(GoodCommissionOrderPaySuccessActivity.class,
                OrderScreens.started(pay, "GoodCommissionOrderPaySuccessActivity")).setup().get();
        assertEquals("success", BackendRule.post("https://www.shop-service.example/Soustore/Userpay/wxpay_notify",
                "out_trade_no=" + order.get("order_id").getAsString() + "&result_code=SUCCESS&total_fee=12200"));

        OrderScreens.tap(paid.findViewById(R.id.appCommissionPaySuccessTv));
        SmCommissionSpellOrderDetailActivity shown = Robolectric.buildActivity(SmCommissionSpellOrderDetailActivity.class,
                OrderScreens.started(paid, "SmCommissionSpellOrderDetailActivity")).setup().get();
        RecyclerView lines = shown.findViewById(R.id.spell_order_detail_lv);
        waitUntil(() -> lines.getAdapter().getItemCount() == 3); // the status above the goods, the amounts below
        lines.scrollToPosition(0);
        waitUntil(() -> text(lines).contains("待发货"));
        assertTrue(text(lines), text(lines).contains(order.get("order_id").getAsString()) && text(lines).contains("x2"));
        lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
        waitUntil(() -> text(lines).contains("¥6.00") && text(lines).contains("¥122.00"));
        assertTrue(text(lines), text(lines).contains("微信支付") && text(lines).contains(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(order.get("add_time").getAsLong() * 1000))));
    }
}
