package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.StoreScreens;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ST5: a store's goods page shows the store and its goods; adding one puts it in the cart and the cart bar counts it. */
@RunWith(RobolectricTestRunner.class)
public class FastStoreHomeDetailsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheGoodsAndAddsOneToTheCart() throws Exception {
        final User user = StoreScreens.signedIn(backend.server(), "13800000501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastStoreHomeDetailsActivity.class);
        intent.putExtra("store_id", "2001");
        final FastStoreHomeDetailsActivity screen = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class, intent).setup().get();
        final View root = screen.getWindow().getDecorView();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(root).contains("西红柿") && !StoreScreens.shown(root, R.id.aststore_homedetails_add_img).isEmpty();
            }
        });
        String page = Screens.text(root);
        assertTrue(page, page.contains("邻里生鲜店"));
        assertTrue(page, page.contains("¥20起送"));

        List<View> add = StoreScreens.shown(root, R.id.aststore_homedetails_add_img);
        add.get(0).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(root).contains("差¥16.5起送");
            }
        });
        JsonObject line = user.list("cart").get(0);
        assertEquals("5001", line.get("goods_id").getAsString());
        assertEquals("1", line.get("num").getAsString());
    }
}
