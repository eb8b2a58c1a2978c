/*
 * Drives the group-buy flow end to end under Robolectric against the BackendRule's fake server.
 * The home icon opens the goods list, a goods row opens its detail, and the buy button opens the
 * confirmation; from there the flow goes on either to payment or to the address list. Each screen
 * is built by hand from the Intent the previous screen started, so every step depends on the step
 * before it having fired its start. Both tests seed a default address on the server-side user
 * before any screen opens, and the confirmation then fills its address on setup.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsAddressListActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmSpellItSnappedUpAffirmActivityTest {

    /**
     * A fresh backend for each test, so users, balances and orders seeded in one test are not seen
     * by the other.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * ST18: the home's group-buy icon lists the goods of the first category; one opened and joined (two bags, the
     * minus kept off at one, a double tap placing no second order) to the saved address, paid from the wallet, and
     * the order's detail shows it waiting to be shipped.
     */
    @Test
    public void joinsFromTheHomeAndPays() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000181");
        // 100 covers two bags at 39.90: 100 − 79.80 leaves 20.20, which is checked after payment.
        StoreOrderRoutes.setBalance(user, "100");
        JsonObject address = new JsonObject();
        address.addProperty("aid", "801");
        address.addProperty("name", "陈静");
        address.addProperty("mobile", "13800000181");
        address.addProperty("address", "幸福路 6 号 501");
        // Marked default, so the confirmation shows this address without the user choosing one, as
        // asserted further on.
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);

        HomeFastStoreActivity home = OrderScreens.home();
        // The Intent is the one that the home's group-buy icon tap started, so the list screen
        // opens with whatever the home put in it.
        SmSpellItSnappedUpActivity list = Robolectric.buildActivity(SmSpellItSnappedUpActivity.class,
                OrderScreens.tapHomeIcon(home, "拼团", "SmSpellItSnappedUpActivity")).setup().get();
        RecyclerView goods = list.findViewById(R.id.apsmSpellItSnappedUpRecyclerView);
        // The goods load from the server after setup, so the text is polled rather than read at
        // once.
        waitUntil(() -> text(goods).contains("东北大米 5kg 拼团装"));
        // the first category's two goods, the second below the first
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        assertTrue(text(goods), text(goods).contains("¥39.90") && text(goods).contains("减10.00元"));
        // Only children that are already laid out are scanned; a row is tapped only if it is the
        // main click layout and carries the rice's name, so no other goods row is tapped.
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (goods.getChildAt(i).getId() == R.id.appSmSpellItSnappedUpGoodsListMainClickRl && text(goods.getChildAt(i)).contains("东北大米")) {
                OrderScreens.tap(goods.getChildAt(i));
            }
        }
        // started(list, ...) yields the Intent that the row tap fired, which carries the chosen
        // goods to the detail screen.
        SmSpellItSnappedUpDetialsActivity detail = Robolectric.buildActivity(SmSpellItSnappedUpDetialsActivity.class,
                OrderScreens.started(list, "SmSpellItSnappedUpDetialsActivity")).setup().get();
        waitUntil(() -> text(detail.getWindow().getDecorView()).contains("¥39.90"));
        OrderScreens.tap(detail.findViewById(R.id.spell_detials_buy));

        final SmSpellItSnappedUpAffirmActivity screen = Robolectric.buildActivity(SmSpellItSnappedUpAffirmActivity.class,
                OrderScreens.started(detail, "SmSpellItSnappedUpAffirmActivity")).setup().get();
        final TextView addressShown = (TextView) screen.findViewById(R.id.appSpellItSnappedUpAffirmTopPostAddressTv);
        // The address is filled after a fetch, so the test waits for non-empty text before it
        // compares.
        waitUntil(() -> addressShown.getText().length() > 0);
        assertEquals("幸福路 6 号 501", addressShown.getText().toString());
        // at one bag the minus is kept off: the user cannot go below one
        assertFalse(screen.findViewById(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView).isEnabled());
        // One tap on plus takes the count from one to two: the minus turns on and the bottom price
        // doubles, 2 × 39.90 = 79.80.
        screen.findViewById(R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView).performClick();
        // ButterKnife takes the next click only once the main looper has run.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView).isEnabled());
        assertEquals("￥79.80", ((TextView) screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPriceTv)).getText().toString());
        // Pauses in wall-clock time before the pay taps. The first tap places the order; the
        // second, made right after the looper runs, must place none, as the single order counted
        // below shows.
        Thread.sleep(850);
        screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPayTv).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPayTv).performClick();
        Intent toPay = OrderScreens.started(screen, "GoodOrderPayActivity");
        // Exactly one group-buy order exists after the two taps, and its pay_num of 2 comes from
        // the plus tap.
        assertEquals(1, user.list(StoreOrderRoutes.SPELL_ORDERS).size());
        JsonObject order = user.list(StoreOrderRoutes.SPELL_ORDERS).get(0);
        assertEquals("2", order.get("pay_num").getAsString());

        // The same GoodOrderPayActivity that store orders use, opened here with the group-buy
        // order's Intent; it shows 79.80 as the amount to pay.
        GoodOrderPayActivity pay = Robolectric.buildActivity(GoodOrderPayActivity.class,
                toPay).setup().get();
        waitUntil(() -> text(pay.getWindow().getDecorView()).contains("可用余额100.00"));
        assertEquals("79.80", ((TextView) pay.findViewById(R.id.run_pay_money_tv)).getText().toString());
        OrderScreens.tap(pay.findViewById(R.id.confirm_pay_tv));
        // After a balance payment for a group-buy order, the pay screen starts the group-buy order
        // detail, and the wallet drops by 79.80 to 20.20.
        Intent toDetail = OrderScreens.started(pay, "SmSpellOrderDetailActivity");
        assertEquals("20.20", StoreOrderRoutes.balance(user).toPlainString());

        SmSpellOrderDetailActivity shown = Robolectric.buildActivity(SmSpellOrderDetailActivity.class,
                toDetail).setup().get();
        RecyclerView lines = shown.findViewById(R.id.spell_order_detail_lv);
        // The detail holds three rows in all; scrollToPosition(0) then brings the status row into
        // view so its text can be read.
        waitUntil(() -> lines.getAdapter().getItemCount() == 3); // the status above the goods, the amounts below
        lines.scrollToPosition(0);
        waitUntil(() -> text(lines).contains("待发货"));
        assertTrue(text(lines), text(lines).contains("东北大米 5kg 拼团装") && text(lines).contains("x2"));
    }

    /**
     * ST18: the confirmation's address opens the address list, which for the goods' store holds another address
     * only, so none is chosen there: its back link closes the list.
     */
    @Test
    public void theAddressListsBackLinkClosesItWithNoAddressChosen() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000182");
        JsonObject address = new JsonObject();
        address.addProperty("aid", "801");
        address.addProperty("name", "陈静");
        address.addProperty("mobile", "13800000182");
        address.addProperty("address", "幸福路 6 号 501");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);
        // A deep copy that differs in aid, address and default flag, so the one row in the list
        // can't be the seeded default.
        final JsonObject other = address.deepCopy();
        other.addProperty("aid", "802");
        other.addProperty("address", "幸福路 8 号 302");
        other.addProperty("is_default", "0");
        // The address-list route is replaced so that it answers only the non-default copy. The
        // list therefore shows one row, and the address already on the confirmation is not among
        // them.
        backend.server().route("/Frontserver/Addr/get_list", call -> {
            JsonArray list = new JsonArray();
            list.add(other);
            call.ok(list);
        });

        HomeFastStoreActivity home = OrderScreens.home();
        SmSpellItSnappedUpActivity list = Robolectric.buildActivity(SmSpellItSnappedUpActivity.class,
                OrderScreens.tapHomeIcon(home, "拼团", "SmSpellItSnappedUpActivity")).setup().get();
        RecyclerView goods = list.findViewById(R.id.apsmSpellItSnappedUpRecyclerView);
        waitUntil(() -> text(goods).contains("东北大米 5kg 拼团装"));
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (goods.getChildAt(i).getId() == R.id.appSmSpellItSnappedUpGoodsListMainClickRl && text(goods.getChildAt(i)).contains("东北大米")) {
                OrderScreens.tap(goods.getChildAt(i));
            }
        }
        SmSpellItSnappedUpDetialsActivity detail = Robolectric.buildActivity(SmSpellItSnappedUpDetialsActivity.class,
                OrderScreens.started(list, "SmSpellItSnappedUpDetialsActivity")).setup().get();
        waitUntil(() -> text(detail.getWindow().getDecorView()).contains("¥39.90"));
        OrderScreens.tap(detail.findViewById(R.id.spell_detials_buy));
        final SmSpellItSnappedUpAffirmActivity screen = Robolectric.buildActivity(SmSpellItSnappedUpAffirmActivity.class,
                OrderScreens.started(detail, "SmSpellItSnappedUpAffirmActivity")).setup().get();
        final TextView addressShown = (TextView) screen.findViewById(R.id.appSpellItSnappedUpAffirmTopPostAddressTv);
        waitUntil(() -> addressShown.getText().length() > 0);

        // The same wall-clock pause as in the first test, made before tapping the address area.
        Thread.sleep(850);
        screen.findViewById(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl).performClick();
        GoodsAddressListActivity addresses = Robolectric.buildActivity(GoodsAddressListActivity.class,
                OrderScreens.started(screen, "GoodsAddressListActivity")).setup().get();
        final ListView rows = (ListView) addresses.findViewById(R.id.addressListView);
        // Waits for the single row that the replaced route returns; the adapter is set only after
        // the fetch.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        OrderScreens.tap(addresses.findViewById(R.id.back_ll));
        // The back link finishes the list without the test choosing any row.
        assertTrue(addresses.isFinishing());
    }
}
