package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SureOrderActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ST5: a store's goods page, opened from the home's nearby stores: the store, its categories and goods rows, goods put in the cart, checkout kept off below
 * the least price, then open past it and the store's offer (the original total struck) to the order confirmation; a store opened on its rush list shows another category's goods.
 */
@RunWith(RobolectricTestRunner.class)
public class FastStoreHomeDetailsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheGoodsAndChecksOutPastTheLeastPrice() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000605");
        final FastStoreHomeDetailsActivity screen = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();

        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView goods = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewright);
                // And the page's own cart answer is in (sent with the goods' request): coming after the add's, it
                // would show the cart empty again.
                return goods != null && Screens.text(goods).contains("西红柿")
                        && Screens.text(screen.findViewById(R.id.faststore_details_shopcar_view)).contains("未选购商品");
            }
        });
        String page = Screens.text(screen.getWindow().getDecorView());
        assertTrue(page, page.contains("邻里生鲜店"));
        assertTrue(page, page.contains("黄瓜"));
        RecyclerView categories = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewleft);
        assertEquals(2, categories.getAdapter().getItemCount());

        final RecyclerView goods = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewright);
        final long[] tapped = {0};
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A tap on a row the list has just bound again goes nowhere: the user taps again (the page
                // itself drops a tap while an add is on its way).
                if (cart(user).isEmpty() && System.currentTimeMillis() - tapped[0] > 2000) {
                    row(goods, "西红柿").findViewById(R.id.aststore_homedetails_add_img).performClick();
                    tapped[0] = System.currentTimeMillis();
                }
                return !cart(user).isEmpty() && Screens.text(screen.findViewById(R.id.faststore_details_shopcar_view)).contains("¥3.50");
            }
        });
        assertEquals("5001", cart(user).get(0).get("goods_id").getAsString());
        assertEquals("1", cart(user).get(0).get("num").getAsString());
        // Below the store's least price (20) the bar says how much is missing instead of letting the user check out.
        String bar = Screens.text(screen.findViewById(R.id.faststore_details_shopcar_view));
        assertTrue(bar, bar.contains("¥3.50") && bar.contains("差¥16.5起送"));
        assertFalse(screen.findViewById(R.id.faststore_shopcar_checkout_tv).isEnabled());

        // Three apples (3 x 9.90) take the cart past the least price and the store's 满30减5: the bar totals 28.20 with
        // 33.20 struck, and checkout opens the order confirmation.
        for (int i = 1; i <= 3; i++) {
            final String count = String.valueOf(i);
            row(goods, "红富士苹果").findViewById(R.id.aststore_homedetails_add_img).performClick();
            Screens.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return cart(user).size() == 2 && count.equals(cart(user).get(1).get("num").getAsString())
                            && Screens.text(screen.findViewById(R.id.faststore_details_shopcar_view)).contains(new String[] {"¥13.40", "¥23.30", "¥28.20"}[Integer.parseInt(count) - 1]);
                }
            });
        }
        bar = Screens.text(screen.findViewById(R.id.faststore_details_shopcar_view));
        assertTrue(bar, bar.contains("¥28.20\n¥33.20\n") && bar.contains("去结算"));
        TextView original = (TextView) screen.findViewById(R.id.faststore_shopcar_original_price_tv);
        assertTrue((original.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(screen.findViewById(R.id.faststore_shopcar_checkout_tv).isEnabled());
        OrderScreens.tap(screen.findViewById(R.id.faststore_shopcar_checkout_tv));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent order = OrderScreens.started(screen, "SureOrderActivity");
        assertEquals("2001", order.getStringExtra("store_id"));
        assertEquals(28.20, order.getDoubleExtra("goodsPrice", 0), 0.001);
        final SureOrderActivity confirmation = Robolectric.buildActivity(SureOrderActivity.class, order).setup().get();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The goods and 4 of freight.
                return Screens.text(confirmation.getWindow().getDecorView()).contains("32.2");
            }
        });
        ExpandableListAdapter lines = ((ExpandableListView) confirmation.findViewById(R.id.goods_lv)).getExpandableListAdapter();
        assertEquals(2, lines.getChildrenCount(0));
    }

    @Test
    public void leavesTheRushListForAnotherCategory() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000606");
        OrderScreens.freshStoreInfo();
        final FastStoreHomeDetailsActivity screen = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "早点铺")).setup().get();
        Screens.waitUntil(() -> screen.findViewById(R.id.faststore_homedetails_recyclerviewright_spell) != null);
        final RecyclerView rush = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewright_spell);
        Screens.waitUntil(() -> Screens.text(rush).contains("手工挂面 1kg"));
        RecyclerView categories = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewleft);
        // 早点, then back to 限时抢购: the combined goods come in place of the rush list, the rush goods under 限时抢购
        OrderScreens.tap(row(categories, "早点").findViewById(R.id.fastStoreClassifyLeftFirstLayout));
        final RecyclerView goods = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewright);
        Screens.waitUntil(() -> goods.getVisibility() == View.VISIBLE && Screens.text(goods).contains("鲜肉包"));
        assertEquals(View.GONE, rush.getVisibility());
        OrderScreens.tap(row(categories, "限时抢购").findViewById(R.id.fastStoreClassifyLeftFirstLayout));
        Screens.waitUntil(() -> Screens.text(goods).contains("鲜肉包") && Screens.text(goods).contains("手工挂面 1kg"));
    }

    /** A tap on a category in the left list brings that category's title to the top of the goods (the list has a header row). */
    @Test
    public void aCategoryTapShowsItsGoodsAtTheTop() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000607");
        OrderScreens.freshStoreInfo();
        // More vegetables than a screen holds, and some more fruit below them.
        com.google.gson.JsonArray goods = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : backend.server().seed().getAsJsonArray("goods")) {
            goods.add(e);
            String id = e.getAsJsonObject().get("goods_id").getAsString();
            for (int i = 0; ("5002".equals(id) || "5004".equals(id)) && i < 8; i++) {
                JsonObject more = e.getAsJsonObject().deepCopy();
                more.addProperty("goods_id", id + i);
                more.addProperty("goods_name", ("5002".equals(id) ? "青菜" : "橙子") + i);
                goods.add(more);
            }
        }
        backend.server().seed().add("goods", goods);
        final FastStoreHomeDetailsActivity screen = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        Screens.waitUntil(() -> screen.findViewById(R.id.faststore_homedetails_recyclerviewright) != null
                && Screens.text(screen.findViewById(R.id.faststore_homedetails_recyclerviewright)).contains("西红柿"));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewright);
        final RecyclerView categories = (RecyclerView) screen.findViewById(R.id.faststore_homedetails_recyclerviewleft);

        // An answer still coming in may move the list after the tap; the user then taps again.
        Screens.waitUntil(() -> {
            OrderScreens.tap(row(categories, "水果").findViewById(R.id.fastStoreClassifyLeftFirstLayout));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            return "水果\n".equals(Screens.text(list.getChildAt(0)));
        });
    }

    private static List<JsonObject> cart(User user) {
        return user.list("cart");
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown: " + Screens.text(list));
    }
}
