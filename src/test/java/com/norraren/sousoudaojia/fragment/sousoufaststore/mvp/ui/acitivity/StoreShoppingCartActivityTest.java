package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ST10: the cart of the current store: its goods, the total, and checkout held back below the store's minimum. */
@RunWith(RobolectricTestRunner.class)
public class StoreShoppingCartActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheCartsGoodsAndHoldsCheckoutBelowTheMinimum() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000610");
        user.list("cart").add(line("5001", "2"));
        user.list("cart").add(line("5003", "1"));
        // The store screens keep the current store and its least price.
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("2001");
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setLeastPrice("20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreShoppingCartActivity.class);
        final StoreShoppingCartActivity screen = Robolectric.buildActivity(StoreShoppingCartActivity.class, intent).setup().get();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView goods = (ListView) screen.findViewById(R.id.goods_cart_listView);
                return goods != null && goods.getAdapter() != null && goods.getAdapter().getCount() == 2;
            }
        });
        ListView goods = (ListView) screen.findViewById(R.id.goods_cart_listView);
        String rows = Screens.text(goods.getAdapter().getView(0, null, goods)) + Screens.text(goods.getAdapter().getView(1, null, goods));
        assertTrue(rows, rows.contains("西红柿") && rows.contains("红富士苹果"));
        String shown = Screens.text(screen.getWindow().getDecorView());
        // 2 x 3.50 + 9.90, short of the store's 20.
        assertTrue(shown, shown.contains("16.90") && shown.contains("还差￥3.10起送"));

        OrderScreens.tap(screen.findViewById(R.id.get_money_btn));
        assertEquals("还差￥3.10起送", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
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
