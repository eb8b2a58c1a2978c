package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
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
 * ST10: the cart of the current store: its goods and total, checkout held back below the store's minimum, then
 * edited (one more, one less, a line taken away from one with a confirmation) with the total following, and
 * checked out from the user's position (within the store's reach) to the order confirmation.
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
        // The store screens keep the current store and its least price.
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("2001");
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setLeastPrice("20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreShoppingCartActivity.class);
        final StoreShoppingCartActivity screen = Robolectric.buildActivity(StoreShoppingCartActivity.class, intent).setup().get();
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
        assertNull(shadowOf(screen).getNextStartedActivity());

        // One more apple.
        row(screen, "红富士苹果").findViewById(R.id.add_tv).performClick();
        waitFor(screen, user, "5003", "2", "29.60");
        // One tomato less.
        row(screen, "西红柿").findViewById(R.id.subtract_tv).performClick();
        waitFor(screen, user, "5001", "1", "26.10");
        // Less than one is not a count: the screen asks before taking the line away.
        row(screen, "西红柿").findViewById(R.id.subtract_tv).performClick();
        Dialog ask = OrderScreens.showingDialog();
        assertEquals("确定要删除这1种商品吗？", ((TextView) ask.findViewById(R.id.alert_content)).getText().toString());
        assertEquals("1", num(user, "5001"));
        ask.findViewById(R.id.sure_btn).performClick();
        waitFor(screen, user, "5001", null, "22.60");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String rows = Screens.text(screen.findViewById(R.id.shoppListView));
                return !rows.contains("西红柿") && rows.contains("红富士苹果") && rows.contains("黄瓜");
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
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(22.60, order.getDoubleExtra("goodsPrice", 0), 0.001);
        @SuppressWarnings("unchecked")
        ArrayList<GoodsStoreInfoModel> stores = (ArrayList<GoodsStoreInfoModel>) order.getSerializableExtra("list");
        assertEquals(1, stores.size());
        assertEquals(2, stores.get(0).getList().size());
        // The job stops at this intent: opened with a list, the confirmation parses an original price that only
        // its own cart answer fills ("" here) and throws.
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
