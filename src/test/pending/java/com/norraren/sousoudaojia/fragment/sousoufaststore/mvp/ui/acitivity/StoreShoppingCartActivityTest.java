package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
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

/** ST10: the cart of the current store: its goods and the total. */
@RunWith(RobolectricTestRunner.class)
public class StoreShoppingCartActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheCartsGoods() throws Exception {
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
                String shown = Screens.text(screen.getWindow().getDecorView());
                return shown.contains("西红柿") && shown.contains("红富士苹果");
            }
        });
        String shown = Screens.text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("16.9"));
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
