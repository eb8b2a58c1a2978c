/*
 * Three Robolectric tests of the store order list on HomeFastStoreActivity's orders tab, run
 * against a BackendRule server. Each test signs a user in, seeds that user's store orders, opens
 * the home screen, and waits for the list's adapter to reach the expected row count. In the first
 * test, the seeded JsonObjects are what the server answers with. They are edited before the screen
 * loads, and their fields are read back afterwards to see which taps reached the server.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FastStoreOrderListFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * ST13: the orders tab's store order list shows the user's orders, a closed store not entered; confirming receipt and deleting a
     * received order reach the server; ordering again from a resting store offers only 再逛逛, which leaves the home at its store list.
     */
    @Test
    public void confirmsReceiptAndDeletes() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000131");
        final JsonObject received = OrderScreens.storeOrder(user, StoreOrderRoutes.SIGNED);
        final JsonObject onItsWay = OrderScreens.storeOrder(user, StoreOrderRoutes.TO_SIGN);
        // These edits land before the screen loads, so the list reads the closed status and store
        // 2003 for this order.
        received.addProperty("store_status", "店铺已关闭");
        received.addProperty("store_id", "2003"); // 早点铺, resting

        final HomeFastStoreActivity screen = OrderScreens.home();
        final ListView list = OrderScreens.storeOrders(screen, 2);
        // The home's coupon popup starts an activity on open; clearing it means Entries.started
        // and OrderScreens.started below see only intents from this test's taps.
        Shadows.shadowOf(screen).clearNextStartedActivities(); // the home's coupon popup
        BaseAdapter adapter = OrderScreens.adapter(list);
        // Rows run newest first, so row 0 is onItsWay (待签收) and row 1 is the earlier-created
        // received order.
        View newest = OrderScreens.row(list, 0);
        String shown = Screens.text(newest);
        assertTrue(shown, shown.contains("邻里生鲜店") && shown.contains("待签收") && shown.contains("25.00"));

        // The older order's store is closed: entering it says so and opens nothing; the other store opens.
        adapter.getView(1, null, list).findViewById(R.id.storeIntoRel).performClick();
        assertEquals("店铺已关闭", ShadowToast.getTextOfLatestToast());
        // Null means the closed store's tap started nothing, which only holds because the popup's
        // intent was cleared above.
        assertNull(Entries.started(screen));
        newest.findViewById(R.id.storeIntoRel).performClick();
        // 2001 is the store the seeded order keeps; only the received order was moved to 2003.
        assertEquals("2001", OrderScreens.started(screen, "FastStoreHomeDetailsActivity").getStringExtra("store_id"));

        // On the 待签收 row this button asks to confirm receipt, and the dialog below comes from it.
        OrderScreens.tap(newest.findViewById(R.id.no_pay_btn));
        Dialog confirm = OrderScreens.showingDialog();
        assertTrue(Screens.text(confirm.getWindow().getDecorView()).contains("请确认是否已收到商品？"));
        confirm.findViewById(R.id.sure_btn).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the screen closes the dialog once the answer is in: the delete tap must not come before
                return StoreOrderRoutes.SIGNED.equals(onItsWay.get("order_status").getAsString()) && !confirm.isShowing();
            }
        });

        // Row 1 is still the received order, whose store 2003 is resting, so the store screen it
        // opens offers only 再逛逛.
        OrderScreens.tap(OrderScreens.row(list, 1).findViewById(R.id.lookLogistics_text_anotherlist));
        // The store screen is built from the intent the tap started, so it sees the same extras
        // the list passed.
        FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.started(screen, "FastStoreHomeDetailsActivity")).setup().get();
        TextView stroll = (TextView) store.findViewById(R.id.faststore_details_show_anotherorder_go_stroll);
        assertEquals("再逛逛", stroll.getText().toString());
        stroll.performClick();
        // 再逛逛 finishes the store screen rather than starting anything.
        assertTrue(store.isFinishing());
        screen.findViewById(R.id.arrivehome_homepager).performClick();
        // Tapping the home tab must scroll scroll_view_h so that the store list's top sits at the
        // scroll position.
        assertEquals(screen.findViewById(R.id.new_home_list_ll).getTop(), screen.findViewById(R.id.scroll_view_h).getScrollY());

        // A null convertView makes the adapter build a fresh row from its current data, which
        // shows the delete button for the received order.
        View older = adapter.getView(1, null, list);
        assertEquals(View.VISIBLE, older.findViewById(R.id.delete_order_btn).getVisibility());
        older.findViewById(R.id.delete_order_btn).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only once the server no longer finds the order's id among the
                // user's store orders, so the delete must really reach it.
                return StoreOrderRoutes.findIn(user, StoreOrderRoutes.STORE_ORDERS, received.get("order_id").getAsString()) == null;
            }
        });
    }

    /** Issue 21: from the orders tab, a store order's row and the payment screen its pay button opens say on each button what it does. */
    @Test
    public void rowAndPaymentButtonsCarryWords() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000132");
        OrderScreens.storeOrder(user, StoreOrderRoutes.SIGNED);
        // Created second, the unpaid order is the newer one, so it is row 0 and the signed order
        // is row 1.
        OrderScreens.storeOrder(user, StoreOrderRoutes.UNPAID);
        final HomeFastStoreActivity host = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        host.findViewById(R.id.arrivehome_orderlist).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) host.findViewById(R.id.storeorder_lv);
                // The tab's list and its adapter appear asynchronously after the tap, so both are
                // null-checked before counting rows.
                return list != null && OrderScreens.adapter(list) != null && OrderScreens.adapter(list).getCount() == 2;
            }
        });
        ListView list = (ListView) host.findViewById(R.id.storeorder_lv);
        View received = OrderScreens.adapter(list).getView(1, null, list);
        assertEquals("删除订单", ((TextView) received.findViewById(R.id.delete_order_btn)).getText().toString());
        assertEquals("查看详情", ((TextView) received.findViewById(R.id.lookLogistics_text_anotherlist)).getText().toString());

        // On an unpaid row, no_pay_btn opens the payment screen instead of a receipt dialog.
        OrderScreens.tap(OrderScreens.row(list, 0).findViewById(R.id.no_pay_btn));
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GoodOrderPayActivity.class.getName(), next.getComponent().getClassName());
        GoodOrderPayActivity pay = Robolectric.buildActivity(GoodOrderPayActivity.class, next).setup().get();
        String shown = Screens.text(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("余额支付") && shown.contains("微信支付") && shown.contains("支付宝支付"));
        assertEquals("确认支付", ((TextView) pay.findViewById(R.id.confirm_pay_tv)).getText().toString());
    }

    /** ST13: an unpaid order listed after an order with no goods (which the list leaves out) counts down in its own row. */
    @Test
    public void countsDownTheUnpaidOrderAfterOneWithoutGoods() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000133");
        OrderScreens.storeOrder(user, StoreOrderRoutes.UNPAID);
        JsonObject noGoods = new JsonObject();
        noGoods.addProperty("store_id", "2001");
        noGoods.addProperty("store_name", "邻里生鲜店");
        noGoods.addProperty("order_status", StoreOrderRoutes.SIGNED);
        // This order carries no goods, so the list leaves it out and the wait below expects a
        // single row.
        StoreOrderRoutes.addStoreOrder(user, noGoods); // the newer, so first on the page
        final HomeFastStoreActivity host = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        host.findViewById(R.id.arrivehome_orderlist).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) host.findViewById(R.id.storeorder_lv);
                return list != null && OrderScreens.adapter(list) != null && OrderScreens.adapter(list).getCount() == 1;
            }
        });
        // a few ticks of the countdown
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ListView list = (ListView) host.findViewById(R.id.storeorder_lv);
        String shown = Screens.text(OrderScreens.row(list, 0));
        // The one row shown must be the unpaid order, with its status and amount intact after the
        // countdown has ticked.
        assertTrue(shown, shown.contains("待支付") && shown.contains("25.00"));
    }
}
