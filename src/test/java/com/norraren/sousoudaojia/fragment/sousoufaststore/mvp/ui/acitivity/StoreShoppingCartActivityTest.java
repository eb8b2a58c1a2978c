package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.StoreCouponListActi;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SureOrderActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * ST10: the cart of the store the user last opened from the home, opened from the home's cart entry: its goods and
 * total, checkout held back below the store's minimum, then edited (one more of a line of one and of a line of two,
 * one less, a line taken away from one with a confirmation) with the total following, and checked out from the
 * user's position (within the store's reach) to the order confirmation of the two lines left, where the order is placed
 * with the user's coupon the order may use and a delivery slot of the store's (ST11).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreShoppingCartActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void editsTheCartAndChecksOutPastTheMinimum() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000610");
        user.list("cart").add(line("5001", "2"));
        user.list("cart").add(line("5003", "1"));
        user.list("cart").add(line("5002", "1"));
        JsonObject address = new JsonObject();
        address.addProperty("aid", "702");
        address.addProperty("name", "王小明");
        address.addProperty("mobile", "13800000610");
        address.addProperty("address", "幸福路&&8 号");
        address.addProperty("longitude", "116.4050");
        address.addProperty("latitude", "39.9160");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);
        // The user's own coupon of the store: 3 off an order of 20.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("coupon_id", "7101");
        coupon.addProperty("discount_money", "3");
        coupon.addProperty("satisfy_money", "20");
        coupon.addProperty("store_id", "2001");
        coupon.addProperty("store_name", "邻里生鲜店");
        coupon.addProperty("receive_time", String.valueOf(System.currentTimeMillis() / 1000));
        coupon.addProperty("invalid_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        coupon.addProperty("status", "1");
        coupon.addProperty("user_id", user.id);
        user.list(PromoterRoutes.RED_PACKETS).add(coupon);
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("2001"); // the user's store from an earlier visit
        // The user opens the store from the home and comes back; the home's cart entry opens that store's cart. The
        // entry shows once the home has the store's page, which names its discovery page.
        HomeFastStoreActivity home = OrderScreens.home();
        FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(home, "邻里生鲜店")).setup().get();
        store.findViewById(R.id.faststore_homedetails_back).performClick();
        assertTrue(store.isFinishing());
        final TabLayout storeTabs = (TabLayout) home.findViewById(R.id.m_faststore_tablelayout);
        Screens.waitUntil(() -> storeTabs.getTabCount() > 0);
        OrderScreens.tap(home.findViewById(R.id.arrivehome_classify));
        final StoreShoppingCartActivity screen = Robolectric.buildActivity(StoreShoppingCartActivity.class,
                OrderScreens.started(home, "StoreShoppingCartActivity")).setup().get();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String rows = Screens.text(screen.findViewById(R.id.shoppListView));
                return total(screen).equals("19.70") && rows.contains("西红柿") && rows.contains("红富士苹果") && rows.contains("黄瓜");
            }
        });
        // 2 x 3.50 + 9.90 + 2.80, short of the store's 20.
        assertTrue(Screens.text(screen.getWindow().getDecorView()).contains("还差￥0.30起送"));
        OrderScreens.tap(screen.findViewById(R.id.get_money_btn));
        assertEquals("还差￥0.30起送", ShadowToast.getTextOfLatestToast());
        assertNull(Entries.started(screen));

        // One more apple, then one more of the two tomatoes: each tap adds one at the server too.
        row(screen, "红富士苹果").findViewById(R.id.add_tv).performClick();
        waitFor(screen, user, "5003", "2", "29.60");
        row(screen, "西红柿").findViewById(R.id.add_tv).performClick();
        waitFor(screen, user, "5001", "3", "33.10");
        // One tomato less.
        row(screen, "西红柿").findViewById(R.id.subtract_tv).performClick();
        waitFor(screen, user, "5001", "2", "29.60");
        // Less than one is not a count: the screen asks before taking the cucumber away.
        row(screen, "黄瓜").findViewById(R.id.subtract_tv).performClick();
        Dialog ask = OrderScreens.showingDialog();
        assertEquals("确定要删除这1种商品吗？", ((TextView) ask.findViewById(R.id.alert_content)).getText().toString());
        assertEquals("1", num(user, "5002"));
        ask.findViewById(R.id.sure_btn).performClick();
        waitFor(screen, user, "5002", null, "26.80");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String rows = Screens.text(screen.findViewById(R.id.shoppListView));
                return !rows.contains("黄瓜") && rows.contains("红富士苹果") && rows.contains("西红柿");
            }
        });
        assertEquals("去结算", ((TextView) screen.findViewById(R.id.get_money_btn)).getText().toString());

        // Checkout asks whether the user's position (the location stand-in's) is within the store's reach.
        OrderScreens.tap(screen.findViewById(R.id.get_money_btn));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent order = OrderScreens.started(screen, "SureOrderActivity");
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(26.80, order.getDoubleExtra("goodsPrice", 0), 0.001);
        @SuppressWarnings("unchecked")
        ArrayList<GoodsStoreInfoModel> stores = (ArrayList<GoodsStoreInfoModel>) order.getSerializableExtra("list");
        assertEquals(1, stores.size());
        assertEquals(2, stores.get(0).getList().size());

        // The confirmation opened with the two lines: the user's address, the total with the store's freight, and
        // the store's group holding the two lines (rows of a list inside the page's scroll view: read from its adapter).
        final SureOrderActivity confirm = Robolectric.buildActivity(SureOrderActivity.class, order).setup().get();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = Screens.text(confirm.getWindow().getDecorView());
                return shown.contains("王小明") && shown.contains("￥4.0") && shown.contains("30.8");
            }
        });
        ExpandableListView goodsLv = (ExpandableListView) confirm.findViewById(R.id.goods_lv);
        ExpandableListAdapter lines = goodsLv.getExpandableListAdapter();
        assertEquals(1, lines.getGroupCount());
        assertEquals(2, lines.getChildrenCount(0));
        String rows = Screens.text(lines.getChildView(0, 0, false, null, goodsLv)) + Screens.text(lines.getChildView(0, 1, true, null, goodsLv));
        assertTrue(rows, rows.contains("红富士苹果") && rows.contains("西红柿") && !rows.contains("黄瓜"));

        // The coupon the order may use, chosen from the list the confirmation opens (the usable one first).
        assertTrue(Screens.text(confirm.getWindow().getDecorView()).contains("1个可用"));
        OrderScreens.tap(confirm.findViewById(R.id.redPacketRel));
        Intent toCoupons = OrderScreens.started(confirm, "StoreCouponListActi");
        StoreCouponListActi coupons = Robolectric.buildActivity(StoreCouponListActi.class, toCoupons).setup().get();
        final ListView couponList = (ListView) coupons.findViewById(R.id.listView);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return couponList.getAdapter() != null && couponList.getAdapter().getCount() >= 2;
            }
        });
        couponList.performItemClick(couponList.getAdapter().getView(1, null, couponList), 1, 1);
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(Screens.text(confirm.getWindow().getDecorView()).contains("-￥3"));

        // A delivery slot of the store's, chosen from the list the time row opens.
        OrderScreens.tap(confirm.findViewById(R.id.send_order_time_ll));
        Screens.waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView slots = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.selectTimePopupWindowRightListView);
        slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
        String slot = ((TextView) confirm.findViewById(R.id.send_order_time)).getText().toString();
        assertTrue(slot, slot.matches("(今天|明天) \\d\\d:00-\\d\\d:00"));

        OrderScreens.tap(confirm.findViewById(R.id.submit_order_btn));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.isFinishing() && user.list(StoreOrderRoutes.STORE_ORDERS).size() == 1;
            }
        });
        Intent pay = Entries.started(confirm);
        assertEquals(GoodOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject placed = user.list(StoreOrderRoutes.STORE_ORDERS).get(0);
        assertEquals(placed.get("order_id").getAsString(), pay.getStringExtra("orderId"));
        // 2 x 3.50 + 2 x 9.90 and 4 of freight, 3 off.
        assertEquals("3.00", placed.get("coupon_price").getAsString());
        assertEquals("27.80", placed.get("total_fee").getAsString());
        assertTrue(placed.get("delivery_time").getAsString().matches("\\d{10}"));
        assertEquals("2", coupon.get("status").getAsString());
        assertEquals(2, placed.getAsJsonArray("goods_list").size());
        assertTrue(user.list("cart").isEmpty());
    }

    /** Issue 90: one more apple and one more tomato tapped one after the other before the first answer is in: each line gets its own one more. */
    @Test
    public void addsToTwoLinesBeforeTheFirstAnswer() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000610");
        user.list("cart").add(line("5001", "2"));
        user.list("cart").add(line("5003", "1"));
        user.list("cart").add(line("5002", "1"));
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("2001");
        HomeFastStoreActivity home = OrderScreens.home();
        FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(home, "邻里生鲜店")).setup().get();
        store.findViewById(R.id.faststore_homedetails_back).performClick();
        final TabLayout storeTabs = (TabLayout) home.findViewById(R.id.m_faststore_tablelayout);
        Screens.waitUntil(() -> storeTabs.getTabCount() > 0);
        OrderScreens.tap(home.findViewById(R.id.arrivehome_classify));
        final StoreShoppingCartActivity screen = Robolectric.buildActivity(StoreShoppingCartActivity.class,
                OrderScreens.started(home, "StoreShoppingCartActivity")).setup().get();
        Screens.waitUntil(() -> total(screen).equals("19.70"));

        // The main looper runs no answer between the two taps.
        row(screen, "红富士苹果").findViewById(R.id.add_tv).performClick();
        row(screen, "西红柿").findViewById(R.id.add_tv).performClick();
        // 2 x 9.90 + 3 x 3.50 + 2.80
        waitFor(screen, user, "5003", "2", "33.10");
        assertEquals("3", num(user, "5001"));
    }

    private static String total(StoreShoppingCartActivity screen) {
        return ((TextView) screen.findViewById(R.id.allgoods_money_tv)).getText().toString();
    }

    private static String num(User user, String goodsId) {
        for (JsonObject line : user.list("cart")) {
            if (goodsId.equals(line.get("goods_id").getAsString())) {
                return line.get("num").getAsString();
            }
        }
        return null;
    }

    /** Waits until the server holds count of the goods (null: none) and the screen shows the total. */
    private static void waitFor(final StoreShoppingCartActivity screen, final User user, final String goodsId, final String count,
            final String shownTotal) throws Exception {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String now = num(user, goodsId);
                return (count == null ? now == null : count.equals(now)) && total(screen).equals(shownTotal);
            }
        });
    }

    /** The shown row of the goods named. */
    private static View row(StoreShoppingCartActivity screen, String name) {
        RecyclerView stores = (RecyclerView) screen.findViewById(R.id.shoppListView);
        for (int i = 0; i < stores.getChildCount(); i++) {
            ListView goods = (ListView) stores.getChildAt(i).findViewById(R.id.goods_cart_listView);
            for (int j = 0; j < goods.getChildCount(); j++) {
                if (Screens.text(goods.getChildAt(j)).contains(name)) {
                    return goods.getChildAt(j);
                }
            }
        }
        throw new AssertionError(name + " not shown: " + Screens.text(stores));
    }

    private static JsonObject line(String goodsId, String num) {
        JsonObject line = new JsonObject();
        line.addProperty("store_id", "2001");
        line.addProperty("goods_id", goodsId);
        line.addProperty("num", num);
        line.addProperty("mod_id", "");
        line.addProperty("attr_id_str", "");
        return line;
    }
}
